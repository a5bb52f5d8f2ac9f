package LannoTo;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Sends one Bing request, streams the JSON through the parser, emits rows from onRow and may set a
 * next-page link output.
 */
public class BingSearchHandler implements RowListener, HttpListener, Operation {

	private HttpClient client;
	private long rowCount = 0L; // Count of rows per API Page
	private long resultOffset = 0L; // Return results past this threshold in paging
	private JsonPathCollector parser = null; // Parser for searched results
	private String url = ""; // URL to send in the search query
	private long limit = 1000L; // Max number of records returned per query
	private long processed = 0; 
	private String nextRowsKey = "rows@next"; // Output name of the next link
	private String queryTable = ""; // to hold the query table
	private boolean searchMode = false; // to hold the search + websearch case
	private Exception error;
	private ChunkDecoder decoder;
	private ArrayList<String> xpaths; // to hold the XPATH strings to be parsed

	@Override
	public void onRow(OperationContext context) throws OperationException {
		// rowCount counts every parsed row, including rows past the limit that are not emitted.
		rowCount++;
		// The limit drops to the service's total before the check, so a page past the end adds no rows.
		limit = Math.min(limit, TextUtil.toLong(context.getVariables().get("totalestimatedmatches"), limit));
		if (searchMode) {
			processed++;
			// Rows are emitted only while rowCount plus resultOffset stays within limit. With
			// offset 950 and limit 1000, rows 1 to 50 are emitted and later rows dropped.
			if (rowCount + resultOffset <= limit) {
				// Search mode writes the link with split 50 when processed equals the size of
				// parser.getRows(). Other tables only write it at exactly the 100th row.
				if (parser.getRows().size() == processed) {
					writeNextLink(context, 50);
				}	
				context.emitRow();
			}
		}	
		else {
			if (rowCount + resultOffset <= limit) {
				if (parser.getRows().size() == rowCount) {
					if (rowCount == 100) {
						writeNextLink(context, 100);
					}
				}
				context.emitRow();
			}
		}
	}
	
	// When new result is available and we haven't returned everything
	// then create a next link to Bing search.
	private void writeNextLink(OperationContext context, int split) throws OperationException {
		// The actual limit is based on what Bing returned
		limit = Math.min(limit,TextUtil.toLong(context.getVariables().get("totalestimatedmatches"), limit));
		// limit drops to totalestimatedmatches when that value parses. Example: limit 1000, split
		// 50, offset 0, rowCount 50 gives threshold max(950, 50) = 950 and output "url|50". With
		// 30 estimated matches, limit becomes 30 and the threshold max(-20, 50) = 50 exceeds it,
		// so no link is set.
		long limitThreshold = Math.max(limit - split, resultOffset + rowCount);
		// If our data is already past the limit, then don't return a next row
		if (limitThreshold <= limit)
			context.setOutput(nextRowsKey, url + "|" + Math.min(rowCount + resultOffset, limitThreshold));
	}
	
	@Override
	public void execute(OperationContext context) throws OperationException {
		HttpRequest request = new HttpRequest(context.getEngine(), HttpSettings.from(context));
		try {
			decoder = new ChunkDecoder();
			request.setContentType("application/json");
			// limit downloaded content logging if the user does not
			// have a high enough verbosity
			if (TextUtil.toInt(context.getInput("verbosity"),0) < 3)
			{
				// Below verbosity 3, logging of downloaded content is capped at 10000.
				request.setLogLimit(10000);
			}
			// Get the API URL and Query which will be used to determine the
			// search type as well as the disambiguation flags.
			url = context.getInput("url");
			queryTable = context.getInput("query:table");
			// Web Search support in bing.
			// we check query:table to be search + websearch for the same.
			searchMode = TextUtil.equalsIgnoreCase(queryTable, "search") || TextUtil.equalsIgnoreCase(queryTable, "websearch");
			// An unparsable LimitOutputResults keeps the current limit, 1000 by default.
			if (!(TextUtil.isEmpty(context.getInput("LimitOutputResults")))) {
				// If the user wants more results AND
				// they have provided a limit
				// we include that limit in the Search request.
				limit = TextUtil.toLong(context.getInput("LimitOutputResults"), limit);
			}
			// API Key must be passed in the header.
			request.addHeader("Ocp-Apim-Subscription-Key", context.getInput("ApiKey"));
			// To monitor bandwidth
			request.setMonitorBandwidth(true);
			String requestType = context.getInput("requesttype");
			this.parser = new JsonPathCollector(context);
			this.parser.setAutoColumns(true);
			this.parser.setIncludeAttributes(false);
			// resultsSoFar shifts the limit window for paged calls, so earlier pages count against
			// limit.
			if (!TextUtil.isEmpty(context.getInput("resultsSoFar"))) {
				// If data is coming as paged input, then this number represents results so far.
				resultOffset = TextUtil.toLong(context.getInput("resultsSoFar"), 0L);
			}
			// The listener is set before sending, so onRow fires while the response is still
			// streaming.
			this.parser.setRowListener(this);
			this.parser.setIgnoreNamespaces(false);
			this.parser.setFormat("json");
			Hashtable<String,String> aggregatedPaths = new Hashtable<String,String>();
			for (int i = 0; i < context.getInputCount("aggregatexpaths"); i++)
			{
				// Keys and names are lowercased and paired by index, so aggregatenames must line
				// up with aggregatexpaths.
				aggregatedPaths.put(context.getInputAt("aggregatexpaths", i).toLowerCase(), context.getInputAt("aggregatenames", i).toLowerCase());
			}
			this.parser.setAggregates(aggregatedPaths);
			int numNodes = 1;
			// Only "search" tracks the four answer types. "websearch" reads XPaths inputs like any
			// other table.
			if (TextUtil.equalsIgnoreCase(queryTable,"search")) {
				xpaths = new ArrayList<String>();
				xpaths.add("/json/images/value");
				xpaths.add("/json/videos/value");
				xpaths.add("/json/news/value");
				xpaths.add("/json/webPages/value");
				this.parser.setTrackSearchType(true);
				this.parser.setTrackedPaths(xpaths);
			}
			else {
				xpaths = new ArrayList<String>();
				// Reads XPaths1, XPaths2 and so on, stopping at the first empty input, so a gap
				// hides every later path.
				while (!TextUtil.isEmpty(context.getInput("XPaths" + numNodes))) {
					xpaths.add(context.getInput("XPaths" + numNodes));
					numNodes++;
				}
			}
			Hashtable<String, String> topNodePath = new Hashtable<String, String>();
			// writeNextLink reads the estimated total under this variable name. The JSON path
			// differs between search modes and other tables.
			if (searchMode) {
				topNodePath.put("/json/webPages/totalEstimatedMatches", "totalestimatedmatches");
			}
			else {
				topNodePath.put("/json/totalEstimatedMatches", "totalestimatedmatches");
			}
			this.parser.setPaths(topNodePath, xpaths, true);			
			// Create HTTP client.
			this.client = new HttpClient(request);
			this.client.setListener(this);
			this.client.send(requestType);
			// A chunk that failed to decode or parse fails the request.
			if (error instanceof OperationException) throw (OperationException) error;
			if (error != null) throw new OperationException(error.getMessage());
			// Finish parsing the response.
			this.parser.finish();
		} finally {
			// The client is closed even when sending or parsing throws.
			if (this.client != null) {
				this.client.close();
			}
		}
	}

