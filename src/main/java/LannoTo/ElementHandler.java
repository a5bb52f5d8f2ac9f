package LannoTo;

/**
 * Sees the end of each element (JSON member or array entry) a JsonRowParser reads.
 */
public interface ElementHandler {
	void endElement(String localName);
}
