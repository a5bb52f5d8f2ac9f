package LannoTo;

import java.util.ArrayList;

/**
 * The id table of a chunk index: b() gives the number of entries, a(i) the entry at i.
 */
class je extends ArrayList<je.Entry>
{
	/** An entry: a the id, b the position of its offset in the offset list. */
	static class Entry
	{
		int a;
		int b;

		Entry(int a, int b)
		{
			this.a = a;
			this.b = b;
		}
	}

	int b()
	{
		return size();
	}

	Entry a(int i)
	{
		return get(i);
	}
}
