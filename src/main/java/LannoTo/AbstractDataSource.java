package LannoTo;

/**
 * Common abstract implementation for data source operations.
 */
abstract class AbstractDataSource
	extends DataSourceBase
{
	/**
	 * The envelope name accessors below read slots 0 to 5, so a subclass must fill at least six
	 * entries before any of them is called. A shorter array throws ArrayIndexOutOfBoundsException.
	 */
	protected String[] envelopeNames;

	private EdiDelimiters settings = new EdiDelimiters();
	private String name = "";
	private String url;
	private boolean sealed;

	public AbstractDataSource()
	{
		// This calls the abstract configureDelimiters before subclass field initializers run, so an
		// override must not depend on its own instance fields here.
		configureDelimiters(settings);
		url = "http://www.vendor.example";
		sealed = false;
	}

	/**
	 * Runs the same steps as clearState. The settings object is kept and handed back to
	 * configureDelimiters, not replaced.
	 */
	public void resetState()
	{
		configureDelimiters(settings);
		name = "";
		url = "http://www.vendor.example";
		this.setSealed(false);
	}

	public String[] getEnvelopeNames()
	{
		return envelopeNames;
	}

	public String getName()
	{
		return this.name;
	}

	protected void setName(String name)
	{
		this.name = name;
	}

	public EdiDelimiters getSettings()
	{
		return settings;
	}

	protected void loadSettings(EdiDelimiters newSettings)
	{
		// The field is never reassigned, so a reference obtained from getSettings stays the live
		// settings object.
		settings.copyFrom(newSettings);
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public boolean isSealed()
	{
		return sealed;
	}

	public void setSealed(boolean sealed)
	{
		this.sealed = sealed;
	}

	public boolean isInterchangeStart(String segmentName)
	{
		return TextUtil.areEqual(this.interchangeStart(), segmentName);
	}

	public boolean isGroupStart(String segmentName)
	{
		return TextUtil.areEqual(this.groupStart(), segmentName);
	}

	public boolean isTransactionStart(String segmentName)
	{
		return TextUtil.areEqual(this.transactionStart(), segmentName);
	}

	public boolean isTransactionEnd(String segmentName)
	{
		return TextUtil.areEqual(this.transactionEnd(), segmentName);
	}

	public boolean isGroupEnd(String segmentName)
	{
		return TextUtil.areEqual(this.groupEnd(), segmentName);
	}

	public boolean isInterchangeEnd(String segmentName)
	{
		return TextUtil.areEqual(this.interchangeEnd(), segmentName);
	}

	public String interchangeStart()
	{
		return envelopeNames[0];
	}

	public String groupStart()
	{
		return envelopeNames[1];
	}

	public String transactionStart()
	{
		return envelopeNames[2];
	}

	public String transactionEnd()
	{
		return envelopeNames[3];
	}

	public String groupEnd()
	{
		return envelopeNames[4];
	}

	public String interchangeEnd()
	{
		return envelopeNames[5];
	}

	public abstract int getFormatType();
	public abstract void configureDelimiters(EdiDelimiters settings);
	public abstract String getSegmentId(SegmentNode segment);
	public abstract String getSegmentValue(SegmentNode segment);
	public abstract String getSegmentPath(SegmentNode segment);
	public abstract String getSegmentLabel(SegmentNode segment);
	public abstract void prepareSegment(SegmentNode segment);
	public abstract SegmentNode readSegment(FilterHelper filterHelper, String text) throws EdiException;
	public abstract SegmentDef getSegmentDef(String id);
	public abstract String getHeaderText();
	public abstract void onSegmentStart(SegmentNode segment);
	public abstract void onSegmentEnd(SegmentNode segment);
	public abstract void onField(Delimiter fieldDelimiter, String fieldContents, SegmentNode field);
	public abstract void onSegmentComplete(SegmentNode segment);

	public void clearState()
	{
		this.configureDelimiters(this.settings);
		this.name = "";
		this.url = "http://www.vendor.example";
		this.setSealed(false);
	}

	public String getSegmentKey(SegmentNode segment)
	{
		return segment.getValue(1);
	}

	public boolean supportsPaging()
	{
		return true;
	}

	public boolean supportsIndex()
	{
		return true;
	}

	public boolean supportsJoin()
	{
		return true;
	}

	public boolean supportsOrder()
	{
		return true;
	}

	public boolean supportsLimit()
	{
		return true;
	}

	public boolean isEmptyValue(SegmentNode segment)
	{
		return false;
	}

	public boolean supportsCount()
	{
		return true;
	}

	public int getMaxLength()
	{
		return -1;
	}

	public AbstractDataSource getDelegate()
	{
		return null;
	}

	/**
	 * Slot 0 of the element always gets the position. Slot 1 gets the value only when supportsCount
	 * returns true, which is the default unless a subclass overrides it.
	 */
	public void onElement(SegmentNode segment, SegmentNode element, int position)
	{
		element.setDefinition(this.getSegmentDef(envelopeNames[5]));
		String value = this.getSegmentValue(segment);
		element.setValue(0, position);

		if (supportsCount())
		{
			element.setValue(1, value);
		}
	}

	public void onCompositeElement(SegmentNode segment, SegmentNode element, int position)
	{
		element.setDefinition(this.getSegmentDef(envelopeNames[4]));
		String value = this.getSegmentPath(segment);
		element.setValue(0, position);

		if (supportsCount())
		{
			element.setValue(1, value);
		}
	}

	/**
	 * A definition found in the delimiter under slot 3 wins. If the delimiter is null or has no
	 * entry, the element falls back to the plain envelope name.
	 */
	public void onComponent(Delimiter delimiter, SegmentNode segment, SegmentNode element, int position)
	{
		boolean definitionSet = false;

		if (delimiter != null)
		{
			SegmentDef definition = delimiter.getSegmentDef(envelopeNames[3]);
			if (definition != null)
			{
				element.setDefinition(definition);
				definitionSet = true;
			}
		}

		if (!definitionSet)
		{
			element.setTag(envelopeNames[3]);
		}

		String value = this.getSegmentLabel(segment);
		element.setValue(0, position);

		if (supportsCount())
		{
			element.setValue(1, value);
		}
	}

	/**
	 * This is negative when the value is longer than the format width. appendPadding then
	 * writes nothing. For example, width 8 with "abc" gives 5.
	 */
	public static int paddingWidth(FieldFormat format, String value)
	{
		return format.getWidth() - value.length();
	}

	public static void appendFormatted(FieldFormat format, String value, EdiDelimiters config, StringBuilder buffer)
	{
		// With no format, the value is escaped and never padded.
		if (format == null)
		{
			config.escape(value, buffer);
		}
		else
		{
			switch (format.getKind())
			{
				case 1:
					buffer.append(value);
					appendPadding(paddingWidth(format, value), ' ', buffer);
					break;

				case 3:
					config.escape(value, buffer);
					appendPadding(paddingWidth(format, value), ' ', buffer);
					break;

				// Zero-pads on the left and keeps the sign in front of the zeros. The extra zero
				// makes the sign sit outside the width. For example, width 5 gives "00042" for
				// "42" and "-00042" for "-42".
				case 4:
					if (value.startsWith("-"))
					{
						buffer.append('-');
						String remainder = value.substring(1);
						appendPadding(1 + paddingWidth(format, value), '0', buffer);
						buffer.append(remainder);
					}
					else
					{
						appendPadding(paddingWidth(format, value), '0', buffer);
						buffer.append(value);
					}
					break;

				// Other kinds are appended as is, with no escaping and no padding.
				default:
					buffer.append(value);
					break;
			}
		}
	}

	/**
	 * Zero or negative padding appends nothing.
	 */
	public static void appendPadding(int padding, char padChar, StringBuilder buffer)
	{
		while (padding-- > 0)
		{
			buffer.append(padChar);
		}
	}
}
