package LannoTo;

/**
 * An ALTER TABLE command; h gives its kind.
 */
public abstract class pgb implements ngb
{
	private final xjb kind;

	protected pgb(xjb kind)
	{
		this.kind = kind;
	}

	public xjb h()
	{
		return kind;
	}
}
