/*
 * Four callbacks, each taking one string: header, row, value and ending.
 */
package LannoTo;

public interface StringHandler
{
	void handleHeader(String header);

	void handleRow(String row);

	void handleValue(String value);

	void handleEnd(String ending);
}
