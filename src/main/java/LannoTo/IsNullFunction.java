package LannoTo;

import java.util.List;

final class IsNullFunction extends FunctionExpression
{
	// Construction
	
	public IsNullFunction(ParseContext c, List<Expression> p)
	{
		super(c, "ISNULL", p);
	}
	
	// Evaluation
	
	@Override
	public Object evaluate(ExecutionContext context, RowSource factory) throws Exception
	{
		// A null first argument stays null. Any other value is converted to that argument's type.
		Object p1 = super.evaluate(context, factory);
		if (p1 == null)
			return null;
		TypeInfo type = getType(context);
		return context.getConverter().convert(p1, type.dataType, type.size, null);
	}
	
	// Metadata
	
	private TypeInfo cachedType;

	@Override
	public TypeInfo getType(ExecutionContext context) throws Exception
	{
		// The type is taken from argument 0 on first call and reused for every later context.
		if (this.cachedType == null)
			this.cachedType = getArgument(0).getType(context);
		
		return this.cachedType;
	}
}
