package LannoTo;

import java.io.IOException;
import java.io.InputStream;

/**
 * Exposes at most length bytes of source, starting at startPosition.
 */
class RangeInputStream extends InputStream 
{
	private InputStream source;
	private long remaining;
	private IOException error = null;
	private boolean closeSource = true;

	/**
	 * A failed skip, or a source that ends before startPosition, is stored and thrown on the first
	 * read, not here. A length of -1 reads to the end of source.
	 */
	RangeInputStream(InputStream source, long startPosition, long length, boolean closeSource)
	{
		// Remember the input stream.

		this.source = source;

		// Skip to the start position.

		try
		{
			// Skip to data; a skip may stop short, and one that skips nothing reads a byte instead
			long left = startPosition;
			while (left > 0)
			{
				long skipped = source.skip(left);
				if (skipped <= 0 && source.read() == -1) break;
				left -= Math.max(skipped, 1);
			}
			if (left != 0)
			{
				// Read error
				error = new IOException();
			}
		}
		catch (IOException exception)
		{
			// Read error
			error = exception;
		}

		// Remember number of bytes in the range.

		remaining = length;

		// Remember whether the inner stream should be closed.

		this.closeSource = closeSource;
	}

	/**
	 * Only the single-byte read is overridden, so bulk reads go through InputStream's default loop
	 * over this method.
	 */
	@Override
	public int read() throws IOException
	{
		// Check if an error occured
		if (error != null) throw error;

		// Read one byte per request.
		if (remaining == -1)
		{
			// Reading to the end of the stream.
			return source.read();
		}
		else if (remaining > 0)
		{
			// Still some bytes to go.
			remaining--;
			return source.read();
		}

		// End of range.
		return -1;
	}

	@Override
	public void close() throws IOException
	{
		// With closeSource false, the caller stays responsible for closing source.
		if (closeSource)
			// Close source.
			source.close();
	}

}
