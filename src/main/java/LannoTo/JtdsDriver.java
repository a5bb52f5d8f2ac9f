package LannoTo;

/**
 * JDBC driver handler for the jTDS driver.
 */
class JtdsDriver extends ClassNameDriverHandler
{
	public JtdsDriver()
	{
		// Must match the literal returned by getDriverClassName(). Both name the same driver class.
		super.setDriverClassName("net.sourceforge.jtds.jdbc.Driver");
	}

	/**
	 * Gets the driver class name.
	 * @return the driver class name
	 */
	@Override
	public String getDriverClassName()
	{
		return "net.sourceforge.jtds.jdbc.Driver";
	}

	/**
	 * Creates a new instance of this handler.
	 * @return the new handler
	 */
	@Override
	protected JdbcDriverHandler newHandler()
	{
		// Each call gives a new handler, so instances are not shared.
		return new JtdsDriver();
	}
}
