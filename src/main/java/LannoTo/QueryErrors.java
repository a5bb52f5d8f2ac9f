package LannoTo;

/**
 * Makes the QueryExceptions of the SQL side. Messages take arguments as {0}, {1}, ... and keep
 * their single quotes as written.
 */
public class QueryErrors {
  /** kind names the family of the error ("Invalid Statement", "Parse Error", ...). */
  public static QueryException create(String kind, String message, Object... args) {
    return new QueryException(format(message, args));
  }

  static String format(String message, Object[] args) {
    for (int i = 0; args != null && i < args.length; i++) {
      message = message.replace("{" + i + "}", String.valueOf(args[i]));
    }
    return message;
  }
}
