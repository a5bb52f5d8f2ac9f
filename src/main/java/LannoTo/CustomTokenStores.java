package LannoTo;

import java.util.Hashtable;

/**
 * Token stores supplied by the program: a factory registered for a name prefix
 * (such as "vault://") makes the store for every store name that starts with it.
 */
class CustomTokenStores
{
	interface Factory
	{
		TokenStore create(PropertySource parent, String name) throws Exception;
	}

	private static final Hashtable<String, Factory> factories = new Hashtable<String, Factory>();

	static void register(String prefix, Factory factory)
	{
		factories.put(prefix, factory);
	}

	static boolean handles(String name)
	{
		return find(name) != null;
	}

	static TokenStore create(PropertySource parent, String name) throws Exception
	{
		return find(name).create(parent, name);
	}

	private static Factory find(String name)
	{
		for (String prefix : factories.keySet())
		{
			if (name.startsWith(prefix))
				return factories.get(prefix);
		}
		return null;
	}
}
