package LannoTo;

/**
 * Runtime keys. None exists in this project and none is made: every key is refused and none is
 * found.
 */
public class LicenseManager {
  /** 0 would accept the code; no code is accepted, so this is always 1. */
  public static int checkRuntimeKey(int product, Class owner, String code) {
    return 1;
  }

  /** The installed runtime key for the product: there is none, so null. */
  public static String getRuntimeKey(int product, Class owner, int[] status) {
    return null;
  }
}
