/*
 * Writes parsed EDI segments as nested objects and arrays through a StructuredWriter, and reads
 * segments back from XML text. writeElement is called once per segment in document order. Its
 * flags carry across calls which arrays are open: an interchange start opens the root object,
 * groups and transaction sets go into arrays opened by their first member, and end segments close
 * them. Segment lookups and parse events go to the delegate chosen by createDelegate, with empty
 * or base results when there is none. XML input flows through XmlParser events that move
 * currentNode through an XmlNode tree.
 */
package LannoTo;

class X12XmlWriter extends AbstractDataSource implements XmlEventHandler
{
	public String
		transactionSetsTag = "transactionsets",
		functionalGroupsTag = "functionalgroups",
		segmentsTag = "segments",
		metaTag = "meta",
		typeTag = "type",
		descTag = "desc",
		valueTag = "value",
		nameTag = "name",
		delimitersTag = "delimiters";

	/**
	 * Only the first character is kept, so xy gives xmeta, xtype and so on, and an empty prefix
	 * restores the default names.
	 */
	public void setTagPrefix(String tagPrefix)
    {
		if(tagPrefix.length() > 1)
			tagPrefix = tagPrefix.substring(0, 1);
		metaTag = tagPrefix + "meta";
		typeTag = tagPrefix + "type";
		descTag = tagPrefix + "desc";
		valueTag = tagPrefix + "value";
		nameTag = tagPrefix + "name";
		delimitersTag = tagPrefix + "delimiters";
	}
	
	/**
	 * Null until createDelegate picks a parser; the overrides below fall back when it is null.
	 */
	private AbstractDataSource delegate;
	private boolean nested, standalone, finished, skipEmpty;
	private XmlParser xmlParser = null;
	private String lastAttributeValue = "";
	/**
	 * firstGroup and firstTransaction mark that the next group or transaction start opens its
	 * surrounding array. segmentsEndedByEnvelope marks that an envelope segment already ended the
	 * segments array, so the next end segment skips that endArray.
	 */
	private boolean firstGroup = true, firstTransaction = true, segmentsClosed = true, includeComments = true, segmentsEndedByEnvelope = false;
	private XmlNode rootNode = null;
	private XmlNode currentNode = null;

	/**
	 * initialize(false) leaves nested false and the constructor sets it back to true, so a new
	 * writer starts nested with no delegate.
	 */
	public X12XmlWriter()
	{
		initEnvelopeNames();
		initialize(false);
		finished = false;
		nested = true;
		skipEmpty = false;
		rootNode = new XmlNode();
		rootNode.init(rootNode, this);
		currentNode = rootNode;
	}

	/**
	 * clearState sets nested to true, so nested is assigned after it for deep to take effect; the
	 * delegate is dropped and must be created again.
	 */
	public void initialize(boolean deep)
	{
		super.resetState();
		clearState();
		delegate = null;
		nested = deep;
		standalone = true;
		skipEmpty = false;
	}

	public void setNested(boolean deep)
	{
		nested = deep;
	}

	public void setStandalone(boolean standalone)
	{
		this.standalone = standalone;
	}

	@Override
	public void setSealed(boolean sealed)
	{
		if(sealed != isSealed())
		{
			super.setSealed(sealed);
			if(delegate != null)
				delegate.setSealed(sealed);
		}
	}

	public void setSkipEmpty(boolean skipEmpty)
	{
		this.skipEmpty = skipEmpty;
	}

	public void setIncludeComments(boolean includeComments)
	{
		this.includeComments = includeComments;
	}

	public boolean getFinished()
    {
        return finished;
    }

	/**
	 * A delegate reporting format type 1 is cast to LevelDataSource; otherwise setLevel does
	 * nothing and getLevel returns 1.
	 */
	public void setLevel(int level)
	{
		if(delegate != null && delegate.getFormatType() == 1)
			((LevelDataSource) delegate).setLevel(level);
	}

	public int getLevel()
	{
		if(delegate != null && delegate.getFormatType() == 1)
			return ((LevelDataSource) delegate).getLevel();
		return 1;
	}

	@Override
    public int getFormatType()
    {
		return 6;
    }

	/**
	 * Zeroes the component, segment, sub-element, element and release characters; the repetition
	 * and alternate separators keep their values.
	 */
	@Override
	public void configureDelimiters(EdiDelimiters settings)
	{
		// Clears every delimiter.
		settings.setComponent('\0');
		settings.setSegment('\0');
		settings.setSubElement('\0');
		settings.setElement('\0');
		settings.setRelease('\0');
	}

