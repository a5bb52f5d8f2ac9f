package LannoTo;

/**
 * A ContentInfo element: a SEQUENCE (tag 48) whose value is its encoded parts.
 */
class ContentInfo extends Asn1Element
{
	public ContentInfo()
	{
		tag = 48;
	}
}
