/*
 * Lists the names it can resolve and returns the text value for a given name.
 */
package LannoTo;

import java.util.List;

public interface ValueSource
{
	// Names
	List<String> getNames();

	// Evaluation
	String resolveValue(String name) throws Exception;
}
