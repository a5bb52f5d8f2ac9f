package LannoTo;

import java.security.AlgorithmParameters;
import java.security.spec.ECFieldFp;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;

/**
 * The constants of a prime-field EC curve as big-endian bytes: field prime, coefficients a and b,
 * generator, order, seed and cofactor.
 */
class CurveParameters
{
	public byte[] prime;
	public byte[] coefficientA;
	public byte[] coefficientB;
	public byte[] generatorX;
	public byte[] generatorY;
	public byte[] order;
	public byte[] seed;
	public int cofactor;

	public CurveParameters(byte[] prime, byte[] coefficientA, byte[] coefficientB, byte[] generatorX,
		byte[] generatorY, byte[] order, byte[] seed)
	{
		this.prime = prime;
		this.coefficientA = coefficientA;
		this.coefficientB = coefficientB;
		this.generatorX = generatorX;
		this.generatorY = generatorY;
		this.order = order;
		this.seed = seed;
	}

	/** The JDK's constants for the curve with this OID, or null if the JDK has no such curve. */
	public static CurveParameters forOid(String oid)
	{
		ECParameterSpec spec;
		try
		{
			AlgorithmParameters params = AlgorithmParameters.getInstance("EC");
			params.init(new ECGenParameterSpec(oid));
			spec = params.getParameterSpec(ECParameterSpec.class);
		}
		catch (Exception exception)
		{
			return null;
		}
		CurveParameters result = new CurveParameters(
			EcKeyData.bigIntegerBytes(((ECFieldFp)spec.getCurve().getField()).getP()),
			EcKeyData.bigIntegerBytes(spec.getCurve().getA()),
			EcKeyData.bigIntegerBytes(spec.getCurve().getB()),
			EcKeyData.bigIntegerBytes(spec.getGenerator().getAffineX()),
			EcKeyData.bigIntegerBytes(spec.getGenerator().getAffineY()),
			EcKeyData.bigIntegerBytes(spec.getOrder()),
			spec.getCurve().getSeed());
		result.cofactor = spec.getCofactor();
		return result;
	}

	/** DER: a SEQUENCE of OCTET STRINGs of the constants (the seed only when there is one). */
	public byte[] encode()
	{
		DerWriter der = new DerWriter();
		for (byte[] part : new byte[][] { prime, coefficientA, coefficientB, generatorX, generatorY, order, seed })
		{
			if (part != null)
				der.writePrimitive(part, 4);
		}
		der.wrapSequence();
		return der.toByteArray();
	}
}
