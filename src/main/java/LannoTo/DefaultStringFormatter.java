package LannoTo;

/**
 * Blank input, as judged by fpe.G, becomes "". args are ignored.
 */
public class DefaultStringFormatter
	extends ide
	implements sce
{
	@Override
	public String a(String value, String[] args)
		throws pce
	{
		if (fpe.G(value))
		{
			return "";
		}
		else
		{
			return fpe.U(value);
		}
	}
}
