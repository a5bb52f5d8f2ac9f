package LannoTo;

/**
 * An XML element of a row writer's output: its owner and destination, its
 * namespace (L) and whether it is enabled (u); D resets both, dM releases the element.
 */
public class ty
{
	private ml owner;
	private Object destination;
	private String namespace;
	private boolean enabled;

	public ty(ml owner, Object destination)
	{
		this.owner = owner;
		this.destination = destination;
	}

	public void D()
	{
		namespace = null;
		enabled = false;
	}

	public void u(boolean enabled)
	{
		this.enabled = enabled;
	}

	public void L(String namespace)
	{
		this.namespace = namespace;
	}

	public void dM()
	{
		owner = null;
		destination = null;
	}
}
