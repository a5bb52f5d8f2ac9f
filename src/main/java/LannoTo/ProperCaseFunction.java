package LannoTo;

//--- PROPERCASE Function ---

public class ProperCaseFunction extends TextFunction implements TextTransform
{
	// Evaluation
	@Override
	public String format(String input, String[] parameters) throws OperationException
	{
		// Convert to proper case.
		if (TextUtil.isEmpty(input))
			return "";

		// Uppercase the first letter after each space, ".", double-quote,
		// carriage return and line feed; other letters are left unchanged.
		StringBuffer sb = new StringBuffer();
		// Empty input returns "".
		char[] chars = input.toCharArray();
		boolean capitalizeNext = true;
		for (int i = 0; i < chars.length; i++)
		{
			char c = chars[i];
			// The flag stays set until a letter appears, so "'hello" gives "'Hello" and "x.y"
			// gives "X.Y". Other letters keep their case, so "hELLO" gives "HELLO".
			if (capitalizeNext && Character.isLetter(c))
			{
				sb.append(Character.toUpperCase(c));
				capitalizeNext = false;
			}
			else
				sb.append(c);

			// See if there is a separator ahead.
			if (c == ' ' || c == '.' || c == '\"' || c == '\r' || c == '\n')
				capitalizeNext = true;
		}
		return sb.toString();
	}
}
