/*
 * Holds fixed, process-wide metadata for a Bing JDBC driver in static members. These include
 * identifying strings, the connection-property names treated as passwords or secrets, and query
 * keywords and comparison operators built on first use. getValue maps a case-insensitive key to a
 * descriptive value, and hands the node id, license and serial-number keys to NodeInfo and
 * Licensing.
 */
package LannoTo;

import java.util.ArrayList;
import java.util.List;

public class BingDriverInfo {
  public static String buildNumber = "8750";
  public static String driverName = "cdata.jdbc.bing";
  public static String productCode = "BMRJV";
  public static String dataSourceName = "Microsoft Bing";
  public static String urlPrefix = "jdbc:bing:";
  public static String helpUrl = "https://cdn.vendor.example/help/BMJ/jdbc/default.htm";
  public static String copyrightHolder = "Example Vendor";
  public static String websiteHost = "www.vendor.example";
  public static String rightsNotice = "All rights reserved.";
  public static Boolean debugEnabled = Boolean.valueOf(false);
  public static String jarFileName = "cdata.jdbc.bing.jar";
  public static String[] synchSuffixes = new String[] { "_jdbc", "_synch", "_enthubh" };

  /**
   * Property names whose values are passwords; getAllSecretProperties appends them after the
   * secret names.
   */
  private static String[] passwordProperties = new String[] { "FirewallPassword", "OdaPassword", "Password", "ProxyPassword", "PWD" };
  private static String[] secretProperties = new String[] { "APIKey", "OAuthEncryptKey", "OEMKey", "PLI", "SSLCert", "SSLServerCert" };
  /**
   * Zero-length rather than null, so their getters give callers an empty array to iterate.
   */
  private static String[] deprecatedProperties = new String[0];

  private static String[] obsoleteProperties = new String[0];
  /**
   * Both start null and are filled by their getters on first call, then reused.
   */
  private static String[] comparisonOperators; private static String supportedKeywords;

  /**
   * Delegates to FunctionRegistry.lookup.
   */
  public static FunctionDefinition resolveFunction(String name) {
    return FunctionRegistry.lookup(name);
  }

  public static String[] getPasswordProperties() {
    // Returns the field itself, so writing into the array changes what every later caller sees.
    return passwordProperties;
  }

  public static String[] getSecretProperties() {
    return secretProperties;
  }

  public static String[] getAllSecretProperties() {
    // Each call builds a new array with the secret names first, then the passwords: 6 + 5 gives 11
    // entries, secrets at indexes 0–5 and passwords at 6–10.
    String[] combined = new String[secretProperties.length + passwordProperties.length];
    System.arraycopy(secretProperties, 0, combined, 0, secretProperties.length);
    System.arraycopy(passwordProperties, 0, combined, secretProperties.length, passwordProperties.length);
    return combined;
  }

  /** The property names whose values the log masks: the secret and the password ones. */
  public static String[] getMaskSettings() {
    return getAllSecretProperties();
  }

  public static String[] getDeprecatedProperties() {
    return deprecatedProperties;
  }

  public static String[] getObsoleteProperties() {
    return obsoleteProperties;
  }

  /**
   * Applies the option string through a fresh ConnectionOptions instance.
   */
  public static void enableFipsCompliance() {
    (new ConnectionOptions()).apply("UseFIPSCompliantAPI=true");
  }

  public static String getSupportedKeywords() {
    if (supportedKeywords == null) {
      // Each keyword, including the last, is followed by a comma.
      supportedKeywords = "assignedid,orderby,limit,select,count,";
    }
    return supportedKeywords;
  }

  public static String[] getComparisonOperators() {
    if (comparisonOperators == null) {
      List list = new ArrayList();
      list.add("=");
      list.add(">");
      list.add(">=");
      list.add("<");
      list.add("<=");
      list.add("AND");
      // The zero-length argument lets toArray allocate a String[] of the list's size, here six
      // operators with AND among them.
      comparisonOperators = (String[])list.toArray(new String[0]);
    }
    return comparisonOperators;
  }

  public static String getValue(String key) {
    // Keys are tested in order, ignoring case, and the first match returns; a null or unrecognised
    // key falls through to null.
    if ("Product".equalsIgnoreCase(key)) {
      return "Example Vendor JDBC Driver for Microsoft Bing 2023";
    }
    if ("Edition".equalsIgnoreCase(key)) {
      return "JDBC";
    }
    if ("Version".equalsIgnoreCase(key)) {
      return "23.0.8750.0";
    }
    if ("Datasource".equalsIgnoreCase(key)) {
      return dataSourceName;
    }
    if ("NodeId".equalsIgnoreCase(key)) {
      return NodeInfo.getNodeId();
    }
    if ("HelpURL".equalsIgnoreCase(key)) {
      return helpUrl;
    }
    if ("SKU".equalsIgnoreCase(key)) {
      return "BMJ";
    }
    if ("Lang".equalsIgnoreCase(key)) {
      return "en";
    }
    if ("License".equalsIgnoreCase(key)) {
      return Licensing.getLicenseInfo();
    }
    if ("Location".equalsIgnoreCase(key)) {
      // File path of the code source this class was loaded from, such as the driver jar.
      return BingDriverInfo.class.getProtectionDomain().getCodeSource().getLocation().getPath();
    }
    if ("Environment".equalsIgnoreCase(key)) {
      return TextUtil.getSystemProperty("java.version", null);
    }
    if ("DataSyncVersion".equalsIgnoreCase(key)) {
      return "Starter";
    }
    if ("DataSyncCategory".equalsIgnoreCase(key)) {
      return "Source";
    }
    if ("AppCfg".equalsIgnoreCase(key)) {
      // AppCfg and EnterpriseHubVersion give an empty string, not null, so they read as known keys
      // with no value.
      return "";
    }
    if ("DefaultLocation".equalsIgnoreCase(key)) {
      return getDefaultLocation();
    }
    if ("EnterpriseHubVersion".equalsIgnoreCase(key)) {
      return "";
    }
    if ("RealDB".equalsIgnoreCase(key)) {
      return "false";
    }

    if ("MarketingCategory".equalsIgnoreCase(key)) {
      return "other";
    }
    if ("WhiteLabel".equalsIgnoreCase(key)) {
      return "false";
    }
    if ("SNO".equalsIgnoreCase(key)) {
      try {
        // Any exception becomes null, which callers cannot tell apart from an unknown key.
        return Licensing.getSerialNumber((boolean[])null, (boolean[])null, (int[])null);
      } catch (Exception exception) {
        return null;
      }
    }
    return null;
  }

  public static String getPropertyName(int index) {
    // Returns null for every index.
    return null;
  }

  public static LicenseManager getLicenseManager() {
    return Licensing.getManager();
  }
  private static String getDefaultLocation() {
    // The environment-variable placeholder is returned literally, not expanded.
    return "%APPDATA%\\Example Vendor\\Bing Data Provider\\Schema";
  }
}
