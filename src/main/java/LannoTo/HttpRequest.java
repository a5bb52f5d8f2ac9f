package LannoTo;

import java.util.LinkedHashMap;

/**
 * What an HttpClient sends: the settings, the headers, and how the exchange is logged to the
 * connection's log (response text capped at the log limit, 0 for no cap; with bandwidth
 * monitoring, the byte count).
 */
public class HttpRequest {
	final QueryEngine engine;
	final HttpSettings settings;
	final LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();
	String contentType;
	int logLimit;
	boolean monitorBandwidth;

	public HttpRequest(QueryEngine engine, HttpSettings settings) {
		this.engine = engine;
		this.settings = settings;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setLogLimit(int logLimit) {
		this.logLimit = logLimit;
	}

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	public void setMonitorBandwidth(boolean monitorBandwidth) {
		this.monitorBandwidth = monitorBandwidth;
	}

	void log(String format, Object... args) {
		if (engine.getCore() != null) {
			engine.getCore().log(2, LogCategory.HTTP, format, args);
		}
	}
}
