package LannoTo;

/**
 * Lookups here are linear scans that return the first match.
 */
class ChunkIndex
{
	cca codeTable = new cca();
	xxa bitReader = new xxa();
	he headerState = new he();
	int position = 0;
	ppa decoder = new ppa();
	qpa offsets = new qpa();
	boolean flagged = false;
	int counter = 0;
	aca chunks = new aca();
	je idTable = new je();
	ppa extraDecoder = new ppa();

	/**
	 * Gets the total size of all chunks.
	 * @return the total size
	 */
	int totalSize() 
	{
		// Adds up c over every chunk, and gives 0 when there are none.
		int total = 0;
		for (int i = 0; i < chunks.b(); i++) 
		{
			total += chunks.a(i).c;
		}

		return total;
	}

	/**
	 * Finds the position of an id in the id table.
	 * @param idOffset the id to look for
	 * @return the position, or -1 if not found
	 */
	int indexOfId(int idOffset) 
	{
		for (int i = 0; i < idTable.b(); i++) 
		{
			if (idTable.a(i).a == idOffset) 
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
		if (offsets.a()) 
		{
			return 0;
		}

		for (int i = (offsets.b() - 1); i >= 0; i--) 
		{
			if (indexOfOffset(i) < 0) 
			{
				return offsets.a(i);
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
		for (int i = 0; i < idTable.b(); i++) 
		{
			if (idTable.a(i).b == offset) 
			{
				return i;
			}
		}

		return -1;
	}

	/**
	 * True if any chunk carries the fixed marker value in d. A null or empty chunk list gives
	 * false.
	 */
	boolean hasMarker()
	{
		if (chunks != null && chunks.b() > 0) 
		{
			int size = chunks.b();
			for (int i = 0; i < size; i++) 
			{
				if ((chunks.a(i).d == 116459265L)) 
				{
					return true;
				}
			}
		}

		return false;

	}

}
