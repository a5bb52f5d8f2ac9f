package LannoTo;

class DigestAlgorithmSequence
	extends Asn1Sequence
{
	public DigestAlgorithmSequence()
	{
		tag = 49;
	}

	@Override
	public void encode(DerWriter encoder)
		throws CryptoException
	{
		DerWriter temp = new DerWriter();

		// Every element must be a CompositeEncoder, otherwise CryptoException 222 is thrown. Elements are written to a
		// scratch buffer first so the whole content can be wrapped before it reaches the caller's
		// encoder.
		for (int i = 0; i < items.size(); i++)
		{
			if (!(items.get(i) instanceof CompositeEncoder))
				throw new CryptoException(222, "Type validation error in DigestAlgorithmIdentifiers.");

			items.get(i).encode(temp);
		}

		temp.wrap(tag);
		encoder.writeRaw(temp.toByteArray());
	}

	@Override
	protected Asn1Element createItem()
	{
		return new CompositeEncoder();
	}
}
