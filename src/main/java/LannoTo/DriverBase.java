package LannoTo;

import java.sql.SQLException;
import java.util.HashSet;

/**
 * Base of the JDBC driver class: the check of connection property names.
 */
public abstract class DriverBase {
  /** Refuses a (normalised) property name that is not in the set of known names. */
  protected void checkPropertyName(HashSet<String> names, String name) throws SQLException {
    if (!names.contains(name)) {
      throw new SQLException("Unknown connection property: " + name);
    }
  }
}
