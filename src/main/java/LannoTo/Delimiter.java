package LannoTo;

import java.util.Map;

/**
 * Handed to a data source with each field or component it reads (onField, onComponent): the segment
 * definitions that the delimiter's context gives by name. AbstractDataSource.onComponent prefers a
 * definition found here over the plain envelope name.
 */
class Delimiter
{
	private final Map<String, SegmentDef> definitions;

	public Delimiter(Map<String, SegmentDef> definitions)
	{
		this.definitions = definitions;
	}

	/** The definition given for the name, or null. */
	public SegmentDef getSegmentDef(String name)
	{
		return definitions.get(name);
	}
}
