package LannoTo;

import java.util.ArrayList;

/**
 * The id table of a chunk index.
 */
class ChunkIdTable extends ArrayList<ChunkIdTable.Entry>
{
	/** An entry: the id, and the position of its offset in the offset list. */
	static class Entry
	{
		int id;
		int offsetIndex;

		Entry(int id, int offsetIndex)
		{
			this.id = id;
			this.offsetIndex = offsetIndex;
		}
	}
}
