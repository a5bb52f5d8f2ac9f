package LannoTo;

/**
 * The base of the handlers for outside JDBC drivers: c makes a new handler of the same kind.
 */
abstract class xwb
{
	protected abstract xwb c();
}
