package LannoTo;

/**
 * An entry of the CachedLookup cache: a count (starting at 0) and its key.
 */
class CachedLookupEntry
{
	int count;
	final String key;

	CachedLookupEntry(int count, String key)
	{
		this.count = count;
		this.key = key;
	}
}
