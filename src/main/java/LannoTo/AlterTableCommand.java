package LannoTo;

/**
 * An ALTER TABLE command; getKind gives its kind.
 */
public abstract class AlterTableCommand implements SqlCommand
{
	private final AlterTableCommandKind kind;

	protected AlterTableCommand(AlterTableCommandKind kind)
	{
		this.kind = kind;
	}

	public AlterTableCommandKind getKind()
	{
		return kind;
	}
}
