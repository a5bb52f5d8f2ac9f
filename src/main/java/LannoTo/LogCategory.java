package LannoTo;

/**
 * What a line of the connection's log is about.
 */
public enum LogCategory {
  CONNECTION,
  /** HTTP requests and responses, logged by the engine. */
  HTTP
}
