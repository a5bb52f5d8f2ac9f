package LannoTo;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed SELECT: select list, table, WHERE, GROUP BY, HAVING, ORDER BY and LIMIT.
 */
public class SelectQuery {
  /** An ORDER BY item. */
  public static class OrderItem {
    public Expression expression;
    public final boolean descending;

    public OrderItem(Expression expression, boolean descending) {
      this.expression = expression;
      this.descending = descending;
    }
  }

  private final List<SelectColumn> columns = new ArrayList<SelectColumn>();
  private String tableName;
  private Criterion criteria;
  private final List<Expression> groupBy = new ArrayList<Expression>();
  private Criterion having;
  private final List<OrderItem> orderBy = new ArrayList<OrderItem>();
  private int limit = -1;

  /** The select list; "*" is a ColumnReference named "*". Every item is an Expression. */
  public List<SelectColumn> getColumns() {
    return columns;
  }

  /** The table name without quotes or brackets. */
  public String getTableName() {
    return tableName;
  }

  public void setTableName(String tableName) {
    this.tableName = tableName;
  }

  /** The WHERE condition, or null. */
  public Criterion getCriteria() {
    return criteria;
  }

  public void setCriteria(Criterion criteria) {
    this.criteria = criteria;
  }

  public List<Expression> getGroupBy() {
    return groupBy;
  }

  /** The HAVING condition, or null. */
  public Criterion getHaving() {
    return having;
  }

  public void setHaving(Criterion having) {
    this.having = having;
  }

  public List<OrderItem> getOrderBy() {
    return orderBy;
  }

  /** The LIMIT, or -1 when there is none. */
  public int getLimit() {
    return limit;
  }

  public void setLimit(int limit) {
    this.limit = limit;
  }
}
