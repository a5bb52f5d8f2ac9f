/*
 * Sends one HTTP request built from an HttpRequest and its HttpSettings over the JDK's
 * HttpURLConnection and streams the response to an HttpListener. send chooses the proxy and, when
 * SSLServerCert is set, installs the certificate check from trust. For an authenticated proxy on
 * an https URL, it connects directly but installs a Tunnel socket factory that sends the CONNECT
 * itself. Headers reach the listener first, then receive passes the body on in chunks while
 * collecting text for the log. setListener must precede send for events to arrive, and close
 * disconnects the connection that send left in the field.
 */
package LannoTo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Sends an HttpRequest over the JDK's HttpURLConnection, through the proxy the settings name,
 * and hands the response headers and body to the listener as they arrive. An error status
 * becomes an OperationException carrying the service's error message and the status as code.
 */
public class HttpClient {
	/**
	 * Finds the first JSON "message" string, letting escaped characters such as \" sit inside it;
	 * group 1 is the still-escaped text that errorMessage unescapes.
	 */
	private static final Pattern MESSAGE = Pattern.compile("\"message\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

	private final HttpRequest request;
	private HttpListener listener;
	/**
	 * Set by send and kept so close can disconnect it; null until send has opened a connection.
	 */
	private HttpURLConnection connection;

	public HttpClient(HttpRequest request) {
		this.request = request;
	}

	public void setListener(HttpListener listener) {
		this.listener = listener;
	}

	public void send(String method) throws OperationException {
		HttpSettings settings = request.settings;
		try {
			Proxy proxy = TextUtil.isEmpty(settings.proxyServer) ? Proxy.NO_PROXY
					: new Proxy(Proxy.Type.HTTP, new InetSocketAddress(settings.proxyServer, settings.proxyPort));
			// Built on every call but sent only when ProxyUser is non-empty; a null password
			// becomes empty, so user "u" alone gives "u:".
			String credentials = settings.proxyUser + ":" + (settings.proxyPassword == null ? "" : settings.proxyPassword);
			String authorization = "Basic " + java.util.Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8));
			// ProxyUser and ProxyPassword go to the proxy as Basic credentials: on plain HTTP as a
			// request header, on HTTPS on the CONNECT of a tunnel that Tunnel opens itself (the JDK
			// client sends its own CONNECT without request headers).
			boolean tunnel = proxy != Proxy.NO_PROXY && !TextUtil.isEmpty(settings.proxyUser) && settings.url.startsWith("https:");
			// With a tunnel the connection is opened without a proxy, so the JDK sends no CONNECT
			// of its own; Tunnel points the socket at the proxy instead.
			connection = (HttpURLConnection) new URL(settings.url).openConnection(tunnel ? Proxy.NO_PROXY : proxy);
			// trust replaces the socket factory, so it must run before the Tunnel wrapping below,
			// which wraps whatever factory the connection holds; in the other order the
			// certificate check would be dropped.
			if (connection instanceof HttpsURLConnection && !TextUtil.isEmpty(settings.sslServerCert)) {
				trust((HttpsURLConnection) connection, settings.sslServerCert);
			}
			if (tunnel) {
				HttpsURLConnection https = (HttpsURLConnection) connection;
				https.setSSLSocketFactory(new Tunnel(https.getSSLSocketFactory(), settings.proxyServer, settings.proxyPort, authorization));
			}
			connection.setRequestMethod(method);
			// Timeout is in seconds; 0 gives 0 ms, which HttpURLConnection treats as no timeout.
			connection.setConnectTimeout(settings.timeout * 1000);
			connection.setReadTimeout(settings.timeout * 1000);
			// On HTTPS this header would travel inside TLS to the service, not to the proxy, so it
			// is set only on plain HTTP.
			if (!TextUtil.isEmpty(settings.proxyUser) && !(connection instanceof HttpsURLConnection)) {
				connection.setRequestProperty("Proxy-Authorization", authorization);
			}
			if (request.contentType != null) {
				connection.setRequestProperty("Content-Type", request.contentType);
			}
			// Custom headers are applied after Content-Type, so a "Content-Type" entry here
			// replaces the one from contentType.
			for (Map.Entry<String, String> header : request.headers.entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
			request.log("Request: {0} {1}", method, settings.url);
			// This call sends the request and reads the status line; an IOException from it
			// becomes the generic failure below.
			int status = connection.getResponseCode();
			request.log("Response: {0} {1}", status, connection.getResponseMessage());
			// A 4xx or 5xx status reads the error body, logs it capped and throws with the status
			// as code; the listener then gets no headers or body.
			if (status >= 400) {
				String body = read(connection.getErrorStream());
				request.log("Response text: {0}", capped(body));
				throw new OperationException(status, errorMessage(status, body));
			}
			// getHeaderFields puts the status line under a null key, skipped here; each value of a
			// repeated header is reported separately.
			for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
				if (header.getKey() != null && listener != null) {
					for (String value : header.getValue()) {
						listener.onHeader(header.getKey(), value);
					}
				}
			}
			receive(connection.getInputStream());
		} catch (IOException e) {
			throw new OperationException("HTTP request to " + settings.url + " failed: " + e);
		}
	}

	/**
	 * Each read is copied into an array of exact length so the listener may keep it while chunk is
	 * reused; reads of 8192 then 100 bytes report sequences 0 and 1 at positions 0 and 8192.
	 */
	private void receive(InputStream in) throws IOException {
		byte[] chunk = new byte[8192];
		ChunkDecoder logText = new ChunkDecoder();
		StringBuilder logged = new StringBuilder();
		long sequence = 0;
		int position = 0;
		int count;
		try {
			while ((count = in.read(chunk)) >= 0) {
				byte[] bytes = Arrays.copyOf(chunk, count);
				if (listener != null) {
					listener.onTransfer(1, sequence++, position, bytes);
				}
				position += count;
				// Text stops being collected for the log once it reaches logLimit, though the body
				// keeps streaming to the listener; one chunk may overshoot the limit, and capped
				// trims the excess.
				if (request.logLimit == 0 || logged.length() < request.logLimit) {
					logText.append(bytes);
					logged.append(logText.takeText());
				}
			}
		} finally {
			in.close();
		}
		request.log("Response text: {0}", capped(logged.toString()));
		if (request.monitorBandwidth) {
			// position has counted every byte by now, so it is the body's total size.
			request.log("Received {0} bytes.", String.valueOf(position));
		}
	}

	private String capped(String text) {
		// With limit 1000 a 1500-character text keeps its first 1000 characters; a limit of 0 or a
		// shorter text leaves it whole.
		return request.logLimit > 0 && text.length() > request.logLimit ? text.substring(0, request.logLimit) : text;
	}

	/** The first "message" in the service's JSON error, else the status line. */
	static String errorMessage(int status, String body) {
		// A body of {"error":{"message":"Bad \"q\""}} yields Bad "q"; only \" and \\ are undone.
		// With no match, status 404 and an empty body give "HTTP 404", otherwise ": " and the body
		// follow.
		Matcher matcher = MESSAGE.matcher(body);
		if (matcher.find()) {
			return matcher.group(1).replace("\\\"", "\"").replace("\\\\", "\\");
		}
		return "HTTP " + status + (body.isEmpty() ? "" : ": " + body);
	}

	private static String read(InputStream in) throws IOException {
		// getErrorStream can return null, which yields an empty body here.
		if (in == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int count;
		try {
			while ((count = in.read(buffer)) >= 0) {
				out.write(buffer, 0, count);
			}
		} finally {
			in.close();
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/**
	 * SSLServerCert "*" accepts any server certificate; otherwise it is the PEM text of the
	 * accepted certificate(s), or the path of a file holding it: the server's chain must contain
	 * one of them. Either way the certificate, not the host name, decides.
	 */
	private static void trust(HttpsURLConnection https, String serverCert) throws IOException {
		final Collection<? extends Certificate> accepted;
		if (serverCert.equals("*")) {
			// null marks "accept any certificate" for the check below.
			accepted = null;
		} else {
			try {
				// Text containing a PEM header is parsed as given; anything else is opened as a
				// file path, and a missing file throws an IOException that send wraps.
				InputStream pem = serverCert.contains("-----BEGIN")
						? new ByteArrayInputStream(serverCert.getBytes(StandardCharsets.US_ASCII))
						: new FileInputStream(new File(serverCert));
				try {
					accepted = CertificateFactory.getInstance("X.509").generateCertificates(pem);
				} finally {
					pem.close();
				}
			} catch (CertificateException e) {
				throw new IOException("SSLServerCert is not a PEM certificate: " + e.getMessage());
			}
		}
		X509TrustManager manager = new X509TrustManager() {
			public void checkClientTrusted(X509Certificate[] chain, String authType) {
			}

			public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
				if (accepted == null) {
					return;
				}
				// Passes when any certificate in the server's chain equals an accepted one, so a
				// leaf, an intermediate or a root may be named.
				for (X509Certificate certificate : chain) {
					if (accepted.contains(certificate)) {
						return;
					}
				}
				throw new CertificateException("The server certificate is not the one SSLServerCert accepts.");
			}

			public X509Certificate[] getAcceptedIssuers() {
				return new X509Certificate[0];
			}
		};
		try {
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(null, new TrustManager[] { manager }, null);
			https.setSSLSocketFactory(ssl.getSocketFactory());
		} catch (Exception e) {
			throw new IOException(e.getMessage());
		}
		// The certificate check above decides alone; host names are not compared.
		https.setHostnameVerifier((host, session) -> true);
	}

	public void close() {
		// Does nothing before send has opened a connection.
		if (connection != null) {
			connection.disconnect();
		}
	}

	/**
	 * Gives an https connection made without proxy a socket that connects to the proxy instead
	 * and asks it with CONNECT, carrying the Proxy-Authorization, for a tunnel to the service;
	 * TLS then runs over the tunnel with the given factory.
	 */
	private static class Tunnel extends SSLSocketFactory {
		/**
		 * The connection's own factory, which may come from trust; it layers TLS over the tunnel
		 * socket.
		 */
		private final SSLSocketFactory tls;
		private final String proxyServer;
		private final int proxyPort;
		private final String authorization;

		Tunnel(SSLSocketFactory tls, String proxyServer, int proxyPort, String authorization) {
			this.tls = tls;
			this.proxyServer = proxyServer;
			this.proxyPort = proxyPort;
			this.authorization = authorization;
		}

		@Override
		public Socket createSocket() {
			// The connection asks this unconnected socket to connect to the service; the override
			// connects it to the proxy and requests a tunnel to the service's host:port.
			return new Socket() {
				@Override
				public void connect(SocketAddress endpoint, int timeout) throws IOException {
					InetSocketAddress service = (InetSocketAddress) endpoint;
					// getHostString keeps the host as given, without a reverse lookup.
					String target = service.getHostString() + ":" + service.getPort();
					super.connect(new InetSocketAddress(proxyServer, proxyPort), timeout);
					// The connect timeout also bounds reads of the proxy's answer; 0 means no
					// limit.
					setSoTimeout(timeout);
					getOutputStream().write(("CONNECT " + target + " HTTP/1.1\r\nHost: " + target + "\r\nProxy-Authorization: "
							+ authorization + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
					getOutputStream().flush();
					String status = readLine(getInputStream());
					// Skips the answer's header lines up to the blank line, leaving the stream at
					// the first tunneled byte; at end of stream readLine returns "", which also
					// ends the loop.
					while (!readLine(getInputStream()).isEmpty()) {
					}
					// Any 2xx status opens the tunnel, e.g. "HTTP/1.1 200 Connection established";
					// a 407 closes the socket and fails.
					if (!status.matches("HTTP/\\S+ 2\\d\\d\\b.*")) {
						close();
						throw new IOException("The proxy refused the tunnel: " + status);
					}
				}
			};
		}

		/** One line of the proxy's answer, read byte by byte so that no byte of the tunnel is taken. */
		private static String readLine(InputStream in) throws IOException {
			// Each byte becomes one char; CR is dropped and LF ends the line.
			StringBuilder line = new StringBuilder();
			int b;
			while ((b = in.read()) != -1 && b != '\n') {
				if (b != '\r') {
					line.append((char) b);
				}
			}
			return line.toString();
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
			// Runs TLS over the tunnel socket through the connection's factory, keeping any check
			// installed by trust.
			return tls.createSocket(socket, host, port, autoClose);
		}

		@Override
		public String[] getDefaultCipherSuites() {
			return tls.getDefaultCipherSuites();
		}

		@Override
		public String[] getSupportedCipherSuites() {
			return tls.getSupportedCipherSuites();
		}

		// The connection asks only for the two sockets above.
		@Override
		public Socket createSocket(String host, int port) throws IOException {
			throw new SocketException("not used");
		}

		@Override
		public Socket createSocket(String host, int port, InetAddress local, int localPort) throws IOException {
			throw new SocketException("not used");
		}

		@Override
		public Socket createSocket(InetAddress host, int port) throws IOException {
			throw new SocketException("not used");
		}

		@Override
		public Socket createSocket(InetAddress host, int port, InetAddress local, int localPort) throws IOException {
			throw new SocketException("not used");
		}
	}
}
