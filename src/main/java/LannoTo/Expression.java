package LannoTo;

/**
 * A value in a statement: a column reference, a literal, a function call or an aggregate.
 */
public abstract class Expression implements SelectColumn, Cloneable {
  private String alias;

  public abstract Object evaluate(ExecutionContext context, RowSource row) throws Exception;

  public abstract TypeInfo getType(ExecutionContext context) throws Exception;

  public String getName() {
    return null;
  }

  /** The table name or alias written before a column's name, or null. */
  public String getQualifier() {
    return null;
  }

  public boolean hasAlias() {
    return alias != null;
  }

  public String getAlias() {
    return alias;
  }

  public void setAlias(String alias) {
    this.alias = alias;
  }

  /** A shallow copy. */
  public Expression copy() {
    try {
      return (Expression) clone();
    } catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }
}
