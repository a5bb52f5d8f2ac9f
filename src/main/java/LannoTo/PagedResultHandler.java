package LannoTo;

import java.util.HashMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handles paged result elements for the BingSearch flow.
 */
public class PagedResultHandler
	extends cde
	implements Operation, ItemListener
{
	private Vector<String[]> rows;
	private long offset = 0L;
	private String tableName;
	private SchemaResolver queryState;

	/**
	 * The groups are 1 sign, 2 days, 3 the whole time part, 4 hours, 5 minutes, 6 seconds and 7
	 * fractional seconds. Years, months and weeks are not matched.
	 */
	private static Pattern DURATION_PATTERN = Pattern.compile(
		"([-+]?)P(?:([-+]?[0-9]+)D)?(T(?:([-+]?[0-9]+)H)?(?:([-+]?[0-9]+)M)?(?:([-+]?[0-9]+)(?:[.,]([0-9]{0,9}))?S)?)?",
		Pattern.CASE_INSENSITIVE);

	protected HashMap cache = null;
	private boolean fetchAll = false;

	/**
	 * Each call starts a fresh row buffer and sends one GET request. The rows@next paging value
	 * decides which URL and offset are used.
	 */
	@Override
	public void execute(OperationContext endpoint) throws OperationException {
		String paging = "rows@next";

		rows = new Vector<String[]>();

		a(endpoint, Boolean.valueOf(true));

		tableName = f.getEndpointName();
		fetchAll = f.isCountOnly();

		queryState = mob.a(endpoint, tableName);
		f.setResolver(queryState);

		String requestType;
		String offsetValue;
		String pageSizeValue = "";

		// Fetch-all mode asks for a single row, with the offset set to Integer.MAX_VALUE.
		if (fetchAll) {
			offsetValue = a(g + buildRequest(), "offset", "2147483647", 0);
			pageSizeValue = "1";
		} else {

			if (!TextUtil.isEmpty(c.getInput(paging))) {

				// The paging value is split on "|". Part 0 is the next URL and part 1 the result
				// count so far, so at least two parts are expected.
				String[] pagingParts = TextUtil.split(c.getInput(paging), "|");

				offset = TextUtil.toLong(pagingParts[1], 0L);

				offsetValue = a(pagingParts[0], "offset", offset + "", 0);
			} else {
				offsetValue = g + buildRequest();
			}

			pageSizeValue = "1000";
		}

		requestType = "GET";

		a_3.set("LimitOutputResults", pageSizeValue);
		a_3.set("tablename", tableName);
		a_3.set("query:table", tableName);
		a_3.set("sysresults", "TRUE");
		a_3.set("repeatElementXpath", a(tableName));
		a_3.set("connectionobject", d.get("connectionobject"));
		a_3.set("url", offsetValue);
		a_3.set("resultsSoFar", offset + "");
		a_3.set("requesttype", requestType);

		c.call(new BingSearchHandler(), a_3, this);
	}

	@Override
	public String getDescription() {
		return "";
	}

	@Override
	public void onItem(OperationItem resource) throws OperationException {

		// offset counts every result across pages. Past 1000, results are ignored and c.emitRow() is no
		// longer called.
		offset++;

		if (offset <= 1000) {
			if (fetchAll) {
				resource.set(e.getColumns().get(0).getName(), resource.get("totalestimatedmatches"));
			} else {
				// The cache is taken from the first resource only and reused for all later rows.
				if (cache == null) {
					cache = resource.getAliases();

					mob.a(cache, queryState, "other:xpath");

				}

				// Only VideoSearch rows have their runtime rewritten, and an empty runtime is left
				// as is.
				if (TextUtil.equalsIgnoreCase(tableName, "VideoSearch")) {
					if (!TextUtil.isEmpty(resource.get("runtime"))) {
						resource.set("runtime", DurationFormatter.formatIsoDuration(resource.get("runtime")));
					}
				}
			}
			c.emitRow();
		}
	}

	/**
	 * Converts an ISO 8601 duration string into a readable duration string (00:00:00).
	 */
	static class DurationFormatter {
		/**
		 * Returns "" when the text does not match or has a bare "T" with nothing after it. Days
		 * are folded into hours only when both are positive. For example, "PT1H2M3S" gives
		 * "1:02:03", "PT4M5S" gives "04:05", and "P1DT2H" gives "26:00:00". Fractional seconds are
		 * dropped.
		 */
		public static String formatIsoDuration(String isoDuration) throws OperationException {
			String result = "";
			Matcher matcher = DURATION_PATTERN.matcher(isoDuration);

			if (Boolean.valueOf(matcher.matches()) && !"T".equals(groupText(matcher, 3))) {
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
			String value = groupText(matcher, groupIndex);
			return TextUtil.toInt(value, 0);
		}

		private static String groupText(Matcher matcher, int groupIndex) {
			return matcher.group(groupIndex);
		}
	}
}
