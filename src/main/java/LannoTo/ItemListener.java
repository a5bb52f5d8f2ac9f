package LannoTo;

/**
 * Receives each item an operation emits.
 */
public interface ItemListener {
	void onItem(OperationItem item) throws OperationException;
}
