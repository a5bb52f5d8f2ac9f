package LannoTo;

/**
 * A record that NamedValue implementations write to and test against. NamedValue calls nothing
 * on it, so it declares no members.
 */
interface DataRecord
{
}
