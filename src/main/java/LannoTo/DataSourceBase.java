package LannoTo;

/**
 * Base of the EDI data sources (AbstractDataSource). A source is valid unless a subclass says
 * otherwise.
 */
abstract class DataSourceBase
{
	public boolean isValid()
	{
		return true;
	}
}
