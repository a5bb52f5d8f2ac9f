/*
 * ASN.1 INTEGER element (tag 2) that writes its value as a primitive DER field.
 */
package LannoTo;

class VersionElement extends Asn1Element
{
	public VersionElement()
	{
		tag = 2; // Integer
	}
	
	@Override
	public void encode(DerWriter der) throws CryptoException
	{
		der.writePrimitive(value, tag);
	}
}
