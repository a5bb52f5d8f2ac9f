package LannoTo;

/**
 * A REPLICATE query: the table it fills, the SELECT that feeds it and that SELECT's conditions.
 */
class ReplicationQuery implements Cloneable
{
	private final TableDefinition table;
	private final String select;
	private NodeList<Condition> conditions;

	ReplicationQuery(TableDefinition table, String select, NodeList<Condition> conditions)
	{
		this.table = table;
		this.select = select;
		this.conditions = conditions;
	}

	TableDefinition getTable()
	{
		return table;
	}

	String getSelect()
	{
		return select;
	}

	NodeList<Condition> getConditions()
	{
		return conditions;
	}

	void setConditions(NodeList<Condition> conditions)
	{
		this.conditions = conditions;
	}

	/** A copy sharing the table, the SELECT and the condition list until setConditions. */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
