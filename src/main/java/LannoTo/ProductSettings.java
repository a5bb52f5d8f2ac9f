package LannoTo;

import java.util.Hashtable;

/**
 * The product's default settings by key. The product prefers no cache options: the value is "".
 */
public class ProductSettings {
  public static final Hashtable<InfoKey, String> defaults = new Hashtable<InfoKey, String>();

  static {
    defaults.put(InfoKey.PreferredCacheOptions, "");
  }
}
