package LannoTo;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

class TokenStoreFactoryTest
{
	static TokenStore create(String store, String... properties) throws Exception
	{
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < properties.length; i += 2)
			map.put(properties[i], properties[i + 1]);
		return new TokenStoreFactory().createTokenStore(map::get, "tpl", store);
	}

	@Test
	void choosesTheStore() throws Exception
	{
		assertNull(create(null));
		assertNull(create("", "UseGlobalOAuthCache", "false"));

		TokenStore memory = create("memory://a");
		assertSame(memory, create("memory://a"));
		assertNotSame(memory, create("memory://b"));

		TokenStore global = create("", "UseGlobalOAuthCache", "true", "OAuthSettingsLocation", "/tmp/o.txt");
		assertSame(MemoryTokenStores.open("memory://tpl/" + "/tmp/o.txt".hashCode()), global);
		assertSame(global, create("other.txt", "UseGlobalOAuthCache", "true", "OAuthSettingsLocation", "/tmp/o.txt"));

		FileTokenStore file = (FileTokenStore)create("tokens.txt");
		assertEquals(new File("tokens.txt").getAbsolutePath(), file.path);
		assertTrue(create("tokens.txt", "UseGlobalOAuthCache", "true", "ForceStoreOAuthTokens", "true") instanceof FileTokenStore);

		TokenStore custom = new FileTokenStore("x");
		CustomTokenStores.register("vault://", (parent, name) -> name.equals("vault://k") ? custom : null);
		assertSame(custom, create("vault://k"));

		OperationException e = assertThrows(OperationException.class, () -> create("externalToken://x"));
		assertEquals("TokenStoreFactory: externalToken:// indicates external token store, but none was configured", e.getMessage());
	}
}
