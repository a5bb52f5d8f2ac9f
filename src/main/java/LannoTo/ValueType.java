package LannoTo;

/**
 * The type of a TypedValue. Date macros give DATETIME values.
 */
public enum ValueType {
  DATETIME
}
