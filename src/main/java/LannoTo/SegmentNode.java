package LannoTo;

import java.util.ArrayList;

/**
 * A segment as read: its id, its fields, its definition and the tag a data source gives it. The
 * data sources also use it for an element they map (setValue, setTag, setDefinition). Values are
 * addressed by field position from 0.
 */
class SegmentNode
{
	private final String id;
	private String tag;
	private SegmentDef definition;
	private final ArrayList<FieldNode> fields = new ArrayList<FieldNode>();

	public SegmentNode(String id)
	{
		this.id = id;
	}

	void addField(FieldNode field)
	{
		fields.add(field);
	}

	public String getId()
	{
		return id;
	}

	public String getTag()
	{
		return tag;
	}

	public void setTag(String tag)
	{
		this.tag = tag;
	}

	public SegmentDef getDefinition()
	{
		return definition;
	}

	/** Also hands the fields their element definitions by position. */
	public void setDefinition(SegmentDef definition)
	{
		this.definition = definition;
		for (int i = 0; i < fields.size(); i++)
			fields.get(i).setDefinition(definition == null ? null : definition.getElement(i));
	}

	public int getFieldCount()
	{
		return fields.size();
	}

	public int getDefinedFieldCount()
	{
		return definition != null ? definition.getElementCount() : fields.size();
	}

	/**
	 * A field that the definition declares but the text lacks is given empty, named as X12 XML
	 * names elements: the segment id and the two-digit position (BEG04).
	 */
	public FieldNode getField(int index)
	{
		if (index < fields.size())
			return fields.get(index);
		FieldNode missing = new FieldNode(String.format("%s%02d", id, index + 1), new ComponentNode("", ""));
		missing.setDefinition(definition.getElement(index));
		return missing;
	}

	/** The value of the field at the position, or "" past the last field. */
	public String getValue(int index)
	{
		return index < fields.size() ? fields.get(index).getValue() : "";
	}

	/** Sets the value of the field at the position, adding unnamed empty fields up to it. */
	public void setValue(int index, String value)
	{
		while (fields.size() <= index)
			fields.add(new FieldNode("", new ComponentNode("", "")));
		fields.get(index).setValue(value);
	}

	public void setValue(int index, int value)
	{
		setValue(index, String.valueOf(value));
	}
}
