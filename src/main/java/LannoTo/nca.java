package LannoTo;

import java.io.ByteArrayOutputStream;

/**
 * A growing byte buffer: a adds bytes, d gives the number held and c empties it.
 */
class nca
{
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

	void a(byte value)
	{
		bytes.write(value);
	}

	/** Adds the first length bytes of data. */
	void a(byte[] data, int length)
	{
		bytes.write(data, 0, length);
	}

	int d()
	{
		return bytes.size();
	}

	void c()
	{
		bytes.reset();
	}
}
