/*
 * Holds a fixed value that is returned unchanged for every row, with its SQL type inferred from
 * the value's Java class.
 */
package LannoTo;

import java.sql.Types;

/**
 * A constant in a statement: text, a number or NULL.
 */
public class LiteralExpression extends Expression {
  private final Object value;

  public LiteralExpression(Object value) {
    this.value = value;
  }

  public Object getValue() {
    return value;
  }

  @Override
  public Object evaluate(ExecutionContext context, RowSource row) {
    return value;
  }

  @Override
  public TypeInfo getType(ExecutionContext context) {
    // Integer maps to INTEGER, Long to BIGINT and Double to DOUBLE; text, null and any other class
    // report VARCHAR.
    if (value instanceof Integer) return new TypeInfo(Types.INTEGER, 0);
    if (value instanceof Long) return new TypeInfo(Types.BIGINT, 0);
    if (value instanceof Double) return new TypeInfo(Types.DOUBLE, 0);
    return new TypeInfo(Types.VARCHAR, 0);
  }
}
