package LannoTo;

import java.util.ArrayList;

/**
 * The chunks of a chunk index: b() gives their number, a(i) the chunk at i.
 */
class aca extends ArrayList<aca.Chunk>
{
	/** A chunk: c its size, d its marker value. */
	static class Chunk
	{
		int c;
		long d;

		Chunk(int c, long d)
		{
			this.c = c;
			this.d = d;
		}
	}

	int b()
	{
		return size();
	}

	Chunk a(int i)
	{
		return get(i);
	}
}
