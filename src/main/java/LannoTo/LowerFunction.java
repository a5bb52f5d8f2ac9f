package LannoTo;

import java.sql.Types;

/**
 * Handles the LOWER function.
 */
public class LowerFunction extends SqlFunction
{
	public LowerFunction()
	{
		super("LOWER", Types.VARCHAR, 1, 1);
	}

	@Override
	public Object evaluate(ExecutionContext context, Object[] arguments) throws Exception
	{
		checkArguments(arguments);

		Object value = arguments[0];
		// Values that isNull() flags give null. Anything else is converted to a string and lower-cased
		// with the default locale.
		if (isNull(value))
		{
			return null;
		}
		else
		{
			return converter.asString(value, "").toLowerCase();
		}
	}
}
