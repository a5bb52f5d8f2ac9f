package LannoTo;

/**
 * The record data source, format type 5: one record after another, one to a line. It sets no delimiters, so a line
 * end ends a segment (EdiDelimiters.isSegment).
 */
class RecordDataSource extends FormatDataSource
{
	public int getFormatType()
	{
		return 5;
	}

	public void configureDelimiters(EdiDelimiters settings)
	{
	}
}
