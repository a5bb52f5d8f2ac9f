package LannoTo;

/**
 * A condition of a WHERE or HAVING clause.
 */
public abstract class Criterion {
  /**
   * True or false for the row, or null when the condition rests on inputs the service applied
   * (pseudo-columns): such a condition keeps the row and NOT does not turn it around.
   */
  public abstract Boolean evaluate(ExecutionContext context, RowSource row) throws Exception;
}
