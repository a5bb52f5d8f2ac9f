/*
 * Runs ReplicationStatusTable against an in-memory H2 database. The test creates and prepares the
 * status table, reads the row for a query's table, and derives fields from that row. The column
 * helper builds nullable definitions for the five-column layout, which the insert below fills by
 * position.
 */
package LannoTo;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import org.junit.jupiter.api.Test;

class ReplicationStatusTableTest
{
	static ColumnDefinition column(String name, String type, String precision)
	{
		ColumnDefinition c = new ColumnDefinition();
		c.name = name;
		c.typeName = type;
		c.precision = precision;
		c.nullable = true;
		return c;
	}

	@Test
	void preparesReadsAndReportsStatus() throws Exception
	{
		ColumnDefinition[] columns = { column("TableName", "VARCHAR", "250"), column("LastModTime", "TIMESTAMP", null),
			column("LastRunTime", "TIMESTAMP", null), column("Status", "VARCHAR", "1"), column("Info", "VARCHAR", "4000") };
		try (Connection jdbc = DriverManager.getConnection("jdbc:h2:mem:status"))
		{
			StatusTable table = new ReplicationStatusTable().create(new ReplicationSettings("src", "dst"),
				new DatabaseConnection(jdbc), new TableDefinition("PUBLIC", "REPL_STATUS", columns), new ReplicationOptions());
			assertTrue(table.supportsColumns(columns));
			assertFalse(table.supportsColumns(new ColumnDefinition[] { columns[0] }));
			// prepare is called twice to show that a second call on the existing table does not
			// throw.
			table.prepare();
			table.prepare();

			NodeList<Condition> conditions = new NodeList<Condition>();
			conditions.add(new Condition("Id > 5"));
			ReplicationQuery query = new ReplicationQuery(new TableDefinition(null, "Orders", null), "SELECT *\n  FROM   Orders", conditions);
			// With no rows in the table yet, read returns null.
			assertNull(table.read(query, null, null));

			Timestamp run = Timestamp.valueOf("2024-03-05 10:20:30");
			try (PreparedStatement insert = jdbc.prepareStatement("INSERT INTO REPL_STATUS VALUES (?, ?, ?, ?, ?)"))
			{
				for (String name : new String[] { "Customers", "Orders" })
				{
					insert.setString(1, name);
					insert.setTimestamp(2, run);
					insert.setTimestamp(3, run);
					insert.setString(4, "S");
					insert.setString(5, "Done. Records affected: 42");
					insert.executeUpdate();
				}
			}

			// read picks the Orders row by the query's table name, even though a Customers row is
			// also present.
			StatusRecord record = table.read(query, null, null);
			assertEquals("Orders", record.values[0]);
			assertEquals(run, table.getValue("LastRunTime", record));
			// AffectedRows is the number after "Records affected:" in Info; non-numeric or null
			// Info gives 0, as the end of the test shows.
			assertEquals(42, table.getValue("AffectedRows", record));
			// Query is rebuilt as REPLICATE plus the table name and the SELECT with its whitespace
			// collapsed. The condition list is left as it was.
			assertEquals("REPLICATE Orders SELECT * FROM Orders", table.getValue("Query", record));
			assertEquals(1, query.getConditions().size());
			// _id joins table, source and destination with '|'. An unknown name gives null, but a
			// known name in the wrong case throws.
			assertEquals("Orders|src|dst", table.getValue("_id", record));
			assertNull(table.getValue("Other", record));
			assertEquals("Unknown status table field.", assertThrows(Exception.class, () -> table.getValue("lastruntime", record)).getMessage());

			record.values[4] = "Records affected: many";
			assertEquals(0, table.getValue("AffectedRows", record));
			record.values[4] = null;
			assertEquals(0, table.getValue("AffectedRows", record));
		}
	}
}
