package LannoTo;

import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * Key material imported into java.security keys: the key type, the keys built and their size.
 */
abstract class KeyData
{
	public int type;

	public PublicKey publicKey;
	public PrivateKey privateKey;

	public abstract int getKeySize();
}
