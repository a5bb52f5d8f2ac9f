package LannoTo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

/**
 * The engine side of a connection: its normalised properties (lowercase keys) and its services.
 */
public class ConnectionCore {
  protected final Hashtable properties;
  private final File logFile;

  public ConnectionCore(Hashtable properties) {
    this.properties = properties;
    String logfile = getProperty("Logfile");
    this.logFile = TextUtil.isEmpty(logfile) ? null : new File(logfile);
  }

  /**
   * The value of a connection property by name, any case, spaces and underscores ignored; null
   * when it is not set.
   */
  public String getProperty(String name) {
    Object value = properties.get(name.replace(" ", "").replace("_", "").toLowerCase());
    return value == null ? null : value.toString();
  }

  /** The file the connection logs to (the Logfile property), or null when it has none. */
  public File getLogger() {
    return logFile;
  }

  /** True for a property named in the comma-separated HideProperties list, any case. */
  public boolean isHiddenProperty(String name) {
    String hidden = getProperty("HideProperties");
    if (TextUtil.isEmpty(hidden)) return false;
    for (String item : TextUtil.split(hidden, ",")) {
      if (item.trim().equalsIgnoreCase(name)) return true;
    }
    return false;
  }

  /** The Other property's "Name=Value;..." text with the values of secret names masked. */
  public String maskOther(String other) {
    StringBuilder out = new StringBuilder();
    for (String part : TextUtil.split(other, ";")) {
      int eq = part.indexOf('=');
      if (out.length() > 0) out.append(';');
      out.append(eq < 0 ? part : part.substring(0, eq + 1)
          + TextUtil.formatLogValue(part.substring(0, eq).trim(), part.substring(eq + 1), BingDriverInfo.getMaskSettings()));
    }
    return out.toString();
  }

  /**
   * Appends a line (time, level, category, message formatted as MessageFormat with args) to the
   * log file when there is one and level is at or under Verbosity (default 1).
   */
  public void log(int level, LogCategory category, String format, Object... args) {
    if (logFile == null || level > TextUtil.toInt(getProperty("Verbosity"), 1)) return;
    String time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(new Date());
    try (Writer out = new OutputStreamWriter(new FileOutputStream(logFile, true), "UTF-8")) {
      out.write(time + " [" + level + "|" + category + "] " + MessageFormat.format(format, args) + System.lineSeparator());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
