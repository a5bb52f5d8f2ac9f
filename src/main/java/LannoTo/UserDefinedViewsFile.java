/*
 * Loads named SQL view definitions from a JSON file once, at construction. The constructor reads
 * the whole file as UTF-8 and feeds it to a JsonRowParser subclass, which records each view's
 * query as its element closes. listViews and getView then only read the map it fills.
 */
package LannoTo;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cdata.jdbc.bing.IUserDefinedViewsStore;

/**
 * The user-defined views of the UserDefinedViews file: a JSON object of views by name, each
 * {"query": "SELECT ..."}. View names are matched in any case.
 */
public class UserDefinedViewsFile implements IUserDefinedViewsStore {
	/**
	 * Names are kept as written, in first-seen order; a repeated name replaces the query but keeps
	 * its place.
	 */
	private final LinkedHashMap<String, String> views = new LinkedHashMap<String, String>();

	public UserDefinedViewsFile(String file) throws OperationException {
		String text;
		try {
			text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new OperationException("The UserDefinedViews file could not be read: " + e);
		}
		JsonRowParser reader = new JsonRowParser(null) {
			@Override
			public void endElement(String localName) {
				String[] parts = TextUtil.split(path.toString(), "/");
				// Only a path of exactly four parts whose last is query, in any case, is taken,
				// and its third part is the view name.
				if (parts.length == 4 && parts[3].equalsIgnoreCase("query") && !textFlushed) {
					views.put(parts[2], text.toString());
				}
				super.endElement(localName);
			}
		};
		reader.feed(text);
		reader.finish();
	}

	public List<String> listViews() {
		return new ArrayList<String>(views.keySet());
	}

	public String getView(String name) {
		// A linear scan: names that differ only in case are stored apart, and the first in file
		// order wins.
		for (Map.Entry<String, String> view : views.entrySet()) {
			if (view.getKey().equalsIgnoreCase(name)) {
				return view.getValue();
			}
		}
		return null;
	}
}
