package LannoTo;

/**
 * The base of formatters that build their result from their arguments alone, such as the date
 * constructor: the value handed to format is not used.
 */
public abstract class ConstructorFunction extends TextFunction
{
	public String format(String value, String[] args) throws OperationException
	{
		return construct(args);
	}

	public abstract String construct(String[] args) throws OperationException;
}
