package LannoTo;

/**
 * The kinds of ALTER TABLE command.
 */
public enum AlterTableCommandKind
{
	RENAME_TABLE,
	RENAME_COLUMN
}