	@Override
    public String getSegmentId(SegmentNode segment)
    {
        if(delegate != null)
			return delegate.getSegmentId(segment);
		return "";
    }

	@Override
    public String getSegmentValue(SegmentNode segment)
    {
        if(delegate != null)
			return delegate.getSegmentValue(segment);
        return "";
    }

	@Override
    public String getSegmentPath(SegmentNode segment)
    {
        if(delegate != null)
			return delegate.getSegmentPath(segment);
        return "";
    }

	@Override
    public String getSegmentLabel(SegmentNode segment)
    {
        if(delegate != null)
			return delegate.getSegmentLabel(segment);
		return "";
    }

	@Override
	public String getName()
	{
		if(delegate != null)
			return delegate.getName();
		return super.getName();
	}

	@Override
	protected void setName(String name)
	{
		if(delegate != null)
			delegate.setName(name);
        super.setName(name);
	}

	@Override
	public SegmentDef getSegmentDef(String id)
	{
		if(delegate != null)
			return delegate.getSegmentDef(id);
		else
			return null;
	}

	@Override
	public String getSegmentKey(SegmentNode segment)
	{
		if(delegate != null)
			return delegate.getSegmentKey(segment);
		return super.getSegmentKey(segment);
	}

	@Override
    public boolean isValid()
    {
        return delegate != null ? delegate.isValid() : super.isValid();
    }

	@Override
	public AbstractDataSource getDelegate()
	{
		return delegate;
	}

	@Override
    public void prepareSegment(SegmentNode segment)
    {
		if(delegate != null)
			delegate.prepareSegment(segment);
    }

	/**
	 * The xml text is parsed as XML. The segment built by that parse, if any, is returned.
	 */
	@Override
	public SegmentNode readSegment(FilterHelper filterHelper, String xml) throws EdiException
    {
        return parseSegment(xml, null);
    }

	@Override
    public String getHeaderText()
	{
		return "";
	}


	/* Event driven parsing. */

	@Override
	public void onSegmentStart(SegmentNode segment)
	{
		if(delegate != null)
			delegate.onSegmentStart(segment);
		segment.setTag(interchangeStart());
	}

	@Override
	public void onSegmentEnd(SegmentNode segment)
	{
		if(delegate != null)
			delegate.onSegmentEnd(segment);
        segment.setTag(groupStart());
	}

	@Override
	public void onField(Delimiter fieldDelimiter, String fieldContents, SegmentNode field)
	{
		if (delegate != null)
			delegate.onField(fieldDelimiter, fieldContents, field);
        field.setTag(transactionStart());
	}

	/**
	 * Not forwarded to the delegate, unlike the other segment events here.
	 */
	@Override
	public void onSegmentComplete(SegmentNode segment)
	{
	}

	@Override
	public void onElement(SegmentNode segment, SegmentNode element, int elementPos)
	{
        if(delegate != null)
    		delegate.onElement(segment, element, elementPos);
        element.setTag(interchangeEnd());
	}

	@Override
	public void onCompositeElement(SegmentNode segment, SegmentNode compositeElement, int elementPos)
	{
        if(delegate != null)
    		delegate.onCompositeElement(segment, compositeElement, elementPos);
        compositeElement.setTag(groupEnd());
	}

	@Override
	public void onComponent(Delimiter delimiter, SegmentNode compositeElement, SegmentNode element, int componentPos)
	{
        if(delegate != null)
    		delegate.onComponent(delimiter, compositeElement, element, componentPos);
         element.setTag(transactionEnd());
	}

	/**
	 * Also runs from initialize and onReset, so setNested, setStandalone, setSkipEmpty or
	 * setIncludeComments called earlier are undone. segmentsEndedByEnvelope is reset at
	 * interchange start instead. A new non-validating, text-trimming parser replaces the old one.
	 */
	@Override
	public void clearState()
	{
		super.clearState();
		finished = false;
		nested = true;
		standalone = true;
		skipEmpty = false;
		firstGroup = true;
		firstTransaction = true;
		segmentsClosed = true;
		includeComments = true;
		xmlParser = new XmlParser(this, new Object());
		xmlParser.setTrimText(true);
		xmlParser.setValidating(false);
	}

