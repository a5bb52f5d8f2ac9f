package LannoTo;

/**
 * An XML element of a row writer's output: its owner and destination, its
 * namespace and whether it is enabled; reset clears both, release releases the element.
 */
public class OutputElement
{
	private RowWriter owner;
	private Object destination;
	private String namespace;
	private boolean enabled;

	public OutputElement(RowWriter owner, Object destination)
	{
		this.owner = owner;
		this.destination = destination;
	}

	public void reset()
	{
		namespace = null;
		enabled = false;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public void setNamespace(String namespace)
	{
		this.namespace = namespace;
	}

	public void release()
	{
		owner = null;
		destination = null;
	}
}
