package LannoTo;

/**
 * A SQL function the engine can call by name.
 */
public interface FunctionDefinition {
  String getName();
}