	/**
	 * parserID 0 builds a delimited source from the current nested and standalone values, so set
	 * those first. IDs 0 and 1 copy the sealed state, 3, 4, 5 and 7 do not, and any other ID
	 * leaves no delegate.
	 */
	public void createDelegate(int parserID)
	{
		if(parserID == 0)
		{
			delegate = new DelimitedDataSource(nested);
			delegate.setSealed(isSealed());
			DelimitedDataSource delimited = (DelimitedDataSource)delegate;
			delimited.setValidating(false);
			delimited.setStandalone(standalone);
		}
		else if(parserID == 7)
			delegate = new TradacomsDataSource();
		else if(parserID == 1)
		{
			delegate = new LevelDataSource();
			delegate.setSealed(isSealed());
		}
		else if(parserID == 3)
			delegate = new FixedDataSource();
		else if(parserID == 4)
			delegate = new TaggedDataSource();
		else if(parserID == 5)
			delegate = new RecordDataSource();
        else
			delegate = null;
	}

	private boolean isEnvelope(String segName) {
		if (delegate != null)
			return delegate.isInterchangeEnd(segName) || delegate.isGroupEnd(segName) || delegate.isTransactionEnd(segName);
		return false;
	}

	private void initEnvelopeNames()
	{
		envelopeNames = new String[]{ "Interchange", "FunctionalGroup", "TransactionSet", "/TransactionSet", "/FunctionalGroup", "/Interchange" };
	}


	public SegmentNode parseSegment(String xml, String[] lastAttribute)
	{
		// Parses the XML text and returns the segment it produced, if any.
		SegmentNode segment = null;
		// Reset so that lastAttribute[0] receives null when the parse reports no attribute.
		lastAttributeValue = null;
		xmlParser.parse(xml);
		if(lastAttribute != null && lastAttribute.length > 0)
			lastAttribute[0] = lastAttributeValue;
		// A segment left on currentNode by the parse is returned once and cleared, so a parse that
		// builds none returns null.
		if (currentNode.segment != null)
		{
			segment = currentNode.segment;
			currentNode.segment = null;
		}
		return segment;
	}

