package LannoTo;

import java.util.Arrays;

/**
 * One ASN.1 element: a tag and its DER value. Decoding may be fed in parts: decode consumes the
 * header, then the value, only once each is whole, remembers how far it got and returns the next
 * position; a later call with more bytes (the same bytes from that position on) resumes there.
 */
class Asn1Element
{
	public int tag;
	public byte[] value;

	/** True once decode has read the whole element. */
	public boolean complete;

	/** With the check off, decode takes any tag and keeps it. */
	protected boolean checkTag = true;

	/** The value length read from the header, -1 until the header is read. */
	protected int length = -1;

	public void setCheckTag(boolean checkTag)
	{
		this.checkTag = checkTag;
	}

	/** Writes value under tag. */
	public void encode(DerWriter der) throws CryptoException
	{
		der.writePrimitive(value, tag);
	}

	/** Decodes from buf at pos; returns the position after what was consumed. */
	public int decode(byte[] buf, int pos)
	{
		if (complete)
			return pos;
		if (length < 0)
		{
			if (buf.length - pos < 2)
				return pos;
			int readTag = buf[pos] & 0xff;
			int p = pos + 1;
			int len = buf[p++] & 0xff;
			if (len > 0x7f)
			{
				int count = len & 0x7f;
				if (buf.length - p < count)
					return pos;
				len = 0;
				for (int i = 0; i < count; i++)
					len = (len << 8) | (buf[p++] & 0xff);
			}
			if (checkTag && readTag != tag)
				throw new CryptoException(222, "Type validation error: tag " + readTag + " where " + tag + " was expected.");
			tag = readTag;
			length = len;
			pos = p;
		}
		return decodeContent(buf, pos);
	}

	/** Reads the value once all of it is in buf. */
	protected int decodeContent(byte[] buf, int pos)
	{
		if (buf.length - pos < length)
			return pos;
		value = Arrays.copyOfRange(buf, pos, pos + length);
		return finishDecoding(buf, pos + length);
	}

	/** Marks the element read; pos is the position after it. */
	protected int finishDecoding(byte[] buf, int pos)
	{
		complete = true;
		return pos;
	}

	/** Drops the header state kept for resuming; tag, value and complete stay. */
	public void endDecoding()
	{
		length = -1;
	}
}
