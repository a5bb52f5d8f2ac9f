package LannoTo;

/**
 * The licence of this installation: none is installed.
 */
public class Licensing {
  private static final LicenseManager manager = new LicenseManager();

  public static String getLicenseInfo() {
    return "No license is installed.";
  }

  /** The serial number of the installed licence: there is none, so null. */
  public static String getSerialNumber(boolean[] trial, boolean[] expired, int[] days) {
    return null;
  }

  public static LicenseManager getManager() {
    return manager;
  }
}
