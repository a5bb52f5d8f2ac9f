package LannoTo;

/**
 * Stand-in for the adapter PlaceholderAdapter takes all its behaviour from.
 */
class AdapterBase
{
}
