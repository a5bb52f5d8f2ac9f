package LannoTo;

/**
 * How AbstractDataSource.appendFormatted writes a value: getWidth() is the width to pad to and
 * getKind() the kind (1: as is, padded on the right with spaces; 3: escaped, padded on the right
 * with spaces; 4: zero-padded on the left; any other: as is).
 */
class FieldFormat
{
	private final int kind;
	private final int width;

	public FieldFormat(int kind, int width)
	{
		this.kind = kind;
		this.width = width;
	}

	public int getWidth()
	{
		return width;
	}

	public int getKind()
	{
		return kind;
	}
}
