package LannoTo;

import java.util.List;

/**
 * The row an expression is evaluated against: column values by name (any case). A row that
 * stands for a GROUP BY group also gives the rows of the group, which aggregates read.
 */
public interface RowSource {
  Object getValue(String columnName);

  /** The rows of the group, or null for a plain row. */
  List<RowSource> getGroupRows();
}
