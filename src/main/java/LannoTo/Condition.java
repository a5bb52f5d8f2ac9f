package LannoTo;

/**
 * A condition of a query's WHERE clause, as SQL text.
 */
class Condition
{
	final String text;

	Condition(String text)
	{
		this.text = text;
	}

	@Override
	public String toString()
	{
		return text;
	}
}
