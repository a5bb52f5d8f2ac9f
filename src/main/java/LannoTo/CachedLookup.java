package LannoTo;

import java.util.Hashtable;

class CachedLookup
{
	/**
	 * Static and shared by every instance, and entries are never removed. Keys are normalised by
	 * TextUtil.normalizeKey first, so keys that normalise alike share one entry.
	 */
	private static Hashtable<String, poe> cache;

	protected String key;
	protected vhb context;

	static
	{
		cache = new Hashtable<String, poe>();
	}

	public CachedLookup(String key, vhb context)
	{
		this.key = key;
		this.context = context;
	}

	protected poe getCachedEntry()
	{
		String cacheKey = TextUtil.normalizeKey(this.key, true);
		poe entry;
		if (cache.containsKey(cacheKey))
		{
			entry = cache.get(cacheKey);
		}
		else
		{
			entry = new poe(0, cacheKey);
			cache.put(cacheKey, entry);
		}

		return entry;
	}
}
