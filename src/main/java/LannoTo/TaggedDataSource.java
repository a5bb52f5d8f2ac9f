package LannoTo;

/**
 * The tagged data source, format type 4: each record known by its tag, one to a line. It sets no delimiters, so a line
 * end ends a segment (EdiDelimiters.isSegment).
 */
class TaggedDataSource extends FormatDataSource
{
	public int getFormatType()
	{
		return 4;
	}

	public void configureDelimiters(EdiDelimiters settings)
	{
	}
}
