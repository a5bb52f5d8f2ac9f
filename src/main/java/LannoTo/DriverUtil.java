package LannoTo;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;

/**
 * Helpers of the driver front: URL decoding and its SQLExceptions.
 */
public class DriverUtil {
  /**
   * Decodes the percent-escapes (%3B, %20, ...) a URL may carry, as UTF-8. Other text, including
   * '+' and a '%' not followed by two hex digits, is kept as it is.
   */
  public static String decodeConnectionString(String value) throws UnsupportedEncodingException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if (c == '%' && i + 2 < value.length() && Character.digit(value.charAt(i + 1), 16) >= 0
          && Character.digit(value.charAt(i + 2), 16) >= 0) {
        bytes.write(Integer.parseInt(value.substring(i + 1, i + 3), 16));
        i += 2;
      } else {
        byte[] text = String.valueOf(c).getBytes("UTF-8");
        bytes.write(text, 0, text.length);
      }
    }
    return new String(bytes.toByteArray(), "UTF-8");
  }

  public static SQLException createSQLException(String message) {
    return new SQLException(message);
  }
}
