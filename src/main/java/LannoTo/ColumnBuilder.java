package LannoTo;

class ColumnBuilder
{
	public final String
		localName,
		prefix;
	private ConnectionConfig cache;
	
	public ColumnBuilder(String lName, String prefixStr)
	{
		localName = lName;
		prefix = prefixStr;
	}
	
	public void setConfig(ConnectionConfig config)
	{
		cache = config;
	}
	
	/**
	 * Reads cache, so setConfig must be called first. When transformNames is set, every name,
	 * including the fixed ones, goes through TextUtil.transformName.
	 */
	public ColumnInfo buildColumn(int field, String attrPrefix)
	{
		return new BasicColumnInfo(
			field,
			cache.transformNames ? TextUtil.transformName("Acme") : "Acme",
			cache.transformNames ? TextUtil.transformName("Bing") : "Bing",
			cache.transformNames ? TextUtil.transformName(attrPrefix) : attrPrefix,
			cache.transformNames ? TextUtil.transformName(attrPrefix) : attrPrefix,
			cache.transformNames ? TextUtil.transformName(localName) : localName,
			cache.transformNames ? TextUtil.transformName(localName) : localName,
			12,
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
