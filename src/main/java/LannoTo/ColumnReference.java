package LannoTo;

/**
 * A column named in a statement, optionally qualified ("t.Title"). The name "*" stands for all
 * columns in a select list.
 */
public class ColumnReference extends Expression {
  private final String qualifier;
  private final String name;

  public ColumnReference(String qualifier, String name) {
    this.qualifier = qualifier;
    this.name = name;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getQualifier() {
    return qualifier;
  }

  @Override
  public Object evaluate(ExecutionContext context, RowSource row) {
    return row.getValue(name);
  }

  @Override
  public TypeInfo getType(ExecutionContext context) throws QueryException {
    ColumnInfo column = context.getResolver().getColumn(name);
    if (column == null) throw QueryErrors.create("Invalid Statement", "Unknown column '{0}'.", name);
    return new TypeInfo(column.getDataType(), 0);
  }
}
