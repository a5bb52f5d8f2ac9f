package LannoTo;

/**
 * An OBJECT IDENTIFIER element (tag 6): the head of a CompositeEncoder, the algorithm's id.
 */
class OidElement extends Asn1Element
{
	public OidElement()
	{
		tag = 6;
	}
}
