package LannoTo;

/**
 * An operation that table definitions call by name (rsb:call op=.., rsb:push op=..).
 */
public interface Operation {
	void execute(OperationContext context) throws OperationException;

	String getDescription();
}
