package LannoTo;

import java.util.Hashtable;

/**
 * The SQL functions, by upper-case name.
 */
public class FunctionRegistry {
  private static final Hashtable<String, FunctionDefinition> functions = new Hashtable<String, FunctionDefinition>();

  public static FunctionDefinition lookup(String name) {
    return name == null ? null : functions.get(name.toUpperCase());
  }
}
