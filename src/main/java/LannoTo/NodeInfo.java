package LannoTo;

import java.net.InetAddress;

/**
 * Identifies the machine the driver runs on.
 */
public class NodeInfo {
  /** The local host name, or "" when it cannot be found. */
  public static String getNodeId() {
    try {
      return InetAddress.getLocalHost().getHostName();
    } catch (Exception e) {
      return "";
    }
  }
}
