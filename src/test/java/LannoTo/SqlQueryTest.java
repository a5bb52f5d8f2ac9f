/*
 * Runs SQL against a fixed NewsSearch schema and rows through SqlParser, QueryProcessor and
 * SearchQueryBuilder. It checks the Bing request text, local filtering, grouping, ordering and
 * parse errors. Its static helpers and fixtures are shared with SqlFunctionsTest.
 */
package LannoTo;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Types;
import java.util.*;
import org.junit.jupiter.api.Test;

class SqlQueryTest {
  /**
   * The map holds xs:type for a typed column, other:urlname for a renamed URL parameter and
   * ISPSEUDOCOLUMN for an input column.
   */
  static ColumnInfo col(String name, String type, boolean input, String urlName) {
    Map<String, String> p = new HashMap<String, String>();
    if (type != null) p.put("xs:type", type);
    if (urlName != null) p.put("other:urlname", urlName);
    if (input) p.put("ISPSEUDOCOLUMN", "true");
    return new BasicColumnInfo(name, p);
  }

  /**
   * SearchTerms, Market and Freshness are input columns. Category has no type and is reported as
   * VARCHAR.
   */
  static final List<ColumnInfo> COLS = Arrays.asList(col("Title", "string", false, null),
      col("Category", null, false, null), col("Views", "integer", false, null),
      col("DatePublished", "datetime", false, null), col("SearchTerms", "string", true, "q"),
      col("Market", "string", true, "mkt"), col("Freshness", "string", true, null));

  /**
   * Each four cells make one row. The tests read the title key as Title, so that key need not
   * match the column's case.
   */
  static List<Map<String, String>> rows(String... cells) {
    List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
    for (int i = 0; i < cells.length; i += 4) {
      Map<String, String> r = new HashMap<String, String>();
      r.put("title", cells[i]);
      r.put("Category", cells[i + 1]);
      r.put("Views", cells[i + 2]);
      r.put("DatePublished", cells[i + 3]);
      rows.add(r);
    }
    return rows;
  }

  /**
   * Mice's empty Views behaves as null in the counts and IS NULL tests below. Cat_x's date has no
   * time.
   */
  static final List<Map<String, String>> ROWS = rows("Cats", "Pets", "10", "2024-05-01T10:00:00Z",
      "Dogs", "Pets", "30", "2024-05-03T10:00:00Z", "Cat_x", "Sport", "5", "2024-04-20",
      "Mice", "Pets", "", "2024-05-02T10:00:00Z");

  static ResultTable run(String sql, int maxRows) throws Exception {
    return QueryProcessor.process((SelectQuery) SqlParser.parse(sql), COLS, ROWS, maxRows);
  }

  static String cells(ResultTable t) {
    StringBuilder s = new StringBuilder();
    for (Object[] r : t.getRows()) s.append(Arrays.toString(r));
    return s.toString();
  }

  /**
   * Builds the request path and query from the parsed SELECT, resolving columns against COLS.
   */
  static String request(String sql) throws Exception {
    SearchQueryBuilder b = new SearchQueryBuilder((SelectQuery) SqlParser.parse(sql));
    b.setResolver(new SchemaResolver(COLS));
    return b.buildRequest();
  }

  @Test
  void searchTermsBuildQAndInputsBecomeUrlParameters() throws Exception {
    // = gives the term, != and NOT LIKE give a minus term, AND and OR stay as written, and spaces
    // become %20. Views > 3 is not an input column and is left out. NewsSearch asks for 100
    // results.
    assertEquals("news/search?q=cats%20AND%20-dogs%20OR%20-mice&count=100&mkt=en-US&freshness=Day",
        request("SELECT * FROM [NewsSearch] WHERE (SearchTerms = 'cats' AND SearchTerms != 'dogs'"
            + " OR NOT SearchTerms LIKE 'mice') AND Market = 'en-US' AND Freshness = 'Day' AND Views > 3"));
    // Search asks for 50, and & is encoded as %26.
    assertEquals("search?q=a%26b&count=50", request("SELECT Title FROM \"Search\" WHERE SearchTerms = 'a&b'"));
    SearchQueryBuilder b = new SearchQueryBuilder((SelectQuery) SqlParser.parse("SELECT COUNT(*) FROM NewsSearch"));
    // COUNT(*) alone is count-only; MAX is not.
    assertTrue(b.isCountOnly());
    assertFalse(new SearchQueryBuilder((SelectQuery) SqlParser.parse("SELECT MAX(Views) FROM NewsSearch")).isCountOnly());
  }

