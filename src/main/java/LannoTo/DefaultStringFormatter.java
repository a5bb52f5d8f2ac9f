package LannoTo;

/**
 * Blank input, as judged by TextUtil.isEmpty, becomes "". args are ignored.
 */
public class DefaultStringFormatter
	extends TextFunction
	implements TextTransform
{
	@Override
	public String format(String value, String[] args)
		throws OperationException
	{
		if (TextUtil.isEmpty(value))
		{
			return "";
		}
		else
		{
			return TextUtil.normalizeName(value);
		}
	}
}
