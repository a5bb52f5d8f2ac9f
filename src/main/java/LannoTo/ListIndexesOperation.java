package LannoTo;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * coreListIndexes (sys_indexes): one item per index the table definitions declare (a column with
 * key="true" is the table's primary key), for every table or only the one its TableName input
 * names.
 */
public class ListIndexesOperation implements Operation {
	public void execute(OperationContext context) throws OperationException {
		String only = context.getInput("TableName");
		QueryEngine engine = context.getEngine();
		List<String> names = engine.getTableDefinitionNames();
		Collections.sort(names);
		for (String name : names) {
			ScriptRunner script = engine.getDefinition(name);
			String table = script.getTitle();
			if (!TextUtil.isEmpty(only) && !only.equalsIgnoreCase(table)) {
				continue;
			}
			for (Map<String, String> column : script.getColumns()) {
				if (TextUtil.toBoolean(column.get("key"), false)) {
					OperationItem item = context.getItem();
					item.clear();
					item.set("IndexName", "PK_" + table + "_" + column.get("name"));
					item.set("ColumnName", column.get("name"));
					item.set("CatalogName", "Acme");
					item.set("SchemaName", "Bing");
					item.set("TableName", table);
					item.set("IsUnique", "true");
					item.set("IsPrimary", "true");
					item.set("Type", "PRIMARYKEY");
					item.set("SortOrder", "A");
					context.emitRow();
				}
			}
		}
	}

	public String getDescription() {
		return "Lists the indexes of the tables.";
	}
}
