package LannoTo;

/**
 * The type of an expression's value: a java.sql.Types code and a size (0 when not known).
 */
public class TypeInfo {
  public final int dataType;
  public final int size;

  public TypeInfo(int dataType, int size) {
    this.dataType = dataType;
    this.size = size;
  }
}
