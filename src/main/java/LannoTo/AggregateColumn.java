package LannoTo;

import java.sql.Types;
import java.util.Collections;
import java.util.List;

/**
 * COUNT, SUM, AVG, MIN or MAX over the rows of a group. The argument is null for COUNT(*).
 */
public class AggregateColumn extends Expression {
  private final String name;
  private Expression argument;

  public AggregateColumn(String name, Expression argument) {
    this.name = name.toUpperCase();
    this.argument = argument;
  }

  @Override
  public String getName() {
    return name;
  }

  public Expression getArgument() {
    return argument;
  }

  public void setArgument(Expression argument) {
    this.argument = argument;
  }

  /**
   * Reads the group's rows; a plain row counts as a group of one. Null values are skipped, and
   * SUM, AVG, MIN and MAX of no values give null.
   */
  @Override
  public Object evaluate(ExecutionContext context, RowSource row) throws Exception {
    List<RowSource> rows = row.getGroupRows();
    if (rows == null) rows = Collections.singletonList(row);
    if (argument == null) return Integer.valueOf(rows.size());
    ValueConverter converter = context.getConverter();
    int count = 0;
    double sum = 0;
    Object best = null;
    for (RowSource each : rows) {
      Object value = argument.evaluate(context, each);
      if (value == null) continue;
      count++;
      if (name.equals("SUM") || name.equals("AVG")) {
        sum += converter.asDouble(value, 0);
      } else if (best == null || (converter.compare(value, best) < 0) == name.equals("MIN")) {
        best = value;
      }
    }
    if (name.equals("COUNT")) return Integer.valueOf(count);
    if (count == 0) return null;
    if (name.equals("AVG")) return Double.valueOf(sum / count);
    if (name.equals("SUM")) return converter.convert(Double.valueOf(sum), getType(context).dataType, 0, null);
    return best;
  }

  /** COUNT INTEGER, AVG DOUBLE, SUM BIGINT over whole numbers else DOUBLE, MIN/MAX the argument's. */
  @Override
  public TypeInfo getType(ExecutionContext context) throws Exception {
    if (name.equals("COUNT")) return new TypeInfo(Types.INTEGER, 0);
    if (name.equals("AVG")) return new TypeInfo(Types.DOUBLE, 0);
    TypeInfo type = argument.getType(context);
    if (name.equals("SUM"))
      return new TypeInfo(type.dataType == Types.INTEGER || type.dataType == Types.BIGINT ? Types.BIGINT : Types.DOUBLE, 0);
    return type;
  }
}
