package LannoTo;

/**
 * The definition of an element: its description and, for a composite, the definitions of its
 * components by position. An element without components is defined by SimpleElementDef.
 */
class ElementDef
{
	private final String description;
	private final ElementDef[] components;

	public ElementDef(String description, ElementDef... components)
	{
		this.description = description;
		this.components = components;
	}

	public String getDescription()
	{
		return description;
	}

	public boolean isComposite()
	{
		return components.length > 0;
	}

	int getComponentCount()
	{
		return components.length;
	}

	ElementDef getComponent(int index)
	{
		return index < components.length ? components[index] : null;
	}
}
