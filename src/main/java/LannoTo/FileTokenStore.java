package LannoTo;

/**
 * A token store kept in a file at the given path.
 */
class FileTokenStore implements TokenStore
{
	final String path;

	FileTokenStore(String path)
	{
		this.path = path;
	}
}
