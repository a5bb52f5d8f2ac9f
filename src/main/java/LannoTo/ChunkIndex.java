package LannoTo;

/**
 * Lookups here are linear scans that return the first match.
 */
class ChunkIndex
{
	ChunkCodeTable codeTable = new ChunkCodeTable();
	ChunkBitReader bitReader = new ChunkBitReader();
	ChunkHeaderState headerState = new ChunkHeaderState();
	int position = 0;
	ChunkIndexDecoder decoder = new ChunkIndexDecoder();
	ChunkOffsetList offsets = new ChunkOffsetList();
	boolean flagged = false;
	int counter = 0;
	ChunkList chunks = new ChunkList();
	ChunkIdTable idTable = new ChunkIdTable();
	ChunkIndexDecoder extraDecoder = new ChunkIndexDecoder();

	/**
	 * Gets the total size of all chunks.
	 * @return the total size
	 */
	int totalSize() 
	{
		// Adds up the size of every chunk, and gives 0 when there are none.
		int total = 0;
		for (int i = 0; i < chunks.size(); i++) 
		{
			total += chunks.get(i).size;
		}

		return total;
	}

	/**
	 * Finds the position of an id in the id table.
	 * @param id the id to look for
	 * @return the position, or -1 if not found
	 */
	int indexOfId(int id) 
	{
		for (int i = 0; i < idTable.size(); i++) 
		{
			if (idTable.get(i).id == id) 
			{
				return i;
			}
		}

		return -1;
	}

	/**
	 * Gets the last offset that has no entry in the id table.
	 * @return the offset, or 0 if there is none
	 */
	long lastOffset() 
	{
		// Returns 0 both for an empty list and when every entry is matched, so callers cannot tell
		// those two cases apart.
		if (offsets.isEmpty()) 
		{
			return 0;
		}

		for (int i = (offsets.size() - 1); i >= 0; i--) 
		{
			if (indexOfOffset(i) < 0) 
			{
				return offsets.get(i);
			}
		}

		return 0;
	}

	/**
	 * Finds the position of an offset in the id table.
	 * @param offset the offset to look for
	 * @return the position, or -1 if not found
	 */
	int indexOfOffset(int offset)
	{
		for (int i = 0; i < idTable.size(); i++) 
		{
			if (idTable.get(i).offsetIndex == offset) 
			{
				return i;
			}
		}

		return -1;
	}

	/**
	 * True if any chunk carries the fixed marker value. A null or empty chunk list gives
	 * false.
	 */
	boolean hasMarker()
	{
		if (chunks != null && chunks.size() > 0) 
		{
			int size = chunks.size();
			for (int i = 0; i < size; i++) 
			{
				if ((chunks.get(i).marker == 116459265L)) 
				{
					return true;
				}
			}
		}

		return false;

	}

}
