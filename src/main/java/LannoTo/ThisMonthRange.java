/*
 * THIS_MONTH date-range macro. It runs from midnight on the first day of the current month to
 * midnight on the first day of the next month, and both ends are formatted by the resolver's date
 * formatter.
 */
package LannoTo;

class ThisMonthRange extends DateRangeMacro
{	
	public ThisMonthRange(MacroResolver resolver)
	{
		super(resolver);
	}

	// ---------------------------------------------------------------------------------------------------
	// Accessor methods.
	// ---------------------------------------------------------------------------------------------------

	@Override
	public String getName()
	{
		return "THIS_MONTH";
	}

	@Override
	public TypedValue getStart()
	{
		DateTime now = new DateTime();
		DateTime firstDay = new DateTime(now.getYear(), now.getMonth(), 1, 0, 0, 0);
		return new TypedValue(ValueType.DATETIME, resolver.getDateFormatter().format(firstDay));
	}
	
	@Override
	public TypedValue getEnd()
	{
		DateTime now = new DateTime();
		// A month is added before the day is set to 1, so the end is the first instant of the
		// following month.
		now.addMonths(1);
		DateTime firstDay = new DateTime(now.getYear(), now.getMonth(), 1, 0, 0, 0);
		return new TypedValue(ValueType.DATETIME, resolver.getDateFormatter().format(firstDay));
	}
}
