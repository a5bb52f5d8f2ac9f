package LannoTo;

import java.io.StringWriter;

/**
 * The context of a feed being written: a holds the text written so far.
 */
class eg
{
	private final StringWriter text = new StringWriter();

	StringWriter a()
	{
		return text;
	}
}
