package LannoTo;

/**
 * A text formatter: turns a value and the formatter's arguments into text.
 */
public interface TextTransform
{
	String format(String value, String[] args) throws OperationException;
}
