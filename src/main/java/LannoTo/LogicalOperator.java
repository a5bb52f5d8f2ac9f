package LannoTo;

/**
 * The joiner of a BinaryCriterion; Unknown stands for no parent joiner.
 */
public enum LogicalOperator {
  Unknown,
  And,
  Or
}
