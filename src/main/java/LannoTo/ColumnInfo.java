package LannoTo;

/**
 * A column of a table: its name, the raw attributes of its definition and its java.sql.Types
 * code.
 */
public interface ColumnInfo {
  String getName();

  /** The definition's attribute (xs:type, other:urlname, ...), or ISPSEUDOCOLUMN; null if unset. */
  String getProperty(String key);

  int getDataType();
}
