package LannoTo;

import java.util.Map;

/**
 * The definition of an element without components: whether it is mandatory, its minimum length
 * and the descriptions of its code values (codes may be null when it has no code list).
 */
class SimpleElementDef extends ElementDef
{
	private final boolean mandatory;
	private final int minLength;
	private final Map<String, String> codes;

	public SimpleElementDef(String description, boolean mandatory, int minLength, Map<String, String> codes)
	{
		super(description);
		this.mandatory = mandatory;
		this.minLength = minLength;
		this.codes = codes;
	}

	public boolean isMandatory()
	{
		return mandatory;
	}

	public int getMinLength()
	{
		return minLength;
	}

	/** The description of the code value, or null when the value is not in the code list. */
	public String getCodeDescription(String value)
	{
		return codes == null ? null : codes.get(value);
	}
}