	/**
	 * Appends the formatter output for one segment to sb. segmentsClosed is true when no segments
	 * array is open. Group and transaction arrays open once per parent, and the closing segments
	 * end the open arrays and objects.
	 */
	public void writeElement(SegmentNode segment, boolean useDefinedCounts, boolean alwaysWriteValue, StringBuilder sb, StructuredWriter formatter)
	{
		// Trace: interchange start, group start, transaction start, two segments, transaction end,
		// group end and interchange end give a root with meta and functionalgroups. It holds one
		// group with meta and transactionsets, and one transaction with meta and a segments array
		// of two objects.
		String segID = segment.getId();
		SegmentDef definition = segment.getDefinition();
		// Interchange and group ends skip to the closing code at the end; any other id writes one
		// object here and returns.
		if(!isInterchangeEnd(segID) && !isGroupEnd(segID))
		{
			// Closes the segments array and the transaction object, leaving the transaction sets
			// array open for the group's next transaction.
			if(isTransactionEnd(segID))
			{
			    // If an envelope segment already ended the segments array, segmentsEndedByEnvelope is true and
			    // the array must not be ended twice; it is then cleared for the arrays that follow.
			    segmentsClosed = true;
				if(!segmentsEndedByEnvelope)
				    formatter.endArray();
				segmentsEndedByEnvelope = false;
				formatter.endObject();
				sb.append(formatter.getOutput(true));
				return;
			}
			if(isInterchangeStart(segID))
			{
				// Opens the document and root object, then a meta object holding type and
				// delimiters; the endObject after the field loop ends meta, and the root stays
				// open until the interchange end.
				segmentsEndedByEnvelope = false;
				formatter.beginDocument();
				formatter.startObject();
				formatter.writeName(metaTag);
				formatter.startObject();
				formatter.writeProperty(typeTag, segID, 2);
				writeDelimiters(formatter);
			}
			else if(isGroupStart(segID))
			{
				// Writing functional group.
				if(!segmentsClosed)
					formatter.endArray();
				// A segments array still open was ended above. The group object stays open until
				// its end segment, and the next transaction start in it opens a new transaction
				// sets array.
				firstTransaction = true;
				if(firstGroup)
				{
					formatter.writeName(functionalGroupsTag);
					formatter.startArray();
				}
				firstGroup = false;
				formatter.startObject();
				formatter.writeName(metaTag);
				formatter.startObject();
				formatter.writeProperty(typeTag, segID, 2);
			}
			else if(isTransactionStart(segID))
			{
			    // A new transaction has no open segments array, so its first segment opens one;
			    // the transaction object stays open until its end segment.
			    segmentsClosed = true;
				if(firstTransaction)
				{
					formatter.writeName(transactionSetsTag);
					formatter.startArray();
				}
				firstTransaction = false;
				formatter.startObject();
				formatter.writeName(metaTag);
				formatter.startObject();
				formatter.writeProperty(typeTag, segID, 2);
			}
			else
			{
				if(!isEnvelope(segID))
				{
					if(segmentsClosed)
					{
						formatter.writeName(segmentsTag);
						formatter.startArray();
					}
					segmentsClosed = false;
					formatter.startObject();
					formatter.writeProperty(typeTag, "Segment", 2);
					formatter.writeProperty(nameTag, segID, 2);
				}
				else
				{
					// Reached when the writer's own start and end checks fail but the delegate
					// reports an end segment: the segments array is ended here and the segment
					// becomes its own named object.
					segmentsEndedByEnvelope = true;
					formatter.endArray();
					formatter.writeName(segID);
					formatter.startObject();
					formatter.writeProperty(typeTag, "Segment", 2);
				}

				if(definition != null && includeComments)
				{
					writeDescription(definition.getDescription(), sb, formatter);
				}
			}
			// Holds the last field or composite name written in this segment, so a field named
			// like the one before it gets repeat false on its first or only occurrence.
			String[] lastNameText = new String[1];
			// When useDefinedCounts is true, counts come from the defined-count getters rather than the
			// parsed ones.
			int numFields = useDefinedCounts ? segment.getDefinedFieldCount() : segment.getFieldCount();
			// Step through every element in the segment.
			for(int i = 0; i < numFields; i++)
	        {
				FieldNode field = segment.getField(i);
				int repeats = useDefinedCounts ? field.getDefinedRepeatCount() : field.getRepeatCount();
				if(field.isComposite())
	            {
					// A repeat count above 1 gives a named array of unnamed objects, one per
					// index: a count of 3 writes indexes 0, 1 and 2. Otherwise one named object is
					// written with repetition -1, which leaves the field's repetition unchanged.
					if(repeats > 1)
	                {
						field.setSkipEmpty(skipEmpty);
						formatter.writeName(TextUtil.normalizeName(field.getName()));
						formatter.startArray();
						// Repeat the composite parent.
						for(int r = 0; r < repeats; r++)
							writeComposite(sb, field, r, lastNameText, useDefinedCounts, alwaysWriteValue, true, formatter);
						formatter.endArray();
	                }
	                else // Write the non-repeating composite.
						writeComposite(sb, field, -1, lastNameText, useDefinedCounts, alwaysWriteValue, false, formatter);
	            }
	            else
				{
					// regular fields.
					if(repeats > 1)
					{
						field.setSkipEmpty(skipEmpty);
						formatter.writeName(TextUtil.normalizeName(field.getName()));
						formatter.startArray();
						for(int r = 0; r < repeats; r++)
							writeSimpleElement(sb, field, r, lastNameText, alwaysWriteValue, true, formatter);
						formatter.endArray();
					}
					else
						writeSimpleElement(sb, field, -1, lastNameText, alwaysWriteValue, false, formatter);
				}
			}
			// Closes the meta object of a start segment or the object of an ordinary or envelope
			// segment, then moves the formatter output into sb.
			formatter.endObject();
			sb.append(formatter.getOutput(true));
			return;
		}
		if(isGroupEnd(segID))
		{
			// Closes the array still open, normally the transaction sets array, unless the
			// envelope flag says one was already ended, then the group object.
			if(!segmentsEndedByEnvelope)
				formatter.endArray();
			segmentsEndedByEnvelope = false;
			formatter.endObject();
            segmentsClosed = true;	
		}
		if(isInterchangeEnd(segID))
		{
			// Closes the functional groups array and the root object, then resets the first flags
			// so the next interchange opens new arrays.
			if(!segmentsEndedByEnvelope)
				formatter.endArray();
			formatter.endObject();
			firstGroup = true;
			firstTransaction = true;
            segmentsClosed = true;
		}
		sb.append(formatter.getOutput(true));
	}

