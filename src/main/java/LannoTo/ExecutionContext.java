package LannoTo;

/**
 * What expressions and functions need while a query runs: the columns of its table and the
 * value converter.
 */
public class ExecutionContext {
  private final SchemaResolver resolver;
  private final ValueConverter converter = new ValueConverter();

  public ExecutionContext(SchemaResolver resolver) {
    this.resolver = resolver;
  }

  public SchemaResolver getResolver() {
    return resolver;
  }

  public ValueConverter getConverter() {
    return converter;
  }
}
