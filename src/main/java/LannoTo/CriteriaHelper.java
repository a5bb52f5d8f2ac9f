package LannoTo;

/**
 * Reads a comparison of a column with a constant, the form a search request can carry.
 */
public class CriteriaHelper {
  /**
   * Fills name and value from a comparison of a column with a literal (either side) and answers
   * true; answers false for any other form. The name is the column's nameProperty attribute when
   * it has one, else its name as written. A column the resolver does not know raises a
   * QueryException.
   */
  public static boolean extractNameValue(ComparisonCriterion comparison, StringHolder name, StringHolder value,
      SchemaResolver resolver, ComparisonOperator op, String nameProperty) throws QueryException {
    Expression column = comparison.getLeft();
    Expression constant = comparison.getRight();
    if (constant instanceof ColumnReference && column instanceof LiteralExpression) {
      column = comparison.getRight();
      constant = comparison.getLeft();
    }
    if (!(column instanceof ColumnReference) || !(constant instanceof LiteralExpression)
        || ((LiteralExpression) constant).getValue() == null)
      return false;
    String columnName = column.getName();
    if (resolver != null && !resolver.isEmpty()) {
      if (resolver.getColumn(columnName) == null)
        throw QueryErrors.create("Invalid Statement", "Unknown column '{0}'.", columnName);
      String other = resolver.getColumnProperty(columnName, nameProperty);
      if (!TextUtil.isEmpty(other)) columnName = other;
    }
    name.setValue(columnName);
    value.setValue(((LiteralExpression) constant).getValue().toString());
    return true;
  }
}
