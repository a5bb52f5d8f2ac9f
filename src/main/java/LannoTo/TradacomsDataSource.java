package LannoTo;

/**
 * The TRADACOMS data source, format type 7: envelope segments STX, BAT, MHD and MTR, EOB, END;
 * elements end at '+', components at ':', segments at '\'', and '?' releases a delimiter.
 */
class TradacomsDataSource extends FormatDataSource
{
	public TradacomsDataSource()
	{
		envelopeNames = new String[]{ "STX", "BAT", "MHD", "MTR", "EOB", "END" };
	}

	public int getFormatType()
	{
		return 7;
	}

	public void configureDelimiters(EdiDelimiters settings)
	{
		settings.setElement('+');
		settings.setSubElement(':');
		settings.setSegment('\'');
		settings.setRelease('?');
	}
}
