package LannoTo;

/**
 * Handles the LOWER function.
 */
public class LowerFunction extends lcb
{
	public LowerFunction()
	{
		super("LOWER", 12, 1, 1);
	}

	@Override
	public Object a(hhb context, Object[] arguments) throws Exception
	{
		this.a(arguments);

		Object value = arguments[0];
		// Values that a() flags give null. Anything else is converted to a string and lower-cased
		// with the default locale.
		if (this.a(value))
		{
			return null;
		}
		else
		{
			String result = a.a(value, "");
			return result.toLowerCase();
		}
	}
}
