package LannoTo;

/**
 * Common abstract implementation for data source operations.
 */
abstract class AbstractDataSource
	extends DataSourceBase
{
	/**
	 * The column accessors below read slots 0 to 5, so a subclass must fill at least six entries
	 * before any of them is called. A shorter array throws ArrayIndexOutOfBoundsException.
	 */
	protected String[] columnNames;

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

	public String[] getColumnNames()
	{
		return columnNames;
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

	public boolean matchesFirst(String s)
	{
		return TextUtil.areEqual(this.firstColumn(), s);
	}

	public boolean matchesSecond(String s)
	{
		return TextUtil.areEqual(this.secondColumn(), s);
	}

	public boolean matchesThird(String s)
	{
		return TextUtil.areEqual(this.thirdColumn(), s);
	}

	public boolean matchesFourth(String s)
	{
		return TextUtil.areEqual(this.fourthColumn(), s);
	}

	public boolean matchesFifth(String s)
	{
		return TextUtil.areEqual(this.fifthColumn(), s);
	}

	public boolean matchesSixth(String s)
	{
		return TextUtil.areEqual(this.sixthColumn(), s);
	}

	public String firstColumn()
	{
		return columnNames[0];
	}

	public String secondColumn()
	{
		return columnNames[1];
	}

	public String thirdColumn()
	{
		return columnNames[2];
	}

	public String fourthColumn()
	{
		return columnNames[3];
	}

	public String fifthColumn()
	{
		return columnNames[4];
	}

	public String sixthColumn()
	{
		return columnNames[5];
	}

	public abstract int getFormatType();
	public abstract void configureDelimiters(EdiDelimiters settings);
	public abstract String getSegmentId(SegmentNode row);
	public abstract String getSegmentValue(SegmentNode row);
	public abstract String getSegmentPath(SegmentNode row);
	public abstract String getSegmentLabel(SegmentNode row);
	public abstract void prepareSegment(SegmentNode record);
	public abstract SegmentNode readSegment(FilterHelper connection, String from) throws EdiException;
	public abstract SegmentDef getSegmentDef(String typeName);
	public abstract String getHeaderText();
	public abstract void onSegmentStart(SegmentNode record);
	public abstract void onSegmentEnd(SegmentNode record);
	public abstract void onField(Delimiter mappingRow, String key, SegmentNode record);
	public abstract void onSegmentComplete(SegmentNode record);

	public void clearState()
	{
		this.configureDelimiters(this.settings);
		this.name = "";
		this.url = "http://www.vendor.example";
		this.setSealed(false);
	}

	public String getSegmentKey(SegmentNode record)
	{
		return record.getValue(1);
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

	public boolean isEmptyValue(SegmentNode record)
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
	 * Slot 0 of the mapping always gets rowIndex. Slot 1 gets the value only when supportsCount
	 * returns true, which is the default unless a subclass overrides it.
	 */
	public void onElement(SegmentNode record, SegmentNode mapping, int rowIndex)
	{
		mapping.setDefinition(this.getSegmentDef(columnNames[5]));
		String value = this.getSegmentValue(record);
		mapping.setValue(0, rowIndex);

		if (supportsCount())
		{
			mapping.setValue(1, value);
		}
	}

	public void onCompositeElement(SegmentNode record, SegmentNode mapping, int rowIndex)
	{
		mapping.setDefinition(this.getSegmentDef(columnNames[4]));
		String value = this.getSegmentPath(record);
		mapping.setValue(0, rowIndex);

		if (supportsCount())
		{
			mapping.setValue(1, value);
		}
	}

	/**
	 * A mapping found in lookupRow under slot 3 wins. If lookupRow is null or has no entry, the
	 * mapping falls back to the plain column name.
	 */
	public void onComponent(Delimiter lookupRow, SegmentNode record, SegmentNode mapping, int rowIndex)
	{
		boolean mappingSet = false;

		if (lookupRow != null)
		{
			SegmentDef lookupMapping = lookupRow.getSegmentDef(columnNames[3]);
			if (lookupMapping != null)
			{
				mapping.setDefinition(lookupMapping);
				mappingSet = true;
			}
		}

		if (!mappingSet)
		{
			mapping.setTag(columnNames[3]);
		}

		String value = this.getSegmentLabel(record);
		mapping.setValue(0, rowIndex);

		if (supportsCount())
		{
			mapping.setValue(1, value);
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
			String outputValue = value;

			switch (format.getKind())
			{
				case 1:
					buffer.append(outputValue);
					appendPadding(paddingWidth(format, value), ' ', buffer);
					break;

				case 3:
					config.escape(outputValue, buffer);
					appendPadding(paddingWidth(format, value), ' ', buffer);
					break;

				// Zero-pads on the left and keeps the sign in front of the zeros. The extra zero
				// makes the sign sit outside the width. For example, width 5 gives "00042" for
				// "42" and "-00042" for "-42".
				case 4:
					if (outputValue.startsWith("-"))
					{
						buffer.append('-');
						String remainder = outputValue.substring(1);
						appendPadding(1 + paddingWidth(format, value), '0', buffer);
						buffer.append(remainder);
					}
					else
					{
						appendPadding(paddingWidth(format, value), '0', buffer);
						buffer.append(outputValue);
					}
					break;

				// Other kinds are appended as is, with no escaping and no padding.
				default:
					buffer.append(outputValue);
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
