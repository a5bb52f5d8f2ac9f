package LannoTo;

/**
 * A text value filled in by a callee (an out parameter).
 */
public class StringHolder {
  private String value;

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
