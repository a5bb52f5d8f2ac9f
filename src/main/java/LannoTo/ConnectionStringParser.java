package LannoTo;

import java.util.Hashtable;

/**
 * Parses a connection string "Name=Value;Name2=Value2". A value may be quoted with ' or " to hold
 * ';' (a doubled quote inside stands for one). Keys keep their case; an empty part is skipped and
 * a part without '=' is a key with an empty value.
 */
public class ConnectionStringParser {
  public static Hashtable<String, String> parse(String text) {
    Hashtable<String, String> parts = new Hashtable<String, String>();
    int i = 0;
    int n = text.length();
    while (i < n) {
      int eq = text.indexOf('=', i);
      int semi = text.indexOf(';', i);
      if (semi < 0) semi = n;
      if (eq < 0 || eq > semi) {
        String key = text.substring(i, semi).trim();
        if (key.length() > 0) parts.put(key, "");
        i = semi + 1;
        continue;
      }
      String key = text.substring(i, eq).trim();
      int start = eq + 1;
      while (start < n && text.charAt(start) == ' ') start++;
      StringBuilder value = new StringBuilder();
      if (start < n && (text.charAt(start) == '"' || text.charAt(start) == '\'')) {
        char quote = text.charAt(start);
        int j = start + 1;
        while (j < n) {
          char c = text.charAt(j);
          if (c == quote) {
            if (j + 1 < n && text.charAt(j + 1) == quote) {
              value.append(quote);
              j += 2;
              continue;
            }
            break;
          }
          value.append(c);
          j++;
        }
        semi = text.indexOf(';', Math.min(j + 1, n));
        if (semi < 0) semi = n;
      } else {
        value.append(text, start, semi);
      }
      parts.put(key, value.toString());
      i = semi + 1;
    }
    return parts;
  }
}
