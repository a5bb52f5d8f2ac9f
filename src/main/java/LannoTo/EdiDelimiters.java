/*
 * Holds seven EDI delimiter characters, where zero means unset, and answers which role a character
 * plays. The predicates nest: isSeparator covers segment, component, element and alternate;
 * isDelimiter adds sub-element; isSpecialChar adds repetition. isSpecial tests all seven
 * characters, including release, and escape relies on it to mark characters in values.
 */
package LannoTo;

public class EdiDelimiters extends EdiOptions
{
	public EdiDelimiters()
	{
	}

	private char segmentTerminator = 0;
	private char componentSeparator = 0;
	private char subElementSeparator = 0;
	private char repetitionSeparator = 0;
	private char elementSeparator = 0;
	private char releaseChar = 0; // also "escape char"
	private char alternateSeparator = 0;

	public char getRelease()
	{
		return releaseChar;
	}

	public void setRelease(char ch)
	{
		releaseChar = ch;
	}

	public char getElement()
	{
		return elementSeparator;
	}

	public void setElement(char ch)
	{
		elementSeparator = ch;
	}

	public char getSubElement()
	{
		return subElementSeparator;
	}

	public void setSubElement(char ch)
	{
		subElementSeparator = ch;
	}

	public char getRepetition()
	{
		return repetitionSeparator;
	}

	public void setRepetition(char ch)
	{
		repetitionSeparator = ch;
	}

	public char getComponent()
	{
		return componentSeparator;
	}

	public void setComponent(char ch)
	{
		componentSeparator = ch;
	}

	public char getSegment()
	{
		return segmentTerminator;
	}

	public void setSegment(char ch)
	{
		segmentTerminator = ch;
	}

	/**
	 * With no alternate separator set, the component separator is returned, so component ':' and
	 * alternate 0 give ':'.
	 */
	public char getAlternateSeparator()
	{
		return alternateSeparator == 0 ? getComponent() : alternateSeparator;
	}

	public void setAlternateSeparator(char ch)
	{
		alternateSeparator = ch;
	}

	public boolean isSeparator(char ch)
	{
		return isSegment(ch) || ch == getComponent() || ch == getElement() || ch == getAlternateSeparator();
	}

	/**
	 * True only when all seven characters are zero; X12XmlWriter.writeDelimiters skips output in
	 * that case.
	 */
	public boolean isEmpty()
	{
		return segmentTerminator == 0 && componentSeparator == 0 && subElementSeparator == 0 &&
				repetitionSeparator == 0 && elementSeparator == 0 && releaseChar == 0 && alternateSeparator == 0;
	}

	public boolean isDelimiter(char ch)
	{
		return isSubElement(ch) || isSeparator(ch);
	}

	public boolean isSpecialChar(char ch)
	{
		return isRepetition(ch) || isDelimiter(ch);
	}

	/**
	 * When no segment terminator is set, CR and LF count as segment ends; with terminator '~' only
	 * '~' does.
	 */
	public boolean isSegment(char ch)
	{
		return ch == getSegment() || (getSegment() == 0 && (ch == '\r' || ch == '\n'));
	}

	public boolean isRelease(char ch)
	{
		return ch == getRelease();
	}

	public boolean isSubElement(char ch)
	{
		return ch == getSubElement();
	}

	public boolean isRepetition(char ch)
	{
		return ch == getRepetition();
	}

	public boolean isSpecial(char ch)
	{
		return ch == getSegment() || ch == getComponent() || ch == getElement()
            || ch == getRelease() || ch == getSubElement()
 			|| ch == getRepetition() || ch == getAlternateSeparator();
	}

	/**
	 * Copies s into sb, putting the release character before each special one, so element '*' and
	 * release '?' turn "a*b" into "a?*b". A null s appends nothing. A special character with no
	 * release set throws EdiException 1099 after the earlier characters are already in sb.
	 */
	public void escape(String s, StringBuilder sb)
	{
		if(s == null)
			return;
		int len = s.length();
		for(int i = 0; i < len; i++)
		{
			char ch = s.charAt(i);
			if(isSpecial(ch))
			{
				if(getRelease() == 0)
				{
					String msg = "A delimiter is present in the document (" + ch + "), but no release character has been set, or this standard does not support it. If the standard allows for a release character, define it, or remove the delimiter (" + ch + ") from the values to translate this document.";
					throw new EdiException(1099, msg);
				}
				sb.append(getRelease());
			}
			sb.append(ch);
		}
	}

	/**
	 * The base options are copied first, then the raw fields, so a zero alternate stays zero
	 * instead of taking the component fallback.
	 */
	public void copyFrom(EdiDelimiters value)
	{
		super.copyFrom(value);
		segmentTerminator = value.segmentTerminator;
		componentSeparator = value.componentSeparator;
		subElementSeparator = value.subElementSeparator;
		repetitionSeparator = value.repetitionSeparator;
		elementSeparator = value.elementSeparator;
		releaseChar = value.releaseChar;
		alternateSeparator = value.alternateSeparator;
	}
}
