/*
 * SQL HEX function that takes exactly one argument and returns uppercase hexadecimal text for a
 * number or for each character of a string.
 */
package LannoTo;

import java.sql.Types;

//--- HEX Function ---

public class HexFunction extends SqlFunction
{
	// Constructor
	public HexFunction()
	{
		super("HEX", Types.VARCHAR, 1, 1);
	}

	// Evaluation
	@Override
	public Object evaluate(ExecutionContext context, Object[] parameters) throws Exception
	{
		checkArguments(parameters);
		// Get input.
		String str = "";
		if (isNull(parameters[0]))
		{
			// A null argument gives the text "NULL" after uppercasing, not a SQL null.
			str = "null";
		}
		else if (parameters[0] instanceof Long || parameters[0] instanceof Integer || parameters[0] instanceof Double)
		{
			// Negative numbers appear as 16-digit two's complement; for example, -1 gives
			// FFFFFFFFFFFFFFFF.
			str = Long.toHexString(converter.asLong(parameters[0], 0L));
		}
		else if (parameters[0] instanceof String)
		{
			String text = converter.asString(parameters[0], null);
			for (int i = 0; i < text.length(); i++)
			{
				// Each character is appended without padding: 'A' (65) gives 41, but a tab (9)
				// gives 9.
				str += Integer.toHexString(text.charAt(i));
			}
		}
		else
		{
			throw FunctionErrors.create("Function", FunctionErrors.message("The parameter is not a valid value."), new Object[0]);
		}
		return str.toUpperCase();
	}
}
