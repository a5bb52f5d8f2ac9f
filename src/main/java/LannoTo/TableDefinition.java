package LannoTo;

/**
 * A table: its schema (may be empty), name and columns.
 */
class TableDefinition
{
	private final String schema;
	private final String name;
	final ColumnDefinition[] columns;

	TableDefinition(String schema, String name, ColumnDefinition[] columns)
	{
		this.schema = schema;
		this.name = name;
		this.columns = columns;
	}

	String getName()
	{
		return name;
	}

	/** schema.name, or the name alone without a schema. */
	String getQualifiedName()
	{
		return TextUtil.isEmpty(schema) ? name : schema + "." + name;
	}
}
