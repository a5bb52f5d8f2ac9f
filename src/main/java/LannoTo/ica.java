package LannoTo;

/**
 * An attribute call on a writer: the attribute's name, and either a read (c() is true) or the
 * value to set (h()).
 */
public class ica
{
	private final String name;
	private final boolean read;
	private final int value;

	/** Reads the attribute. */
	public ica(String name)
	{
		this.name = name;
		this.read = true;
		this.value = 0;
	}

	/** Sets the attribute to value. */
	public ica(String name, int value)
	{
		this.name = name;
		this.read = false;
		this.value = value;
	}

	/** True when this call is for the attribute of that name, in any case. */
	public boolean a(String name)
	{
		return this.name.equalsIgnoreCase(name);
	}

	public boolean c()
	{
		return read;
	}

	public int h()
	{
		return value;
	}
}
