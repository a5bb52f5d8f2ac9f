package LannoTo;

import java.util.regex.Pattern;

/**
 * Two expressions compared (=, !=, <, <=, >, >=, LIKE), or one tested with IS [NOT] NULL (the
 * right side is then null).
 */
public class ComparisonCriterion extends Criterion {
  private final Expression left;
  private final ComparisonOperator operator;
  private final Expression right;

  public ComparisonCriterion(Expression left, ComparisonOperator operator, Expression right) {
    this.left = left;
    this.operator = operator;
    this.right = right;
  }

  public Expression getLeft() {
    return left;
  }

  public Expression getRight() {
    return right;
  }

  public ComparisonOperator getOperator() {
    return operator;
  }

  /**
   * Null when a side is a pseudo-column (the service applied it). A null value compares false;
   * text compares ignoring case; LIKE takes % for any run of characters and _ for one.
   */
  @Override
  public Boolean evaluate(ExecutionContext context, RowSource row) throws Exception {
    if (isPseudoColumn(context, left) || isPseudoColumn(context, right)) return null;
    Object a = left.evaluate(context, row);
    if (operator == ComparisonOperator.IS_NULL) return a == null;
    if (operator == ComparisonOperator.IS_NOT_NULL) return a != null;
    Object b = right.evaluate(context, row);
    if (a == null || b == null) return false;
    if (operator == ComparisonOperator.LIKE) return likePattern(b.toString()).matcher(a.toString()).matches();
    int order = context.getConverter().compare(a, b);
    switch (operator) {
      case EQUAL: return order == 0;
      case NOT_EQUAL: return order != 0;
      case LESS: return order < 0;
      case LESS_EQUAL: return order <= 0;
      case GREATER: return order > 0;
      default: return order >= 0;
    }
  }

  private static boolean isPseudoColumn(ExecutionContext context, Expression side) {
    return side instanceof ColumnReference
        && TextUtil.toBoolean(context.getResolver().getColumnProperty(side.getName(), "ISPSEUDOCOLUMN"), false);
  }

  static Pattern likePattern(String like) {
    StringBuilder regex = new StringBuilder();
    for (char c : like.toCharArray()) {
      if (c == '%') regex.append(".*");
      else if (c == '_') regex.append('.');
      else regex.append(Pattern.quote(String.valueOf(c)));
    }
    return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
  }
}
