package LannoTo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The base of the replication status tables: a table in the destination database that keeps one
 * status row per replicated table. Subclasses name their columns; the base reads rows over JDBC.
 */
abstract class StatusTable
{
	private static final Pattern PARAMETER = Pattern.compile("@\\w+");

	/** True while this kind of table is the registry's current one. */
	public abstract boolean isCurrent();

	/** True when the given columns are this table's columns. */
	public abstract boolean supportsColumns(ColumnDefinition[] columnsToCheck);

	/** A new table of this kind, for the given replication. */
	public abstract StatusTable create(ReplicationSettings source, DatabaseConnection connection, TableDefinition table, ReplicationOptions options);

	/** Makes the table ready (creates it where it is missing). */
	public abstract void prepare() throws Exception;

	/** The status row of the query's table, or null when there is none. */
	public abstract StatusRecord read(ReplicationQuery query, String alias, String parentAlias) throws Exception;

	/** The value of a field (by path) of a status record. */
	public abstract Object getValue(String path, StatusRecord record) throws Exception;

	/** True when both lists have the same column names, in the same order, in any case. */
	protected static boolean columnsMatch(ColumnDefinition[] expected, ColumnDefinition[] actual)
	{
		if (actual == null || actual.length != expected.length)
			return false;
		for (int i = 0; i < expected.length; i++)
		{
			if (!TextUtil.equalsIgnoreCase(expected[i].name, actual[i].name))
				return false;
		}
		return true;
	}

	/** The column names, joined by ", " for a SELECT list. */
	protected static String selectList(ColumnDefinition[] columns)
	{
		ArrayList<String> names = new ArrayList<String>();
		for (ColumnDefinition column : columns)
			names.add(column.name);
		return TextUtil.join(", ", names);
	}

	/**
	 * Runs sql with each named parameter (@name) replaced by a JDBC parameter bound to the value
	 * of that name. The first row's values, or null when there is no row.
	 */
	protected static Object[] selectRow(DatabaseConnection connection, String sql, SqlParameters parameters) throws Exception
	{
		ArrayList<SqlParameter> bound = new ArrayList<SqlParameter>();
		Matcher matcher = PARAMETER.matcher(sql);
		while (matcher.find())
		{
			SqlParameter parameter = parameters.get(matcher.group());
			if (parameter == null)
				throw new Exception("No value for the parameter " + matcher.group() + ".");
			bound.add(parameter);
		}

		PreparedStatement statement = connection.getConnection().prepareStatement(matcher.replaceAll("?"));
		try
		{
			for (int i = 0; i < bound.size(); i++)
				statement.setObject(i + 1, bound.get(i).value, bound.get(i).type);
			ResultSet rows = statement.executeQuery();
			if (!rows.next())
				return null;
			Object[] values = new Object[rows.getMetaData().getColumnCount()];
			for (int i = 0; i < values.length; i++)
				values[i] = rows.getObject(i + 1);
			return values;
		}
		finally
		{
			statement.close();
		}
	}
}
