package LannoTo;

/**
 * An entry of the CachedLookup cache: a count (starting at 0) and its key.
 */
class poe
{
	int count;
	final String key;

	poe(int count, String key)
	{
		this.count = count;
		this.key = key;
	}
}
