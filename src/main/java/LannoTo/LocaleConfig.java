package LannoTo;

/**
 * The language of the driver's messages; the driver sets "en" when it loads.
 */
public class LocaleConfig {
  private static String language = "en";

  public static void setLanguage(String value) {
    language = value;
  }
}
