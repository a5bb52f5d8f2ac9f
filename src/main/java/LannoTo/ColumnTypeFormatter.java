package LannoTo;

/**
 * Writes a column type: the type name, then (precision) or (precision, scale) when given.
 */
public class ColumnTypeFormatter
{
	public static String format(String typeName, String precision, String scale)
	{
		if (TextUtil.isEmpty(precision))
			return typeName;
		if (TextUtil.isEmpty(scale))
			return typeName + "(" + precision + ")";
		return typeName + "(" + precision + ", " + scale + ")";
	}
}
