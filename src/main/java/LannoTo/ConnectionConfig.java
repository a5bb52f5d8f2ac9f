package LannoTo;

/**
 * The connection settings ColumnBuilder reads: whether column and table names are passed
 * through TextUtil.transformName.
 */
public class ConnectionConfig {
  public boolean transformNames;
}
