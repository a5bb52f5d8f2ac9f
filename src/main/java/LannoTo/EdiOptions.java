package LannoTo;

/**
 * Base of the EDI settings objects. It holds no options of its own, so copyFrom has nothing to copy
 * here; EdiDelimiters copies its delimiters after calling it.
 */
public class EdiOptions
{
	public void copyFrom(EdiOptions value)
	{
	}
}
