package LannoTo;

/**
 * The two ends of a replication: the source and destination connection strings.
 */
class ReplicationSettings
{
	final String sourceConnectionString;
	final String destinationConnectionString;

	ReplicationSettings(String sourceConnectionString, String destinationConnectionString)
	{
		this.sourceConnectionString = sourceConnectionString;
		this.destinationConnectionString = destinationConnectionString;
	}
}
