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

  protected boolean isNull(Object value) {
    return value == null;
  }
}
