/*
 * Runs SELECT and EXEC through DriverManager against one stub search service, started before all
 * tests and stopped after them. open() records how many requests the stub has seen, so requests()
 * returns only those made since the latest connection opened. query() and error() open a
 * connection, run one statement, and return its rows or its exception message. Assertions check
 * both the rows and the paths and query strings the driver sent. This shows which criteria go to
 * the service and which the driver applies to the rows it gets back.
 */
package LannoTo;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.*;
import java.util.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/** SELECT and EXEC through DriverManager against the Bing stand-in. */
class DriverQueriesTest {
  static BingStub stub;
  /**
   * The request count at the last open(); requests() slices the stub's list from here.
   */
  static int mark;

  @BeforeAll
  static void start() throws Exception {
    stub = new BingStub("good-key");
  }

  @AfterAll
  static void stop() {
    stub.close();
  }

  static Connection open(String more) throws SQLException {
    mark = stub.requests().size();
    return DriverManager.getConnection("jdbc:bing:" + stub.urlFragment() + ";" + more);
  }

  /** The rows as "a|b|..." text. */
  static List<String> rows(ResultSet rs) throws SQLException {
    List<String> rows = new ArrayList<String>();
    int n = rs.getMetaData().getColumnCount();
    while (rs.next()) {
      StringBuilder row = new StringBuilder();
      // Columns are 1-based, and a SQL NULL shows as "null" through StringBuilder.append(Object).
      for (int i = 1; i <= n; i++) row.append(i > 1 ? "|" : "").append(rs.getObject(i));
      rows.add(row.toString());
    }
    return rows;
  }

  static List<String> query(String more, String sql) throws SQLException {
    // try-with-resources closes the statement and then the connection even when the query throws,
    // so each call leaves nothing open.
    try (Connection c = open(more); Statement s = c.createStatement()) {
      return rows(s.executeQuery(sql));
    }
  }

  /** The requests since the last connection opened. */
  static String requests() {
    List<String> all = stub.requests();
    return all.subList(mark, all.size()).toString();
  }

  static String error(String more, String sql) {
    return assertThrows(SQLException.class, () -> query(more, sql)).getMessage();
  }

  @Test
  void eachTableGivesItsColumnsFromTheService() throws Exception {
    assertEquals("[Lighthouse at sunset|482113 B|1600, Lighthouse keeper portrait|255900 B|900]",
        query("", "SELECT Title, Size, Width FROM ImageSearch WHERE SearchTerms = 'lighthouse' AND Market = 'en-US'"
            + " AND SafeSearch = 'Strict' AND ImageType = 'Photo'").toString());
    // SearchTerms, Market, SafeSearch and ImageType become q, mkt, safesearch and imagetype, and
    // the driver adds count=100.
    assertEquals("[/bing/v7.0/images/search?q=lighthouse&count=100&mkt=en-US&safesearch=Strict&imagetype=Photo]", requests());
    assertEquals("Lighthouse keeper documentary|1:02:03|Coastal TV,OceanTube",
        query("", "SELECT Title, RunTime, Publisher FROM VideoSearch WHERE SearchTerms = 'lighthouse'").get(0));
    assertEquals("[Storm damages historic lighthouse|https://tse.example.net/th?id=n10|Coast Wire|World]",
        query("", "SELECT Title, Thumbnail, ProviderName, Category FROM NewsSearch WHERE SearchTerms = 'lighthouse'"
            + " AND Country = 'US' AND DatePublished > '2025-01-01'").toString());
    // Country is sent as cc, but the DatePublished comparison is not in the request, so it is
    // applied to the returned rows.
    assertEquals("[/bing/v7.0/news/search?q=lighthouse&count=100&cc=US]", requests());
    query("", "SELECT Title FROM NewsSearch WHERE SearchTerms = 'council' AND Market = 'en-GB'");
    assertEquals("[/bing/v7.0/news/search?q=council&count=100&mkt=en-GB]", requests());
    assertEquals("Leuchtturm F\u00fchrungen|leuchtturm.example.de/fuehrungen",
        query("", "SELECT Title, DisplayUrl FROM WebSearch WHERE SearchTerms = 'lighthouse' AND Market = 'de-DE'").get(0));
    List<String> search = query("", "SELECT SearchType, Title FROM Search WHERE SearchTerms = 'harbor' ORDER BY Title DESC");
    assertEquals(120, search.size());
    assertEquals("webPages|Harbor guide page 99", search.get(0));
    // Search pages by 50. The 120 rows arrive through offsets 0, 50 and 100, and paging ends after
    // the request at offset 120.
    assertEquals("[/bing/v7.0/search?q=harbor&count=50, /bing/v7.0/search?q=harbor&count=50&offset=50,"
        + " /bing/v7.0/search?q=harbor&count=50&offset=100, /bing/v7.0/search?q=harbor&count=50&offset=120]", requests());
  }

