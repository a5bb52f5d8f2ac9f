package LannoTo;

/**
 * The fixed-width data source, format type 3: values in fixed columns, one to a line. It sets no delimiters, so a line
 * end ends a segment (EdiDelimiters.isSegment).
 */
class FixedDataSource extends FormatDataSource
{
	public int getFormatType()
	{
		return 3;
	}

	public void configureDelimiters(EdiDelimiters settings)
	{
	}
}
