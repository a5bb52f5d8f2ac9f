package LannoTo;

/**
 * A cookie a server set, as HttpListener.onCookies names it; nothing reads its parts.
 */
public class CookieInfo {
}
