package LannoTo;

/**
 * The settings of one HTTP request, read from the operation's inputs (which fall back to the
 * connection's properties): url, Timeout (seconds, 0 for none), ProxyServer, ProxyPort,
 * ProxyUser, ProxyPassword and SSLServerCert.
 */
public class HttpSettings {
	String url;
	int timeout;
	String proxyServer;
	int proxyPort;
	String proxyUser;
	String proxyPassword;
	String sslServerCert;

	public static HttpSettings from(OperationContext context) {
		HttpSettings settings = new HttpSettings();
		settings.url = context.getInput("url");
		settings.timeout = TextUtil.toInt(context.getInput("Timeout"), 60);
		settings.proxyServer = context.getInput("ProxyServer");
		settings.proxyPort = TextUtil.toInt(context.getInput("ProxyPort"), 80);
		settings.proxyUser = context.getInput("ProxyUser");
		settings.proxyPassword = context.getInput("ProxyPassword");
		settings.sslServerCert = context.getInput("SSLServerCert");
		return settings;
	}
}
