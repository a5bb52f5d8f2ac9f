package LannoTo;

/**
 * The base of the text formatters (PROPERCASE and the like). The formatters it serves declare
 * their work through TextTransform; the base adds nothing of its own.
 */
public abstract class TextFunction
{
}
