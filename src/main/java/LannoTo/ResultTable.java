package LannoTo;

import java.util.List;

/**
 * The result of a query run by QueryProcessor: column names, java.sql.Types codes and rows.
 */
public class ResultTable {
  private final String[] names;
  private final int[] types;
  private final List<Object[]> rows;

  public ResultTable(String[] names, int[] types, List<Object[]> rows) {
    this.names = names;
    this.types = types;
    this.rows = rows;
  }

  public String[] getColumnNames() {
    return names;
  }

  public int[] getColumnTypes() {
    return types;
  }

  public List<Object[]> getRows() {
    return rows;
  }
}
