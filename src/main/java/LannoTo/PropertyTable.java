package LannoTo;

import java.util.List;

/**
 * A cursor over catalog rows. Columns: 0 name, 3 default, 4 choices, 5 description, 6 required;
 * the other columns up to 17 are empty. Visibility is a row flag of its own.
 */
public class PropertyTable {
  private final List<String[]> rows;
  private int index = -1;

  /** Each row: name, default, choices, description, required, visible. */
  public PropertyTable(List<String[]> rows) {
    this.rows = rows;
  }

  public boolean next() {
    return ++index < rows.size();
  }

  public String getColumn(int column) {
    String[] row = rows.get(index);
    switch (column) {
      case 0: return row[0];
      case 3: return row[1];
      case 4: return row[2];
      case 5: return row[3];
      case 6: return row[4];
      default: return "";
    }
  }

  public boolean isVisible() {
    return "true".equalsIgnoreCase(rows.get(index)[5]);
  }
}
