package LannoTo;

/**
 * Holds the status table the replication in progress uses.
 */
class StatusTableRegistry
{
	private static StatusTable current;

	static StatusTable getCurrent()
	{
		return current;
	}

	static void setCurrent(StatusTable table)
	{
		current = table;
	}
}
