package LannoTo;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

/**
 * Turns response bytes into UTF-8 text as they arrive; a character split between two chunks is
 * kept until its last byte comes.
 */
public class ChunkDecoder {
	private final CharsetDecoder decoder = StandardCharsets.UTF_8.newDecoder()
			.onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
	private ByteBuffer pending = ByteBuffer.allocate(0);
	private final StringBuilder text = new StringBuilder();

	public void append(byte[] bytes) {
		ByteBuffer input = ByteBuffer.allocate(pending.remaining() + bytes.length);
		input.put(pending).put(bytes);
		input.flip();
		CharBuffer output = CharBuffer.allocate(input.remaining());
		decoder.decode(input, output, false);
		output.flip();
		text.append(output);
		pending = input;
	}

	/** The text decoded since the last call. */
	public String takeText() {
		String result = text.toString();
		text.setLength(0);
		return result;
	}
}
