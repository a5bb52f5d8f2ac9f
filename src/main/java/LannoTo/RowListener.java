package LannoTo;

/**
 * Told by a JsonRowParser each time a row is complete; the row's values are in the context's item.
 */
public interface RowListener {
	void onRow(OperationContext context) throws OperationException;
}
