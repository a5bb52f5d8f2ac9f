package LannoTo;

/**
 * ALTER TABLE ... RENAME COLUMN: a gives the column's name, b its new name.
 */
public class ijb extends pgb
{
	private final umb column;
	private final umb newName;

	public ijb(umb column, umb newName)
	{
		super(xjb.RENAME_COLUMN);
		this.column = column;
		this.newName = newName;
	}

	public umb a()
	{
		return column;
	}

	public umb b()
	{
		return newName;
	}
}
