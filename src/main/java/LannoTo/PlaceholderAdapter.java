package LannoTo;

/**
 * Declares no members of its own, so all behaviour comes from fsa.
 */
class PlaceholderAdapter
	extends fsa
{
}
