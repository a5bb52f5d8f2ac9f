package LannoTo;

/**
 * How AbstractDataSource.appendFormatted writes a value: c() is the width to pad to and k() the
 * kind (1: as is, padded on the right with spaces; 3: escaped, padded on the right with spaces;
 * 4: zero-padded on the left; any other: as is).
 */
class cya
{
	private final int kind;
	private final int width;

	public cya(int kind, int width)
	{
		this.kind = kind;
		this.width = width;
	}

	public int c()
	{
		return width;
	}

	public int k()
	{
		return kind;
	}
}
