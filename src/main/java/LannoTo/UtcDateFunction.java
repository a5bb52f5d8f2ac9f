package LannoTo;

import java.sql.Types;

/**
 * Handles the GETUTCDATE function.
 */
public class UtcDateFunction extends SqlFunction
{
	public UtcDateFunction()
	{
		super("GETUTCDATE", Types.TIMESTAMP, 0, 1);
	}

	@Override
	public Object evaluate(ExecutionContext context, Object[] args) throws Exception
	{
		checkArguments(args);

		// With no argument, the work is handed to GetDateFunction with the same (empty) arguments.
		if (args == null || args.length <= 0)
		{
			return new GetDateFunction().evaluate(context, args);
		}

		Object source = args[0];
		DateTime date = null;

		if (source instanceof String)
		{
			try
			{
				// A string that DateTime cannot parse gives null instead of an error. Any type other
				// than String or DateTime also gives null.
				date = DateTime.parse((String)source);
			}
			catch (Exception e)
			{
			}
		}
		else if (source instanceof DateTime)
		{
			date = (DateTime)source;
		}

		return (date == null ? null : date.toUtc());
	}
}
