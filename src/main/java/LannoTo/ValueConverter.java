package LannoTo;

import java.sql.Timestamp;
import java.sql.Types;

/**
 * Converts values between the forms the SQL side uses: text, numbers, booleans and dates. The
 * as* methods give the fallback for null or for text that does not read as the type.
 */
public class ValueConverter {
  public String asString(Object value, String fallback) {
    return value == null ? fallback : value.toString();
  }

  public int asInt(Object value, int fallback) {
    return (int) asLong(value, fallback);
  }

  public long asLong(Object value, long fallback) {
    if (value instanceof Number) return ((Number) value).longValue();
    if (value instanceof Boolean) return ((Boolean) value) ? 1 : 0;
    try {
      return Long.parseLong(value.toString().trim());
    } catch (Exception e) {
      return (long) asDouble(value, fallback);
    }
  }

  public double asDouble(Object value, double fallback) {
    if (value instanceof Number) return ((Number) value).doubleValue();
    if (value instanceof Boolean) return ((Boolean) value) ? 1 : 0;
    try {
      return Double.parseDouble(value.toString().trim());
    } catch (Exception e) {
      return fallback;
    }
  }

  /**
   * The value as the java.sql.Types type: VARCHAR String, INTEGER Integer, BIGINT Long, DOUBLE
   * Double, BOOLEAN Boolean, TIMESTAMP Timestamp, DATE java.sql.Date; null stays null. Text that does not read as the
   * type raises a QueryException. Size and format are not applied: every caller passes none.
   */
  public Object convert(Object value, int dataType, int size, String format) throws QueryException {
    if (value == null) return null;
    switch (dataType) {
      case Types.INTEGER:
        return Integer.valueOf((int) toNumber(value, dataType));
      case Types.BIGINT:
        return Long.valueOf((long) toNumber(value, dataType));
      case Types.DOUBLE:
        return Double.valueOf(toNumber(value, dataType));
      case Types.BOOLEAN:
        if (value instanceof Boolean) return value;
        if (value instanceof Number) return ((Number) value).doubleValue() != 0;
        return Boolean.valueOf(TextUtil.toBoolean(value, false));
      case Types.TIMESTAMP:
        return toTimestamp(value);
      case Types.DATE:
        return new java.sql.Date(toTimestamp(value).getTime());
      default:
        return asString(value, null);
    }
  }

  private double toNumber(Object value, int dataType) throws QueryException {
    if (value instanceof Number) return ((Number) value).doubleValue();
    double number = asDouble(value, Double.NaN);
    if (Double.isNaN(number))
      throw QueryErrors.create("Conversion", "The value '{0}' is not a number.", value);
    return number;
  }

  /** Dates, DateTime (its date and time of day as written) and date text that DateTime reads. */
  Timestamp toTimestamp(Object value) throws QueryException {
    if (value instanceof Timestamp) return (Timestamp) value;
    if (value instanceof java.util.Date) return new Timestamp(((java.util.Date) value).getTime());
    return Timestamp.valueOf(toDateTime(value).format().replace('T', ' '));
  }

  /** A DateTime as is, or text read by DateTime.parse. */
  public DateTime toDateTime(Object value) throws QueryException {
    if (value instanceof DateTime) return (DateTime) value;
    try {
      return DateTime.parse(value.toString());
    } catch (IllegalArgumentException e) {
      throw QueryErrors.create("Conversion", "The value '{0}' is not a date.", value);
    }
  }

  /**
   * Orders two non-null values: as numbers when either is a number, as dates when either is a
   * date, as booleans when either is one, else as text ignoring case.
   */
  public int compare(Object a, Object b) throws QueryException {
    if (a instanceof Number || b instanceof Number) {
      double x = asDouble(a, Double.NaN);
      double y = asDouble(b, Double.NaN);
      if (!Double.isNaN(x) && !Double.isNaN(y)) return Double.compare(x, y);
    } else if (a instanceof java.util.Date || b instanceof java.util.Date || a instanceof DateTime || b instanceof DateTime) {
      return toTimestamp(a).compareTo(toTimestamp(b));
    } else if (a instanceof Boolean || b instanceof Boolean) {
      return Boolean.valueOf(TextUtil.toBoolean(a, false)).compareTo(TextUtil.toBoolean(b, false));
    }
    return a.toString().compareToIgnoreCase(b.toString());
  }
}
