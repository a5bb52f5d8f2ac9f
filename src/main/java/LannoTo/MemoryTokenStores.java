package LannoTo;

import java.util.Hashtable;

/**
 * The in-memory token stores, one per name ("memory://..."), shared by everyone who opens the
 * same name for the life of the process.
 */
class MemoryTokenStores
{
	private static final Hashtable<String, Store> stores = new Hashtable<String, Store>();

	static synchronized TokenStore open(String name)
	{
		Store store = stores.get(name);
		if (store == null)
		{
			store = new Store(name);
			stores.put(name, store);
		}
		return store;
	}

	static class Store implements TokenStore
	{
		final String name;

		Store(String name)
		{
			this.name = name;
		}
	}
}
