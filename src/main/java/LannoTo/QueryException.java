package LannoTo;

/**
 * A SQL statement that cannot be parsed, built or run: a parse error, an unknown column or
 * function, a missing search term, or a function given bad arguments.
 */
public class QueryException extends Exception {
  public QueryException(String message) {
    super(message);
  }
}
