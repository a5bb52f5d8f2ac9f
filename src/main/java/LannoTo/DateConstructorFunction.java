package LannoTo;

/**
 * Converts strings to dates
 */
public class DateConstructorFunction
	extends rge
	implements sce
{
	@Override
	public String a(String[] args)
		throws pce
	{
		if (args.length >= 1 && args.length <= 3)
		{
			int year;
			int month;
			int day;

			try
			{
				// Each part is parsed separately so the error names the part that failed.
				// Integer.parseInt rejects surrounding spaces, and no range check is done before
				// koe.
				year = Integer.parseInt(args[0]);
			}
			catch (Exception e)
			{
				throw rzb.a(fpe.d(this), "Year is not a valid value.", new Object[0]);
			}

			try
			{
				month = Integer.parseInt(args[1]);
			}
			catch(Exception e)
			{
				throw rzb.a(fpe.d(this), "Month is not a valid value.", new Object[0]);
			}

			try
			{
				day = Integer.parseInt(args[2]);
			}
			catch(Exception e)
			{
				throw rzb.a(fpe.d(this), "Day is not a valid value.", new Object[0]);
			}

			return new koe(year, month, day).f();
		}
		else
		{
			throw rzb.a(fpe.d(this), "You must set three parameters.", new Object[0]);
		}
	}
}
