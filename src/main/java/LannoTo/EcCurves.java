package LannoTo;

import java.util.Arrays;

/**
 * The EC curves known by id: 0, 1, 2 are NIST P-256, P-384, P-521. Their constants come from the
 * JDK through CurveParameters.
 */
class EcCurves
{
	private static final String[] NAMES = { "nistp256", "nistp384", "nistp521" };
	private static final String[] ALIASES = { "secp256r1", "secp384r1", "secp521r1" };
	private static final String[] OIDS = { "1.2.840.10045.3.1.7", "1.3.132.0.34", "1.3.132.0.35" };
	private static final int[] KEY_SIZES = { 256, 384, 521 };

	private static boolean known(int id)
	{
		return id >= 0 && id < NAMES.length;
	}

	public static String nameOf(int id)
	{
		return known(id) ? NAMES[id] : null;
	}

	public static String aliasOf(int id)
	{
		return known(id) ? ALIASES[id] : null;
	}

	public static String oidOf(int id)
	{
		return known(id) ? OIDS[id] : null;
	}

	public static int keySizeOf(int id)
	{
		return known(id) ? KEY_SIZES[id] : 0;
	}

	/** The id of a curve by its name or alias, any case; -1 if unknown. */
	public static int idOfName(String name)
	{
		for (int id = 0; id < NAMES.length; id++)
		{
			if (NAMES[id].equalsIgnoreCase(name) || ALIASES[id].equalsIgnoreCase(name))
				return id;
		}
		return -1;
	}

	/** The id of the curve whose CurveParameters.encode() gives these bytes; -1 if none. */
	public static int idOfParameters(byte[] encoded)
	{
		for (int id = 0; id < OIDS.length; id++)
		{
			CurveParameters known = CurveParameters.forOid(OIDS[id]);
			if (known != null && Arrays.equals(known.encode(), encoded))
				return id;
		}
		return -1;
	}
}
