package LannoTo;

/**
 * What the six data sources that X12XmlWriter.createDelegate makes have in common. The writer reads
 * the XML itself and asks its delegate only for names, delimiters and the segment answers below;
 * these sources read no text of their own and load no segment definitions. Each sets its format
 * type and its delimiters; the envelope names default to the generic ones, which a format with
 * envelope segments of its own replaces.
 */
abstract class FormatDataSource extends AbstractDataSource
{
	FormatDataSource()
	{
		envelopeNames = new String[]{ "Interchange", "FunctionalGroup", "TransactionSet", "/TransactionSet", "/FunctionalGroup", "/Interchange" };
	}

	public String getSegmentId(SegmentNode segment)
	{
		return segment.getId();
	}

	/** The value of the segment's first field. */
	public String getSegmentValue(SegmentNode segment)
	{
		return segment.getValue(0);
	}

	/** The segment's id under the tag it was given, if any (TransactionSet/BEG). */
	public String getSegmentPath(SegmentNode segment)
	{
		return segment.getTag() == null ? segment.getId() : segment.getTag() + "/" + segment.getId();
	}

	/** The description its definition gives, else its id. */
	public String getSegmentLabel(SegmentNode segment)
	{
		SegmentDef definition = segment.getDefinition();
		return definition != null && !TextUtil.isEmpty(definition.getDescription()) ? definition.getDescription() : segment.getId();
	}

	public void prepareSegment(SegmentNode segment)
	{
	}

	public SegmentNode readSegment(FilterHelper filterHelper, String text) throws EdiException
	{
		return null;
	}

	public SegmentDef getSegmentDef(String id)
	{
		return null;
	}

	public String getHeaderText()
	{
		return "";
	}

	public void onSegmentStart(SegmentNode segment)
	{
	}

	public void onSegmentEnd(SegmentNode segment)
	{
	}

	public void onField(Delimiter fieldDelimiter, String fieldContents, SegmentNode field)
	{
	}

	public void onSegmentComplete(SegmentNode segment)
	{
	}
}
