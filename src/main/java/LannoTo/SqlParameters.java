package LannoTo;

import java.util.ArrayList;

/**
 * The named parameters of a SQL text.
 */
class SqlParameters
{
	private final ArrayList<SqlParameter> parameters = new ArrayList<SqlParameter>();

	void add(SqlParameter parameter)
	{
		parameters.add(parameter);
	}

	/** The parameter of that name (such as "@p1"), in any case, or null. */
	SqlParameter get(String name)
	{
		for (SqlParameter parameter : parameters)
		{
			if (parameter.name.equalsIgnoreCase(name))
				return parameter;
		}
		return null;
	}
}
