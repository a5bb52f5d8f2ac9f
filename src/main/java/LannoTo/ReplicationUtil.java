package LannoTo;

/**
 * The parts of a replication the status tables report.
 */
class ReplicationUtil
{
	static String sourceOf(ReplicationSettings settings)
	{
		return settings.sourceConnectionString;
	}

	static String destinationOf(ReplicationSettings settings)
	{
		return settings.destinationConnectionString;
	}

	/** A replication is named by the table it fills. */
	static String replicateIdOf(ReplicationQuery query)
	{
		return query.getTable().getName();
	}

	/** The replicate id and both connection strings, joined by "|". */
	static String buildId(String replicateId, String source, String destination)
	{
		return replicateId + "|" + source + "|" + destination;
	}

	/** "REPLICATE table select", with " WHERE " and the conditions joined by " AND " when there are any. */
	static String queryText(ReplicationQuery query)
	{
		String text = "REPLICATE " + query.getTable().getName() + " " + query.getSelect();
		if (!query.getConditions().isEmpty())
			text += " WHERE " + TextUtil.join(" AND ", query.getConditions());
		return text;
	}

	/** The text on one line: each run of white space becomes one space, none at the ends. */
	static String humanize(String text)
	{
		return text.trim().replaceAll("\\s+", " ");
	}
}
