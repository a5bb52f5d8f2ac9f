package LannoTo;

/**
 * A name in parts (such as catalog, schema, table); parts may be null. getParts gives the parts,
 * getName the last part: the object's own name.
 */
public class QualifiedName
{
	private final String[] parts;

	public QualifiedName(String... parts)
	{
		this.parts = parts;
	}

	public String[] getParts()
	{
		return parts;
	}

	public String getName()
	{
		return parts[parts.length - 1];
	}
}
