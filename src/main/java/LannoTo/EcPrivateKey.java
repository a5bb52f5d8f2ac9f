package LannoTo;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.interfaces.ECPrivateKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPrivateKeySpec;

/**
 * An EC private key from its value and curve, usable wherever java.security takes an
 * ECPrivateKey. The public coordinates it is given (either may be null) are kept beside it.
 */
class EcPrivateKey implements ECPrivateKey
{
	private final BigInteger value;
	final BigInteger publicX;
	final BigInteger publicY;
	private final ECParameterSpec params;
	private final String curveName;

	public EcPrivateKey(BigInteger value, BigInteger publicX, BigInteger publicY, ECParameterSpec params,
		String curveName)
	{
		this.value = value;
		this.publicX = publicX;
		this.publicY = publicY;
		this.params = params;
		this.curveName = curveName;
	}

	public BigInteger getS()
	{
		return value;
	}

	public ECParameterSpec getParams()
	{
		return params;
	}

	public String getAlgorithm()
	{
		return "EC";
	}

	public String getFormat()
	{
		return "PKCS#8";
	}

	/** The PKCS#8 encoding, made by the JDK's EC key factory; null if it can't make one. */
	public byte[] getEncoded()
	{
		try
		{
			return KeyFactory.getInstance("EC").generatePrivate(new ECPrivateKeySpec(value, params)).getEncoded();
		}
		catch (GeneralSecurityException exception)
		{
			return null;
		}
	}
}
