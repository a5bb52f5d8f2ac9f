package LannoTo;

import java.io.IOException;

/**
 * Where a BufferedSinkStream sends its data: b receives each buffer, to be read before it returns.
 */
interface ika
{
	void b(nca buffer) throws IOException;
}
