package LannoTo;

/**
 * Converts strings to dates
 */
public class DateConstructorFunction
	extends ConstructorFunction
	implements TextTransform
{
	@Override
	public String construct(String[] args)
		throws OperationException
	{
		if (args.length == 3)
		{
			int year;
			int month;
			int day;

			try
			{
				// Each part is parsed separately so the error names the part that failed.
				// Integer.parseInt rejects surrounding spaces, and no range check is done before
				// DateTime.
				year = Integer.parseInt(args[0]);
			}
			catch (Exception e)
			{
				throw FormatterErrors.create(TextUtil.nameOf(this), "Year is not a valid value.", new Object[0]);
			}

			try
			{
				month = Integer.parseInt(args[1]);
			}
			catch(Exception e)
			{
				throw FormatterErrors.create(TextUtil.nameOf(this), "Month is not a valid value.", new Object[0]);
			}

			try
			{
				day = Integer.parseInt(args[2]);
			}
			catch(Exception e)
			{
				throw FormatterErrors.create(TextUtil.nameOf(this), "Day is not a valid value.", new Object[0]);
			}

			return new DateTime(year, month, day).format();
		}
		else
		{
			throw FormatterErrors.create(TextUtil.nameOf(this), "You must set three parameters.", new Object[0]);
		}
	}
}
