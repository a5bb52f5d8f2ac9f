package LannoTo;

/**
 * Raised when key parameters can't be decoded, e.g. an EC curve the JDK doesn't know.
 */
public class KeyDecodingException extends Exception
{
	public KeyDecodingException(String message)
	{
		super(message);
	}
}
