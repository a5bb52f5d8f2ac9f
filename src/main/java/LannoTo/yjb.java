package LannoTo;

/**
 * An ALTER TABLE statement: the table and the command (b) applied to it.
 */
public class yjb extends rmb
{
	private final pgb command;

	public yjb(umb table, pgb command)
	{
		super(table);
		this.command = command;
	}

	public pgb b()
	{
		return command;
	}
}
