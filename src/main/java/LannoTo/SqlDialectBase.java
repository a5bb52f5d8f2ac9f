package LannoTo;

/**
 * The base of the SQL dialects: how a dialect writes statements, column definitions, the
 * constraints of a column list, alter commands and quoted names, and its quoting settings.
 */
public abstract class SqlDialectBase
{
	/** The statement's text, or null when the dialect has no form of its own for it. */
	public abstract String formatStatement(SqlStatement statement) throws Exception;

	/** A column's definition in CREATE TABLE. */
	public abstract String formatColumn(ColumnDefinition definition) throws Exception;

	/** The constraints clause for a table's columns; the base writes none (null). */
	public String formatConstraints(TableElementList<ColumnDefinition> constraints) throws Exception
	{
		return null;
	}

	/** An alter command's text, or null when the dialect has no form of its own for it. */
	public abstract String formatCommand(SqlCommand command) throws Exception;

	/** name with the quote characters in it escaped for a name between prefix and suffix. */
	public abstract String escapeIdentifier(String name, String prefix, String suffix);

	public abstract QuotingSettings getQuoting();
}
