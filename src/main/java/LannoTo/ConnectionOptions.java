package LannoTo;

import java.util.Hashtable;

/**
 * Process-wide options, set from "Name=Value;..." text (such as UseFIPSCompliantAPI=true).
 */
public class ConnectionOptions {
  private static final Hashtable<String, String> options = new Hashtable<String, String>();

  public void apply(String text) {
    options.putAll(ConnectionStringParser.parse(text));
  }
}
