/*
 * Runs a search through BingSearchHandler and emits the results as rows. execute() reads the
 * endpoint and count-only flag from the builder and builds the request URL: a count request, a
 * resume from a "rows@next" paging token, or a fresh request. It then passes itself as the
 * listener, so onItem() receives each result. onItem() relies on tableName, schema, countOnly and
 * offset set by execute(), so execute() must run first. DurationFormatter turns the ISO 8601
 * runtime of a video result into clock form.
 */
package LannoTo;

import java.util.HashMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handles paged result elements for the BingSearch flow.
 */
public class PagedResultHandler
	extends SearchOperationBase
	implements Operation, ItemListener
{
	private Vector<String[]> rows;
	/**
	 * Starts at 0 or at the paging token's offset. It is sent as resultsSoFar and incremented once
	 * per received item.
	 */
	private long offset = 0L;
	private String tableName;
	private SchemaResolver schema;

	/**
	 * Groups: 1 sign, 2 days, 3 the whole T part, 4 hours, 5 minutes, 6 whole seconds, 7 fraction.
	 * The formatter below reads only groups 2 to 6.
	 */
	private static Pattern DURATION_PATTERN = Pattern.compile(
		"([-+]?)P(?:([-+]?[0-9]+)D)?(T(?:([-+]?[0-9]+)H)?(?:([-+]?[0-9]+)M)?(?:([-+]?[0-9]+)(?:[.,]([0-9]{0,9}))?S)?)?",
		Pattern.CASE_INSENSITIVE);

	protected HashMap aliases = null;
	private boolean countOnly = false;

	@Override
	public void execute(OperationContext context) throws OperationException {
		String paging = "rows@next";

		rows = new Vector<String[]>();

		init(context, true);

		tableName = builder.getEndpointName();
		countOnly = builder.isCountOnly();

		schema = SearchColumns.resolverFor(context, tableName);
		builder.setResolver(schema);

		String url;
		String outputLimit = "";

		// Count-only mode asks for a single row, with the offset set to Integer.MAX_VALUE.
		if (countOnly) {
			url = setUrlParameter(baseUrl + buildRequest(), "offset", Integer.MAX_VALUE + "", 0);
			outputLimit = "1";
		} else {

			if (!TextUtil.isEmpty(context.getInput(paging))) {

				// The token is expected as "url|offset". Part 0 becomes the request URL and part 1
				// the offset, so "u|50" resumes at 50. A non-numeric offset falls back to 0.
				String[] pagingParts = TextUtil.split(context.getInput(paging), "|");

				offset = TextUtil.toLong(pagingParts[1], 0L);

				url = setUrlParameter(pagingParts[0], "offset", offset + "", 0);
			} else {
				url = baseUrl + buildRequest();
			}

			outputLimit = "1000";
		}

		// Count-only requests ask for 1 row. All others ask for 1000.
		callInputs.set("LimitOutputResults", outputLimit);
		callInputs.set("tablename", tableName);
		callInputs.set("query:table", tableName);
		callInputs.set("sysresults", "TRUE");
		callInputs.set("repeatElementXpath", repeatElementXpath(tableName));
		callInputs.set("connectionobject", inputs.get("connectionobject"));
		callInputs.set("url", url);
		callInputs.set("resultsSoFar", offset + "");
		callInputs.set("requesttype", "GET");

		context.call(new BingSearchHandler(), callInputs, this);
	}

	@Override
	public String getDescription() {
		return "";
	}

	@Override
	public void onItem(OperationItem item) throws OperationException {

		// offset counts every result across pages. Past 1000, results are ignored and context.emitRow() is no
		// longer called.
		offset++;

		if (offset <= 1000) {
			if (countOnly) {
				// In count-only mode, the first query column takes the total estimated match count
				// instead of the item's own values.
				item.set(query.getColumns().get(0).getName(), item.get("totalestimatedmatches"));
			} else {
				// The aliases are taken from the first item only and reused for all later rows.
				if (aliases == null) {
					aliases = item.getAliases();

					SearchColumns.addAliases(aliases, schema, "other:xpath");

				}

				if (TextUtil.equalsIgnoreCase(tableName, "VideoSearch")) {
					if (!TextUtil.isEmpty(item.get("runtime"))) {
						item.set("runtime", DurationFormatter.formatIsoDuration(item.get("runtime")));
					}
				}
			}
			context.emitRow();
		}
	}

	/**
	 * Converts an ISO 8601 duration string into a readable duration string (00:00:00).
	 */
	static class DurationFormatter {
		public static String formatIsoDuration(String isoDuration) throws OperationException {
			String result = "";
			Matcher matcher = DURATION_PATTERN.matcher(isoDuration);

			// A "T" with no time parts, as in "PT", gives "". Traces: "PT1H2M3S" gives "1:02:03"
			// and "PT4M5S" gives "04:05". "P1DT2H" folds the day in and gives "26:00:00". "P1D"
			// alone has 0 hours, so the day is not added and the result is "00:00". A string that
			// does not match gives "".
			if (matcher.matches() && !"T".equals(groupText(matcher, 3))) {
				int seconds = parseGroupInt(matcher, 6);
				int minutes = parseGroupInt(matcher, 5);
				int hours = parseGroupInt(matcher, 4);
				int days = parseGroupInt(matcher, 2);

				if (days > 0 && hours > 0) {
					hours += days * 24;
				}

				if (hours > 0) {
					result = String.format("%d:%02d:%02d", hours, minutes, seconds);
				} else {
					result = String.format("%02d:%02d", minutes, seconds);
				}
			}
			return result;
		}

		private static int parseGroupInt(Matcher matcher, int groupIndex) throws OperationException {
			// Each group is parsed with 0 as the fallback value.
			return TextUtil.toInt(groupText(matcher, groupIndex), 0);
		}

		private static String groupText(Matcher matcher, int groupIndex) {
			return matcher.group(groupIndex);
		}
	}
}
