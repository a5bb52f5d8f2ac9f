package LannoTo;

import java.util.HashMap;

/**
 * Column helpers of the search operations.
 */
public class SearchColumns {
	/** The columns of the table's definition. */
	public static SchemaResolver resolverFor(OperationContext context, String tableName) throws OperationException {
		return new SchemaResolver(context.getEngine().getDefinition(tableName + ".rsd").getColumnInfo());
	}

	/**
	 * Adds to an item's aliases, for each column that has the property (such as other:xpath), the
	 * column's name to the property's value, so the column reads the value under that name.
	 */
	public static void addAliases(HashMap aliases, SchemaResolver resolver, String property) {
		for (ColumnInfo column : resolver.getColumns()) {
			String target = column.getProperty(property);
			if (!TextUtil.isEmpty(target)) {
				aliases.put(column.getName().toLowerCase(), target.toLowerCase());
			}
		}
	}
}
