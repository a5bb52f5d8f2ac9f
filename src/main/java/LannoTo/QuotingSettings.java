package LannoTo;

/**
 * A dialect's quoting settings: the pattern a quoted name is written with ("%s" stands for the
 * name), the parameter marker, and five flags that nothing in this project reads.
 */
public class QuotingSettings
{
	private final String identifierPattern;
	private final String parameterMarker;
	private final boolean[] flags;

	public QuotingSettings(String identifierPattern, String parameterMarker, boolean... flags)
	{
		this.identifierPattern = identifierPattern;
		this.parameterMarker = parameterMarker;
		this.flags = flags;
	}

	/** The name written with the identifier pattern. */
	public String quote(String name)
	{
		return String.format(identifierPattern, name);
	}
}
