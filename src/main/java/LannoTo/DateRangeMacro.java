package LannoTo;

/**
 * A date macro that stands for a range of time, such as THIS_MONTH: a criterion
 * "column = MACRO" keeps the values from getStart, inclusive, to getEnd, exclusive.
 */
public abstract class DateRangeMacro {
  protected final MacroResolver resolver;

  protected DateRangeMacro(MacroResolver resolver) {
    this.resolver = resolver;
  }

  /** The macro's name as written in SQL. */
  public abstract String getName();

  public abstract TypedValue getStart();

  public abstract TypedValue getEnd();
}
