package LannoTo;

/**
 * A row of a status table: its values in column order, with the table and the query it belongs to.
 */
class StatusRecord
{
	final ColumnDefinition[] columns;
	final Object[] values;
	private StatusTable table;
	private ReplicationQuery query;

	StatusRecord(ColumnDefinition[] columns, Object[] values)
	{
		this.columns = columns;
		this.values = values;
	}

	void setTable(StatusTable table)
	{
		this.table = table;
	}

	void setQuery(ReplicationQuery query)
	{
		this.query = query;
	}

	ReplicationQuery getQuery()
	{
		return query;
	}
}
