package LannoTo;

/**
 * A name in parts (such as catalog, schema, table); parts may be null. k gives the parts, a the
 * last part: the object's own name.
 */
public class umb
{
	private final String[] parts;

	public umb(String... parts)
	{
		this.parts = parts;
	}

	public String[] k()
	{
		return parts;
	}

	public String a()
	{
		return parts[parts.length - 1];
	}
}
