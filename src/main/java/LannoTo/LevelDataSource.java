package LannoTo;

/**
 * The level data source, format type 1: records one to a line, with the level X12XmlWriter sets
 * (1 until set).
 */
class LevelDataSource extends FormatDataSource
{
	private int level = 1;

	public int getFormatType()
	{
		return 1;
	}

	public void configureDelimiters(EdiDelimiters settings)
	{
	}

	public int getLevel()
	{
		return level;
	}

	public void setLevel(int level)
	{
		this.level = level;
	}
}
