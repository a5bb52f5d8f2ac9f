package LannoTo;

/**
 * Receives each item an operation emits.
 */
public interface xce {
	void a(tce item) throws OperationException;
}
