package LannoTo;

import java.util.ArrayList;

/**
 * The chunks of a chunk index.
 */
class ChunkList extends ArrayList<ChunkList.Chunk>
{
	/** A chunk: its size and its marker value. */
	static class Chunk
	{
		int size;
		long marker;

		Chunk(int size, long marker)
		{
			this.size = size;
			this.marker = marker;
		}
	}
}
