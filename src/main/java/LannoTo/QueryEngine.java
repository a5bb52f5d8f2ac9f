package LannoTo;

import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cdata.jdbc.bing.IUserDefinedViewsStore;

/**
 * The engine of one connection: runs SELECT and EXEC statements over the table and procedure
 * definitions, and keeps the definitions it has parsed and the user-defined views it has read
 * until SYS_CLEARMETADATACACHE clears them.
 */
public class QueryEngine {
	private final ConnectionCore core;
	private final Hashtable<String, ScriptRunner> definitions = new Hashtable<String, ScriptRunner>();
	private IUserDefinedViewsStore views;

	public QueryEngine(ConnectionCore core) {
		this.core = core;
	}

	public ConnectionCore getCore() {
		return core;
	}

	/** Runs a SELECT or an EXEC. maxRows above 0 caps the rows as MaxRows does. */
	public ResultTable execute(String sql, int maxRows) throws Exception {
		Object statement = SqlParser.parse(sql);
		if (statement instanceof ExecQuery) {
			return exec((ExecQuery) statement);
		}
		return select((SelectQuery) statement, maxRows);
	}

	/**
	 * A table's definition runs with the query (paged through rows@next, except for COUNT(*),
	 * which the first answer's total gives); its items become rows by column name, and
	 * QueryProcessor does the rest. A view runs its own query, and the outer query is applied to
	 * its rows.
	 */
	private ResultTable select(SelectQuery query, int maxRows) throws Exception {
		ScriptRunner script = getDefinition(query.getTableName() + ".rsd");
		if (script == null) {
			String view = getViews() == null ? null : getViews().getView(query.getTableName());
			if (view == null) {
				throw QueryErrors.create("Invalid Statement", "Unknown table '{0}'.", query.getTableName());
			}
			return selectFromView(query, view, maxRows);
		}
		boolean countOnly = new SearchQueryBuilder(query).isCountOnly();
		List<OperationItem> items = script.run(this, query, "GET", inputs(query.getCriteria(), script), !countOnly);
		if (countOnly && !items.isEmpty() && items.get(0).get("COUNT") != null) {
			SelectColumn count = query.getColumns().get(0);
			List<Object[]> rows = new ArrayList<Object[]>();
			rows.add(new Object[] { Integer.valueOf(TextUtil.toInt(items.get(0).get("COUNT"), 0)) });
			return new ResultTable(new String[] { count.hasAlias() ? count.getAlias() : count.getName() }, new int[] { Types.INTEGER }, rows);
		}
		List<ColumnInfo> columns = script.getColumnInfo();
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (OperationItem item : items) {
			Map<String, String> row = new HashMap<String, String>();
			for (ColumnInfo column : columns) {
				row.put(column.getName(), item.get(column.getName()));
			}
			rows.add(row);
		}
		return QueryProcessor.process(query, columns, rows, maxRows);
	}

	/** Inputs named in the WHERE as input = 'value', joined by AND at the top, become the script's inputs. */
	private static Map<String, String> inputs(Criterion criterion, ScriptRunner script) {
		Map<String, String> inputs = new LinkedHashMap<String, String>();
		if (criterion instanceof BinaryCriterion && ((BinaryCriterion) criterion).getOperator() == LogicalOperator.And) {
			inputs.putAll(inputs(((BinaryCriterion) criterion).getLeft(), script));
			inputs.putAll(inputs(((BinaryCriterion) criterion).getRight(), script));
		} else if (criterion instanceof ComparisonCriterion) {
			ComparisonCriterion comparison = (ComparisonCriterion) criterion;
			if (comparison.getOperator() == ComparisonOperator.EQUAL && comparison.getLeft() instanceof ColumnReference
					&& comparison.getRight() instanceof LiteralExpression && ((LiteralExpression) comparison.getRight()).getValue() != null) {
				for (Map<String, String> column : script.getColumns()) {
					if (column.containsKey("ISPSEUDOCOLUMN") && column.get("name").equalsIgnoreCase(comparison.getLeft().getName())) {
						inputs.put(column.get("name"), ((LiteralExpression) comparison.getRight()).getValue().toString());
					}
				}
			}
		}
		return inputs;
	}

	private ResultTable selectFromView(SelectQuery query, String viewSql, int maxRows) throws Exception {
		Object inner = SqlParser.parse(viewSql);
		if (!(inner instanceof SelectQuery)) {
			throw QueryErrors.create("Invalid Statement", "The view '{0}' is not a SELECT.", query.getTableName());
		}
		ResultTable table = select((SelectQuery) inner, 0);
		List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
		for (int i = 0; i < table.getColumnNames().length; i++) {
			columns.add(viewColumn(table.getColumnNames()[i], table.getColumnTypes()[i]));
		}
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Object[] values : table.getRows()) {
			Map<String, String> row = new HashMap<String, String>();
			for (int i = 0; i < values.length; i++) {
				row.put(table.getColumnNames()[i], values[i] == null ? null : values[i].toString());
			}
			rows.add(row);
		}
		return QueryProcessor.process(query, columns, rows, maxRows);
	}

	private static ColumnInfo viewColumn(final String name, final int dataType) {
		return new ColumnInfo() {
			public String getName() {
				return name;
			}

			public String getProperty(String key) {
				return null;
			}

			public int getDataType() {
				return dataType;
			}
		};
	}

	/** A procedure runs with its parameters as inputs; its attr columns and pushed items are the result. */
	private ResultTable exec(ExecQuery exec) throws Exception {
		ScriptRunner script = getDefinition(exec.getName() + ".rsb");
		if (script == null) {
			throw QueryErrors.create("Invalid Statement", "Unknown procedure '{0}'.", exec.getName());
		}
		List<OperationItem> items = script.run(this, null, "EXECUTE", exec.getParameters(), false);
		List<String> names = new ArrayList<String>();
		for (Map<String, String> column : script.getColumns()) {
			if (!column.containsKey("ISPSEUDOCOLUMN")) {
				names.add(column.get("name"));
			}
		}
		List<Object[]> rows = new ArrayList<Object[]>();
		for (OperationItem item : items) {
			Object[] row = new Object[names.size()];
			for (int i = 0; i < row.length; i++) {
				row[i] = item.get(names.get(i));
			}
			rows.add(row);
		}
		int[] types = new int[names.size()];
		java.util.Arrays.fill(types, Types.VARCHAR);
		return new ResultTable(names.toArray(new String[0]), types, rows);
	}

	/** The UserDefinedViews file's views, read on first use; null when the property is unset. */
	IUserDefinedViewsStore getViews() throws OperationException {
		String file = core == null ? null : core.getProperty("UserDefinedViews");
		if (views == null && !TextUtil.isEmpty(file)) {
			views = new UserDefinedViewsFile(file);
		}
		return views;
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
	 * TableColumns) or the procedures' (Procedures, ProcedureParameters), only the one named when
	 * a name is given; All and Views also drop the views read from the file.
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
		if (type.equals("all") || type.equals("views")) {
			views = null;
		}
	}

	boolean isCached(String fileName) {
		return definitions.containsKey(fileName.toUpperCase());
	}
}
