package LannoTo;

/**
 * A command inside a statement, such as an ALTER TABLE command.
 */
public interface SqlCommand
{
}
