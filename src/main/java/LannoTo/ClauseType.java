package LannoTo;

/**
 * The clause of a SELECT an expression stands in while an ExpressionRewriter walks the query.
 */
public enum ClauseType {
  NONE,
  SELECT,
  WHERE,
  GROUP_BY,
  HAVING,
  ORDER_BY
}
