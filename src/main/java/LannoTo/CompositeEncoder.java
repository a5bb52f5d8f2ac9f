package LannoTo;

/**
 * The head is always encoded before the tail, and that order fixes the output layout.
 */
class CompositeEncoder
	extends Asn1Element
{
	OidElement headEncoder = new OidElement();
	Asn1Element tailEncoder = new Asn1Element();

	public CompositeEncoder()
	{
		tag = 48;
		tailEncoder.setCheckTag(false);
	}

	@Override
	public void encode(DerWriter encoder)
		throws CryptoException
	{
		DerWriter temp = new DerWriter();

		headEncoder.encode(temp);
		tailEncoder.encode(temp);
		temp.wrapSequence();

		encoder.writeRaw(temp.toByteArray());
	}

	@Override
	protected int decodeContent(byte[] buf, int pos)
	{
		// Returns as soon as the current part reports complete false. A later call with more bytes then
		// resumes decoding.
		pos = headEncoder.decode(buf, pos);
		if (!headEncoder.complete)
			return pos;

		pos = tailEncoder.decode(buf, pos);
		if (!tailEncoder.complete)
			return pos;

		tailEncoder.endDecoding();
		return finishDecoding(buf, pos);
	}
}
