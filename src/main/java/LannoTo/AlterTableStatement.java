package LannoTo;

/**
 * An ALTER TABLE statement: the table and the command (getCommand) applied to it.
 */
public class AlterTableStatement extends SqlStatement
{
	private final AlterTableCommand command;

	public AlterTableStatement(QualifiedName table, AlterTableCommand command)
	{
		super(table);
		this.command = command;
	}

	public AlterTableCommand getCommand()
	{
		return command;
	}
}
