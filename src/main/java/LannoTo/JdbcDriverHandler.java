package LannoTo;

/**
 * The base of the handlers for outside JDBC drivers: newHandler makes a new handler of the same
 * kind.
 */
abstract class JdbcDriverHandler
{
	protected abstract JdbcDriverHandler newHandler();
}
