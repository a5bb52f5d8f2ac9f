package LannoTo;

/**
 * The base of the handlers that load an outside JDBC driver by its class name: a(name) sets the
 * name, a() gives it.
 */
abstract class vbd extends xwb
{
	private String driverClassName;

	protected void a(String driverClassName)
	{
		this.driverClassName = driverClassName;
	}

	public String a()
	{
		return driverClassName;
	}
}
