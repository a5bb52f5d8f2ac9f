package LannoTo;

import java.text.MessageFormat;

/**
 * Makes the error a formatter raises: the formatter's name, then the message with its {n}
 * placeholders filled from args.
 */
class FormatterErrors
{
	static OperationException create(String formatter, String message, Object[] args)
	{
		String text = args.length == 0 ? message : MessageFormat.format(message, args);
		return new OperationException(formatter + ": " + text);
	}
}
