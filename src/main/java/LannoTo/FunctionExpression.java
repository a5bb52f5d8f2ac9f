package LannoTo;

import java.util.List;

/**
 * A call of a scalar function in a statement. The function is looked up by name in
 * FunctionRegistry when the call is evaluated or typed.
 */
public class FunctionExpression extends Expression {
  private final String name;
  private final List<Expression> arguments;

  public FunctionExpression(ParseContext context, String name, List<Expression> arguments) {
    this.name = name;
    this.arguments = arguments;
  }

  @Override
  public String getName() {
    return name;
  }

  public List<Expression> getArguments() {
    return arguments;
  }

  public Expression getArgument(int index) {
    return arguments.get(index);
  }

  /** The function of this name; a QueryException when there is none. */
  public SqlFunction getFunction() throws QueryException {
    FunctionDefinition function = FunctionRegistry.lookup(name);
    if (!(function instanceof SqlFunction))
      throw QueryErrors.create("Invalid Statement", "Unknown function '{0}'.", name);
    return (SqlFunction) function;
  }

  /** Evaluates the arguments against the row and calls the function with their values. */
  @Override
  public Object evaluate(ExecutionContext context, RowSource row) throws Exception {
    Object[] values = new Object[arguments.size()];
    for (int i = 0; i < values.length; i++) {
      values[i] = arguments.get(i).evaluate(context, row);
    }
    return getFunction().evaluate(context, values);
  }

  @Override
  public TypeInfo getType(ExecutionContext context) throws Exception {
    return new TypeInfo(getFunction().getDataType(), 0);
  }
}
