package LannoTo;

/**
 * An attribute call on a writer: the attribute's name, and either a read (isRead() is true) or the
 * value to set (getValue()).
 */
public class AttributeCall
{
	private final String name;
	private final boolean read;
	private final int value;

	/** Reads the attribute. */
	public AttributeCall(String name)
	{
		this.name = name;
		this.read = true;
		this.value = 0;
	}

	/** Sets the attribute to value. */
	public AttributeCall(String name, int value)
	{
		this.name = name;
		this.read = false;
		this.value = value;
	}

	/** True when this call is for the attribute of that name, in any case. */
	public boolean isNamed(String name)
	{
		return this.name.equalsIgnoreCase(name);
	}

	public boolean isRead()
	{
		return read;
	}

	public int getValue()
	{
		return value;
	}
}
