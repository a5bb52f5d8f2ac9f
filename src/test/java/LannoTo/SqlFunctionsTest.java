/*
 * Checks scalar functions, function errors, ISNULL typing, HAVING aliases, date functions and the
 * THIS_MONTH macro. Most cases run one SELECT over SqlQueryTest's fixed rows through its run and
 * cells helpers.
 */
package LannoTo;

import static LannoTo.SqlQueryTest.cells;
import static LannoTo.SqlQueryTest.run;
import static org.junit.jupiter.api.Assertions.*;

import java.sql.Timestamp;
import java.sql.Types;
import java.time.LocalDate;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class SqlFunctionsTest {
  /**
   * The row where Title is Cats, so Views is 10 and DatePublished is 2024-05-01T10:00:00Z.
   */
  static String one(String select) throws Exception {
    return cells(run("SELECT " + select + " FROM NewsSearch WHERE Title = 'Cats'", 0));
  }

  /**
   * The message of the QueryException the select must raise.
   */
  static String error(String select) {
    return assertThrows(QueryException.class, () -> one(select)).getMessage();
  }

  @Test
  void scalarFunctionBranches() throws Exception {
    // Expected: 12****7890 for start 2 and count 4, the text unchanged for start 6, null for an
    // empty mask character, and # for x from start 0.
    assertEquals("[12****7890, 1234567890, null, #]",
        one("MASK('1234567890', '*', 2, 4), MASK('1234567890', '*', 6, 4), MASK('1234567890', ''), MASK('x', '#', 0)"));
    // -1 gives sixteen F digits, Views 10 gives A and a tab gives 9. HEX(NULL) yields the text
    // NULL, not a null cell.
    assertEquals("[FFFFFFFFFFFFFFFF, A, 9, NULL]", one("HEX(-1), HEX(Views), HEX('\t'), HEX(NULL)"));
    // An empty string gives SOUNDEX 0000 and LEN 0, while LEN(NULL) stays null.
    assertEquals("[R163, 0000, -1, 0, 0, null]", one("SOUNDEX('Robert'), SOUNDEX(''), SIGN(-2.5), SIGN(0), LEN(''), LEN(NULL)"));
  }

  @Test
  void functionErrors() {
    assertEquals("The value for mask_character must be a single character", error("MASK(Title, '**')"));
    assertEquals("You must provide a positive number for start index.", error("MASK(Title, '*', -1)"));
    assertEquals("The function LEN takes 1 to 1 arguments, but 2 were given.", error("LEN(Title, Title)"));
    assertEquals("The function MASK takes 2 to 4 arguments, but 1 were given.", error("MASK(Title)"));
    assertEquals("The parameter is not a valid value.", error("HEX(DatePublished)"));
  }

  @Test
  void isNullKeepsItsFirstArgumentsType() throws Exception {
    // The Mice row has an empty Views, so ISNULL uses the fallback converted to the first
    // argument's type. '7' becomes Integer 7 and the column is INTEGER.
    ResultTable t = run("SELECT ISNULL(Views, '7'), ISNULL(Title, 5) FROM NewsSearch WHERE Title = 'Mice'", 0);
    assertArrayEquals(new int[] {Types.INTEGER, Types.VARCHAR}, t.getColumnTypes());
    assertEquals(Integer.valueOf(7), t.getRows().get(0)[0]);
    assertEquals("Mice", t.getRows().get(0)[1]);
    assertEquals("[null]", one("ISNULL(NULL, NULL)"));
  }

  @Test
  void havingMayNameASelectAlias() throws Exception {
    // Pets sums to 40 and fails s < 10. Sport has 5 and matches 'sport' in any case.
    assertEquals("[Sport, 5]", cells(run("SELECT Category AS c, SUM(Views) AS s FROM NewsSearch GROUP BY Category"
        + " HAVING s < 10 AND c = 'sport'", 0)));
    // An alias qualified with a table name is refused.
    assertThrows(QueryException.class, () -> run("SELECT COUNT(*) AS n FROM t HAVING t.n > 1", 0));
  }

  @Test
  void dateFunctions() throws Exception {
    // 578111 and the text 578101 both convert to dates. The +02:00 offset is taken off, so 12:30
    // becomes 10:30, and junk gives null.
    ResultTable t = run("SELECT FROM_DAYS(578111), FROM_DAYS('578101'), GETUTCDATE('2024-05-01 12:30:00+02:00'),"
        + " GETUTCDATE('junk'), GETUTCDATE(DatePublished), GETUTCDATE(), GETDATE() FROM t WHERE Title = 'Cats'", 0);
    // 93 is java.sql.Types.TIMESTAMP.
    assertArrayEquals(new int[] {Types.DATE, Types.DATE, 93, 93, 93, 93, 93}, t.getColumnTypes());
    Object[] r = t.getRows().get(0);
    assertEquals("[1582-10-25, 1582-10-15, 2024-05-01 10:30:00.0, null, 2024-05-01 10:00:00.0]",
        Arrays.toString(Arrays.copyOf(r, 5)));
    // The no-argument forms give the current time, so only their type is checked.
    assertTrue(r[5] instanceof Timestamp && r[6] instanceof Timestamp);
    assertEquals("The date should not be earlier than 1582-10-15, since the FROM_DAYS function is not reliable for"
        + " date earlier than 1582-10-15.", error("FROM_DAYS(578100)"));
    assertEquals("The function GETUTCDATE takes 0 to 1 arguments, but 2 were given.", error("GETUTCDATE('a', 'b')"));
  }

  @Test
  void thisMonthKeepsItsStartAndDropsItsEnd() throws Exception {
    // SearchTerms is an input column and filters nothing. THIS_MONTH keeps midnight on the first
    // day and a time mid-month, and drops the day before and midnight on the next month's first
    // day.
    LocalDate first = LocalDate.now().withDayOfMonth(1);
    ResultTable t = QueryProcessor.process((SelectQuery) SqlParser.parse("SELECT Title FROM NewsSearch"
        + " WHERE SearchTerms = 'x' AND DatePublished = THIS_MONTH"), SqlQueryTest.COLS, SqlQueryTest.rows(
        "start", "", "", first + "T00:00:00", "before", "", "", first.minusDays(1) + "T23:59:59",
        "end", "", "", first.plusMonths(1) + "T00:00:00", "mid", "", "", first.plusDays(14) + " 12:00"), 0);
    assertEquals("[start][mid]", cells(t));
  }
}
