package LannoTo;

/**
 * The coded error of the ASN.1 and key classes: a numeric code beside the message. Unchecked, as
 * EcKeyData throws it from methods that declare nothing.
 */
public class CryptoException extends RuntimeException
{
	private final int code;

	public CryptoException(int code, String message)
	{
		super(message);
		this.code = code;
	}

	public int getCode()
	{
		return code;
	}
}
