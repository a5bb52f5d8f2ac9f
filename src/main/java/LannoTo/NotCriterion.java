/*
 * Negates the operand's result in three-valued logic: true and false swap, and an unknown (null)
 * result stays null.
 */
package LannoTo;

/**
 * NOT around a condition.
 */
public class NotCriterion extends Criterion {
  private final Criterion operand;

  public NotCriterion(Criterion operand) {
    this.operand = operand;
  }

  public Criterion getOperand() {
    return operand;
  }

  @Override
  public Boolean evaluate(ExecutionContext context, RowSource row) throws Exception {
    Boolean value = operand.evaluate(context, row);
    // Null stays null, so NOT of an unknown comparison still keeps the row, because QueryProcessor
    // drops a row only on FALSE.
    return value == null ? null : Boolean.valueOf(!value);
  }
}
