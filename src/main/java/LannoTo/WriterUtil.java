package LannoTo;

import java.util.Arrays;

/**
 * Byte and text helpers of the writers and streams.
 */
class WriterUtil
{
	/** A copy of length bytes of data from offset. */
	static byte[] copyRange(byte[] data, int offset, int length)
	{
		return Arrays.copyOfRange(data, offset, offset + length);
	}

	/** text made safe for XML content: &, <, >, " and ' become entities; null gives "". */
	static String escapeXml(String text)
	{
		if (text == null)
			return "";
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch (c)
			{
				case '&': result.append("&amp;"); break;
				case '<': result.append("&lt;"); break;
				case '>': result.append("&gt;"); break;
				case '"': result.append("&quot;"); break;
				case '\'': result.append("&apos;"); break;
				default: result.append(c);
			}
		}
		return result.toString();
	}
}
