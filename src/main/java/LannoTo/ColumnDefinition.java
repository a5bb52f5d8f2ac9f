package LannoTo;

import java.sql.JDBCType;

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
	public boolean unique;
	/** Set (any non-empty text) for an identity column. */
	public String identity;

	public ColumnDefinition()
	{
	}

	/**
	 * The full form of a column description, as the status tables write theirs. Kept here: name,
	 * the type (its java.sql.Types code as a type name), the length of a character or binary type
	 * as precision or else precision, scale (-1 for none), the key, unique and nullable flags, the
	 * default value and the identity. The other parts are taken but not kept.
	 */
	public ColumnDefinition(int ordinal, String catalog, String schema, String table, String alias,
		String name, String label, int dataType, int size, int precision, int scale,
		boolean primaryKey, boolean unique, boolean autoIncrement, boolean nullable, boolean updatable,
		boolean hidden, boolean readOnly, String defaultValue, String identity, String remarks)
	{
		this.name = name;
		this.typeName = JDBCType.valueOf(dataType).getName();
		boolean sized = typeName.endsWith("CHAR") || typeName.endsWith("BINARY");
		int length = sized ? size : precision;
		this.precision = length < 0 ? null : String.valueOf(length);
		this.scale = scale < 0 ? null : String.valueOf(scale);
		this.primaryKey = primaryKey;
		this.unique = unique;
		this.nullable = nullable;
		this.defaultValue = defaultValue;
		this.identity = identity;
	}
}
