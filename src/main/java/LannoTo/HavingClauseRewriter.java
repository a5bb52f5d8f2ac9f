package LannoTo;

final class HavingClauseRewriter
  extends ExpressionRewriter
{
  private ExpressionList<Expression> aliasedExpressions;
  private final ExpressionList<Expression> allExpressions;
  
  /**
   * aliasedExpressions stays null when no expression carries an alias, and rewrite then returns every
   * input unchanged.
   */
  public HavingClauseRewriter(ExpressionList<Expression> expressions) {
    this.allExpressions = expressions;
    for (Expression expression : this.allExpressions) {
      if (expression.hasAlias()) {
        if (this.aliasedExpressions == null) {
          this.aliasedExpressions = new ExpressionList();
        }
        this.aliasedExpressions.add(expression);
      } 
    } 
  }

  
  @Override
  protected Expression rewrite(Expression expression) throws Exception {
    if (this.aliasedExpressions == null) {
      return expression;
    }
    // Only the outer query is rewritten. Anything under a pushed context with a clause other than
    // NONE is passed through.
    if (!this.contextStack.empty() && this.contextStack.peek().clause != ClauseType.NONE) {
      return expression;
    }
    if (this.currentClause != ClauseType.HAVING) {
      return expression;
    }
    if (expression instanceof ColumnReference) {
      // A qualified reference names a table column, so it is never matched against aliases.
      if (expression.getQualifier() != null) {
        return expression;
      }
      // An unqualified column in HAVING that names an aliased expression is replaced by a copy of that expression
      Expression match = null;
      // The first alias that matches wins, and later duplicates are ignored.
      for (Expression candidate : this.aliasedExpressions) {
        if (TextUtil.equalsIgnoreCase(candidate.getAlias(), expression.getName())) {
          match = candidate;
          break;
        } 
      } 
      if (match != null) {
        expression = new ExpressionBuilder().from(match).build();
      }
      return expression;
    } 
    return super.rewrite(expression);
  }
}
