package LannoTo;

class ContentInfosSequence extends Asn1Sequence
{
	///<summary>
	//Sequence of ContentInfo items.
	//</summary>
	
	///<summary>
	//ContentInfosSequence constructor.
	//</summary>
	public ContentInfosSequence() 
	{
		tag = 48; // SEQUENCE
	}
	
	///<summary>
	//Encodes the contained items.
	//</summary>
	///<param name="der">the DER encoder to use.</param>
	@Override
	public void encode(DerWriter der) throws CryptoException
	{
		// Items are encoded into a separate writer so the sequence tag wraps their combined bytes
		// before they reach der.
		DerWriter tempDer = new DerWriter();
		for (int i = 0; i < items.size(); i++)
		{
			// Any item that is not a ContentInfo fails with 222 before anything is written to der.
			if (!((items.get(i)) instanceof ContentInfo))
			{
				throw new CryptoException(222, "Type validation error in ContentInfos.");
			}
			items.get(i).encode(tempDer);
		}
		// Write the sequence-tag
		tempDer.wrap(tag);
		der.writeRaw(tempDer.toByteArray());
	}
	
	///<summary>
	//Obtains a ContentInfo object.
	//</summary>
	///<returns>A ContentInfo object.</returns>
	@Override
	protected Asn1Element createItem()
	{
		// New items are always ContentInfo, matching the type check in encode.
		return (new ContentInfo());
	}

}
