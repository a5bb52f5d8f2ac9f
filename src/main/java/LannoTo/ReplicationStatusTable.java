/*
 * Replication status kept in a database table with one row per replicated table name and five
 * columns. create returns a new instance bound to the settings, connection, table definition and
 * options. prepare creates the table. read selects the row for the query's table name and wraps it
 * in a StatusRecord. getValue answers a field path either from the row's stored values or by
 * computing it from the settings and the record's query.
 */
package LannoTo;

import java.sql.Types;

class ReplicationStatusTable extends StatusTable
{
	/**
	 * Column order sets the record.values indexes that getValue reads: 1 LastModTime, 2
	 * LastRunTime, 3 Status, 4 Info. The same array builds the select list and is used in the
	 * column-compatibility check.
	 */
	private static ColumnDefinition[] columns =
	{
		new ColumnDefinition(1, "", "", "", "", "TableName", null, Types.VARCHAR, 250, -1, -1, false, false, false, true, true, false, false, null, null, null),
		new ColumnDefinition(2, "", "", "", "", "LastModTime", null, Types.TIMESTAMP, 20, -1, -1, false, false, false, true, true, false, false, null, null, null),
		new ColumnDefinition(3, "", "", "", "", "LastRunTime", null, Types.TIMESTAMP, 20, -1, -1, false, false, false, true, true, false, false, null, null, null),
		new ColumnDefinition(4, "", "", "", "", "Status", null, Types.VARCHAR, 1, -1, -1, false, false, false, true, true, false, false, null, null, null),
		new ColumnDefinition(5, "", "", "", "", "Info", null, Types.VARCHAR, 4000, -1, -1, false, false, false, true, true, false, false, null, null, null),
	};

	private ReplicationSettings source;
	private DatabaseConnection connection;
	private TableDefinition table;
	private ReplicationOptions options;

	// Functionality
	
	@Override
	public boolean isCurrent()
	{
		// True when the registry's current status table is any instance of this class, not
		// necessarily this one.
		return StatusTableRegistry.getCurrent() instanceof ReplicationStatusTable;
	}

	@Override
	public boolean supportsColumns(ColumnDefinition[] columnsToCheck)
	{
		return columnsMatch(ReplicationStatusTable.columns, columnsToCheck);
	}

	@Override
	public StatusTable create(ReplicationSettings source, DatabaseConnection connection, TableDefinition table, ReplicationOptions options)
	{
		// The fields are set on a new object, so the instance that create is called on keeps its
		// own fields.
		ReplicationStatusTable newInstance = new ReplicationStatusTable();
		newInstance.source = source;
		newInstance.connection = connection;
		newInstance.table = table;
		newInstance.options = options;
		return newInstance;
	}

	@Override
	public void prepare() throws Exception
	{
		TableBuilder.createTable(this.connection, this.table, false);
	}

	@Override
	public StatusRecord read(ReplicationQuery query, String alias, String parentAlias) throws Exception
	{
		// The select list and qualified table name are formatted into the text, while the table
		// name to match is bound as parameter @p1.
		String sql = TextUtil.format("SELECT {0} FROM {1} WHERE TableName = @p1", new String[]{ selectList(ReplicationStatusTable.columns), this.table.getQualifiedName() });
		SqlParameters parameters = new SqlParameters();
		parameters.add(new SqlParameter("@p1", Types.VARCHAR, query.getTable().getName()));
		Object[] result = selectRow(this.connection, sql, parameters);
		StatusRecord record = null;
		// When no row matches, null is returned; a found record stores this table and the query so
		// that getValue can compute derived fields.
		if (result != null)
		{
			record = new StatusRecord(ReplicationStatusTable.columns, result);
			record.setTable(this);
			record.setQuery(query);
		}
		else
		{
			record = null;
		}
		return record;
	}

	// Evaluation
	
	@Override
	public Object getValue(String path, StatusRecord record) throws Exception
	{
		// Paths match exactly and are case-sensitive; "_id" combines the query's replicate id with
		// the source and destination strings.
		if (path.equals("_id"))
		{
			// Replication id
			String sourceConnectionString = ReplicationUtil.sourceOf(this.source);
			String destinationConnectionString = ReplicationUtil.destinationOf(this.source);
			return ReplicationUtil.buildId(ReplicationUtil.replicateIdOf(record.getQuery()), sourceConnectionString, destinationConnectionString);
		}
		else if (path.equals("ReplicateId"))
		{
			// Computed column 'ReplicateId'.
			return ReplicationUtil.replicateIdOf(record.getQuery());
		}
		else if (path.equals("Source"))
		{
			// Source
			return ReplicationUtil.sourceOf(this.source);
		}
		else if (path.equals("Destination"))
		{
			// Destination
			return ReplicationUtil.destinationOf(this.source);
		}
		else if (path.equals("Query"))
		{
			// Computed column 'Query'.
			return serializeQuery(record.getQuery());
		}
		else if (path.equals("LastModTime"))
		{
			// LastModTime
			return record.values[1];
		}
		else if (path.equals("LastRunTime"))
		{
			// LastRunTime
			return record.values[2];
		}
		else if (path.equals("Status"))
		{
			// Status
			return record.values[3];
		}
		else if (path.equals("Info"))
		{
			// Info
			return record.values[4];
		}
		else if (path.equals("AffectedRows"))
		{
			// Computed column 'AffectedRows'.
			return countAffectedRows((String)record.values[4]);
		}
		else if (path.equals("Other"))
		{
			// Computed column 'Other'.
			return null;
		}
		else
		{
			// Any path not listed above is rejected.
			throw new Exception("Unknown status table field.");
		}
	}

	/**
	 * Example: "Done. Records affected: 42" passes "42" to TextUtil.toInt; null info or a missing
	 * prefix gives 0.
	 */
	private static int countAffectedRows(String info) throws Exception
	{
		int affectedRows = 0;
		if (info != null)
		{
			String prefix = "Records affected: ";
			int index = info.indexOf(prefix);
			if (index > -1)
			{
				affectedRows = TextUtil.toInt(info.substring(index + prefix.length()), 0);
			}
		}
		return affectedRows;
	}

	private static String serializeQuery(ReplicationQuery query) throws Exception
	{
		// Remove the conditions (if any).
		ReplicationQuery copy = (ReplicationQuery)query.clone();
		// The empty condition list is set on the clone, so the text shows the query without its
		// conditions.
		copy.setConditions(new NodeList<Condition>());
		// Humanize the string.
		return ReplicationUtil.humanize(ReplicationUtil.queryText(copy));
	}
}
