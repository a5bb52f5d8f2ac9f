package LannoTo;

/**
 * The kinds of ALTER TABLE command.
 */
public enum xjb
{
	RENAME_TABLE,
	RENAME_COLUMN
}
