/*
 * Turns a SelectQuery into a search path with a query string. buildRequest lowercases the table
 * name, maps it to a path such as images/search and adds a count parameter. It then walks the
 * WHERE tree: comparisons on column q, or on a column whose other:urlname is q, build the q text
 * joined by AND or OR. Other EQUAL or LIKE comparisons become extra parameters. Comparisons not on
 * a pseudo column, and criterion types other than binary, NOT and comparison, are recorded in the
 * unsupported list. The walk reads the resolver passed to setResolver.
 */
package LannoTo;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class SearchQueryBuilder extends QueryBuilderBase
{
	public static class QueryParam
	{
		public QueryParam(String name, String value)
		{
			this.name = name;
			this.value = value;
		}

		public String name;
		public String value;
	}

	private SelectQuery query = null;
	private SchemaResolver resolver = null;
	private StringBuilder queryText = new StringBuilder();
	/**
	 * Set by any q comparison, even one whose operator adds no text, so the error can name the
	 * missing operator rather than the missing column.
	 */
	private boolean queryMatched = false;
	private List<Object> unsupportedCriteria = new ArrayList<Object>();

	public Vector<QueryParam> criteria;
	public Vector<String> fieldNames;
	/**
	 * Set by buildRequest and read by buildEndpoint, so buildEndpoint runs only after it.
	 */
	private String endpoint;

	public void setResolver(SchemaResolver res)
	{
		resolver = res;
	}

	public SearchQueryBuilder(SelectQuery command)
	{
		query = command;
		criteria = new Vector<QueryParam>();
	}

	/**
	 * Returns the text after path: a ? or &, depending on whether path already has a ?, then q=
	 * with the encoded text, then &name=value for parameters other than id, with names lowercased
	 * and values encoded. For path images/search, q text cats and the default count it returns
	 * ?q=cats&count=100.
	 */
	private String buildQueryString(String path) throws QueryException
	{
		if (queryText.length() == 0)
		{
			if (queryMatched)
				throw QueryErrors.create("Invalid Statement", "The criteria should include at least one of '=, != , LIKE' operators for the '{0}' column.", "SearchTerms");
			throw QueryErrors.create("Invalid Statement", "Column {0} is required", "SearchTerms");
		}
		String query = "";
		int count = criteria.size();
		if (count > 0)
		{
			if(path.indexOf("?") != -1)
				query += "&";
			else
				query += "?";
		}

		query = query + "q=" + TextUtil.urlEncode(queryText.toString());
		for (int index = 0; index < count; )
		{
			String criteriaString = "";
			if (TextUtil.equalsIgnoreCase(criteria.get(index).name, "id"))
			{
				criteriaString += "/";
				criteriaString += criteria.get(index).value;
			}
			else
			{
				criteriaString += criteria.get(index).name.toLowerCase();
				criteriaString += "=";
				criteriaString += TextUtil.urlEncode(criteria.get(index).value);
				query = query + "&" + criteriaString;
			}
			index++;
		}
		return query;
	}
	public String buildRequest() throws QueryException
	{
		endpoint = query.getTableName().toLowerCase();
		fieldNames = new Vector<String>();
		return buildEndpoint();
	}
	public boolean isCountOnly()
	{
		if(query.getColumns().size() == 1)
		{
			SelectColumn single = query.getColumns().get(0);
			if(single instanceof AggregateColumn && TextUtil.equalsIgnoreCase(single.getName(), "count"))
			return true;
		}
		return false;
	}

	public String getEndpointName()
	{
		return query.getTableName().toLowerCase();
	}

	private String buildEndpoint() throws QueryException
	{
		String path = "";
		Hashtable endPoints = new Hashtable();

		endPoints.put("imagesearch", "images/search");
		endPoints.put("videosearch", "videos/search");
		endPoints.put("newssearch", "news/search");
		endPoints.put("websearch", "search");
		endPoints.put("search", "search");
		endPoints.put("spellingsuggestions", "suggestions");

		// count is 50 for endpoint search in any case and 100 for the others.
		String defaultCount = TextUtil.equalsIgnoreCase(endpoint, "search") ? "50" : "100";

		criteria.add(new QueryParam("count", defaultCount));
		if (query.getCriteria() != null)
			processCriterion(query.getCriteria(), LogicalOperator.Unknown, false);

		path = path + endPoints.get(endpoint.toLowerCase());
		path += buildQueryString(path);

		return path;
	}

	/**
	 * Returns true only if every comparison reached in the tree was extracted and lies on a pseudo
	 * column.
	 */
	public boolean processCriteria(Criterion criteria)  throws QueryException
	{
		return processCriterion(criteria, LogicalOperator.Unknown, false);
	}

	private boolean processCriterion(Criterion criterion, LogicalOperator parent, Boolean negated) throws QueryException
	{
		if (criterion instanceof BinaryCriterion)
		{
			BinaryCriterion binary = (BinaryCriterion) criterion;
			// Both sides are walked before combining, so terms from the right are collected even
			// when the left returns false; the operator passed down picks the joiner for q terms
			// beneath it.
			boolean valLeft = processCriterion(binary.getLeft(), binary.getOperator(), negated);
			boolean valRight = processCriterion(binary.getRight(), binary.getOperator(), negated);
			return (valLeft && valRight);
		}

		if (criterion instanceof NotCriterion)
		{
			// NOT flips its whole subtree, so each "q" term beneath one NOT is negated.
			negated = !negated;
			return processCriterion(((NotCriterion) criterion).getOperand(), parent, negated);
		}
		else if (criterion instanceof ComparisonCriterion)
		{
			ComparisonCriterion comparison = (ComparisonCriterion) criterion;
			ComparisonOperator op = comparison.getOperator();
			StringHolder nameBuf = new StringHolder();
			StringHolder valBuf = new StringHolder();
			if (!CriteriaHelper.extractNameValue(comparison, nameBuf, valBuf, resolver, op, "other:internalname"))
			{
				unsupportedCriteria.add(criterion);
				return false;
			}
			String name = nameBuf.getValue();
			String val = valBuf.getValue();
			String localName = name;
			// A set other:urlname replaces the name used for the q test and as the parameter name,
			// while localName keeps the column name for the pseudo-column lookup.
			ColumnInfo columnProps = resolveColumn(name);
			if (!TextUtil.isEmpty(columnProps.getProperty("other:urlname")))
				name = columnProps.getProperty("other:urlname");

			if (TextUtil.equalsIgnoreCase(name, "q"))
			{
				queryMatched = true;
				if (op == ComparisonOperator.EQUAL || op == ComparisonOperator.LIKE || op == ComparisonOperator.NOT_EQUAL)
				{
					// A negated or != term gets a "-" prefix, so NOT q = 'cats' adds "-cats"; a
					// negated != cancels out. The parent And or Or operator chooses the joiner.
					if (negated ^ op == ComparisonOperator.NOT_EQUAL)
						val = "-" + val;

					if (queryText.length() > 0)
					{
						if (parent == LogicalOperator.And)
							queryText.append(" AND ");
						if (parent == LogicalOperator.Or)
							queryText.append(" OR ");
					}
					queryText.append(val);
				}
			}
			else
			{
				if (op == ComparisonOperator.EQUAL || op == ComparisonOperator.LIKE)
				{
					criteria.add(new QueryParam(name, val));
				}
			}
			// Only a comparison on a column whose ISPSEUDOCOLUMN reads true returns true; any
			// other comparison, even one that added text or a parameter above, falls through and
			// is recorded as unsupported.
			if(TextUtil.toBoolean(resolver.getColumnProperty(localName, "ISPSEUDOCOLUMN"), false))
				return true;
		}
		unsupportedCriteria.add(criterion);
		return false;
	}

	private ColumnInfo resolveColumn(String name) throws QueryException
	{
		ColumnInfo column = null;
		if (resolver != null)
			if (!resolver.isEmpty())
				column = resolver.getColumn(name);
		return column;
	}

	public List<Object> getUnsupported()
	{
		return unsupportedCriteria;
	}
}
