package LannoTo;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Reads JSON text as it arrives and turns it into rows. The JSON is seen as elements: the root
 * is "json", each member an element of its name, and each entry of an array an element named as
 * the array, so paths read like "/json/webPages/value". Each element at a row path is a row; its
 * values are named by their path below the row element ("name", "publisher/name") in lowercase,
 * and values repeated under one name go into one multi-valued slot. Values at the variable paths
 * outside rows (such as totalEstimatedMatches) are kept as the context's variables. At the end of
 * each row the context's item holds the variables and the row's values, and the row listener is
 * told.
 */
public class JsonRowParser {
	/** The path of the element being read. */
	protected final StringBuilder path = new StringBuilder();
	/** The values of the row being read, by column index; a Vector slot holds several. */
	protected Vector values = new Vector();
	/** Column index by value name. */
	protected final Hashtable<String, Integer> columnIndexes = new Hashtable<String, Integer>();
	/** The text of the element being read. */
	protected final StringBuilder text = new StringBuilder();
	/** True when the element's text is taken (or it has none). */
	protected boolean textFlushed = true;

	private final OperationContext context;
	private RowListener rowListener;
	private boolean autoColumns;
	private boolean includeAttributes;
	private boolean ignoreNamespaces;
	private String format = "json";
	private String contentType;
	private Hashtable<String, String> aggregates = new Hashtable<String, String>();
	private Hashtable<String, String> variablePaths = new Hashtable<String, String>();
	private List<String> rowPaths = new ArrayList<String>();
	private boolean ignoreCase;
	private final List<Vector> rows = new ArrayList<Vector>();
	private int rowPathLength = -1;

	private final StringBuilder input = new StringBuilder();
	private final Deque<Frame> frames = new ArrayDeque<Frame>();
	private OperationException failure;

	/** An open object or array: the element name it stands for, and an object's current member. */
	private static class Frame {
		final boolean object;
		final String name;
		String key;

		Frame(boolean object, String name) {
			this.object = object;
			this.name = name;
		}
	}

	public JsonRowParser(OperationContext context) throws OperationException {
		this.context = context;
	}

	public void setRowListener(RowListener rowListener) {
		this.rowListener = rowListener;
	}

	/** With auto columns, every value name found becomes a column; else only names already indexed are kept. */
	public void setAutoColumns(boolean autoColumns) {
		this.autoColumns = autoColumns;
	}

	/** JSON has no attributes or namespaces, and only JSON is read: these settings are kept as given. */
	public void setIncludeAttributes(boolean includeAttributes) {
		this.includeAttributes = includeAttributes;
	}

	public void setIgnoreNamespaces(boolean ignoreNamespaces) {
		this.ignoreNamespaces = ignoreNamespaces;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	/** Value names (lowercase) whose values are kept under another name. */
	public void setAggregates(Hashtable<String, String> aggregates) {
		this.aggregates = aggregates;
	}

	/**
	 * The paths whose values are kept as variables (path to variable name), the row paths, and
	 * whether paths match without case.
	 */
	public void setPaths(Hashtable<String, String> variablePaths, ArrayList<String> rowPaths, boolean ignoreCase) {
		this.variablePaths = variablePaths;
		this.rowPaths = rowPaths;
		this.ignoreCase = ignoreCase;
	}

	/** The rows read so far. */
	public List<Vector> getRows() {
		return rows;
	}

	/** Reads more text; rows completed by it are reported before it returns. */
	public void feed(String chunk) throws OperationException {
		input.append(chunk);
		read(false);
	}

	/** Reads what is left; raises the first failure of the parse or of the row listener. */
	public void finish() throws OperationException {
		read(true);
		if (!frames.isEmpty()) {
			throw new OperationException("The JSON response ended early.");
		}
	}

	private void read(boolean end) throws OperationException {
		try {
			tokenize(end);
		} catch (OperationException e) {
			if (failure == null) {
				failure = e;
			}
		}
		if (failure != null) {
			throw failure;
		}
	}

	private void tokenize(boolean end) throws OperationException {
		int position = 0;
		int length = input.length();
		try {
			while (position < length && failure == null) {
				char ch = input.charAt(position);
				if (ch == '{' || ch == '[') {
					String name = elementName();
					if (ch == '{') {
						startElement(name);
					}
					frames.push(new Frame(ch == '{', name));
					position++;
				} else if (ch == '}' || ch == ']') {
					if (frames.isEmpty() || frames.peek().object != (ch == '}')) {
						throw new OperationException("The JSON response is malformed at '" + ch + "'.");
					}
					Frame frame = frames.pop();
					if (frame.object) {
						endElement(frame.name);
					}
					afterValue();
					position++;
				} else if (ch == '"') {
					int close = stringEnd(position + 1);
					if (close < 0) {
						break;
					}
					String value = unescape(input.substring(position + 1, close));
					if (!frames.isEmpty() && frames.peek().object && frames.peek().key == null) {
						frames.peek().key = value;
					} else {
						scalar(value);
					}
					position = close + 1;
				} else if (ch == ',' || ch == ':' || Character.isWhitespace(ch)) {
					position++;
				} else {
					int stop = position;
					while (stop < length && "{}[],:\" \t\r\n".indexOf(input.charAt(stop)) < 0) {
						stop++;
					}
					if (stop == length && !end) {
						break;
					}
					String literal = input.substring(position, stop);
					if (!literal.matches("true|false|null|-?[0-9]+(\\.[0-9]+)?([eE][-+]?[0-9]+)?")) {
						throw new OperationException("The JSON response is malformed at '" + literal + "'.");
					}
					scalar(literal.equals("null") ? null : literal);
					position = stop;
				}
			}
		} finally {
			input.delete(0, position);
		}
	}

	private String elementName() {
		if (frames.isEmpty()) {
			return "json";
		}
		return frames.peek().object ? frames.peek().key : frames.peek().name;
	}

	private void scalar(String value) {
		String name = elementName();
		startElement(name);
		if (value != null) {
			text.append(value);
			textFlushed = false;
		}
		endElement(name);
		afterValue();
	}

	private void afterValue() {
		if (!frames.isEmpty() && frames.peek().object) {
			frames.peek().key = null;
		}
	}

	private int stringEnd(int from) {
		for (int i = from; i < input.length(); i++) {
			char ch = input.charAt(i);
			if (ch == '\\') {
				i++;
			} else if (ch == '"') {
				return i;
			}
		}
		return -1;
	}

	private static String unescape(String value) {
		if (value.indexOf('\\') < 0) {
			return value;
		}
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < value.length(); i++) {
			char ch = value.charAt(i);
			if (ch != '\\') {
				out.append(ch);
				continue;
			}
			char escaped = value.charAt(++i);
			switch (escaped) {
			case 'b': out.append('\b'); break;
			case 'f': out.append('\f'); break;
			case 'n': out.append('\n'); break;
			case 'r': out.append('\r'); break;
			case 't': out.append('\t'); break;
			case 'u': out.append((char) Integer.parseInt(value.substring(i + 1, i + 5), 16)); i += 4; break;
			default: out.append(escaped);
			}
		}
		return out.toString();
	}