	private void writeDescription(String desc, StringBuilder sb, StructuredWriter formatter)
	{
		if(desc != null && desc.length() > 0)
			formatter.writeProperty(descTag, desc, 2);
	}

	/**
	 * Writes an object of type Composite with one object per component, named by the component or
	 * by position: an unnamed first component of a composite whose normalized name is N becomes
	 * N.1. A component with a composite definition holds sub-component objects instead of a value.
	 */
	private void writeComposite(StringBuilder sb, FieldNode compField,
		int repetition, String[] lastName, boolean useDefinedCounts, boolean alwaysWriteValue, boolean isRepeating, StructuredWriter formatter)
	{
	    ElementDef compDef = compField.getDefinition();
		StringBuilder valueSB = null;
		boolean newName = false;
		compField.setSkipEmpty(skipEmpty);
		String compName = TextUtil.normalizeName(compField.getName());
		if(!isRepeating)
			formatter.writeName(compName);
		formatter.startObject();
		formatter.writeProperty(typeTag, "Composite", 2);
		newName = !TextUtil.areEqual(lastName[0], compName);
		if(newName)
			lastName[0] = compName;
		else if(repetition == -1 || repetition == 0)
			formatter.writeProperty("repeat", "false", 2);
		if(compDef != null && includeComments)
		{
			writeDescription(compDef.getDescription(), sb, formatter);
		}
		if(repetition != -1)
			compField.setRepetition(repetition);
		int elementCount = useDefinedCounts ? compField.getDefinedComponentCount() : compField.getComponentCount();
		for(int i = 0; i < elementCount; i++)
		{
			ComponentNode component = compField.getComponent(i);
			component.setSkipEmpty(skipEmpty);
			String componentName = TextUtil.normalizeName(component.getName());
			if(componentName.length() <= 0)
				componentName = compName + "." + (i + 1);
            ElementDef componentDef = component.getDefinition();
            boolean isSubComposite = componentDef != null && componentDef.isComposite();
			formatter.writeName(componentName);
            formatter.startObject();
            if(componentDef != null && includeComments)
			{
				writeDescription(componentDef.getDescription(), sb, formatter);
			}
			if(isSubComposite)
				formatter.writeProperty(typeTag, "Composite", 2);			
			if(isSubComposite) // if we have subcomposites
			{ // Process as subcomposite.
				valueSB = null; // A sub-composite has no value of its own.
				int subCount = useDefinedCounts ? component.getDefinedComponentCount() : component.getComponentCount();
				for(int j = 0; j < subCount; j++)
				{
					ComponentNode subComp = component.getComponent(j);
					subComp.setSkipEmpty(skipEmpty);
					String subName = TextUtil.normalizeName(subComp.getName());
					if(subName.length() <= 0)
						subName = componentName + "." + (j + 1);
					SimpleElementDef subDef = (SimpleElementDef)subComp.getDefinition();
					formatter.writeName(subName);
					formatter.startObject();
					if(subDef != null && includeComments)
		            {
						writeDescription(subDef.getDescription(), sb, formatter);
					}
					StringBuilder subValueSB = new StringBuilder();
					subValueSB.append(subComp.getValue());
					if(subDef != null && (includeComments || alwaysWriteValue))
					{
						newName = !TextUtil.isEmpty(subDef.getCodeDescription(subComp.getValue()));
						if(newName)
						{
							formatter.writeProperty(valueTag, subValueSB.toString(), 2);
							subValueSB = null;
						}
					}
					if(subValueSB != null)
						formatter.writeProperty(valueTag, subValueSB.toString(), 2);
					formatter.endObject();
				}
			}
			else
			{
		        // Process as component or sub element.
				valueSB = new StringBuilder();
		        valueSB.append(component.getValue());
				if(componentDef != null && (includeComments || alwaysWriteValue))
				{
					// With a definition and comments or alwaysWriteValue on, a non-empty code
					// description writes the value here and clears the buffer; otherwise the check
					// below writes it, so the value is written once either way.
					newName = !TextUtil.isEmpty(((SimpleElementDef) componentDef).getCodeDescription(component.getValue()));
					if(newName)
					{
						formatter.writeProperty(valueTag, valueSB.toString(), 2);
						valueSB = null;
					}
				}
			}
			if(valueSB != null)
				formatter.writeProperty(valueTag, valueSB.toString(), 2);
			formatter.endObject();
		}
		formatter.endObject();
	}

