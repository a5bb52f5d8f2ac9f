/*
 * Implements LEN: null for a null argument, 0 when TextUtil.isEmpty accepts the text, otherwise
 * String.length in UTF-16 units.
 */
package LannoTo;

import java.sql.Types;

public class LenFunction extends SqlFunction
{
	public LenFunction()
	{
		super("LEN", Types.INTEGER, 1, 1);
	}

	@Override
	public Object evaluate(ExecutionContext context, Object[] args) throws Exception
	{
		checkArguments(args);
		if(isNull(args[0]))
			return null;
		String arg = converter.asString(args[0], null);
		if(TextUtil.isEmpty(arg))
			return 0;
		return arg.length();
	}
}