	@Override
	public void onLog(int level, String message, String logType) {
		
	}

	@Override
	public void onConnected(int statusCode, String description) {
		
	}

	@Override
	public void onRedirect(String location, boolean[] accept) {
		
	}

	@Override
	public void onSetCookie(String name, String value, String expires, String domain,
			String path, boolean secure) {
		
	}

	@Override
	public void onServerAuthentication(byte[] certificate, String subject, String issuer, String status,
			boolean[] accept) {
		
	}

	@Override
	public void onCookies(ArrayList<CookieInfo> cookies) {
		
	}

	@Override
	public void onStartTransfer(int direction) {
		
	}

	@Override
	public void onEndTransfer(int direction) {
		
	}

	@Override
	public void onError(int code, String description) {
		
	}

	@Override
	public String getDescription() {
		return "";
	}

	@Override
	public void onHeader(String key, String val) {
		if(TextUtil.equalsIgnoreCase(key, "Content-Type")) {
			this.parser.setContentType(val);
		}
	}

	@Override
	public void onDisconnected(int statusCode, String description) {
		
	}

	@Override
	public void onConnectionStatus(String event, int statusCode, String description) {
		
	}

	@Override
	public void onSslStatus(String message, int statusCode, String description) {
		
	}

	@Override
	public void onStatus(String message) {
		
	}


	@Override
	public void onTransfer(int type, long sequenceNumber, int position, byte[] buffer) {
		// Only transfers of type 1 are parsed. After the first failure the exception is kept in
		// error, later chunks are skipped and execute throws it.
		if (type == 1) {
			if (error == null) {
				try {
					// Bytes go through the decoder, and only the text it yields is fed to the
					// parser.
					this.decoder.append(buffer);
					this.parser.feed(this.decoder.takeText());
				} catch (Exception exception) { error = exception; }
			}
		}
	}
	public class JsonPathCollector extends JsonRowParser implements ElementHandler {
		private boolean trackSearchType = false;
		private ArrayList<String> trackedPaths = new ArrayList<String>();
		public JsonPathCollector(OperationContext context) throws OperationException {
			super(context);
		}
		@Override
		public void endElement(String localName) {
			if (trackSearchType) {	
				//get path so far
				String xPathSoFar = path.toString();
				if (trackedPaths.contains(xPathSoFar)) {
					// Index 2 of the slash-split path is normalized and used as the searchtype
					// value.
					String searchType = TextUtil.normalizeName(TextUtil.split(xPathSoFar, "/")[2]);
					// Rows with no values get no searchtype.
					if (values.size() > 0){
						// Add bing type
						addSearchValue(values, "searchtype", searchType);
					}
				}
			}
			// The value is added before super.endElement runs, so it is in values when the base
			// class handles the end.
			super.endElement(localName);
		}
		// A method to make adding the search type to the row values easier.
	    private void addSearchValue(Vector row, String key, String value) {
			// Find index for column.	
			int index;
	    	// A new key takes the next index, equal to the current map size. With 5 known columns,
	    	// searchtype becomes index 5.
	    	Object existing = columnIndexes.get(key);
			if (existing == null) {
				index= columnIndexes.size();
				columnIndexes.put(key, index);
			} else
				index= (Integer)existing;
			// See if value vector must be extended.
			if (index>= row.size())
				row.setSize(index+ 1);
			// Insert or add value.
			Object current = row.get(index);
			// A Vector slot is multi-valued and gets the value appended. Any other slot is
			// overwritten.
			if (current instanceof Vector) 
				((Vector)current).add(value);
			else
				row.setElementAt(value, index);
			// Reset text state.
			text.setLength(0);
			textFlushed = true;
	    }
	    public void setTrackSearchType(boolean trackSearchType) {
			this.trackSearchType = trackSearchType;
		}
	    public void setTrackedPaths(ArrayList<String> trackedPaths) {
			this.trackedPaths = trackedPaths;
		}
	}
}
