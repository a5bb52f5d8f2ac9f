package LannoTo;

import java.util.Hashtable;
import java.util.Map;

/**
 * What an operation runs with. Inputs are looked up in the operation's own inputs, then in the
 * script's attributes, then in the connection's properties. It also holds the item the operation
 * fills and emits to its listener, the variables read from the response, and the script run's
 * outputs (such as rows@next).
 */
public class OperationContext {
	private final QueryEngine engine;
	private final ScriptRunner script;
	private final Object query;
	private final Map<String, String> attributes;
	private final Map<String, String> outputs;
	private final OperationItem inputs;
	private final ItemListener listener;
	private final OperationItem item;
	private final Hashtable<String, String> variables = new Hashtable<String, String>();

	OperationContext(QueryEngine engine, ScriptRunner script, Object query, Map<String, String> attributes,
			Map<String, String> outputs, OperationItem inputs, ItemListener listener, OperationItem item) {
		this.engine = engine;
		this.script = script;
		this.query = query;
		this.attributes = attributes;
		this.outputs = outputs;
		this.inputs = inputs;
		this.listener = listener;
		this.item = item;
	}

	/** The input by name in any case, or null when neither the inputs, the script nor the connection has it. */
	public String getInput(String name) {
		String value = inputs.get(name);
		if (value == null) {
			value = attributes.get(name.toLowerCase());
		}
		if (value == null && engine.getCore() != null) {
			value = engine.getCore().getProperty(name);
		}
		return value;
	}

	/** Inputs hold one value each: 1 when the input is set, else 0. */
	public int getInputCount(String name) {
		return getInput(name) == null ? 0 : 1;
	}

	public String getInputAt(String name, int index) {
		return index == 0 ? getInput(name) : null;
	}

	/** The operation's own inputs, as the call gave them. */
	public OperationItem getInputs() {
		return inputs;
	}

	/** Values read from the response outside the rows, such as totalestimatedmatches. */
	public Map<String, String> getVariables() {
		return variables;
	}

	/** Sets an output of the script run; the runner reads rows@next from them. */
	public void setOutput(String name, String value) {
		outputs.put(name.toLowerCase(), value);
	}

	/** The item being filled; a called operation shares its caller's item. */
	public OperationItem getItem() {
		return item;
	}

	/** Hands the current item to the listener. */
	public void emitRow() throws OperationException {
		if (listener != null) {
			listener.onItem(item);
		}
	}

	/** Runs another operation with the given inputs; each item it emits goes to the listener. */
	public void call(Operation operation, OperationItem operationInputs, ItemListener itemListener) throws OperationException {
		operation.execute(new OperationContext(engine, script, query, attributes, outputs, operationInputs, itemListener, item));
	}

	public QueryEngine getEngine() {
		return engine;
	}

	/** The definition being run. */
	public ScriptRunner getScript() {
		return script;
	}

	/** The SELECT the script runs for, or null. */
	public Object getQuery() {
		return query;
	}
}
