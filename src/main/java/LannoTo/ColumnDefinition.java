package LannoTo;

/**
 * A plain field holder with no defaults. The strings stay null and the flags false until they are
 * set.
 */
class ColumnDefinition
{
	public String name;
	public String typeName;
	public String precision;
	public String scale;
	public String defaultValue;
	public boolean nullable;
	public boolean primaryKey;
}
