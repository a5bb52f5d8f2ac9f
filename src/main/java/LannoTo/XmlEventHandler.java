package LannoTo;

/**
 * Receives what XmlParser reads: element starts and ends, text, each attribute of an element just
 * started (by its index), comments, and the end of a complete document. onReset is for a caller
 * that starts the reading over.
 */
interface XmlEventHandler
{
	void onStartElement(String name);
	void onText(String text);
	void onEndElement(String name);
	void onAttribute(int index, String value);
	void onComment(String comment);
	void onComplete();
	void onReset();
}
