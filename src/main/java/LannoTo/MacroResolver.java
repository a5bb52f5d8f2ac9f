package LannoTo;

/**
 * Puts the date range a macro stands for in place of "column = MACRO" in a criterion.
 */
public class MacroResolver {
  /** Writes the bounds of a date range as text. */
  public static class DateFormatter {
    public String format(DateTime value) {
      return value.format();
    }
  }

  private final DateFormatter dateFormatter = new DateFormatter();

  public DateFormatter getDateFormatter() {
    return dateFormatter;
  }

  /** The macro of that name (any case), or null. */
  public DateRangeMacro getMacro(String name) {
    DateRangeMacro macro = new ThisMonthRange(this);
    return macro.getName().equalsIgnoreCase(name) ? macro : null;
  }

  /**
   * The criterion with each "column = MACRO" (either way round) turned into
   * "column >= start AND column < end"; the rest stays as it is.
   */
  public Criterion resolve(Criterion criterion) {
    if (criterion instanceof BinaryCriterion) {
      BinaryCriterion binary = (BinaryCriterion) criterion;
      return new BinaryCriterion(resolve(binary.getLeft()), binary.getOperator(), resolve(binary.getRight()));
    }
    if (criterion instanceof NotCriterion) return new NotCriterion(resolve(((NotCriterion) criterion).getOperand()));
    if (criterion instanceof ComparisonCriterion && ((ComparisonCriterion) criterion).getOperator() == ComparisonOperator.EQUAL) {
      ComparisonCriterion comparison = (ComparisonCriterion) criterion;
      Expression column = comparison.getLeft();
      DateRangeMacro macro = macroOf(comparison.getRight());
      if (macro == null) {
        column = comparison.getRight();
        macro = macroOf(comparison.getLeft());
      }
      if (macro != null) {
        return new BinaryCriterion(
            new ComparisonCriterion(column, ComparisonOperator.GREATER_EQUAL, new LiteralExpression(macro.getStart().getValue())),
            LogicalOperator.And,
            new ComparisonCriterion(column, ComparisonOperator.LESS, new LiteralExpression(macro.getEnd().getValue())));
      }
    }
    return criterion;
  }

  private DateRangeMacro macroOf(Expression expression) {
    return expression instanceof ColumnReference && expression.getQualifier() == null ? getMacro(expression.getName()) : null;
  }
}
