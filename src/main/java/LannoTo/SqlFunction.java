package LannoTo;

/**
 * Base of the scalar SQL functions (LEN, LOWER, ...): a name, the java.sql.Types code of the
 * result, and the least and most arguments it takes. FunctionRegistry holds one of each.
 */
public abstract class SqlFunction implements FunctionDefinition {
  protected final ValueConverter converter = new ValueConverter();
  private final String name;
  private final int dataType;
  private final int minArguments;
  private final int maxArguments;

  public SqlFunction(String name, int dataType, int minArguments, int maxArguments) {
    this.name = name;
    this.dataType = dataType;
    this.minArguments = minArguments;
    this.maxArguments = maxArguments;
  }

  public String getName() {
    return name;
  }

  public int getDataType() {
    return dataType;
  }

  public abstract Object evaluate(ExecutionContext context, Object[] args) throws Exception;

  /** Raises a QueryException when the number of arguments is below the least or above the most. */
  protected void checkArguments(Object[] args) throws QueryException {
    int count = args == null ? 0 : args.length;
    if (count < minArguments || count > maxArguments)
      throw FunctionErrors.create("Function", FunctionErrors.formatMessage(
          "The function {0} takes {1} to {2} arguments, but {3} were given.",
          new Object[] {name, minArguments, maxArguments, count}), new Object[0]);
  }

  protected boolean isNull(Object value) {
    return value == null;
  }
}
