package LannoTo;

/**
 * The delimited (X12) data source, format type 0: envelope segments ISA, GS, ST and SE, GE, IEA;
 * elements end at '*', components at ':', repetitions at '^' and segments at '~'. It keeps the
 * nesting, validating and standalone settings that X12XmlWriter.createDelegate gives it.
 */
class DelimitedDataSource extends FormatDataSource
{
	private boolean nested;
	private boolean validating;
	private boolean standalone;

	public DelimitedDataSource(boolean nested)
	{
		this.nested = nested;
		envelopeNames = new String[]{ "ISA", "GS", "ST", "SE", "GE", "IEA" };
	}

	public int getFormatType()
	{
		return 0;
	}

	public void configureDelimiters(EdiDelimiters settings)
	{
		settings.setElement('*');
		settings.setSubElement(':');
		settings.setRepetition('^');
		settings.setSegment('~');
	}

	public void setValidating(boolean validating)
	{
		this.validating = validating;
	}

	public void setStandalone(boolean standalone)
	{
		this.standalone = standalone;
	}
}
