package LannoTo;

/**
 * The base of the row writers such as AtomFeedWriter: it keeps the source and the
 * destination and declares the id, title, attribute and row callbacks that the writers override.
 */
public abstract class RowWriter
{
	/** The shared empty buffer every writer's byte buffers start from. */
	protected static final byte[] EMPTY_BUFFER = new byte[0];

	/** The output settings; setEncoding sets the character encoding. */
	protected final Settings settings = new Settings();

	/** The columns of the rows being written. */
	protected Column[] columns = new Column[0];

	protected Object source;
	protected Object destination;
	protected long position;

	protected RowWriter(Object source, Object destination)
	{
		this.source = source;
		this.destination = destination;
	}

	/** Sets the position the writer starts from. */
	public void setPosition(long position)
	{
		this.position = position;
	}

	/** Resets the writer for a new document. */
	public abstract void reset() throws OperationException;

	/** Releases the writer. */
	public void release(boolean containerUri)
	{
		source = null;
		destination = null;
	}

	public abstract void setId(String id);

	public abstract String getId();

	public abstract void setTitle(String title);

	public abstract String getTitle();

	/** Reads or sets an attribute; the base knows none, so it reads "" and ignores a set. */
	protected String attribute(AttributeCall attr) throws OperationException
	{
		return "";
	}

	public abstract void putStringAt(int column, String attr);

	public abstract void putNamedAt(String tableName, int column, String margins, String priority);

	/** A column attribute; the base keeps nothing. */
	public void putTextAt(int column, String attr)
	{
	}

	public abstract void removeAt(int column);

	public abstract void putBlobAt(int column, long record, byte[] data);

	public abstract void selectIndex(int column);

	public abstract void putLabeledAt(int column, String text);

	public abstract void putPair(String table, String typeName);

	public abstract void putFlags(String tableName, boolean[] filteredFields);

	public abstract void putConnectionEntry(String action, String tableName, String recordXPath, String name, String recordJson, boolean isUpdate);

	public abstract void updateNamedAt(String tableName, int lineCol, String startQuery);

	public abstract void putTriple(int lineCol, String startQuery, String endQuery);

	/** Output settings of a writer. */
	public static class Settings
	{
		public String encoding;

		public void setEncoding(String encoding)
		{
			this.encoding = encoding;
		}
	}

	/** A column of the rows: dataLength gives the length of a record's data in it. */
	public interface Column
	{
		int dataLength(long record);
	}
}
