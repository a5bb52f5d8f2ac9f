/*
 * SQL SOUNDEX of one argument. It keeps the first character uppercased, appends a digit for each
 * later letter in the coded groups until there are four characters, and pads with '0'.
 */
package LannoTo;

import java.sql.Types;

//--- SOUNDEX Function ---

public class SoundexFunction extends SqlFunction
{
	// Constructor
	public SoundexFunction()
	{
		super("SOUNDEX", Types.VARCHAR, 1, 1);
	}
	
	// Evaluation
	
	@Override
	public Object evaluate(ExecutionContext context, Object[] parameters) throws Exception
	{
		checkArguments(parameters);
		
		// Check for null.
		if (parameters[0] == null)
			return "0000";
		// Both a null argument and an empty string give "0000".
		if (parameters[0] instanceof String && (((String)parameters[0]).length() == 0))
			return "0000";

		// Get input.
		String input = converter.asString(parameters[0], null).toUpperCase();

		// Build up to four characters (position 0 is not soundexed).
		String output = "" + input.charAt(0);
		// Vowels, H, W, Y and non-letters add nothing; for example, "ROBERT" gives R, then B→1,
		// R→6, T→3, so "R163".
		for (int i = 1; i < input.length() && output.length() < 4; i++)
			switch (input.charAt(i))
		{
			case 'B':
			case 'F':
			case 'P':
			case 'V':
				output += '1'; break;
			case 'C':
			case 'G':
			case 'J':
			case 'K':
			case 'Q':
			case 'S':
			case 'X':
			case 'Z':
				output += '2'; break;
			case 'D':
			case 'T':
				// Adding the int 3 to a String appends the text "3", the same result as the char
				// cases.
				output += 3; break;
			case 'L':
				output += 4; break;
			case 'M':
			case 'N':
				output += 5; break;
			case 'R':
				output += 6; break;
		}

		// Pad to four characters.

		while (output.length() < 4)
			output += '0';

		// Done
		return output;
	}
}
