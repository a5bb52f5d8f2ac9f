package LannoTo;

import java.sql.Connection;

/**
 * The JDBC connection to the database a replication writes to.
 */
class DatabaseConnection
{
	private final Connection connection;

	DatabaseConnection(Connection connection)
	{
		this.connection = connection;
	}

	Connection getConnection()
	{
		return connection;
	}
}
