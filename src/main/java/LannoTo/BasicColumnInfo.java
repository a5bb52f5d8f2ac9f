package LannoTo;

import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

/**
 * A column made from a table definition's attributes, or by ColumnBuilder. ColumnInfo asks only
 * for the name, the type and the attributes, so that is all this keeps.
 */
public class BasicColumnInfo implements ColumnInfo {
  private final String name;
  private final int dataType;
  private final Map<String, String> properties;

  /**
   * From an attr or input element: properties are its raw attributes (plus ISPSEUDOCOLUMN for
   * inputs); the type comes from xs:type.
   */
  public BasicColumnInfo(String name, Map<String, String> properties) {
    this.name = name;
    this.properties = properties;
    this.dataType = typeOf(properties.get("xs:type"));
  }

  /** The full column description ColumnBuilder passes; only the name and type are kept. */
  public BasicColumnInfo(int ordinal, String catalog, String schema, String table, String tableLabel,
      String columnName, String columnLabel, int dataType, int subType, int size, int precision, int scale,
      boolean key, boolean readOnly, boolean autoIncrement, boolean nullable, boolean hidden,
      boolean unique, boolean pseudoColumn, String description, String defaultValue, String format) {
    this.name = columnName;
    this.dataType = dataType;
    this.properties = new HashMap<String, String>();
  }

  static int typeOf(String xsType) {
    if ("integer".equalsIgnoreCase(xsType)) return Types.INTEGER;
    if ("datetime".equalsIgnoreCase(xsType)) return Types.TIMESTAMP;
    if ("boolean".equalsIgnoreCase(xsType)) return Types.BOOLEAN;
    return Types.VARCHAR;
  }

  public String getName() {
    return name;
  }

  public String getProperty(String key) {
    return properties.get(key);
  }

  public int getDataType() {
    return dataType;
  }
}
