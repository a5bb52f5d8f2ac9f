package LannoTo;

/**
 * ALTER TABLE ... RENAME COLUMN: getColumn gives the column's name, getNewName its new name.
 */
public class RenameColumnCommand extends AlterTableCommand
{
	private final QualifiedName column;
	private final QualifiedName newName;

	public RenameColumnCommand(QualifiedName column, QualifiedName newName)
	{
		super(AlterTableCommandKind.RENAME_COLUMN);
		this.column = column;
		this.newName = newName;
	}

	public QualifiedName getColumn()
	{
		return column;
	}

	public QualifiedName getNewName()
	{
		return newName;
	}
}
