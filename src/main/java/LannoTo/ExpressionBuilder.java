package LannoTo;

/**
 * Makes a copy of an expression: from(expression).build().
 */
public class ExpressionBuilder {
  private Expression source;

  public ExpressionBuilder from(Expression expression) {
    this.source = expression;
    return this;
  }

  public Expression build() {
    return source.copy();
  }
}
