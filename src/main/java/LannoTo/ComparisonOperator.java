package LannoTo;

/**
 * The operator of a ComparisonCriterion. IS_NULL and IS_NOT_NULL have no right operand.
 */
public enum ComparisonOperator {
  EQUAL,
  NOT_EQUAL,
  LESS,
  LESS_EQUAL,
  GREATER,
  GREATER_EQUAL,
  LIKE,
  IS_NULL,
  IS_NOT_NULL
}
