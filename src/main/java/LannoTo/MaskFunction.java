/*
 * SQL MASK(input, mask_character[, start[, trailing]]) replaces the middle of a string with one
 * repeated character. It keeps the first start characters and the last trailing characters
 * unchanged. Both counts default to 0 and must not be negative.
 */
package LannoTo;

import java.sql.Types;

//--- MASK Function ---

public class MaskFunction extends SqlFunction
{
	// Constructor
	public MaskFunction()
	{
		super("MASK", Types.VARCHAR, 2, 4);
	}
	// Evaluation
	@Override
	public Object evaluate(ExecutionContext context, Object[] parameters) throws Exception
	{
		checkArguments(parameters);
		// A null input or mask character gives null, and so does an empty one.
		if (isNull(parameters[0]) || isNull(parameters[1]))
			return null;

		String input = converter.asString(parameters[0], null);
		// Get target.
		if (TextUtil.isEmpty(input))
			return null;

		// Get character.
		String mask_character = converter.asString(parameters[1], null);
		if (TextUtil.isEmpty(mask_character))
			return null;
		else if (mask_character.length() > 1)
			throw FunctionErrors.create("Function", FunctionErrors.message("The value for mask_character must be a single character"), new Object[0]);

		// get start index (optional)
		int start = 0;
		if (parameters.length > 2)
		{
			start = converter.asInt(parameters[2], 0);
			if (start < 0)
				throw FunctionErrors.create("Function", FunctionErrors.formatMessage("You must provide a positive number for {0} index.", new Object[]{"start"}), new Object[0]);
		}

		// get number of trailing characters (optional)
		int nTrailing = 0;
		if (parameters.length > 3)
		{
			nTrailing = converter.asInt(parameters[3], 0);
			if (nTrailing < 0)
				throw FunctionErrors.create("Function", FunctionErrors.formatMessage("You must provide a positive number for {0} index.", new Object[]{"end"}), new Object[0]);
		}

		// Example: for "1234567890" with start 2 and trailing 3, size is 10-3-2=5, which gives
		// "12*****890".
		int modifiedSize = input.length() - nTrailing - start;

		// When start plus trailing covers the whole string, nothing is masked and the input is
		// returned as is.
		if (modifiedSize < 1)
			return input;

		// Because modifiedSize is at least 1 here, start is below the length and this substring
		// cannot go out of range.
		StringBuilder sb = new StringBuilder(input.substring(0,start));
		for (int i = 0; i < modifiedSize; i++)
			sb.append(mask_character);

		if (nTrailing > 0) 
			sb.append(input.substring(input.length() - nTrailing));
		return sb.toString();
	}
}
