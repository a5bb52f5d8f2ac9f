package LannoTo;

import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Runs the rsb:script table and procedure definitions that SearchTableDefinitions holds: rsb:info
 * (title, attr columns and input pseudo-columns), rsb:set, rsb:script method=..,
 * rsb:call op=.. output=.., rsb:push item=.. and rsb:push op=... The definitions use undeclared
 * prefixes (xs:, other:), so they are read namespace-unaware, with names as written.
 */
public class ScriptRunner {
	/** An element of a definition. */
	static class Node {
		final String name;
		final LinkedHashMap<String, String> attributes = new LinkedHashMap<String, String>();
		final List<Node> children = new ArrayList<Node>();

		Node(String name) {
			this.name = name;
		}
	}

	private final Node root;
	private String title;
	private final List<LinkedHashMap<String, String>> columns = new ArrayList<LinkedHashMap<String, String>>();

	public static ScriptRunner parse(String text) throws OperationException {
		final Deque<Node> open = new ArrayDeque<Node>();
		final List<Node> top = new ArrayList<Node>();
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(text)), new DefaultHandler() {
				@Override
				public void startElement(String uri, String localName, String qName, Attributes attributes) {
					Node node = new Node(qName);
					for (int i = 0; i < attributes.getLength(); i++) {
						node.attributes.put(attributes.getQName(i), attributes.getValue(i));
					}
					if (open.isEmpty()) {
						top.add(node);
					} else {
						open.peek().children.add(node);
					}
					open.push(node);
				}

				@Override
				public void endElement(String uri, String localName, String qName) {
					open.pop();
				}
			});
		} catch (Exception e) {
			throw new OperationException("The definition could not be read: " + e.getMessage());
		}
		return new ScriptRunner(top.get(0));
	}

	private ScriptRunner(Node root) {
		this.root = root;
		for (Node node : root.children) {
			if (node.name.equals("rsb:info")) {
				title = node.attributes.get("title");
				for (Node column : node.children) {
					LinkedHashMap<String, String> attributes = new LinkedHashMap<String, String>(column.attributes);
					if (column.name.equals("input")) {
						attributes.put("ISPSEUDOCOLUMN", "true");
					}
					columns.add(attributes);
				}
			}
		}
	}

	public String getTitle() {
		return title;
	}

	/** The attr and input elements of rsb:info in order, as raw attributes (inputs carry ISPSEUDOCOLUMN). */
	public List<LinkedHashMap<String, String>> getColumns() {
		return columns;
	}

	/** The columns as the SQL side reads them. */
	public List<ColumnInfo> getColumnInfo() {
		List<ColumnInfo> result = new ArrayList<ColumnInfo>();
		for (LinkedHashMap<String, String> attributes : columns) {
			result.add(new BasicColumnInfo(attributes.get("name"), attributes));
		}
		return result;
	}

	/**
	 * Runs the definition and returns the items it pushes. The inputs start the script's
	 * attributes; rsb:script children run when their method is the one given. With paging, the run
	 * is repeated with its rows@next output as input until a run sets none.
	 */
	public List<OperationItem> run(QueryEngine engine, Object query, String method, Map<String, String> inputs, boolean paging)
			throws OperationException {
		List<OperationItem> results = new ArrayList<OperationItem>();
		Map<String, String> attributes = new LinkedHashMap<String, String>();
		for (Map.Entry<String, String> input : inputs.entrySet()) {
			attributes.put(input.getKey().toLowerCase(), input.getValue());
		}
		String next;
		do {
			Map<String, String> outputs = new HashMap<String, String>();
			new Run(engine, query, method, attributes, outputs, results).children(root);
			next = outputs.get("rows@next");
			attributes.put("rows@next", next);
		} while (paging && !TextUtil.isEmpty(next));
		return results;
	}

	/** One pass over the definition. */
	private class Run {
		private final QueryEngine engine;
		private final Object query;
		private final String method;
		private final Map<String, String> attributes;
		private final Map<String, String> outputs;
		private final List<OperationItem> results;
		private final Map<String, OperationItem> items = new HashMap<String, OperationItem>();

		Run(QueryEngine engine, Object query, String method, Map<String, String> attributes, Map<String, String> outputs,
				List<OperationItem> results) {
			this.engine = engine;
			this.query = query;
			this.method = method;
			this.attributes = attributes;
			this.outputs = outputs;
			this.results = results;
		}

		void children(Node parent) throws OperationException {
			for (Node node : parent.children) {
				step(node);
			}
		}

		private void step(final Node node) throws OperationException {
			if (node.name.equals("rsb:set")) {
				attributes.put(node.attributes.get("attr").toLowerCase(), node.attributes.get("value"));
			} else if (node.name.equals("rsb:script")) {
				String nodeMethod = node.attributes.get("method");
				if (nodeMethod == null || nodeMethod.equalsIgnoreCase(method)) {
					children(node);
				}
			} else if (node.name.equals("rsb:call")) {
				operate(node.attributes.get("op"), new ItemListener() {
					public void onItem(OperationItem item) throws OperationException {
						String output = node.attributes.get("output");
						if (output != null) {
							items.put(output, item);
						}
						children(node);
					}
				});
			} else if (node.name.equals("rsb:push")) {
				String item = node.attributes.get("item");
				if (item != null) {
					results.add(items.get(item).copy());
				} else {
					operate(node.attributes.get("op"), new ItemListener() {
						public void onItem(OperationItem item) {
							results.add(item.copy());
						}
					});
				}
			}
		}

		private void operate(String name, ItemListener listener) throws OperationException {
			Operation operation = OperationRegistry.create(name);
			operation.execute(new OperationContext(engine, ScriptRunner.this, query, attributes, outputs, new OperationItem(), listener,
					new OperationItem()));
		}
	}
}
