package LannoTo;

/**
 * Makes the errors the SQL functions raise: QueryExceptions whose messages take arguments as
 * {0}, {1}, ...
 */
public class FunctionErrors {
  /** kind names the family of the error ("Function"). */
  public static QueryException create(String kind, String message, Object[] args) {
    return QueryErrors.create(kind, message, args);
  }

  /** The message text as given. */
  public static String message(String text) {
    return text;
  }

  public static String formatMessage(String text, Object[] args) {
    return QueryErrors.format(text, args);
  }
}
