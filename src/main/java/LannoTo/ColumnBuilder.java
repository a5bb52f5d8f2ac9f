/*
 * Builds a ColumnInfo for a VARCHAR column from the ordinal and attribute prefix passed to each
 * call and the local name stored at construction. Each of these names fills two of the name
 * arguments, next to two fixed names. The remaining type, size, flag and null arguments are the
 * same on every call.
 */
package LannoTo;

import java.sql.Types;

class ColumnBuilder
{
	/**
	 * Both are final and set once in the constructor; every buildColumn call reads localName.
	 */
	public final String
		localName,
		prefix;
	private ConnectionConfig connectionConfig;
	
	public ColumnBuilder(String lName, String prefixStr)
	{
		localName = lName;
		prefix = prefixStr;
	}
	
	public void setConfig(ConnectionConfig config)
	{
		connectionConfig = config;
	}
	
	/**
	 * Reads the config, so setConfig must be called first. When transformNames is set, every name,
	 * including the fixed ones, goes through TextUtil.transformName.
	 */
	public ColumnInfo buildColumn(int ordinal, String attrPrefix)
	{
		return new BasicColumnInfo(
			ordinal,
			connectionConfig.transformNames ? TextUtil.transformName("Acme") : "Acme",
			connectionConfig.transformNames ? TextUtil.transformName("Bing") : "Bing",
			connectionConfig.transformNames ? TextUtil.transformName(attrPrefix) : attrPrefix,
			connectionConfig.transformNames ? TextUtil.transformName(attrPrefix) : attrPrefix,
			connectionConfig.transformNames ? TextUtil.transformName(localName) : localName,
			connectionConfig.transformNames ? TextUtil.transformName(localName) : localName,
			Types.VARCHAR,
			0,
			255,
			0,
			0,
			false,
			false,
			false,
			true,
			false,
			false,
			false,
			null,
			null,
			null);
	}
}
