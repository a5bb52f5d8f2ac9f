package LannoTo;

/**
 * JDBC driver handler for the jTDS driver.
 */
class JtdsDriver extends vbd
{
	public JtdsDriver()
	{
		// Must match the literal returned by a(). Both name the same driver class.
		super.a("net.sourceforge.jtds.jdbc.Driver");
	}

	/**
	 * Gets the driver class name.
	 * @return the driver class name
	 */
	@Override
	public String a()
	{
		return "net.sourceforge.jtds.jdbc.Driver";
	}

	/**
	 * Creates a new instance of this handler.
	 * @return the new handler
	 */
	@Override
	protected xwb c()
	{
		// Each call gives a new handler, so instances are not shared.
		return new JtdsDriver();
	}
}
