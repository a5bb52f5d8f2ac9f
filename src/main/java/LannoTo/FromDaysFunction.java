/*
 * Implements FROM_DAYS: turns a day number into a UTC DateTime by adding days to 1582-10-15. A
 * null argument gives null, and numbers below s_DayOffset throw.
 */
package LannoTo;

import java.sql.Types;

public class FromDaysFunction extends SqlFunction
{
	// Day number of 1582-10-15, the earliest supported date.
	private static int s_DayOffset = 578101;

	public FromDaysFunction()
	{
		super("FROM_DAYS", Types.DATE, 1, 1);
	}

	@Override
	public Object evaluate(ExecutionContext context, Object[] args) throws Exception
	{
		checkArguments(args);
		if(isNull(args[0]))
			return null;
		int daysSinceAD = converter.asInt(args[0], 0);
		DateTime date = new DateTime(1582, 10, 15, 0, 0, 0);
		// Example: 578101 yields 1582-10-15 and 578111 yields 1582-10-25.
		if (daysSinceAD >= s_DayOffset)
		{
			date.addDays(daysSinceAD - s_DayOffset);
			date.setKind(DateTime.UTC);
			return date;
		}
		throw FunctionErrors.create("Function", "The date should not be earlier than 1582-10-15, since the FROM_DAYS function is not reliable for date earlier than 1582-10-15.", new Object[0]);
	}
}
