package LannoTo;

import java.io.Writer;

/**
 * The writer of a feed's XML, over the output of its context.
 */
class af
{
	private final Writer out;

	af(Writer out)
	{
		this.out = out;
	}
}
