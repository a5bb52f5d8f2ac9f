/*
 * ISNULL expression that evaluates through the base function expression and converts a non-null
 * result to the first argument's type, using that type's data type and size.
 */
package LannoTo;

import java.util.List;

final class IsNullFunction extends FunctionExpression
{
	// Construction
	
	public IsNullFunction(ParseContext context, List<Expression> arguments)
	{
		super(context, "ISNULL", arguments);
	}
	
	// Evaluation
	
	@Override
	public Object evaluate(ExecutionContext context, RowSource row) throws Exception
	{
		Object value = super.evaluate(context, row);
		if (value == null)
			return null;
		TypeInfo type = getType(context);
		return context.getConverter().convert(value, type.dataType, type.size, null);
	}
	
	// Metadata
	
	private TypeInfo cachedType;

	@Override
	public TypeInfo getType(ExecutionContext context) throws Exception
	{
		// The type is computed on the first call and cached; later calls ignore the context passed
		// in.
		if (this.cachedType == null)
			this.cachedType = getArgument(0).getType(context);
		
		return this.cachedType;
	}
}
