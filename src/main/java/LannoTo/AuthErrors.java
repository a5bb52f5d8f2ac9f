package LannoTo;

import java.text.MessageFormat;

/**
 * Makes the errors of the authentication pieces: the raising component's name, then the message
 * with its {n} placeholders filled from args.
 */
class AuthErrors
{
	static OperationException create(String component, String message, Object[] args)
	{
		String text = args.length == 0 ? message : MessageFormat.format(message, args);
		return new OperationException(component + ": " + text);
	}
}
