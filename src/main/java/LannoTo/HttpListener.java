package LannoTo;

import java.util.ArrayList;

/**
 * Receives the events of an HttpClient request. The client reports the response headers
 * (onHeader) and the body as it arrives (onTransfer, type 1).
 */
public interface HttpListener {
	void onLog(int level, String message, String logType);

	void onConnected(int statusCode, String description);

	void onRedirect(String location, boolean[] accept);

	void onSetCookie(String name, String value, String expires, String domain, String path, boolean secure);

	void onServerAuthentication(byte[] certificate, String subject, String issuer, String status, boolean[] accept);

	void onCookies(ArrayList<CookieInfo> cookies);

	void onStartTransfer(int direction);

	void onEndTransfer(int direction);

	void onError(int code, String description);

	void onHeader(String key, String val);

	void onDisconnected(int statusCode, String description);

	void onConnectionStatus(String event, int statusCode, String description);

	void onSslStatus(String message, int statusCode, String description);

	void onStatus(String message);

	void onTransfer(int type, long sequenceNumber, int position, byte[] buffer);
}
