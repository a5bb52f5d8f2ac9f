/*
 * Formats the parts of SQL this dialect changes: RENAME TABLE statements, column definitions, a
 * PRIMARY KEY list and RENAME column commands. Other statements and commands give null. Every
 * identifier goes through escapeIdentifier with double quotes and then through the shared quoting
 * settings.
 */
package LannoTo;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * SQL dialect implementation of shared SQL composition logic.
 */
public class SqlDialect
	extends SqlDialectBase
{
	/**
	 * One static settings object, shared by every instance. quoteIdentifier passes each escaped
	 * name through its quote method.
	 */
	private static QuotingSettings quoting = new QuotingSettings(
		"\"%s\"",
		"?",
		false,
		true,
		false,
		false,
		false
	);

	@Override
	public String formatStatement(SqlStatement statement) throws Exception
	{
		String formattedStatement = null;

		if (statement instanceof AlterTableStatement)
		{
			AlterTableCommand command = ((AlterTableStatement)statement).getCommand();
			// Only a rename is handled. Any other ALTER TABLE command, or any other statement,
			// leaves the result null.
			if (command instanceof RenameTableCommand)
			{
				RenameTableCommand renameCommand = (RenameTableCommand)command;

				StringBuilder stringBuilder = new StringBuilder();
				stringBuilder.append("RENAME TABLE ");
				// When getTable() is null, no source name is written, and the output starts "RENAME TABLE
				// TO".
				if (statement.getTable() != null)
				{
					stringBuilder.append(this.buildQualifiedName(statement.getTable()));
				}

				stringBuilder.append(" TO ");
				stringBuilder.append(this.buildQualifiedName(renameCommand.getNewName()));
				formattedStatement = stringBuilder.toString();
			}
		}

		return formattedStatement;
	}

	@Override
	public String formatColumn(ColumnDefinition definition) throws Exception
	{
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(this.quoteIdentifier(definition.name));
		// ColumnTypeFormatter gets precision and scale as text. These are null when the full
		// ColumnDefinition constructor saw negative values.
		stringBuilder.append(" ").append(ColumnTypeFormatter.format(
			definition.typeName, definition.precision, definition.scale));

		// primaryKey also drives the PRIMARY KEY list below, so every column in that list gets NOT NULL,
		// whatever nullable says.
		if (!definition.nullable || definition.primaryKey)
		{
			stringBuilder.append(" NOT NULL");
		}

		if (definition.unique)
		{
			stringBuilder.append(" UNIQUE");
		}

		// Only the presence of identity matters, and its value is not written. The DEFAULT value is
		// appended verbatim, without quoting.
		if (!TextUtil.isEmpty(definition.identity))
		{
			stringBuilder.append(" IDENTITY");
		}

		if (!TextUtil.isEmpty(definition.defaultValue))
		{
			stringBuilder.append(" DEFAULT ").append(definition.defaultValue);
		}

		return stringBuilder.toString();
	}

	@Override
	public String formatConstraints(TableElementList<ColumnDefinition> constraints) throws Exception
	{
		StringBuilder primaryKeyClause = new StringBuilder();
		Iterator<ColumnDefinition> iterator = constraints.iterator();
		while (iterator.hasNext())
		{
			ColumnDefinition constraint = iterator.next();
			// For example, primary-key columns id and code give PRIMARY KEY("id", "code"), in
			// iteration order.
			if (constraint.primaryKey)
			{
				if (primaryKeyClause.length() > 0)
				{
					primaryKeyClause.append(", ");
				}

				primaryKeyClause.append(this.quoteIdentifier(constraint.name));
			}
		}

		if (primaryKeyClause.length() > 0)
		{
			primaryKeyClause.insert(0, "PRIMARY KEY(");
			primaryKeyClause.append(")");
			return primaryKeyClause.toString();
		}

		// When no column is a primary key, the base class decides the result.
		return super.formatConstraints(constraints);
	}

	@Override
	public String formatCommand(SqlCommand command) throws Exception
	{
		// Only the RENAME_COLUMN kind is handled, and the cast below assumes that kind always
		// comes as a RenameColumnCommand. The text starts with a space, for example ' RENAME "a"
		// TO "b"'.
		if (command instanceof AlterTableCommand &&
			AlterTableCommandKind.RENAME_COLUMN == ((AlterTableCommand)command).getKind())
		{
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(" RENAME ");
			RenameColumnCommand renameCommand = (RenameColumnCommand)command;
			stringBuilder.append(this.quoteIdentifier(
				renameCommand.getColumn().getName()));
			stringBuilder.append(" TO ");
			stringBuilder.append(this.quoteIdentifier(
				renameCommand.getNewName().getName()));
			return stringBuilder.toString();
		}

		return null;
	}

	@Override
	public String escapeIdentifier(String name, String prefix, String suffix)
	{
		// An empty name is returned unchanged, and so is any name when the prefix or suffix is an
		// empty string. A null prefix or suffix makes both default to a double quote.
		if (TextUtil.isEmpty(name))
		{
			return name;
		}
		else if ((prefix != null && 0 == prefix.length()) ||
			(suffix != null && 0 == suffix.length()))
		{
			return name;
		}
		else
		{
			if (null == prefix || null == suffix)
			{
				prefix = "\"";
				suffix = "\"";
			}
			char leadCh = prefix.charAt(0);
			char trailCh = suffix.charAt(0);
			StringBuilder buff = new StringBuilder();
			for (int i = 0; i < name.length(); i++)
			{
				char ch = name.charAt(i);
				// Each occurrence of the suffix's first character is doubled, so a"b becomes a""b.
				if (ch == trailCh)
				{
					buff.append(ch);
				}
				buff.append(ch);
			}

			return buff.toString();
		}
	}

	@Override
	public QuotingSettings getQuoting()
	{
		return quoting;
	}

	private String buildQualifiedName(QualifiedName qualifiedName)
	{
		ArrayList identifierList = new ArrayList();
		String[] parts = qualifiedName.getParts();
		for (int i = 0; i < parts.length; i++)
		{
			if (parts[i] != null)
			{
				String identifier = this.quoteIdentifier(parts[i]);
				// The first three slots keep their order. A part at slot 3 or later is inserted at
				// position i - 3, so [a, b, c, d] becomes d.a.b.c. Null parts are skipped.
				if (i < 3)
				{
					identifierList.add(identifier);
				}
				else
				{
					identifierList.add(i - 3, identifier);
				}
			}
		}

		return TextUtil.join(SqlToken.PERIOD.text, identifierList);
	}

	private String quoteIdentifier(String identifier)
	{
		return quoting.quote(this.escapeIdentifier(identifier, "\"", "\""));
	}
}
