package LannoTo;

/**
 * Two conditions joined by AND or OR.
 */
public class BinaryCriterion extends Criterion {
  private final Criterion left;
  private final LogicalOperator operator;
  private final Criterion right;

  public BinaryCriterion(Criterion left, LogicalOperator operator, Criterion right) {
    this.left = left;
    this.operator = operator;
    this.right = right;
  }

  public Criterion getLeft() {
    return left;
  }

  public Criterion getRight() {
    return right;
  }

  public LogicalOperator getOperator() {
    return operator;
  }

  /** A side the service applied (null) leaves AND to the other side and makes OR keep the row. */
  @Override
  public Boolean evaluate(ExecutionContext context, RowSource row) throws Exception {
    Boolean a = left.evaluate(context, row);
    Boolean b = right.evaluate(context, row);
    if (operator == LogicalOperator.Or) return a == null || b == null ? null : Boolean.valueOf(a || b);
    if (a == null) return b;
    return b == null ? a : Boolean.valueOf(a && b);
  }
}
