package LannoTo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.ArrayList;

/**
 * The connection property catalog, read from the resource PropertyCatalog.txt, and the client
 * names that may wrap a driver URL ("sync:jdbc:bing:..."). Entry 0 is the plain JDBC client,
 * never a wrapper.
 */
public class PropertyCatalog {
  public static final String[] urlPrefixes = { "jdbc", "sync", "cloudhub", "enterprisehub" };

  /** The catalog rows; every client, null included, gets the same rows. */
  public static PropertyTable getProperties(String client) {
    ArrayList<String[]> rows = new ArrayList<String[]>();
    try (BufferedReader in = new BufferedReader(new InputStreamReader(
        PropertyCatalog.class.getResourceAsStream("PropertyCatalog.txt"), "UTF-8"))) {
      String line;
      while ((line = in.readLine()) != null) {
        if (line.length() > 0 && !line.startsWith("#")) rows.add(line.split("\t", -1));
      }
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return new PropertyTable(rows);
  }
}
