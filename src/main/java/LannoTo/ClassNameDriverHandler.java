package LannoTo;

/**
 * The base of the handlers that load an outside JDBC driver by its class name:
 * setDriverClassName sets the name, getDriverClassName gives it.
 */
abstract class ClassNameDriverHandler extends JdbcDriverHandler
{
	private String driverClassName;

	protected void setDriverClassName(String driverClassName)
	{
		this.driverClassName = driverClassName;
	}

	public String getDriverClassName()
	{
		return driverClassName;
	}
}
