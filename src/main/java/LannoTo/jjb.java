package LannoTo;

/**
 * ALTER TABLE ... RENAME TO: a gives the new name.
 */
public class jjb extends pgb
{
	private final umb newName;

	public jjb(umb newName)
	{
		super(xjb.RENAME_TABLE);
		this.newName = newName;
	}

	public umb a()
	{
		return newName;
	}
}
