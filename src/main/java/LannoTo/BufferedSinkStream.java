/*
 * Collects written bytes in a SinkBuffer and hands the buffer to the sink when it reaches 131072
 * bytes, on flush, and on close.
 */
package LannoTo;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Buffered stream for sending data to a sink.
 */
class BufferedSinkStream
	extends OutputStream
{
	private SinkBuffer buffer;
	private BufferSink sink;

	BufferedSinkStream(BufferSink sink)
	{
		buffer = new SinkBuffer();
		this.sink = sink;
	}

	@Override
	public void write(int value) throws IOException
	{
		buffer.add((byte)value);

		if (buffer.size() >= 131072)
		{
			flush();
		}
	}

	@Override
	public void write(byte[] bytes, int offset, int length) throws IOException
	{
		buffer.add(WriterUtil.copyRange(bytes, offset, length), length);

		if (buffer.size() >= 131072)
		{
			flush();
		}
	}

	@Override
	public void flush() throws IOException
	{
		if (buffer.size() > 0)
		{
			sink.receive(buffer);
			// The buffer is reused after receive returns, so the sink must take what it needs
			// during that call.
			buffer.clear();
		}
	}

	@Override
	public void close() throws IOException
	{
		flush();
		buffer.clear();
		// The final call always passes an empty buffer.
		sink.receive(buffer);
	}
}
