package LannoTo;

import java.util.List;

/**
 * The columns of the table a query reads, looked up by name in any case.
 */
public class SchemaResolver {
  private final List<ColumnInfo> columns;

  public SchemaResolver(List<ColumnInfo> columns) {
    this.columns = columns;
  }

  /** The column of that name, or null. */
  public ColumnInfo getColumn(String name) {
    for (ColumnInfo column : columns) {
      if (column.getName().equalsIgnoreCase(name)) return column;
    }
    return null;
  }

  /** The column's attribute, or null when the column or the attribute is missing. */
  public String getColumnProperty(String name, String key) {
    ColumnInfo column = getColumn(name);
    return column == null ? null : column.getProperty(key);
  }

  public boolean isEmpty() {
    return columns.isEmpty();
  }

  public List<ColumnInfo> getColumns() {
    return columns;
  }
}
