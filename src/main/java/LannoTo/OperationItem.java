package LannoTo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An item: named text values (names compared without case), plus aliases that let one name read
 * and write the value kept under another (a column name reading the value under its JSON path).
 */
public class OperationItem {
	private final LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();
	private HashMap aliases = new HashMap();

	/** The value under name, or null. */
	public String get(String name) {
		return values.get(key(name));
	}

	public void set(String name, String value) {
		values.put(key(name), value);
	}

	/** The aliases, lowercase name to lowercase name; all items of one operation run share them. */
	public HashMap getAliases() {
		return aliases;
	}

	private String key(String name) {
		String key = name.toLowerCase();
		Object target = aliases.get(key);
		return target == null ? key : target.toString();
	}

	/** Sets the value under name itself, aliases aside. */
	void put(String name, String value) {
		values.put(name.toLowerCase(), value);
	}

	void clear() {
		values.clear();
	}

	/** The values under their stored (lowercase) names. */
	Map<String, String> values() {
		return values;
	}

	OperationItem copy() {
		OperationItem item = new OperationItem();
		item.values.putAll(values);
		item.aliases = new HashMap(aliases);
		return item;
	}
}