  @Test
  void pagesAreFollowedToTheTotalOrToAThousand() throws Exception {
    assertEquals(250, query("", "SELECT Title FROM ImageSearch WHERE SearchTerms = 'aurora'").size());
    // The total of 250 is reached after offsets 0, 100 and 200. For galaxy the rows stop at 1000.
    assertEquals("[/bing/v7.0/images/search?q=aurora&count=100, /bing/v7.0/images/search?q=aurora&count=100&offset=100,"
        + " /bing/v7.0/images/search?q=aurora&count=100&offset=200]", requests());
    List<String> galaxy = query("", "SELECT Title FROM VideoSearch WHERE SearchTerms = 'galaxy'");
    assertEquals(1000, galaxy.size());
    assertEquals("Galaxy survey clip 1000", galaxy.get(999));
  }

  @Test
  void countComesFromTheTotalInOneRequest() throws Exception {
    assertEquals("[250]", query("", "SELECT COUNT(*) FROM ImageSearch WHERE SearchTerms = 'aurora'").toString());
    // COUNT(*) sends one request at offset 2147483647, Integer.MAX_VALUE, and reports the
    // service's total instead of fetching rows. An AS alias becomes the column label.
    assertEquals("[/bing/v7.0/images/search?q=aurora&count=100&offset=2147483647]", requests());
    try (Connection c = open(""); Statement s = c.createStatement()) {
      ResultSet rs = s.executeQuery("SELECT COUNT(*) AS n FROM Search WHERE SearchTerms = 'harbor'");
      assertEquals("n", rs.getMetaData().getColumnLabel(1));
      assertEquals("[120]", rows(rs).toString());
    }
    assertEquals("[/bing/v7.0/search?q=harbor&count=50&offset=2147483647]", requests());
  }

  @Test
  void criteriaOrderLimitAndMaxRows() throws Exception {
    assertEquals(6, query("", "SELECT Title FROM WebSearch WHERE (SearchTerms = 'lighthouse' OR SearchTerms = 'cabaret')"
        + " AND NOT SearchTerms = 'dark'").size());
    // OR stays as the word OR and NOT becomes a leading minus, all URL-encoded into q.
    assertTrue(requests().startsWith("[/bing/v7.0/search?q=lighthouse%20OR%20cabaret%20AND%20-dark&count=100,"));
    // Title LIKE, ORDER BY and LIMIT are not sent; they work on the fetched rows, giving three
    // titles ending in 5 in descending order.
    assertEquals("[Aurora photo 95, Aurora photo 85, Aurora photo 75]", query("",
        "SELECT Title FROM ImageSearch WHERE SearchTerms = 'aurora' AND Title LIKE '%5' ORDER BY Title DESC LIMIT 3").toString());
    // MaxRows=7 wins over LIMIT 20.
    assertEquals(7, query("MaxRows=7", "SELECT Title FROM ImageSearch WHERE SearchTerms = 'aurora' LIMIT 20").size());
    try (Connection c = open("MaxRows=7"); Statement s = c.createStatement()) {
      // setMaxRows(2) cuts below the connection's 7. EXEC still reports true, with update count
      // -1.
      s.setMaxRows(2);
      assertEquals(2, rows(s.executeQuery("SELECT Title FROM ImageSearch WHERE SearchTerms = 'lighthouse'")).size());
      assertTrue(s.execute("EXEC SYS_CLEARMETADATACACHE CacheType = 'All'"));
      assertEquals(-1, s.getUpdateCount());
    }
    try (Connection c = open(""); Statement s = c.createStatement()) {
      s.setMaxRows(5);
      // A statement limit of 5 does not add rows, so LIMIT 3 still gives 3. The limit also cuts
      // grouped results.
      assertEquals(3, rows(s.executeQuery("SELECT Title FROM ImageSearch WHERE SearchTerms = 'aurora' LIMIT 3")).size());
      s.setMaxRows(2);
      assertEquals(2, rows(s.executeQuery("SELECT Category, COUNT(*) FROM NewsSearch WHERE SearchTerms = 'council' GROUP BY Category")).size());
    }
  }

