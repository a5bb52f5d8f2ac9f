package LannoTo;

/**
 * The parse a function expression was made in. SqlParser hands one to each FunctionExpression;
 * nothing reads from it.
 */
public class ParseContext {
}
