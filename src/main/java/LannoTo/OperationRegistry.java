/*
 * A static table, filled once when the class loads, maps lowercase names to constructor
 * references, and create lowercases the name it is given before the lookup.
 */
package LannoTo;

import java.util.Hashtable;
import java.util.function.Supplier;

/**
 * The operations that table definitions call, by name (any case); each call gets a new instance.
 */
public class OperationRegistry {
	private static final Hashtable<String, Supplier<Operation>> operations = new Hashtable<String, Supplier<Operation>>();

	static {
		operations.put("bingadoselect", PagedResultHandler::new);
		operations.put("bingadotestconnection", TestConnectionOperation::new);
		operations.put("corelistindexes", ListIndexesOperation::new);
		operations.put("coreinstalllicense", InstallLicenseOperation::new);
		operations.put("coreclearmetadatacache", ClearMetadataCacheOperation::new);
	}

	public static Operation create(String name) throws OperationException {
		// A null name skips the lookup and reaches the unknown-operation error. For example,
		// create("CoreListIndexes") finds "corelistindexes".
		Supplier<Operation> factory = name == null ? null : operations.get(name.toLowerCase());
		if (factory == null) {
			throw new OperationException("Unknown operation: " + name);
		}
		return factory.get();
	}
}
