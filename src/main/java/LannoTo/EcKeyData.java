/*
 * Holds elliptic-curve key material as a public point (X and Y), a private scalar and a curve id,
 * and turns it into key objects. buildKeys requires a curve id and then either both coordinates or
 * the private value. It resolves the curve's name and parameter spec, then builds a public key, a
 * private key, or both. createCurveSpec builds a prime-field curve spec from the parameter bytes
 * found for the curve's identifier, and curveIdOf goes the other way by encoding a spec's values
 * and looking up their id. Curve id -1 means no curve is set.
 */
package LannoTo;

import java.math.BigInteger;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

class EcKeyData extends KeyData
{
	// Public fields 
	
	public BigInteger publicX;
	public BigInteger publicY;

	public BigInteger privateValue;

	public int curveId;
	
	// Constructor
	
	public EcKeyData()
	{
		this.publicX = null;
		this.publicY = null;
		
		this.privateValue = null;
		// -1 marks no curve; buildKeys rejects it and getKeySize returns 0 for it.
		this.curveId = -1;
		
		type = 3;
	}
	
	// Import
	
	public void buildKeys(String algorithm) throws CryptoException
	{
		// Sanity checks
		
		// Require EC parameters
		if (this.curveId == -1)
		{
			throw new CryptoException(280, "EC key data contained no EC parameter.");
		}
		
		// Require public or private values
		if (((this.publicX == null) || (this.publicY == null)) && (this.privateValue == null))
		{
			// Reached when there is neither a full X/Y pair nor a private value; a single
			// coordinate without its partner does not count as a public key.
			throw new CryptoException(280, "EC key data contained no public or private values.");
		}
		
		// Convert the parameters
		
		try
		{
			// Get this curve's name
			String curveName = EcCurves.nameOf(this.curveId);
			
			// Get this curve's EC parameters
			
			ECParameterSpec curve = EcKeyData.toCurveSpec(this.curveId);
			
			// Create the keys
			
			if ((this.publicX != null) && (this.publicY != null))
			{
				// Create public key
				publicKey = new EcPublicKey(this.publicX, this.publicY, curve, curveName);
			}
			
			// The private key also receives the public coordinates, which are null when only the
			// private value was supplied.
			if (this.privateValue != null)
			{
				// Create private key
				privateKey = new EcPrivateKey(this.privateValue, this.publicX, this.publicY, curve, curveName);
			}
		}
		catch (Exception exception)
		{
			// Any failure while resolving the curve or building the keys is replaced by this one
			// error, and the cause's message is not kept.
			throw new CryptoException(280, "Could not validate EC key data.");
		}
	}
	
	// Key size
	
	@Override
	public int getKeySize()
	{
		if (this.curveId != -1)
		{
			return EcCurves.keySizeOf(this.curveId);
		}
		
		return 0;
	}
	
	// Specs
	
	public static ECParameterSpec toCurveSpec(int curveId)
	{
		ECParameterSpec ecParams;
		try
		{
			// A KeyDecodingException is rethrown as CryptoException 280 with the same message.
			ecParams = createCurveSpec(curveId);
		}
		catch (KeyDecodingException exception)
		{
			// Error creating the EC parameters
			throw new CryptoException(280, exception.getMessage());
		}
		return ecParams;
	}
	
	public static ECParameterSpec createCurveSpec(int curveId) throws KeyDecodingException
	{
		// Get the identifier of this curve
		
		String curveOidString = EcCurves.oidOf(curveId);
		
		// Get EC parameters
		
		CurveParameters parameters = CurveParameters.forOid(curveOidString);
		
		// Check if the parameters are available
		if (parameters == null)
		{
			// Raised when the curve's identifier has no entry in CurveParameters.
			throw new KeyDecodingException("Error decoding key: Unsupported EC curve.");
		}
		
		// Prepare the EC parameters
		
		EllipticCurve curve = new EllipticCurve
		(
			new ECFieldFp(new BigInteger(1, parameters.prime)),
			new BigInteger(1, parameters.coefficientA),
			new BigInteger(1, parameters.coefficientB),
			null
		);

		// The signum-1 BigInteger constructor reads each parameter as unsigned big-endian, so a
		// first byte of 0x80 or more still gives a positive value; the curve above is built with
		// no seed.
		return new ECParameterSpec
		(
			curve, 
			new ECPoint(new BigInteger(1, parameters.generatorX), new BigInteger(1, parameters.generatorY)),
			new BigInteger(1, parameters.order),
			parameters.cofactor
		);
	}
	
	// Curves
	
	public static int curveIdFromName(String curveName)
	{
		return EcCurves.idOfName(curveName);
	}
	
	public static String curveName(int curveId)
	{
		if (curveId == -1)
		{
			// Ids 0, 1 and 2 have fixed names here, and every other id is looked up through
			// EcCurves.aliasOf.
			return null;
		}
		else if (curveId == 0)
		{
			return "nistp256";
		}
		else if (curveId == 1)
		{
			return "nistp384";
		}
		else if (curveId == 2)
		{
			return "nistp521";
		}
		else
		{
			return EcCurves.aliasOf(curveId);
		}
	}
	
	public static int curveIdOf(ECParameterSpec curve)
	{
		if (curve == null)
		{
			return -1;
		}
		
		// The cast only succeeds for prime-field curves; a spec over any other field type throws
		// ClassCastException.
		ECFieldFp field = (ECFieldFp)curve.getCurve().getField();
		
		return EcCurves.idOfParameters
		(
			new CurveParameters
			(
				EcKeyData.bigIntegerBytes(field.getP()),
				EcKeyData.bigIntegerBytes(curve.getCurve().getA()),
				EcKeyData.bigIntegerBytes(curve.getCurve().getB()),
				EcKeyData.bigIntegerBytes(curve.getGenerator().getAffineX()),
				EcKeyData.bigIntegerBytes(curve.getGenerator().getAffineY()),
				EcKeyData.bigIntegerBytes(curve.getOrder()),
				curve.getCurve().getSeed()
			).encode()
		);
	}
	
	// Internal
	
	protected static byte[] bigIntegerBytes(BigInteger value)
	{
		// A null value stays null; otherwise the bytes are two's-complement big-endian, so a
		// positive value whose top bit is set gets an extra leading zero byte.
		return (value == null) ? null : value.toByteArray();
	}
}
