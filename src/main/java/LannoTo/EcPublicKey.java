package LannoTo;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;

/**
 * An EC public key from its point and curve, usable wherever java.security takes an ECPublicKey.
 */
class EcPublicKey implements ECPublicKey
{
	private final ECPoint point;
	private final ECParameterSpec params;
	private final String curveName;

	public EcPublicKey(BigInteger x, BigInteger y, ECParameterSpec params, String curveName)
	{
		this.point = new ECPoint(x, y);
		this.params = params;
		this.curveName = curveName;
	}

	public ECPoint getW()
	{
		return point;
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
		return "X.509";
	}

	/** The X.509 encoding, made by the JDK's EC key factory; null if it can't make one. */
	public byte[] getEncoded()
	{
		try
		{
			return KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(point, params)).getEncoded();
		}
		catch (GeneralSecurityException exception)
		{
			return null;
		}
	}
}
