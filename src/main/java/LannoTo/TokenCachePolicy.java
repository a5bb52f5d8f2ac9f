package LannoTo;

/**
 * Whether OAuth tokens go to the process-wide memory cache: the UseGlobalOAuthCache property of
 * the parent, "true" or "false", off when unset.
 */
class TokenCachePolicy
{
	static boolean isGlobalCacheEnabled(PropertySource parent)
	{
		return TextUtil.toBoolean(parent.getProperty("UseGlobalOAuthCache"), false);
	}
}
