package LannoTo;

/**
 * Stand-in for the context a CachedLookup works in; it is only kept.
 */
class vhb
{
}
