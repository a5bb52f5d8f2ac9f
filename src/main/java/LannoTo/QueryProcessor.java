package LannoTo;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Runs a SelectQuery over rows of text that the service gave: converts the text by column type,
 * resolves date macros such as THIS_MONTH, applies the WHERE (conditions on pseudo-columns,
 * which the service already applied, keep the row), GROUP BY with the aggregates, HAVING, the
 * select list (each value converted to its column's type), ORDER BY, then LIMIT or MaxRows.
 */
public class QueryProcessor {
  /** A row of typed values by column name in any case; a group row also holds its rows. */
  private static class Row implements RowSource {
    final Map<String, Object> values = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);
    final List<RowSource> group;

    Row(List<RowSource> group) {
      this.group = group;
    }

    public Object getValue(String columnName) {
      if (group != null) return group.isEmpty() ? null : group.get(0).getValue(columnName);
      return values.get(columnName);
    }

    public List<RowSource> getGroupRows() {
      return group;
    }
  }

  /**
   * Rows map column names (any case) to text. MaxRows (when above 0) takes the place of LIMIT
   * when the query has no aggregate, GROUP BY or HAVING. Unknown columns and functions raise a
   * QueryException.
   */
  public static ResultTable process(SelectQuery query, List<ColumnInfo> columns, List<Map<String, String>> rows,
      int maxRows) throws Exception {
    final ExecutionContext context = new ExecutionContext(new SchemaResolver(columns));
    if (query.getHaving() != null) {
      // HAVING may name a select alias: the rewriter puts the aliased expression in its place.
      ExpressionList<Expression> expressions = new ExpressionList<Expression>();
      for (SelectColumn item : query.getColumns()) expressions.add((Expression) item);
      new HavingClauseRewriter(expressions).rewrite(query);
    }
    List<Expression> select = new ArrayList<Expression>();
    for (SelectColumn item : query.getColumns()) {
      if (item instanceof ColumnReference && "*".equals(item.getName())) {
        for (ColumnInfo column : columns) {
          if (!TextUtil.toBoolean(column.getProperty("ISPSEUDOCOLUMN"), false))
            select.add(new ColumnReference(null, column.getName()));
        }
      } else {
        select.add((Expression) item);
      }
    }
    List<String> labels = new ArrayList<String>();
    boolean aggregated = !query.getGroupBy().isEmpty() || query.getHaving() != null;
    for (Expression expression : select) {
      aggregated |= check(context, expression, null);
      labels.add(label(context, expression));
    }
    Criterion where = new MacroResolver().resolve(query.getCriteria());
    check(context, where, null);
    for (Expression expression : query.getGroupBy()) check(context, expression, null);
    check(context, query.getHaving(), null);
    for (SelectQuery.OrderItem item : query.getOrderBy()) check(context, item.expression, labels);

    List<RowSource> source = new ArrayList<RowSource>();
    for (Map<String, String> text : rows) {
      Map<String, String> byName = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
      byName.putAll(text);
      Row row = new Row(null);
      for (ColumnInfo column : columns) {
        String value = byName.get(column.getName());
        // Dates stay DateTime values while the query runs, as the functions take them.
        if (value == null || (value.length() == 0 && column.getDataType() != Types.VARCHAR)) continue;
        row.values.put(column.getName(), column.getDataType() == Types.TIMESTAMP ? context.getConverter().toDateTime(value)
            : context.getConverter().convert(value, column.getDataType(), 0, null));
      }
      if (where == null || !Boolean.FALSE.equals(where.evaluate(context, row)))
        source.add(row);
    }

    if (aggregated) {
      Map<List<Object>, List<RowSource>> groups = new LinkedHashMap<List<Object>, List<RowSource>>();
      if (query.getGroupBy().isEmpty()) groups.put(new ArrayList<Object>(), source);
      for (RowSource row : query.getGroupBy().isEmpty() ? new ArrayList<RowSource>() : source) {
        List<Object> key = new ArrayList<Object>();
        for (Expression expression : query.getGroupBy()) {
          Object value = expression.evaluate(context, row);
          key.add(value instanceof DateTime ? value.toString() : value);
        }
        if (!groups.containsKey(key)) groups.put(key, new ArrayList<RowSource>());
        groups.get(key).add(row);
      }
      source = new ArrayList<RowSource>();
      for (List<RowSource> group : groups.values()) {
        Row row = new Row(group);
        if (query.getHaving() == null || !Boolean.FALSE.equals(query.getHaving().evaluate(context, row)))
          source.add(row);
      }
    }

    int[] types = new int[select.size()];
    for (int i = 0; i < types.length; i++) types[i] = select.get(i).getType(context).dataType;
    final List<Object[]> output = new ArrayList<Object[]>();
    final List<Object[]> keys = new ArrayList<Object[]>();
    for (RowSource row : source) {
      Object[] values = new Object[select.size()];
      for (int i = 0; i < values.length; i++)
        values[i] = context.getConverter().convert(select.get(i).evaluate(context, row), types[i], 0, null);
      Object[] key = new Object[query.getOrderBy().size()];
      for (int i = 0; i < key.length; i++) {
        Expression expression = query.getOrderBy().get(i).expression;
        int index = expression instanceof ColumnReference && expression.getQualifier() == null
            ? indexOfIgnoreCase(labels, expression.getName()) : -1;
        key[i] = index >= 0 ? values[index] : expression.evaluate(context, row);
      }
      output.add(values);
      keys.add(key);
    }

    final List<SelectQuery.OrderItem> order = query.getOrderBy();
    List<Integer> positions = new ArrayList<Integer>();
    for (int i = 0; i < output.size(); i++) positions.add(i);
    if (!order.isEmpty()) {
      final QueryException[] failure = new QueryException[1];
      Collections.sort(positions, new Comparator<Integer>() {
        public int compare(Integer x, Integer y) {
          for (int i = 0; i < order.size(); i++) {
            Object a = keys.get(x)[i], b = keys.get(y)[i];
            int result;
            try {
              result = a == null ? (b == null ? 0 : -1) : b == null ? 1 : context.getConverter().compare(a, b);
            } catch (QueryException e) {
              failure[0] = e;
              result = 0;
            }
            if (result != 0) return order.get(i).descending ? -result : result;
          }
          return 0;
        }
      });
      if (failure[0] != null) throw failure[0];
    }

    int cap = !aggregated && maxRows > 0 ? maxRows : query.getLimit();
    List<Object[]> result = new ArrayList<Object[]>();
    for (int position : positions) {
      if (cap >= 0 && result.size() >= cap) break;
      result.add(output.get(position));
    }
    return new ResultTable(labels.toArray(new String[0]), types, result);
  }

  /** The alias, else the column as declared or the function's name, else the literal's text. */
  private static String label(ExecutionContext context, Expression expression) {
    if (expression.hasAlias()) return expression.getAlias();
    if (expression instanceof ColumnReference) return context.getResolver().getColumn(expression.getName()).getName();
    if (expression instanceof LiteralExpression) return String.valueOf(((LiteralExpression) expression).getValue());
    return expression.getName();
  }

  private static int indexOfIgnoreCase(List<String> names, String name) {
    for (int i = 0; i < names.size(); i++) {
      if (names.get(i).equalsIgnoreCase(name)) return i;
    }
    return -1;
  }

  /**
   * Raises a QueryException for a column that is neither in the table nor among the labels
   * given, or a function that is not registered; answers whether an aggregate was found.
   */
  private static boolean check(ExecutionContext context, Expression expression, List<String> labels) throws QueryException {
    if (expression instanceof ColumnReference) {
      String name = expression.getName();
      if (context.getResolver().getColumn(name) == null && (labels == null || indexOfIgnoreCase(labels, name) < 0))
        throw QueryErrors.create("Invalid Statement", "Unknown column '{0}'.", name);
    } else if (expression instanceof AggregateColumn) {
      check(context, ((AggregateColumn) expression).getArgument(), labels);
      return true;
    } else if (expression instanceof FunctionExpression) {
      ((FunctionExpression) expression).getFunction();
      boolean aggregate = false;
      for (Expression argument : ((FunctionExpression) expression).getArguments())
        aggregate |= check(context, argument, labels);
      return aggregate;
    }
    return false;
  }

  private static void check(ExecutionContext context, Criterion criterion, List<String> labels) throws QueryException {
    if (criterion instanceof BinaryCriterion) {
      check(context, ((BinaryCriterion) criterion).getLeft(), labels);
      check(context, ((BinaryCriterion) criterion).getRight(), labels);
    } else if (criterion instanceof NotCriterion) {
      check(context, ((NotCriterion) criterion).getOperand(), labels);
    } else if (criterion instanceof ComparisonCriterion) {
      check(context, ((ComparisonCriterion) criterion).getLeft(), labels);
      check(context, ((ComparisonCriterion) criterion).getRight(), labels);
    }
  }
}
