package LannoTo;

import java.util.List;
import java.util.Stack;

/**
 * Walks the clauses of a SelectQuery and puts back what rewrite(Expression) gives for each
 * expression; subclasses decide what to replace. currentClause names the clause being walked;
 * contextStack holds the nested queries entered, none here since the SQL has no subqueries.
 */
public abstract class ExpressionRewriter {
  /** A nested query and the clause of the outer query it stands in. */
  public static class Context {
    public final ClauseType clause;

    public Context(ClauseType clause) {
      this.clause = clause;
    }
  }

  protected final Stack<Context> contextStack = new Stack<Context>();
  protected ClauseType currentClause = ClauseType.NONE;

  /** Rewrites the query's clauses in place. */
  public void rewrite(SelectQuery query) throws Exception {
    currentClause = ClauseType.SELECT;
    List<SelectColumn> columns = query.getColumns();
    for (int i = 0; i < columns.size(); i++) columns.set(i, rewrite((Expression) columns.get(i)));
    currentClause = ClauseType.WHERE;
    query.setCriteria(rewrite(query.getCriteria()));
    currentClause = ClauseType.GROUP_BY;
    List<Expression> groupBy = query.getGroupBy();
    for (int i = 0; i < groupBy.size(); i++) groupBy.set(i, rewrite(groupBy.get(i)));
    currentClause = ClauseType.HAVING;
    query.setHaving(rewrite(query.getHaving()));
    currentClause = ClauseType.ORDER_BY;
    for (SelectQuery.OrderItem item : query.getOrderBy()) item.expression = rewrite(item.expression);
    currentClause = ClauseType.NONE;
  }

  protected Criterion rewrite(Criterion criterion) throws Exception {
    if (criterion instanceof BinaryCriterion) {
      BinaryCriterion binary = (BinaryCriterion) criterion;
      return new BinaryCriterion(rewrite(binary.getLeft()), binary.getOperator(), rewrite(binary.getRight()));
    }
    if (criterion instanceof NotCriterion) return new NotCriterion(rewrite(((NotCriterion) criterion).getOperand()));
    if (criterion instanceof ComparisonCriterion) {
      ComparisonCriterion comparison = (ComparisonCriterion) criterion;
      Expression right = comparison.getRight() == null ? null : rewrite(comparison.getRight());
      return new ComparisonCriterion(rewrite(comparison.getLeft()), comparison.getOperator(), right);
    }
    return criterion;
  }

  /** Rewrites the arguments of a function or aggregate in place; other expressions stay. */
  protected Expression rewrite(Expression expression) throws Exception {
    if (expression instanceof FunctionExpression) {
      List<Expression> arguments = ((FunctionExpression) expression).getArguments();
      for (int i = 0; i < arguments.size(); i++) arguments.set(i, rewrite(arguments.get(i)));
    } else if (expression instanceof AggregateColumn && ((AggregateColumn) expression).getArgument() != null) {
      ((AggregateColumn) expression).setArgument(rewrite(((AggregateColumn) expression).getArgument()));
    }
    return expression;
  }
}
