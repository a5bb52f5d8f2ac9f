/*
 * Checks that EcKeyData turns raw curve numbers into JDK keys that work with the standard ECDSA
 * provider. It also checks that incomplete input fails with code 280 and that curve ids map to
 * names and key sizes. The import test makes a secp256r1 pair with the JDK. It then gives
 * EcKeyData only the public point, or only the private scalar, and checks signatures across the
 * JDK keys and the built keys.
 */
package LannoTo;

import static org.junit.jupiter.api.Assertions.*;

import java.security.AlgorithmParameters;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import org.junit.jupiter.api.Test;

class EcKeyDataTest
{
	/**
	 * Both helpers hash this same message, so a signature passes verify only when the two keys
	 * truly form a pair.
	 */
	static final byte[] DATA = "signed text".getBytes();

	static byte[] sign(PrivateKey key) throws Exception
	{
		Signature s = Signature.getInstance("SHA256withECDSA");
		s.initSign(key);
		s.update(DATA);
		return s.sign();
	}

	static boolean verify(PublicKey key, byte[] sig) throws Exception
	{
		Signature s = Signature.getInstance("SHA256withECDSA");
		s.initVerify(key);
		s.update(DATA);
		return s.verify(sig);
	}

	@Test
	void importedKeysWorkWithTheJdk() throws Exception
	{
		KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
		g.initialize(new ECGenParameterSpec("secp256r1"));
		KeyPair pair = g.generateKeyPair();
		ECPublicKey pub = (ECPublicKey)pair.getPublic();

		EcKeyData data = new EcKeyData();
		// Id 0 maps to nistp256 with size 256, as the last test asserts, which matches the
		// secp256r1 pair generated above.
		data.curveId = 0;
		data.publicX = pub.getW().getAffineX();
		data.publicY = pub.getW().getAffineY();
		data.buildKeys("EC");
		// With only the public point set, buildKeys leaves privateKey null, and with only the
		// private value it leaves publicKey null.
		assertNull(data.privateKey);
		assertTrue(verify(data.publicKey, sign(pair.getPrivate())));

		EcKeyData priv = new EcKeyData();
		priv.curveId = 0;
		priv.privateValue = ((ECPrivateKey)pair.getPrivate()).getS();
		priv.buildKeys("EC");
		assertNull(priv.publicKey);
		assertTrue(verify(pub, sign(priv.privateKey)));
	}

	@Test
	void missingCurveOrValuesGive280()
	{
		EcKeyData noCurve = new EcKeyData();
		noCurve.privateValue = java.math.BigInteger.ONE;
		EcKeyData noValues = new EcKeyData();
		noValues.curveId = 1;
		noValues.publicX = java.math.BigInteger.ONE;
		// One instance has no curve id and the other has a curve but only half a public point;
		// both must fail with code 280.
		for (EcKeyData d : new EcKeyData[] { noCurve, noValues })
			assertEquals(280, assertThrows(CryptoException.class, () -> d.buildKeys("EC")).getCode());
	}

	@Test
	void curvesByIdAndParameters() throws Exception
	{
		AlgorithmParameters p = AlgorithmParameters.getInstance("EC");
		p.init(new ECGenParameterSpec("secp384r1"));
		assertEquals(1, EcKeyData.curveIdOf(p.getParameterSpec(ECParameterSpec.class)));
		assertEquals(-1, EcKeyData.curveIdOf(null));

		String[] names = { null, "nistp256", "nistp384", "nistp521" };
		int[] sizes = { 0, 256, 384, 521 };
		// Ids run from -1 to 2, and adding one indexes the expected arrays: id -1 expects a null
		// name and size 0, and id 2 expects nistp521 and 521.
		for (int id = -1; id <= 2; id++)
		{
			EcKeyData d = new EcKeyData();
			d.curveId = id;
			assertEquals(names[id + 1], EcKeyData.curveName(id));
			assertEquals(sizes[id + 1], d.getKeySize());
		}
	}
}
