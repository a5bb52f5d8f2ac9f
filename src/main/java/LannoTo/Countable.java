package LannoTo;

/**
 * Exposes a count property used to read an integer count.
 */
public interface Countable
{
	/**
	 * Gets a count.
	 *
	 * @return the count
	 */
	public int getCount();
}