  @Test
  void errorsReachTheCaller() throws Exception {
    // Errors come from several places: validation (required SearchTerms, unknown tables and
    // columns, parse errors), the service (bad key), the network (closed port, certificate check
    // against an empty SSLServerCert) and procedures. With ConnectOnOpen, the bad key fails at
    // open.
    assertEquals("Column SearchTerms is required", error("", "SELECT * FROM ImageSearch"));
    assertTrue(error("", "SELECT * FROM ImageSearch WHERE SearchTerms > 'a'").contains("at least one of"));
    assertEquals("Unknown table 'Nope'.", error("", "SELECT * FROM Nope"));
    assertEquals("Unknown column 'Nope'.", error("", "SELECT Nope FROM ImageSearch WHERE SearchTerms = 'a'"));
    assertTrue(error("", "SELEC 1").startsWith("Expected SELECT"));
    assertTrue(error("APIKey=wrong", "SELECT * FROM sys_connect").startsWith("Access denied due to invalid subscription key"));
    assertTrue(error("ProxyPort=1", "SELECT * FROM NewsSearch WHERE SearchTerms = 'a'").contains("Connection refused"));
    assertTrue(error("SSLServerCert=", "SELECT * FROM NewsSearch WHERE SearchTerms = 'a'").contains("PKIX"));
    assertTrue(assertThrows(SQLException.class, () -> open("APIKey=wrong;ConnectOnOpen=true")).getMessage().startsWith("Access denied"));
    assertTrue(error("", "EXEC SYS_ACTIVATELICENSE ProductKey = 'k', FileLocation = 'f'").contains("refused"));
    // Without ProductKey the procedure fails with its own message, not the service refusal seen
    // when both inputs are given.
    assertEquals("ProductKey is required.", error("", "EXEC SYS_ACTIVATELICENSE FileLocation = 'f'"));
  }

  @Test
  void proxyCredentialsReachTheTunnel() throws Exception {
    // A second stub that asks for me:s3cret on every CONNECT. ProxyPassword comes last in the URL,
    // so appending to it gives both the right and the wrong password.
    try (BingStub guarded = new BingStub("good-key", "me:s3cret")) {
      String url = "jdbc:bing:" + guarded.urlFragment() + ";ProxyUser=me;ProxyPassword=";
      String sql = "SELECT Title FROM NewsSearch WHERE SearchTerms = 'lighthouse' AND Country = 'US'";
      try (Connection c = DriverManager.getConnection(url + "s3cret"); Statement s = c.createStatement()) {
        assertEquals("[Storm damages historic lighthouse]", rows(s.executeQuery(sql)).toString());
      }
      try (Connection c = DriverManager.getConnection(url + "wrong"); Statement s = c.createStatement()) {
        String message = assertThrows(SQLException.class, () -> s.executeQuery(sql)).getMessage();
        // A wrong password makes the tunnel fail with the proxy's 407 status, and that text
        // reaches the SQLException message.
        assertTrue(message.contains("407 Proxy Authentication Required"), message);
      }
    }
  }

