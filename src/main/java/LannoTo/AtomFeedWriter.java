/*
 * Sets up a RowWriter that prepares an Atom feed: two output elements bound to the destination,
 * UTF-8 encoding, and a feed context paired with an XML writer that reset() rebuilds. The
 * constructor must create both output elements before calling reset(), because reset() configures
 * them. The id, title, category, author name and the MaxEntries attribute are only stored here.
 * The row and table callbacks pass their arguments on to the source's BingMessageSink, and
 * putTextAt also runs the base class handling.
 */
package LannoTo;

import java.util.Vector;

/**
 * Writes rows in Atom format.
 */
public class AtomFeedWriter
	extends RowWriter
{
	private static final byte[] UTF8_BOM = new byte[] { (byte)0xEF, (byte)0xBB, (byte)0xBF };
	private static String xmlnsName = "xmlns";
	/**
	 * Emptied on every reset().
	 */
	private Vector entries;
	private FeedContext feedContext;
	private FeedXmlWriter writer;
	private FeedState state;
	private byte[] buffer;
	protected OutputElement feedElement;
	protected OutputElement entryElement;
	private String authorName;
	private String category;
	private String feedTitle;
	private String feedId;
	/**
	 * Holds -1 until the MaxEntries attribute sets it.
	 */
	private int maxEntries;
	private BingMessageSink listener;

	public AtomFeedWriter(Object source, Object destination)
	{
		super(source, destination);

		entries = new Vector();
		feedContext = new FeedContext();
		writer = null;
		state = new FeedState();
		// All byte buffers start as the shared EMPTY_BUFFER reference from the base class.
		buffer = EMPTY_BUFFER;
		feedElement = null;
		entryElement = null;
		authorName = "";
		category = "";
		feedTitle = "";
		feedId = "";
		maxEntries = -1;
		listener = null;

		// Only a source that implements BingMessageSink becomes the listener. Otherwise every callback below
		// does nothing.
		if (source instanceof BingMessageSink)
		{
			listener = (BingMessageSink)source;
		}

		this.setPosition(0L);
		// Both elements must exist before reset() below, which calls reset, setEnabled and
		// setNamespace on them. If they were created later, those calls would throw
		// NullPointerException, and the OperationException handler would not catch it.
		feedElement = new OutputElement(this, destination);
		entryElement = new OutputElement(this, destination);

		// settings comes from the base class. The encoding is set once here, and reset() does not
		// touch it.
		settings.setEncoding("UTF-8");

		// Errors from reset() are swallowed, so the constructor never fails on them.
		try
		{
			this.reset();
		}
		catch (OperationException e)
		{
		}
	}

	@Override
	public void release(boolean containerUri)
	{
		if (feedElement != null)
		{
			feedElement.release();
		}

		if (feedElement != null)
		{
			entryElement.release();
		}

		// The base class is released only after the output elements.
		super.release(containerUri);
	}

	@Override
	public void reset()
		throws OperationException
	{
		feedContext = new FeedContext();
		// The writer is built on the new context's text, so a writer always pairs with the context
		// created on the line before it.
		writer = new FeedXmlWriter(feedContext.text());
		state = new FeedState();
		buffer = EMPTY_BUFFER;
		entries.clear();

		feedElement.reset();
		// Both elements are re-enabled and re-namespaced on every reset, so a reused writer starts
		// from the same state as a new one.
		feedElement.setEnabled(true);

		entryElement.reset();
		entryElement.setEnabled(true);

		feedElement.setNamespace("http://www.w3.org/2005/Atom");
		entryElement.setNamespace("http://www.w3.org/2005/Atom");
	}

	@Override
	public void setId(String id)
	{
		feedId = id;
	}

	@Override
	public String getId()
	{
		return feedId;
	}

	@Override
	public void setTitle(String title)
	{
		// The title is stored after WriterUtil.escapeXml processes it, so getTitle returns the processed value.
		feedTitle = WriterUtil.escapeXml(title);
	}

	@Override
	public String getTitle()
	{
		return feedTitle;
	}

	public void setCategory(String category)
	{
		this.category = category;
	}

	public void setAuthorName(String authorName)
	{
		this.authorName = authorName;
	}

	/**
	 * MaxEntries is read back as text when attr.isRead() is true and set from attr.getValue() otherwise. -1
	 * stays until it is set. All other attributes go to the base class.
	 */
	@Override
	protected String attribute(AttributeCall attr)
		throws OperationException
	{
		if (attr.isNamed("MaxEntries"))
		{
			if (attr.isRead())
			{
				// For example, before any write this returns "-1".
				return "" + maxEntries;
			}
			else
			{
				maxEntries = attr.getValue();
				return "";
			}
		}

		return super.attribute(attr);
	}

	@Override
	public void putStringAt(int column, String attr)
	{
		if (listener != null)
		{
			listener.putStringAt(column, attr);
		}
	}

	@Override
	public void putNamedAt(String tableName, int column, String margins, String priority)
	{
		// The listener gets the first three arguments, and priority is not passed on.
		if (listener != null)
		{
			listener.putNamedAt(tableName, column, margins);
		}
	}

	@Override
	public void putTextAt(int column, String attr)
	{
		// This is the only callback that also calls the base class, and that call comes before the
		// listener is told.
		super.putTextAt(column, attr);
		if (listener != null)
		{
			listener.putTextAt(column, attr);
		}
	}

	@Override
	public void removeAt(int column)
	{
		if (listener != null)
		{
			listener.removeAt(column);
		}
	}

	@Override
	public void putBlobAt(int column, long record, byte[] data)
	{
		if (listener != null)
		{
			// column must be a valid index into columns.
			listener.putBlobAt(column, record, this.columns[column].dataLength(record), data);
		}
	}

	@Override
	public void selectIndex(int column)
	{
		if (listener != null)
		{
			listener.selectIndex(column);
		}
	}

	@Override
	public void putLabeledAt(int column, String text)
	{
		if (listener != null)
		{
			listener.putLabeledAt(column, text);
		}
	}

	@Override
	public void putPair(String table, String typeName)
	{
		if (listener != null)
		{
			listener.putPair(table, typeName);
		}
	}

	@Override
	public void putFlags(String tableName, boolean[] filteredFields)
	{
		if (listener != null)
		{
			listener.putFlags(tableName, filteredFields);
		}
	}

	@Override
	public void putConnectionEntry(String action, String tableName, String recordXPath, String name, String recordJson, boolean isUpdate)
	{
		if (listener != null)
		{
			listener.putConnectionEntry(action, tableName, recordXPath, name, recordJson, isUpdate);
		}
	}

	@Override
	public void updateNamedAt(String tableName, int lineCol, String startQuery)
	{
		if (listener != null)
		{
			listener.updateNamedAt(tableName, lineCol, startQuery);
		}
	}

	@Override
	public void putTriple(int lineCol, String startQuery, String endQuery)
	{
		if (listener != null)
		{
			listener.putTriple(lineCol, startQuery, endQuery);
		}
	}
}
