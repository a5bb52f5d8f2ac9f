package LannoTo;

/**
 * Base of the classes that turn a SelectQuery into a request. SearchQueryBuilder needs nothing
 * from it beyond the type.
 */
public abstract class QueryBuilderBase {
}
