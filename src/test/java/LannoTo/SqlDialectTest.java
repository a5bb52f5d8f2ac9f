/*
 * Pins the SQL text that SqlDialect writes for table renames, column definitions, primary-key
 * constraints, column renames and identifier escaping. Each case compares an exact string, spacing
 * included, or expects null where the dialect writes nothing.
 */
package LannoTo;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SqlDialectTest
{
	SqlDialect dialect = new SqlDialect();

	/**
	 * A nullable VARCHAR(20) column that tests change field by field.
	 */
	static ColumnDefinition column(String name, boolean primaryKey)
	{
		ColumnDefinition c = new ColumnDefinition();
		c.name = name;
		c.typeName = "VARCHAR";
		c.precision = "20";
		c.nullable = true;
		c.primaryKey = primaryKey;
		return c;
	}

	@Test
	void renamesTables() throws Exception
	{
		// A null first part is dropped, so dbo.Old is written as two quoted parts.
		assertEquals("RENAME TABLE \"dbo\".\"Old\" TO \"New\"", dialect.formatStatement(new AlterTableStatement(new QualifiedName(null, "dbo", "Old"), new RenameTableCommand(new QualifiedName("New")))));
		// Five parts come out with the last two moved in front, as d.e.a.b.c.
		assertEquals("RENAME TABLE \"d\".\"e\".\"a\".\"b\".\"c\" TO \"N\"", dialect.formatStatement(new AlterTableStatement(new QualifiedName("a", "b", "c", "d", "e"), new RenameTableCommand(new QualifiedName("N")))));
		// A null table name leaves nothing between the two spaces.
		assertEquals("RENAME TABLE  TO \"N\"", dialect.formatStatement(new AlterTableStatement(null, new RenameTableCommand(new QualifiedName("N")))));
		// Renaming a column through an alter statement, or formatting a bare statement, gives
		// null.
		assertNull(dialect.formatStatement(new AlterTableStatement(new QualifiedName("T"), new RenameColumnCommand(new QualifiedName("a"), new QualifiedName("b")))));
		assertNull(dialect.formatStatement(new SqlStatement(new QualifiedName("T"))));
	}

	@Test
	void writesColumnsAndKeys() throws Exception
	{
		ColumnDefinition id = column("Id", false);
		id.typeName = "NUMERIC";
		id.scale = "2";
		id.nullable = false;
		id.unique = true;
		id.identity = "1";
		id.defaultValue = "0";
		// The expected clause order is the scale after the precision, then NOT NULL, UNIQUE,
		// IDENTITY and DEFAULT.
		assertEquals("\"Id\" NUMERIC(20, 2) NOT NULL UNIQUE IDENTITY DEFAULT 0", dialect.formatColumn(id));
		assertEquals("\"Na\"\"me\" VARCHAR(20)", dialect.formatColumn(column("Na\"me", false)));
		// A primary-key column is written NOT NULL even though it is marked nullable.
		assertEquals("\"K\" VARCHAR(20) NOT NULL", dialect.formatColumn(column("K", true)));

		TableElementList<ColumnDefinition> columns = new TableElementList<ColumnDefinition>();
		columns.add(column("A", false));
		// With no primary-key column there is no constraint, so the result is null.
		assertNull(dialect.formatConstraints(columns));
		columns.add(column("B", true));
		columns.add(column("C", true));
		assertEquals("PRIMARY KEY(\"B\", \"C\")", dialect.formatConstraints(columns));
	}

	@Test
	void renamesColumnsAndDoublesQuotes() throws Exception
	{
		// Only the last part of T.a is written, after a leading space.
		assertEquals(" RENAME \"a\" TO \"b\"", dialect.formatCommand(new RenameColumnCommand(new QualifiedName("T", "a"), new QualifiedName("b"))));
		assertNull(dialect.formatCommand(new RenameTableCommand(new QualifiedName("N"))));
		assertEquals("a\"\"b", dialect.escapeIdentifier("a\"b", "\"", "\""));
		// Only the closing quote is doubled; the opening bracket stays single.
		assertEquals("a]]b[", dialect.escapeIdentifier("a]b[", "[", "]"));
		// With a null opening quote the double quote is doubled and the bracket is left alone.
		assertEquals("a]b\"\"", dialect.escapeIdentifier("a]b\"", null, "]"));
		// An empty opening quote doubles nothing.
		assertEquals("a\"b", dialect.escapeIdentifier("a\"b", "", "\""));
		assertEquals("", dialect.escapeIdentifier("", "\"", "\""));
	}
}
