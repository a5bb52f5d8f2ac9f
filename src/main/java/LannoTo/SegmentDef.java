package LannoTo;

/**
 * The definition of a segment: its description and the definitions of its elements by position
 * (null where an element has none). SegmentNode.setDefinition hands them to its fields.
 */
class SegmentDef
{
	private final String description;
	private final ElementDef[] elements;

	public SegmentDef(String description, ElementDef... elements)
	{
		this.description = description;
		this.elements = elements;
	}

	public String getDescription()
	{
		return description;
	}

	int getElementCount()
	{
		return elements.length;
	}

	ElementDef getElement(int index)
	{
		return index < elements.length ? elements[index] : null;
	}
}
