package LannoTo;

import java.io.ByteArrayOutputStream;

/**
 * A growing byte buffer: add adds bytes, size gives the number held and clear empties it.
 */
class SinkBuffer
{
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

	void add(byte value)
	{
		bytes.write(value);
	}

	/** Adds the first length bytes of data. */
	void add(byte[] data, int length)
	{
		bytes.write(data, 0, length);
	}

	int size()
	{
		return bytes.size();
	}

	void clear()
	{
		bytes.reset();
	}
}
