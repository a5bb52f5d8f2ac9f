package LannoTo;

import java.util.ArrayList;

/**
 * An ASN.1 SEQUENCE or SET of items of one type; each subclass names its item type.
 */
abstract class Asn1Sequence extends Asn1Element
{
	public ArrayList<Asn1Element> items = new ArrayList<Asn1Element>();

	/** A new item of this sequence's type. */
	protected abstract Asn1Element createItem();
}
