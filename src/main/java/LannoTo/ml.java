package LannoTo;

/**
 * The base of the row writers such as AtomFeedWriter: it keeps the source and the
 * destination and declares the id, title, attribute and row callbacks that the writers override.
 */
public abstract class ml
{
	/** The shared empty buffer every writer's byte buffers start from. */
	protected static final byte[] br = new byte[0];

	/** The output settings; t sets the character encoding. */
	protected final Settings bG = new Settings();

	/** The columns of the rows being written. */
	protected Column[] aH = new Column[0];

	protected Object source;
	protected Object destination;
	protected long position;

	protected ml(Object source, Object destination)
	{
		this.source = source;
		this.destination = destination;
	}

	/** Sets the position the writer starts from. */
	public void b(long position)
	{
		this.position = position;
	}

	/** Resets the writer for a new document. */
	public abstract void b() throws OperationException;

	/** Releases the writer. */
	public void c_(boolean containerUri)
	{
		source = null;
		destination = null;
	}

	public abstract void b_(String id);

	public abstract String l_();

	public abstract void d_(String title);

	public abstract String m_();

	/** Reads or sets an attribute; the base knows none, so it reads "" and ignores a set. */
	protected String a(AttributeCall attr) throws OperationException
	{
		return "";
	}

	public abstract void b(int column, String attr);

	public abstract void a(String tableName, int column, String margins, String priority);

	/** A column attribute; the base keeps nothing. */
	public void c(int column, String attr)
	{
	}

	public abstract void h(int column);

	public abstract void a(int column, long record, byte[] data);

	public abstract void g(int column);

	public abstract void a(int column, String text);

	public abstract void a(String table, String typeName);

	public abstract void a(String tableName, boolean[] filteredFields);

	public abstract void a(String action, String tableName, String recordXPath, String name, String recordJson, boolean isUpdate);

	public abstract void a(String tableName, int lineCol, String startQuery);

	public abstract void a(int lineCol, String startQuery, String endQuery);

	/** Output settings of a writer. */
	public static class Settings
	{
		public String encoding;

		public void t(String encoding)
		{
			this.encoding = encoding;
		}
	}

	/** A column of the rows: a gives the length of a record's data in it. */
	public interface Column
	{
		int a(long record);
	}
}
