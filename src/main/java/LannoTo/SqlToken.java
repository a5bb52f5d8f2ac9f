package LannoTo;

/**
 * SQL punctuation tokens; PERIOD is the period between the parts of a name, text a token's text.
 */
public class SqlToken
{
	public static final SqlToken PERIOD = new SqlToken(".");

	public final String text;

	private SqlToken(String text)
	{
		this.text = text;
	}
}
