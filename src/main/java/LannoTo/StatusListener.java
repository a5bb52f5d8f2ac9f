package LannoTo;

/**
 * Receives status text, with isError separating errors from other messages.
 */
interface StatusListener
{
	void onMessage(boolean isError, String message);
}
