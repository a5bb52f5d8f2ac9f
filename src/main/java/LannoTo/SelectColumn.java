package LannoTo;

/**
 * An item of a select list: a column (or *), a literal, a function or an aggregate, with an
 * optional alias. Every Expression is one.
 */
public interface SelectColumn {
  /** The column, function or aggregate name; null for a literal. */
  String getName();

  boolean hasAlias();

  String getAlias();
}