	/**
	 * Writes one object for the field's current repetition: a description when enabled, then the
	 * value. An empty value becomes null of type 5 when the definition is mandatory with a minimum
	 * length above 0, else an empty string.
	 */
	private void writeSimpleElement(StringBuilder sb, FieldNode field, int repetition, String[] lastName, boolean alwaysWriteValue, boolean isRepeating, StructuredWriter formatter)
	{
	    if(repetition != -1)
			field.setRepetition(repetition);
		SimpleElementDef fieldDef = (SimpleElementDef)field.getDefinition();
		StringBuilder valueSB;
		boolean newName;
		field.setSkipEmpty(skipEmpty);
		String fieldName = TextUtil.normalizeName(field.getName());
        if(!isRepeating)
			formatter.writeName(fieldName);
        formatter.startObject();
		newName = !fieldName.equals(lastName[0]);
		if(newName)
			lastName[0] = fieldName; // For the next field.
		else if(repetition == -1 || repetition == 0)
			formatter.writeProperty("repeat", "false", 2);
        if(fieldDef != null && includeComments)
		{
			writeDescription(fieldDef.getDescription(), sb, formatter);
		}
		valueSB = new StringBuilder();
		valueSB.append(field.getValue());
		if(valueSB.length() > 0)
		{
			if(fieldDef != null && (includeComments || alwaysWriteValue))
			{
				 // Composite definitions skip the code-description check; their value is still
				 // written below.
				 newName = !fieldDef.isComposite() && !TextUtil.isEmpty(fieldDef.getCodeDescription(field.getValue()));
				 if(newName)
				 {
					formatter.writeProperty(valueTag, valueSB.toString(), 2);
					valueSB = null;
				 }
			}
			if(valueSB != null)
				formatter.writeProperty(valueTag, valueSB.toString(), 2);
			formatter.endObject();
		}
		else
		{
			if(fieldDef != null && fieldDef.isMandatory() && fieldDef.getMinLength() > 0)
				formatter.writeProperty(valueTag, null, 5);
			else
				formatter.writeProperty(valueTag, "", 2);
			formatter.endObject();
		}
	}

	/**
	 * Writes sub-element, component, a dot, release, element and, if set, segment as one string.
	 * With sub-element ':', component '^', release '?', element '*', segment '~' and no delegate
	 * this gives :^.?*~. Release becomes a space for a delegate of format type 0 or 7, and an
	 * unset element becomes a space.
	 */
	private void writeDelimiters(StructuredWriter formatter)
	{
		EdiDelimiters settings = getSettings();
		if(settings != null && !settings.isEmpty())
		{
			char releaseChar;
			if(delegate == null || delegate.getFormatType() != 0 && delegate.getFormatType() != 7)
				releaseChar = settings.getRelease();
			else
				releaseChar = ' ';
			char elementSep = settings.getElement();
			if(elementSep == '\0')
				elementSep = ' ';
			String delims = "" + settings.getSubElement() + settings.getComponent() + '.' + releaseChar + elementSep;
			char segEnd = settings.getSegment();
			if(segEnd != '\0')
				delims += segEnd;
			formatter.writeProperty(delimitersTag, delims, 2);
		}
	}

	// *** Handlers for XML parser events ***

	@Override
	public void onStartElement(String name)
	{
		currentNode = currentNode.addChild(name);
	}
    
	@Override
	public void onText(String text)
	{
		// The text null is stored as an empty string.
		if(text.equals("null"))
			currentNode.text = "";
		else
			currentNode.text = text;
	}

	@Override
    public void onEndElement(String name)
    {
		// After moving up, a prefix on the node now current renames the tags once, marks the parse
		// finished and is cleared.
		currentNode = currentNode.endElement();
		if(currentNode.prefix != null)
		{
			setTagPrefix(currentNode.prefix);
            finished = true;
			currentNode.prefix = null;
		}
    }

	@Override
    public void onAttribute(int index, String value)
    {
        // This will be the last value found.
        lastAttributeValue = value;
    }

	@Override
    public void onComment(String comment)
    {
		// Do nothing
	}
    
	@Override
	public void onComplete()
	{
		// Do nothing
	}
    
	@Override
	public void onReset()
	{
		clearState();
	}

}
