package LannoTo;

/**
 * An error in finding a provider's table definitions.
 */
public class ProviderException extends OperationException {
  public ProviderException(String message) {
    super(message);
  }
}
