package LannoTo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base of the search operations: what they read from their context, their own inputs, the SELECT
 * with its SearchQueryBuilder, the service's base URL, and the inputs of the operation they call
 * next (callInputs).
 */
public abstract class SearchOperationBase {
	protected OperationContext context;
	protected OperationItem inputs;
	protected SelectQuery query;
	protected SearchQueryBuilder builder;
	protected String baseUrl;
	protected OperationItem callInputs;

	/** Takes in the context; with withQuery, also the context's SELECT and a builder for it. */
	protected void init(OperationContext context, boolean withQuery) {
		this.context = context;
		inputs = context.getInputs();
		callInputs = new OperationItem();
		baseUrl = baseUrl(context);
		if (withQuery) {
			query = (SelectQuery) context.getQuery();
			builder = new SearchQueryBuilder(query);
		}
	}

	/** The request path the builder makes for the SELECT; its query errors become operation errors. */
	protected String buildRequest() throws OperationException {
		try {
			return builder.buildRequest();
		} catch (QueryException ex) {
			throw new OperationException(ex.getMessage());
		}
	}

	/**
	 * The URL with the query parameter name set to value: an existing one is replaced, else it is
	 * appended. No flags are defined; callers pass 0.
	 */
	protected String setUrlParameter(String url, String name, String value, int flags) {
		Matcher matcher = Pattern.compile("([?&])" + Pattern.quote(name) + "=[^&]*").matcher(url);
		if (matcher.find()) {
			return url.substring(0, matcher.start()) + matcher.group(1) + name + "=" + value + url.substring(matcher.end());
		}
		return url + (url.indexOf('?') < 0 ? "?" : "&") + name + "=" + value;
	}

	/** The path of the table's repeated result element: the definition's first XPaths. */
	protected String repeatElementXpath(String tableName) {
		return context.getInput("XPaths1");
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
