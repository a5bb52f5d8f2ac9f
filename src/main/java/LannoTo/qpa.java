package LannoTo;

import java.util.ArrayList;

/**
 * A list of offsets: a() tells whether it is empty, b() gives its size and a(i) the offset at i.
 */
class qpa extends ArrayList<Long>
{
	boolean a()
	{
		return isEmpty();
	}

	int b()
	{
		return size();
	}

	long a(int i)
	{
		return get(i);
	}
}
