package LannoTo;

/**
 * The error of the EDI pieces: a numeric code (1099: a delimiter in a value with no release
 * character to escape it; 1100: text that X12XmlWriter cannot read as XML) and a message.
 */
public class EdiException extends RuntimeException
{
	private final int code;

	public EdiException(int code, String message)
	{
		super(message);
		this.code = code;
	}

	public int getCode()
	{
		return code;
	}
}
