package LannoTo;

/**
 * A SQL statement on a table; getTable gives the table's name.
 */
public class SqlStatement
{
	private final QualifiedName table;

	public SqlStatement(QualifiedName table)
	{
		this.table = table;
	}

	public QualifiedName getTable()
	{
		return table;
	}
}
