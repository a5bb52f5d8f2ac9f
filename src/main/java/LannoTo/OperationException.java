package LannoTo;

/**
 * Raised by operations, formatters and the engine; carries a numeric code beside the message.
 */
public class OperationException extends Exception {
  private final int code;

  public OperationException(String message) {
    this(0, message);
  }

  public OperationException(int code, String message) {
    super(message);
    this.code = code;
  }

  public int getCode() {
    return code;
  }
}
