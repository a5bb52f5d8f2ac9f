package LannoTo;

/**
 * Handles the GETUTCDATE function.
 */
public class UtcDateFunction extends lcb
{
	public UtcDateFunction()
	{
		super("GETUTCDATE", 93, 0, 1);
	}

	@Override
	public Object a(hhb context, Object[] args) throws Exception
	{
		this.a(args);

		// With no argument, the work is handed to rfb with the same (empty) arguments.
		if (args == null || args.length <= 0)
		{
			rfb getDate = new rfb();
			return getDate.a(context, args);
		}

		Object source = args[0];
		koe date = null;

		if (source instanceof String)
		{
			try
			{
				// A string that koe cannot parse gives null instead of an error. Any type other
				// than String or koe also gives null.
				date = koe.a((String)source);
			}
			catch (Exception e)
			{
			}
		}
		else if (source instanceof koe)
		{
			date = (koe)source;
		}

		return (date == null ? null : date.d());
	}
}
