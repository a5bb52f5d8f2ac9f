package LannoTo;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The engine of one connection: the table and procedure definitions it has parsed (kept until
 * SYS_CLEARMETADATACACHE clears them) and the running of statements over them.
 */
public class QueryEngine {
	private final ConnectionCore core;
	private final Hashtable<String, ScriptRunner> definitions = new Hashtable<String, ScriptRunner>();

	public QueryEngine(ConnectionCore core) {
		this.core = core;
	}

	public ConnectionCore getCore() {
		return core;
	}

	/** The parsed definition under its file name (IMAGESEARCH.RSD, SYS_CLEARMETADATACACHE.RSB, any case), or null. */
	public ScriptRunner getDefinition(String fileName) throws OperationException {
		String key = fileName.toUpperCase();
		ScriptRunner script = definitions.get(key);
		if (script == null) {
			String text;
			try {
				text = SearchTableDefinitions.forBing().getDefinition(key);
			} catch (Exception e) {
				throw new OperationException(e.getMessage());
			}
			if (text == null) {
				return null;
			}
			script = ScriptRunner.parse(text);
			definitions.put(key, script);
		}
		return script;
	}

	/** The file names of every table definition. */
	public List<String> getTableDefinitionNames() throws OperationException {
		List<String> names = new ArrayList<String>();
		try {
			for (String name : SearchTableDefinitions.forBing().getDefinitionNames()) {
				if (name.endsWith(".RSD")) {
					names.add(name);
				}
			}
		} catch (Exception e) {
			throw new OperationException(e.getMessage());
		}
		return names;
	}

	/**
	 * Drops cached definitions: all of them (CacheType All or none), the tables' (Tables,
	 * TableColumns) or the procedures' (Procedures, ProcedureParameters), and only the one named
	 * when a name is given.
	 */
	public void clearCache(String cacheType, String name) {
		String type = TextUtil.isEmpty(cacheType) ? "all" : cacheType.toLowerCase();
		for (String key : new ArrayList<String>(definitions.keySet())) {
			boolean table = key.endsWith(".RSD");
			boolean ofType = type.equals("all") || type.startsWith(table ? "table" : "procedure");
			if (ofType && (TextUtil.isEmpty(name) || key.equalsIgnoreCase(name + (table ? ".RSD" : ".RSB")))) {
				definitions.remove(key);
			}
		}
	}

	boolean isCached(String fileName) {
		return definitions.containsKey(fileName.toUpperCase());
	}
}
