/*
 * Chooses a token store from the tokenStore setting and the global cache policy. The result is
 * none when neither applies, an explicit memory store, a shared memory store keyed by the template
 * and the hash of OAuthSettingsLocation, a custom store, or a file store at the resolved path.
 */
package LannoTo;

class TokenStoreFactory
{
	public TokenStore createTokenStore(PropertySource parent, String memoryKeyTemplate, String tokenStore) throws Exception
	{
		// Check if the global cache is enabled and storing tokens is not forced
		
		boolean globalCache = 
				(TokenCachePolicy.isGlobalCacheEnabled(parent) && !TextUtil.toBoolean(parent.getProperty("ForceStoreOAuthTokens"), false));
		
		tokenStore = TextUtil.orDefault(tokenStore, "");
		
		if (!globalCache && tokenStore.equals(""))
		{
			// -> Nothing to create
			
			return null;
		}
		
		// Create the token store
		
		if (tokenStore.startsWith("memory://"))
		{
			return MemoryTokenStores.open(tokenStore);
		}
		else if (globalCache)
		{
			// Callers with the same template and settings location hash share one memory store.
			return MemoryTokenStores.open("memory://" + memoryKeyTemplate + "/" + parent.getProperty("OAuthSettingsLocation").hashCode());
		}
		else if (CustomTokenStores.handles(tokenStore))
		{
			return CustomTokenStores.create(parent, tokenStore);
		}
		else if (tokenStore.startsWith("externalToken://"))
		{
			throw AuthErrors.create("TokenStoreFactory", "externalToken:// indicates external token store, but none was configured", new Object[0]);
		}
		else
		{
			return new FileTokenStore(TextUtil.resolvePath(tokenStore));
		}
	}
}
