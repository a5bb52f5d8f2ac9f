package LannoTo;

import java.util.Hashtable;

/**
 * The engine side of a connection: its normalised properties (lowercase keys) and its services.
 */
public class ConnectionCore {
  protected final Hashtable properties;

  public ConnectionCore(Hashtable properties) {
    this.properties = properties;
  }

  /**
   * The value of a connection property by name, any case, spaces and underscores ignored; null
   * when it is not set.
   */
  public String getProperty(String name) {
    Object value = properties.get(name.replace(" ", "").replace("_", "").toLowerCase());
    return value == null ? null : value.toString();
  }
}
