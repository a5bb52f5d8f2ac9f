package LannoTo;

/**
 * Declares no members of its own, so all behaviour comes from AdapterBase.
 */
class PlaceholderAdapter
	extends AdapterBase
{
}
