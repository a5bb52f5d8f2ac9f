package LannoTo;

/**
 * A named SQL parameter: its name as written in the SQL ("@p1"), its java.sql.Types code and value.
 */
class SqlParameter
{
	final String name;
	final int type;
	final Object value;

	SqlParameter(String name, int type, Object value)
	{
		this.name = name;
		this.type = type;
		this.value = value;
	}
}
