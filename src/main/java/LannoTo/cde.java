package LannoTo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base of the search operations: what they read from their context (c), their own inputs (d),
 * the SELECT (e) with its SearchQueryBuilder (f), the service's base URL (g), and the inputs of
 * the operation they call next (a_3).
 */
public abstract class cde {
	protected OperationContext c;
	protected OperationItem d;
	protected SelectQuery e;
	protected SearchQueryBuilder f;
	protected String g;
	protected OperationItem a_3;

	/** Takes in the context; with withQuery, also the context's SELECT and a builder for it. */
	protected void a(OperationContext context, Boolean withQuery) {
		c = context;
		d = context.getInputs();
		a_3 = new OperationItem();
		g = baseUrl(context);
		if (withQuery.booleanValue()) {
			e = (SelectQuery) context.getQuery();
			f = new SearchQueryBuilder(e);
		}
	}

	/** The request path the builder makes for the SELECT; its query errors become operation errors. */
	protected String buildRequest() throws OperationException {
		try {
			return f.buildRequest();
		} catch (QueryException ex) {
			throw new OperationException(ex.getMessage());
		}
	}

	/**
	 * The URL with the query parameter name set to value: an existing one is replaced, else it is
	 * appended. No flags are defined; callers pass 0.
	 */
	protected String a(String url, String name, String value, int flags) {
		Matcher matcher = Pattern.compile("([?&])" + Pattern.quote(name) + "=[^&]*").matcher(url);
		if (matcher.find()) {
			return url.substring(0, matcher.start()) + matcher.group(1) + name + "=" + value + url.substring(matcher.end());
		}
		return url + (url.indexOf('?') < 0 ? "?" : "&") + name + "=" + value;
	}

	/** The path of the table's repeated result element: the definition's first XPaths. */
	protected String a(String tableName) {
		return c.getInput("XPaths1");
	}

	/**
	 * The service's base URL from the Domain and APIVersion inputs (connection properties):
	 * Cognitive (the default) gives https://api.cognitive.microsoft.com/bing/v7.0/ (v5.0 for V5),
	 * Bing gives https://api.bing.microsoft.com/v7.0/.
	 */
	static String baseUrl(OperationContext context) {
		if ("Bing".equalsIgnoreCase(context.getInput("Domain"))) {
			return "https://api.bing.microsoft.com/v7.0/";
		}
		return "https://api.cognitive.microsoft.com/bing/" + ("V5".equalsIgnoreCase(context.getInput("APIVersion")) ? "v5.0" : "v7.0") + "/";
	}
}
