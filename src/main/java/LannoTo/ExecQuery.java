package LannoTo;

import java.util.LinkedHashMap;

/**
 * A parsed EXEC / EXECUTE: the procedure name and its parameters in the order written.
 */
public class ExecQuery {
  private final String name;
  private final LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();

  public ExecQuery(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  /** Parameter values by name as written. */
  public LinkedHashMap<String, String> getParameters() {
    return parameters;
  }
}
