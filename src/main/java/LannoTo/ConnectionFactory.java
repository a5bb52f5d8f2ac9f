package LannoTo;

import java.util.Hashtable;

/**
 * Creates the engine side of connections. The project registers no connection by name, so lookup
 * finds none and every connect reads its info Properties.
 */
public class ConnectionFactory {
  private static final ConnectionFactory instance = new ConnectionFactory();

  public static ConnectionFactory getInstance() {
    return instance;
  }

  /** The connection registered under this connection string: none is. */
  public Object lookup(String connectionString) {
    return null;
  }

  public ConnectionCore create(String client, String connectionString, Hashtable properties) {
    return new ConnectionCore(properties);
  }
}
