package LannoTo;

import java.util.ArrayList;

/**
 * One value of an element as read: its name, its text and, for a composite, its components. The
 * defined counts come from its definition where it has one; a component that the definition
 * declares but the text lacks is given empty and unnamed.
 */
class ComponentNode
{
	private final String name;
	private String value;
	private ElementDef definition;
	private final ArrayList<ComponentNode> components = new ArrayList<ComponentNode>();
	private boolean skipEmpty;

	public ComponentNode(String name, String value)
	{
		this.name = name;
		this.value = value;
	}

	void addComponent(ComponentNode component)
	{
		components.add(component);
	}

	public String getName()
	{
		return name;
	}

	public String getValue()
	{
		return value;
	}

	void setValue(String value)
	{
		this.value = value;
	}

	public ElementDef getDefinition()
	{
		return definition;
	}

	/** Also hands the components their definitions by position. */
	void setDefinition(ElementDef definition)
	{
		this.definition = definition;
		for (int i = 0; i < components.size(); i++)
			components.get(i).setDefinition(definition == null ? null : definition.getComponent(i));
	}

	/** With skipEmpty set, trailing empty components are not counted. */
	public void setSkipEmpty(boolean skipEmpty)
	{
		this.skipEmpty = skipEmpty;
	}

	public int getComponentCount()
	{
		int count = components.size();
		while (skipEmpty && count > 0 && components.get(count - 1).isEmpty())
			count--;
		return count;
	}

	public int getDefinedComponentCount()
	{
		return definition != null && definition.isComposite() ? definition.getComponentCount() : components.size();
	}

	public ComponentNode getComponent(int index)
	{
		if (index < components.size())
			return components.get(index);
		ComponentNode missing = new ComponentNode("", "");
		missing.setDefinition(definition.getComponent(index));
		return missing;
	}

	private boolean isEmpty()
	{
		return value.length() == 0 && components.isEmpty();
	}
}
