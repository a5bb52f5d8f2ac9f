package LannoTo;

import java.sql.Types;
import java.util.Hashtable;

/**
 * The SQL functions, by upper-case name.
 */
public class FunctionRegistry {
  private static final Hashtable<String, FunctionDefinition> functions = new Hashtable<String, FunctionDefinition>();

  static {
    register(new LenFunction());
    register(new LowerFunction());
    register(new SignFunction());
    register(new HexFunction());
    register(new MaskFunction());
    register(new SoundexFunction());
    register(new FromDaysFunction());
    register(new UtcDateFunction());
    register(new GetDateFunction());
    // ISNULL(value, replacement): the first argument unless it is null. IsNullFunction, the
    // expression the parser makes for it, converts the result to the first argument's type.
    register(new SqlFunction("ISNULL", Types.VARCHAR, 2, 2) {
      @Override
      public Object evaluate(ExecutionContext context, Object[] args) throws Exception {
        checkArguments(args);
        return isNull(args[0]) ? args[1] : args[0];
      }
    });
  }

  private static void register(FunctionDefinition function) {
    functions.put(function.getName().toUpperCase(), function);
  }

  public static FunctionDefinition lookup(String name) {
    return name == null ? null : functions.get(name.toUpperCase());
  }
}
