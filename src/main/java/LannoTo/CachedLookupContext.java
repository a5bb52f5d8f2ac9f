package LannoTo;

/**
 * The context a CachedLookup works in; it is only kept.
 */
class CachedLookupContext
{
}
