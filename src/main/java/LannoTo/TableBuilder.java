package LannoTo;

import java.sql.Statement;
import java.util.ArrayList;

/**
 * Creates tables over JDBC from their definitions.
 */
class TableBuilder
{
	/**
	 * Creates the table where it does not exist yet (CREATE TABLE IF NOT EXISTS); with dropFirst
	 * an existing table is dropped before.
	 */
	static void createTable(DatabaseConnection connection, TableDefinition table, boolean dropFirst) throws Exception
	{
		ArrayList<String> columns = new ArrayList<String>();
		for (ColumnDefinition column : table.columns)
		{
			columns.add(column.name + " " + ColumnTypeFormatter.format(column.typeName, column.precision, column.scale)
				+ (column.nullable ? "" : " NOT NULL"));
		}
		Statement statement = connection.getConnection().createStatement();
		try
		{
			if (dropFirst)
				statement.execute("DROP TABLE IF EXISTS " + table.getQualifiedName());
			statement.execute("CREATE TABLE IF NOT EXISTS " + table.getQualifiedName() + " (" + TextUtil.join(", ", columns) + ")");
		}
		finally
		{
			statement.close();
		}
	}
}
