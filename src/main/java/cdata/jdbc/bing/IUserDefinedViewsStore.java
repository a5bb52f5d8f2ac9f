/*
 * Declares a contract for listing stored views and fetching one by name.
 */
package cdata.jdbc.bing;

import java.util.List;

public interface IUserDefinedViewsStore {

	List<String> listViews();

	/**
	 * Behaviour for an unknown name is left to each implementation.
	 */
	String getView(String name);
}
