package LannoTo;

import java.util.ArrayList;

/**
 * One element of a segment as read, with its repetitions. The value and components read are
 * those of the repetition chosen by setRepetition (the first until then).
 */
class FieldNode
{
	private final String name;
	private ElementDef definition;
	private final ArrayList<ComponentNode> repetitions = new ArrayList<ComponentNode>();
	private int repetition;

	public FieldNode(String name, ComponentNode first)
	{
		this.name = name;
		repetitions.add(first);
	}

	void addRepetition(ComponentNode next)
	{
		repetitions.add(next);
	}

	public String getName()
	{
		return name;
	}

	public ElementDef getDefinition()
	{
		return definition;
	}

	void setDefinition(ElementDef definition)
	{
		this.definition = definition;
		for (ComponentNode each : repetitions)
			each.setDefinition(definition);
	}

	/** Composite by its definition, or without one, when it was read with components. */
	public boolean isComposite()
	{
		return definition != null ? definition.isComposite() : current().getComponentCount() > 0;
	}

	public int getRepeatCount()
	{
		return repetitions.size();
	}

	/** Definitions carry no repeat counts, so this is the count read. */
	public int getDefinedRepeatCount()
	{
		return repetitions.size();
	}

	public void setRepetition(int repetition)
	{
		this.repetition = repetition;
	}

	public void setSkipEmpty(boolean skipEmpty)
	{
		for (ComponentNode each : repetitions)
			each.setSkipEmpty(skipEmpty);
	}

	public String getValue()
	{
		return current().getValue();
	}

	void setValue(String value)
	{
		current().setValue(value);
	}

	public int getComponentCount()
	{
		return current().getComponentCount();
	}

	public int getDefinedComponentCount()
	{
		return current().getDefinedComponentCount();
	}

	public ComponentNode getComponent(int index)
	{
		return current().getComponent(index);
	}

	private ComponentNode current()
	{
		return repetitions.get(repetition);
	}
}
