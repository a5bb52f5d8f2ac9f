/*
 * Base for a value that has a name and a description, is bound to a column index, and can write
 * itself into or compare itself with a DataRecord. clone simply returns copy, so a subclass
 * defines copying only once.
 */
package LannoTo;

abstract class NamedValue
{
	// Construction
	
	protected NamedValue(String name, String description)
	{
		this.name = name;
		this.description = description;
	}
	
	protected final String name;
	protected final String description;
	
	// Description
	
	public String getName()
	{
		return this.name;
	}
	
	public String getDescription()
	{
		return this.description;
	}
	
	// Evaluation
	public abstract void setIndex(int column);
	public abstract void applyTo(DataRecord destination);
	public abstract boolean matches(DataRecord destination) throws Exception;
	public abstract NamedValue copy();
	
	// Cloning
	
	@Override
	public Object clone()
		throws CloneNotSupportedException
	{
		return copy();
	}
}
