package LannoTo;

import java.io.ByteArrayOutputStream;

/**
 * Collects DER bytes: each element is its tag, its definite length (short form under 128, else
 * 0x80 + the count of length bytes, then the length big-endian) and its value.
 */
public class DerWriter
{
	private ByteArrayOutputStream out = new ByteArrayOutputStream();

	/** Writes value as one element under tag. */
	public void writePrimitive(byte[] value, int tag)
	{
		out.write(tag);
		writeLength(value.length);
		out.write(value, 0, value.length);
	}

	/** Puts tag and length around everything written so far. */
	public void wrap(int tag)
	{
		byte[] content = out.toByteArray();
		out.reset();
		writePrimitive(content, tag);
	}

	/** Wraps everything written so far as a SEQUENCE (tag 48). */
	public void wrapSequence()
	{
		wrap(48);
	}

	/** Appends bytes that are already DER. */
	public void writeRaw(byte[] bytes)
	{
		out.write(bytes, 0, bytes.length);
	}

	public byte[] toByteArray()
	{
		return out.toByteArray();
	}

	private void writeLength(int length)
	{
		if (length < 128)
		{
			out.write(length);
			return;
		}
		int count = 0;
		for (int rest = length; rest != 0; rest >>>= 8)
			count++;
		out.write(0x80 | count);
		for (int i = count - 1; i >= 0; i--)
			out.write(length >>> (8 * i));
	}
}
