package LannoTo;

import java.util.ArrayList;

/**
 * Writes JSON as X12XmlWriter.writeElement drives it: objects, arrays, names and properties, with
 * the commas between members put in by the writer. getOutput hands back what was written.
 */
class StructuredWriter
{
	private final StringBuilder output = new StringBuilder();
	// For each open object or array: true until its first member is written.
	private final ArrayList<Boolean> empty = new ArrayList<Boolean>();
	private boolean afterName;

	/** Starts a new document: whatever was open is forgotten. */
	public void beginDocument()
	{
		output.setLength(0);
		empty.clear();
		afterName = false;
	}

	public void startObject()
	{
		open('{');
	}

	public void endObject()
	{
		close('}');
	}

	public void startArray()
	{
		open('[');
	}

	public void endArray()
	{
		close(']');
	}

	public void writeName(String name)
	{
		separate();
		quote(name);
		output.append(':');
		afterName = true;
	}

	/** Kind 5 writes null; the other kinds write the value as a JSON string (null as null). */
	public void writeProperty(String name, String value, int kind)
	{
		writeName(name);
		afterName = false;
		if (kind == 5 || value == null)
			output.append("null");
		else
			quote(value);
	}

	/** The text written since the last call that cleared it; clear starts the next part empty. */
	public String getOutput(boolean clear)
	{
		String text = output.toString();
		if (clear)
			output.setLength(0);
		return text;
	}

	private void open(char bracket)
	{
		separate();
		output.append(bracket);
		empty.add(Boolean.TRUE);
	}

	private void close(char bracket)
	{
		output.append(bracket);
		empty.remove(empty.size() - 1);
	}

	private void separate()
	{
		if (afterName)
			afterName = false;
		else if (!empty.isEmpty())
		{
			if (!empty.get(empty.size() - 1))
				output.append(',');
			empty.set(empty.size() - 1, Boolean.FALSE);
		}
	}

	private void quote(String text)
	{
		output.append('"');
		for (int i = 0; i < text.length(); i++)
		{
			char ch = text.charAt(i);
			if (ch == '"' || ch == '\\')
				output.append('\\').append(ch);
			else if (ch < 0x20)
				output.append(String.format("\\u%04x", (int) ch));
			else
				output.append(ch);
		}
		output.append('"');
	}
}
