package LannoTo;

/**
 * A SQL statement on a table; s gives the table's name.
 */
public class rmb
{
	private final umb table;

	public rmb(umb table)
	{
		this.table = table;
	}

	public umb s()
	{
		return table;
	}
}