  @Test
  void whereAppliesLocallyAndPseudoColumnsKeepRows() throws Exception {
    // The SearchTerms test keeps every row. 'ca%' matches Cats and Cat_x in any case, and the
    // literal 'k' is a VARCHAR column.
    ResultTable t = run("SELECT Title, Views AS v, 'k' FROM NewsSearch WHERE SearchTerms = 'c' AND Title LIKE 'ca%'", 0);
    assertArrayEquals(new String[] {"Title", "v", "k"}, t.getColumnNames());
    assertArrayEquals(new int[] {Types.VARCHAR, Types.INTEGER, Types.VARCHAR}, t.getColumnTypes());
    assertEquals("[Cats, 10, k][Cat_x, 5, k]", cells(t));
    // The backslash makes _ literal, while each bare _ matches one character.
    assertEquals("[Cat_x]", cells(run("SELECT Title FROM NewsSearch WHERE Title LIKE 'cat\\_x' OR Title LIKE '_at_x'", 0)));
    // Cats and Cat_x start with c and drop out. Dogs passes with 30 and Mice with a null Views,
    // AND binding before OR.
    assertEquals("[Dogs][Mice]", cells(run("SELECT Title FROM NewsSearch WHERE NOT SearchTerms = 'z'"
        + " AND NOT (Title LIKE 'c%' OR Views IS NULL AND Title = 'x') AND (Views >= 30 OR Views IS NULL)", 0)));
    // Date columns compare with date text, so only Cats falls within May 1.
    assertEquals("[Cats]", cells(run("SELECT Title FROM NewsSearch WHERE DatePublished < '2024-05-02'"
        + " AND DatePublished >= '2024-05-01' AND Category <> 'sport'", 0)));
  }

  @Test
  void groupByAggregatesHavingAndOrder() throws Exception {
    ResultTable t = run("SELECT Category, COUNT(*) AS n, COUNT(Views), SUM(Views), AVG(Views), MIN(Title), MAX(Views)"
        + " FROM NewsSearch GROUP BY Category ORDER BY n DESC", 1);
    assertArrayEquals(new int[] {Types.VARCHAR, Types.INTEGER, Types.INTEGER, Types.BIGINT, Types.DOUBLE, Types.VARCHAR,
        Types.INTEGER}, t.getColumnTypes());
    // Pets has three rows but counts two Views, summing 40 and averaging 20.0 over those two.
    assertEquals("[Pets, 3, 2, 40, 20.0, Cats, 30][Sport, 1, 1, 5, 5.0, Cat_x, 5]", cells(t));
    assertEquals("[Pets, 3]", cells(run("SELECT Category, COUNT(*) FROM NewsSearch GROUP BY Category HAVING COUNT(*) > 1", 0)));
    // With no rows one row still comes back: COUNT 0 and SUM null.
    assertEquals("[0, null]", cells(run("SELECT COUNT(*), SUM(Views) FROM NewsSearch WHERE Title = 'none'", 0)));
    // Sport sorts first. Within Pets, Mice's null Views sorts before 10 and 30.
    assertEquals("[Cat_x][Mice][Cats][Dogs]", cells(run("SELECT Title FROM NewsSearch ORDER BY Category DESC, Views", 0)));
  }

  @Test
  void parseErrorsUnknownColumnsAndExec() throws Exception {
    // No FROM, an unclosed quote and a token after LIMIT are parse errors.
    assertThrows(QueryException.class, () -> SqlParser.parse("SELECT Title NewsSearch"));
    assertThrows(QueryException.class, () -> SqlParser.parse("SELECT * FROM t WHERE Title = 'x"));
    assertThrows(QueryException.class, () -> SqlParser.parse("SELECT * FROM t LIMIT 2 extra"));
    assertEquals("Unknown column 'Nope'.", assertThrows(QueryException.class, () -> run("SELECT Nope FROM t", 0)).getMessage());
    assertThrows(QueryException.class, () -> run("SELECT Title FROM t WHERE Nope = 1", 0));
    assertThrows(QueryException.class, () -> run("SELECT NOFUNC(Title) FROM t", 0));
    // The doubled quote in it''s reads as one, and the parameters keep their written order.
    ExecQuery e = (ExecQuery) SqlParser.parse("EXECUTE SYS_CLEARMETADATACACHE CacheType='All', Name = 'it''s';");
    assertEquals("SYS_CLEARMETADATACACHE", e.getName());
    assertEquals("{CacheType=All, Name=it's}", e.getParameters().toString());
  }
}
