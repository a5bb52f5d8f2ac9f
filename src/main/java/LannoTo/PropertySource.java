package LannoTo;

/**
 * Something that answers property values by name (a connection or component); null when unset.
 */
interface PropertySource
{
	String getProperty(String name);
}
