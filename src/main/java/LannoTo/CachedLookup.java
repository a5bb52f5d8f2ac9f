package LannoTo;

import java.util.Hashtable;

class CachedLookup
{
	/**
	 * Static and shared by every instance, and entries are never removed. Keys are normalised by
	 * TextUtil.normalizeKey first, so keys that normalise alike share one entry.
	 */
	private static Hashtable<String, CachedLookupEntry> cache;

	protected String key;
	protected CachedLookupContext context;

	static
	{
		cache = new Hashtable<String, CachedLookupEntry>();
	}

	public CachedLookup(String key, CachedLookupContext context)
	{
		this.key = key;
		this.context = context;
	}

	protected CachedLookupEntry getCachedEntry()
	{
		String cacheKey = TextUtil.normalizeKey(this.key, true);
		CachedLookupEntry entry;
		if (cache.containsKey(cacheKey))
		{
			entry = cache.get(cacheKey);
		}
		else
		{
			entry = new CachedLookupEntry(0, cacheKey);
			cache.put(cacheKey, entry);
		}

		return entry;
	}
}
