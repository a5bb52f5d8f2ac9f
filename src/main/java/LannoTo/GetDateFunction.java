package LannoTo;

import java.sql.Types;

/**
 * GETDATE(): the current local date and time. GETUTCDATE hands its form without an argument to
 * it.
 */
public class GetDateFunction extends SqlFunction
{
	public GetDateFunction()
	{
		super("GETDATE", Types.TIMESTAMP, 0, 0);
	}

	@Override
	public Object evaluate(ExecutionContext context, Object[] args) throws Exception
	{
		checkArguments(args);
		return new DateTime();
	}
}
