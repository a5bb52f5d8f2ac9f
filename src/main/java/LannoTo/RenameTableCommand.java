package LannoTo;

/**
 * ALTER TABLE ... RENAME TO: getNewName gives the new name.
 */
public class RenameTableCommand extends AlterTableCommand
{
	private final QualifiedName newName;

	public RenameTableCommand(QualifiedName newName)
	{
		super(AlterTableCommandKind.RENAME_TABLE);
		this.newName = newName;
	}

	public QualifiedName getNewName()
	{
		return newName;
	}
}
