package LannoTo;

import java.io.StringWriter;

/**
 * The context of a feed being written: text() holds the text written so far.
 */
class FeedContext
{
	private final StringWriter text = new StringWriter();

	StringWriter text()
	{
		return text;
	}
}
