package LannoTo;

import java.io.StringReader;
import java.util.ArrayList;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Reads XML text with the JDK's StAX reader and reports it to an XmlEventHandler. The text may come
 * in pieces: a piece may leave elements open ("<Interchange><Meta>...</Meta>") and a later one may
 * close them ("</Interchange>"). The elements left open are replayed, unreported, in front of the
 * next piece. Text that is not XML gives EdiException 1100.
 */
class XmlParser
{
	private final XmlEventHandler handler;
	private final Object lock;
	private final XMLInputFactory factory = XMLInputFactory.newInstance();
	private final ArrayList<String> open = new ArrayList<String>();
	private boolean trimText;

	public XmlParser(XmlEventHandler handler, Object lock)
	{
		this.handler = handler;
		this.lock = lock;
		factory.setProperty(XMLInputFactory.IS_NAMESPACE_AWARE, false);
		factory.setProperty(XMLInputFactory.IS_COALESCING, true);
	}

	/** With trimming, text is trimmed and whitespace-only text is not reported. */
	public void setTrimText(boolean trimText)
	{
		this.trimText = trimText;
	}

	/** The JDK's StAX reader does not validate: true is refused with IllegalArgumentException. */
	public void setValidating(boolean validating)
	{
		factory.setProperty(XMLInputFactory.IS_VALIDATING, validating);
	}

	public void parse(String text)
	{
		synchronized (lock)
		{
			StringBuilder doc = new StringBuilder();
			for (String name : open)
				doc.append('<').append(name).append('>');
			int replayed = open.size();
			doc.append(text.trim());
			try
			{
				XMLStreamReader reader = factory.createXMLStreamReader(new StringReader(doc.toString()));
				while (reader.hasNext())
				{
					int at = reader.getLocation().getCharacterOffset();
					int event;
					try
					{
						event = reader.next();
					}
					catch (XMLStreamException e)
					{
						// The piece ended with elements still open.
						if (at >= doc.length())
							break;
						throw e;
					}
					if (event == XMLStreamConstants.START_ELEMENT && replayed > 0)
						replayed--;
					else if (event == XMLStreamConstants.START_ELEMENT)
					{
						open.add(reader.getLocalName());
						handler.onStartElement(reader.getLocalName());
						for (int i = 0; i < reader.getAttributeCount(); i++)
							handler.onAttribute(i, reader.getAttributeValue(i));
					}
					else if (event == XMLStreamConstants.END_ELEMENT)
					{
						open.remove(open.size() - 1);
						handler.onEndElement(reader.getLocalName());
					}
					else if (event == XMLStreamConstants.CHARACTERS || event == XMLStreamConstants.CDATA)
					{
						String data = trimText ? reader.getText().trim() : reader.getText();
						if (!trimText || data.length() > 0)
							handler.onText(data);
					}
					else if (event == XMLStreamConstants.COMMENT)
						handler.onComment(reader.getText());
					else if (event == XMLStreamConstants.END_DOCUMENT)
						handler.onComplete();
				}
			}
			catch (XMLStreamException e)
			{
				throw new EdiException(1100, e.getMessage());
			}
		}
	}
}