	private void startElement(String name) {
		path.append('/').append(name);
		if (rowPathLength < 0 && matches(rowPaths, path.toString())) {
			rowPathLength = path.length();
			values = new Vector();
		}
		text.setLength(0);
		textFlushed = true;
	}

	/** Ends the element at the end of the path: a row's value, a row, or a variable. */
	public void endElement(String localName) {
		String current = path.toString();
		if (rowPathLength >= 0) {
			if (current.length() == rowPathLength) {
				endRow();
				rowPathLength = -1;
			} else if (!textFlushed) {
				addValue(current.substring(rowPathLength + 1).toLowerCase());
			}
		} else if (!textFlushed) {
			for (Map.Entry<String, String> variable : variablePaths.entrySet()) {
				if (ignoreCase ? variable.getKey().equalsIgnoreCase(current) : variable.getKey().equals(current)) {
					context.getVariables().put(variable.getValue(), text.toString());
				}
			}
		}
		text.setLength(0);
		textFlushed = true;
		path.setLength(path.lastIndexOf("/"));
	}

	private boolean matches(List<String> paths, String current) {
		for (String candidate : paths) {
			if (ignoreCase ? candidate.equalsIgnoreCase(current) : candidate.equals(current)) {
				return true;
			}
		}
		return false;
	}

	private void addValue(String name) {
		if (aggregates.containsKey(name)) {
			name = aggregates.get(name);
		}
		Integer index = columnIndexes.get(name);
		if (index == null) {
			if (!autoColumns) {
				return;
			}
			index = columnIndexes.size();
			columnIndexes.put(name, index);
		}
		if (index >= values.size()) {
			values.setSize(index + 1);
		}
		Object current = values.get(index);
		if (current == null) {
			values.set(index, text.toString());
		} else if (current instanceof Vector) {
			((Vector) current).add(text.toString());
		} else {
			Vector several = new Vector();
			several.add(current);
			several.add(text.toString());
			values.set(index, several);
		}
	}

	/** Fills the context's item with the variables and the row's values (several joined by ","), then tells the listener. */
	private void endRow() {
		rows.add(values);
		OperationItem item = context.getItem();
		item.clear();
		for (Map.Entry<String, String> variable : context.getVariables().entrySet()) {
			item.put(variable.getKey(), variable.getValue());
		}
		for (Map.Entry<String, Integer> column : columnIndexes.entrySet()) {
			Object value = column.getValue() < values.size() ? values.get(column.getValue()) : null;
			if (value instanceof Vector) {
				value = String.join(",", (Vector<String>) value);
			}
			if (value != null) {
				item.put(column.getKey(), value.toString());
			}
		}
		if (rowListener != null && failure == null) {
			try {
				rowListener.onRow(context);
			} catch (OperationException e) {
				failure = e;
			}
		}
	}
}
