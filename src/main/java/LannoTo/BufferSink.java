package LannoTo;

import java.io.IOException;

/**
 * Where a BufferedSinkStream sends its data: receive gets each buffer, to be read before it returns.
 */
interface BufferSink
{
	void receive(SinkBuffer buffer) throws IOException;
}