  @Test
  void connectionSettingsChooseTheWay(@TempDir Path dir) throws Exception {
    Path log = dir.resolve("log.txt");
    query("ConnectOnOpen=true;Domain=Bing;SSLServerCert=" + stub.certificate() + ";Logfile=" + log + ";Verbosity=2",
        "SELECT * FROM sys_connect");
    // Domain=Bing drops the /bing prefix from paths. The same probe is sent twice, once for
    // ConnectOnOpen and once for the query.
    assertEquals("[/v7.0/search?q=test&count=1, /v7.0/search?q=test&count=1]", requests());
    String text = new String(Files.readAllBytes(log), "UTF-8");
    // With Verbosity=2 the log holds the full request URL but not the API key.
    assertTrue(text.contains("Request: GET https://api.bing.microsoft.com/v7.0/search?q=test&count=1"));
    assertFalse(text.contains("good-key"));
    query("APIVersion=V5", "SELECT Title FROM NewsSearch WHERE SearchTerms = 'lighthouse'");
    // APIVersion=V5 switches the path to v5.0.
    assertEquals("[/bing/v5.0/news/search?q=lighthouse&count=100]", requests());
    assertEquals("[]", query("", "SELECT * FROM sys_indexes").toString());
  }

  @Test
  void viewsRunTheirQueryUnderTheOuterOne(@TempDir Path dir) throws Exception {
    Path views = dir.resolve("views.json");
    Files.write(views, ("{\"Lights\": {\"query\": \"SELECT Title, Width FROM ImageSearch WHERE SearchTerms = 'lighthouse'\"},"
        + " \"Council\": {\"query\": \"SELECT Title, Category FROM NewsSearch WHERE SearchTerms = 'council'\"}}").getBytes("UTF-8"));
    String more = "UserDefinedViews=" + views;
    // View names match in any case. The outer WHERE and ORDER BY apply to the view's rows, keeping
    // widths below 1000 in ascending order.
    assertEquals("[Lighthouse line drawing|800, Lighthouse keeper portrait|900]",
        query(more, "SELECT * FROM lights WHERE Width < 1000 ORDER BY Width").toString());
    assertEquals(9, query(more, "SELECT Title FROM Council").size());
    // Aggregates and HAVING also work over a view, and a name found in neither the views file nor
    // the tables is unknown.
    assertEquals("[Politics|3]", query(more, "SELECT Category, COUNT(*) AS n FROM Council GROUP BY Category HAVING n > 2").toString());
    assertEquals("Unknown table 'Other'.", error(more, "SELECT * FROM Other"));
  }

  @Test
  void functionsAggregatesAndThisMonthOverServiceRows() throws Exception {
    // For the 22-character title, MASK keeps the first 2 and last 2 characters and stars the 18
    // between. SOUNDEX gives L232, and SIGN of a positive ViewCount is 1.
    assertEquals("[Lighthouse lamp repair|22|lighthouse lamp repair|1|L232|Li******************ir]", query("",
        "SELECT Title, LEN(Title), LOWER(Title), SIGN(ViewCount), SOUNDEX(Title), MASK(Title, '*', 2, 2) FROM VideoSearch"
        + " WHERE SearchTerms = 'lighthouse' AND RunTime = '04:05'").toString());
    // HAVING n > 1 drops categories with one row, then ORDER BY n DESC sorts the rest by count.
    assertEquals("[Politics|3, Sports|2, Business|2]", query("", "SELECT Category, COUNT(*) AS n FROM NewsSearch"
        + " WHERE SearchTerms = 'council' GROUP BY Category HAVING n > 1 ORDER BY n DESC").toString());
    // THIS_MONTH is accepted as a DatePublished value, and four council rows pass it.
    assertEquals(4, query("", "SELECT Title FROM NewsSearch WHERE SearchTerms = 'council' AND DatePublished = THIS_MONTH").size());
  }
}
