package LannoTo;

/**
 * SQL punctuation tokens; m is the period between the parts of a name, b a token's text.
 */
public class ymb
{
	public static final ymb m = new ymb(".");

	public final String b;

	private ymb(String text)
	{
		this.b = text;
	}
}
