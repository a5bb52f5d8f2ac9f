package LannoTo;

import java.io.Writer;

/**
 * The writer of a feed's XML, over the output of its context.
 */
class FeedXmlWriter
{
	private final Writer out;

	FeedXmlWriter(Writer out)
	{
		this.out = out;
	}
}
