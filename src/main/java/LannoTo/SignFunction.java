/*
 * Evaluates SIGN on one argument. A null argument gives null, and any other value is converted to
 * double and mapped to Integer -1, 0 or 1.
 */
package LannoTo;

import java.sql.Types;

/**
 * Handles the SIGN function.
 */
public class SignFunction extends SqlFunction
{
	public SignFunction()
	{
		super("SIGN", Types.INTEGER, 1, 1);
	}

	@Override
	public Object evaluate(ExecutionContext context, Object[] args) throws Exception
	{
		checkArguments(args);

		if (isNull(args[0]))
		{
			return null;
		}

		// 1.0 is the fallback value passed to the converter.
		double value = converter.asDouble(args[0], 1.0);

		if (value == 0.0)
		{
			return Integer.valueOf(0);
		}
		else if (value < 0.0)
		{
			return Integer.valueOf(-1);
		}
		else
		{
			return Integer.valueOf(1);
		}
	}
}
