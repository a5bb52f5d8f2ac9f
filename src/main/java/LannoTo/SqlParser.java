/*
 * Turns a SQL string into a SelectQuery or an ExecQuery in two passes. The constructor first
 * splits the whole text into tokens and ends the list with one END token. The parse methods then
 * read that list by recursive descent through one shared cursor, next: parse picks EXEC or SELECT,
 * parseCondition handles OR, AND, NOT and comparisons, and parseExpression handles values,
 * functions and columns. Every error is a QueryException from QueryErrors that gives the position
 * in the SQL text.
 */
package LannoTo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the SQL the driver accepts into a SelectQuery or an ExecQuery:
 * SELECT items FROM table [WHERE ..] [GROUP BY ..] [HAVING ..] [ORDER BY .. [ASC|DESC]] [LIMIT n],
 * and EXEC|EXECUTE name [Param = 'value', ...]. Names may be plain, "quoted" or [bracketed];
 * keywords are read in any case.
 */
public class SqlParser {
  /**
   * WORD is a plain name or keyword, QUOTED is a "quoted" or [bracketed] name, TEXT is a 'string',
   * and END is the sentinel after the last token.
   */
  private static final int WORD = 0, QUOTED = 1, TEXT = 2, NUMBER = 3, SYMBOL = 4, END = 5;
  /**
   * Calls to these names become AggregateColumn, and only they accept * as the argument.
   */
  private static final List<String> AGGREGATES = Arrays.asList("COUNT", "SUM", "AVG", "MIN", "MAX");
  /** Words that end a select item or a table name, so they are never taken as an alias. */
  private static final List<String> CLAUSES = Arrays.asList("FROM", "WHERE", "GROUP", "HAVING", "ORDER", "LIMIT");

  /**
   * position is the index of the token's first character in the SQL, which for a quoted token is
   * its opening quote.
   */
  private static class Token {
    final int kind;
    final String text;
    final int position;

    Token(int kind, String text, int position) {
      this.kind = kind;
      this.text = text;
      this.position = position;
    }
  }

  /**
   * peek and take rely on the trailing END token: take never moves past it, so tokens.get(next)
   * always has a token to return.
   */
  private final List<Token> tokens = new ArrayList<Token>();
  private final ParseContext context = new ParseContext();
  private int next;

  /**
   * Tokenizing the whole text up front means an unclosed quote or a stray character is reported
   * before any grammar error.
   */
  private SqlParser(String sql) throws QueryException {
    tokenize(sql);
  }

  /** A SelectQuery or an ExecQuery; a QueryException names what could not be read. */
  public static Object parse(String sql) throws QueryException {
    SqlParser parser = new SqlParser(sql);
    Object query;
    if (parser.acceptWord("EXEC") || parser.acceptWord("EXECUTE"))
      query = parser.parseExec();
    else
      query = parser.parseSelect();
    parser.acceptSymbol(";");
    // After the optional ";" nothing may follow, so "SELECT a FROM t x y" fails on 'y' once x has
    // been read as the table alias.
    if (parser.peek().kind != END) throw parser.unexpected();
    return query;
  }

  private void tokenize(String sql) throws QueryException {
    int i = 0;
    while (i < sql.length()) {
      char c = sql.charAt(i);
      int start = i;
      if (Character.isWhitespace(c)) {
        i++;
      } else if (c == '\'' || c == '"' || c == '[') {
        // A single or double quote closes with the same character, and [ closes with ].
        char close = c == '[' ? ']' : c;
        StringBuilder text = new StringBuilder();
        while (true) {
          i++;
          // The reported position is the opening quote, not the end of the text.
          if (i >= sql.length()) throw QueryErrors.create("Parse Error", "Unclosed {0} at position {1}.", c, start);
          if (sql.charAt(i) == close) {
            // A doubled closing character stands for itself.
            if (i + 1 < sql.length() && sql.charAt(i + 1) == close) i++;
            else break;
          }
          // Inside quotes the text is taken as is, so 'O''Brien' yields O'Brien.
          text.append(sql.charAt(i));
        }
        // Skips the closing character.
        i++;
        // Only single quotes give a string literal; "abc" and [abc] are names.
        tokens.add(new Token(c == '\'' ? TEXT : QUOTED, text.toString(), start));
      } else if (Character.isDigit(c) || (c == '.' && i + 1 < sql.length() && Character.isDigit(sql.charAt(i + 1)))) {
        while (i < sql.length() && (Character.isDigit(sql.charAt(i)) || sql.charAt(i) == '.')) i++;
        // A run of digits and dots is kept whole, so "1.2.3" becomes one token, which number later
        // rejects, and ".5" also starts a number.
        tokens.add(new Token(NUMBER, sql.substring(start, i), start));
      } else if (Character.isLetter(c) || c == '_' || c == '@') {
        while (i < sql.length() && (Character.isLetterOrDigit(sql.charAt(i)) || sql.charAt(i) == '_' || sql.charAt(i) == '@')) i++;
        // @ counts as a name character, so a parameter such as @p1 is read as one word.
        tokens.add(new Token(WORD, sql.substring(start, i), start));
      } else {
        String two = i + 1 < sql.length() ? sql.substring(i, i + 2) : "";
        // Two-character operators are matched first, so "<=" is one token while "<" followed by a
        // space stays "<".
        String symbol = two.equals("<=") || two.equals(">=") || two.equals("<>") || two.equals("!=") ? two : String.valueOf(c);
        // Only single characters are checked against the allowed set, so a lone "!" or "+" raises
        // an error.
        if (symbol.length() == 1 && "=<>(),*.;-".indexOf(c) < 0)
          throw QueryErrors.create("Parse Error", "Unexpected '{0}' at position {1}.", symbol, start);
        i += symbol.length();
        tokens.add(new Token(SYMBOL, symbol, start));
      }
    }
    // END takes position sql.length(), so errors at the end of the text report that position.
    tokens.add(new Token(END, "", sql.length()));
  }

  // --- statements ---

  private SelectQuery parseSelect() throws QueryException {
    expectWord("SELECT");
    SelectQuery query = new SelectQuery();
    do {
      // * cannot take an alias; continue goes straight to the comma test of the do-while.
      if (acceptSymbol("*")) {
        query.getColumns().add(new ColumnReference(null, "*"));
        continue;
      }
      Expression column = parseExpression();
      String alias = parseAlias();
      if (alias != null) column.setAlias(alias);
      query.getColumns().add(column);
    } while (acceptSymbol(","));
    expectWord("FROM");
    // Only the last part of a dotted name is kept, so db.dbo.Orders gives the table Orders.
    String table = parseName();
    while (acceptSymbol(".")) table = parseName();
    query.setTableName(table);
    // The table alias is read and then dropped.
    parseAlias();
    // The clauses are accepted only in this order; a clause out of place is left over and parse
    // rejects it.
    if (acceptWord("WHERE")) query.setCriteria(parseCondition());
    if (acceptWord("GROUP")) {
      expectWord("BY");
      do {
        query.getGroupBy().add(parseExpression());
      } while (acceptSymbol(","));
    }
    if (acceptWord("HAVING")) query.setHaving(parseCondition());
    if (acceptWord("ORDER")) {
      expectWord("BY");
      do {
        Expression order = parseExpression();
        // The default is ascending, and ASC is allowed but not required.
        boolean descending = acceptWord("DESC");
        if (!descending) acceptWord("ASC");
        query.getOrderBy().add(new SelectQuery.OrderItem(order, descending));
      } while (acceptSymbol(","));
    }
    if (acceptWord("LIMIT")) {
      Token count = take();
      // LIMIT needs an unsigned whole number, so "LIMIT 1.5" and "LIMIT -1" are both rejected.
      if (count.kind != NUMBER || count.text.indexOf('.') >= 0) throw unexpected(count);
      query.setLimit(Integer.parseInt(count.text));
    }
    return query;
  }

  private ExecQuery parseExec() throws QueryException {
    ExecQuery query = new ExecQuery(parseName());
    // An EXEC with no parameters ends at the end of the statement or at ";".
    if (peek().kind == END || peek().text.equals(";")) return query;
    do {
      String name = parseName();
      expectSymbol("=");
      Token value = take();
      // Any token except a symbol or END is a value and is stored as its text: Count = 5 stores
      // "5", Name = 'x' stores "x", and -5 is rejected because "-" is a symbol.
      if (value.kind == SYMBOL || value.kind == END) throw unexpected(value);
      query.getParameters().put(name, value.text);
    } while (acceptSymbol(","));
    return query;
  }

  /** [AS] name, when a name follows that is not the start of the next clause. */
  private String parseAlias() throws QueryException {
    if (acceptWord("AS")) return parseName();
    Token token = peek();
    // A QUOTED token is always an alias, while a plain word is an alias only when it does not
    // start a clause such as WHERE.
    if (token.kind == QUOTED || (token.kind == WORD && !CLAUSES.contains(token.text.toUpperCase()))) return parseName();
    return null;
  }

  private String parseName() throws QueryException {
    Token token = take();
    if (token.kind != WORD && token.kind != QUOTED) throw unexpected(token);
    return token.text;
  }

  // --- conditions: OR binds loosest, then AND, then NOT ---

  private Criterion parseCondition() throws QueryException {
    // The loops build left-nested trees, so "a=1 OR b=2 AND c=3" gives Or(a=1, And(b=2, c=3)).
    Criterion left = parseAnd();
    while (acceptWord("OR")) left = new BinaryCriterion(left, LogicalOperator.Or, parseAnd());
    return left;
  }

  private Criterion parseAnd() throws QueryException {
    Criterion left = parseNot();
    while (acceptWord("AND")) left = new BinaryCriterion(left, LogicalOperator.And, parseNot());
    return left;
  }

  private Criterion parseNot() throws QueryException {
    // NOT binds only to the next term, so "NOT a=1 AND b=2" gives And(Not(a=1), b=2).
    if (acceptWord("NOT")) return new NotCriterion(parseNot());
    // A "(" at the start of a term always opens a nested condition.
    if (acceptSymbol("(")) {
      Criterion inner = parseCondition();
      expectSymbol(")");
      return inner;
    }
    Expression left = parseExpression();
    if (acceptWord("IS")) {
      boolean not = acceptWord("NOT");
      expectWord("NULL");
      return new ComparisonCriterion(left, not ? ComparisonOperator.IS_NOT_NULL : ComparisonOperator.IS_NULL, null);
    }
    if (acceptWord("NOT")) {
      expectWord("LIKE");
      // NOT LIKE has no operator of its own; it is a LIKE comparison wrapped in a NotCriterion.
      return new NotCriterion(new ComparisonCriterion(left, ComparisonOperator.LIKE, parseExpression()));
    }
    if (acceptWord("LIKE")) return new ComparisonCriterion(left, ComparisonOperator.LIKE, parseExpression());
    Token token = take();
    ComparisonOperator op = null;
    if (token.kind == SYMBOL) {
      if (token.text.equals("=")) op = ComparisonOperator.EQUAL;
      else if (token.text.equals("!=") || token.text.equals("<>")) op = ComparisonOperator.NOT_EQUAL;
      else if (token.text.equals("<")) op = ComparisonOperator.LESS;
      else if (token.text.equals("<=")) op = ComparisonOperator.LESS_EQUAL;
      else if (token.text.equals(">")) op = ComparisonOperator.GREATER;
      else if (token.text.equals(">=")) op = ComparisonOperator.GREATER_EQUAL;
    }
    // Any token that is not one of the six comparison symbols is rejected here.
    if (op == null) throw unexpected(token);
    return new ComparisonCriterion(left, op, parseExpression());
  }

  // --- expressions ---

  private Expression parseExpression() throws QueryException {
    Token token = take();
    if (token.kind == TEXT) return new LiteralExpression(token.text);
    if (token.kind == NUMBER) return new LiteralExpression(number(token, ""));
    // A minus sign folds into a literal only directly before a number: "-5" is the literal -5, but
    // "-a" is an error.
    if (token.kind == SYMBOL && token.text.equals("-") && peek().kind == NUMBER) return new LiteralExpression(number(take(), "-"));
    // NULL in any case is the null literal, while a quoted "NULL" is a column name.
    if (token.kind == WORD && token.text.equalsIgnoreCase("NULL")) return new LiteralExpression(null);
    if (token.kind != WORD && token.kind != QUOTED) throw unexpected(token);
    // Only a plain word directly before "(" is a function call; quoted names never are.
    if (token.kind == WORD && acceptSymbol("(")) {
      String name = token.text.toUpperCase();
      List<Expression> arguments = new ArrayList<Expression>();
      // COUNT(*) gets a null argument; SUM(*) and the other aggregates are accepted here too.
      if (AGGREGATES.contains(name) && acceptSymbol("*")) {
        expectSymbol(")");
        return new AggregateColumn(name, null);
      }
      if (!acceptSymbol(")")) {
        do {
          arguments.add(parseExpression());
        } while (acceptSymbol(","));
        expectSymbol(")");
      }
      if (AGGREGATES.contains(name)) {
        // COUNT() and COUNT(a, b) both fail this check.
        if (arguments.size() != 1) throw QueryErrors.create("Parse Error", "{0} takes one argument.", name);
        return new AggregateColumn(name, arguments.get(0));
      }
      if (name.equals("ISNULL")) return new IsNullFunction(context, arguments);
      return new FunctionExpression(context, name, arguments);
    }
    // t.col gives a column reference with the qualifier t, and only two parts are read here.
    if (acceptSymbol(".")) return new ColumnReference(token.text, parseName());
    return new ColumnReference(null, token.text);
  }

  private Object number(Token token, String sign) throws QueryException {
    try {
      // The sign is added before conversion, so "-" and "1.5" give -1.5 as a Double.
      if (token.text.indexOf('.') >= 0) return Double.valueOf(sign + token.text);
      long value = Long.parseLong(sign + token.text);
      // A whole number becomes an Integer when it fits: 2147483647 is an Integer, 2147483648 is a
      // Long and -2147483648 is an Integer.
      return value == (int) value ? (Object) Integer.valueOf((int) value) : (Object) Long.valueOf(value);
    } catch (NumberFormatException e) {
      // Malformed numbers such as "1.2.3" and digits outside the long range are reported as an
      // unexpected token.
      throw unexpected(token);
    }
  }

  // --- tokens ---

  private Token peek() {
    return tokens.get(next);
  }

  private Token take() {
    Token token = tokens.get(next);
    if (token.kind != END) next++;
    return token;
  }

  private boolean acceptWord(String word) {
    // Only WORD tokens are compared, in any case, so a quoted "FROM" never counts as the keyword.
    if (peek().kind == WORD && peek().text.equalsIgnoreCase(word)) {
      next++;
      return true;
    }
    return false;
  }

  private boolean acceptSymbol(String symbol) {
    if (peek().kind == SYMBOL && peek().text.equals(symbol)) {
      next++;
      return true;
    }
    return false;
  }

  private void expectWord(String word) throws QueryException {
    // The message names the expected word and what was found, such as "Expected FROM at position
    // 9, found 'x'."
    if (!acceptWord(word)) throw QueryErrors.create("Parse Error", "Expected {0} at position {1}, found {2}.", word, peek().position, describe(peek()));
  }

  private void expectSymbol(String symbol) throws QueryException {
    if (!acceptSymbol(symbol)) throw QueryErrors.create("Parse Error", "Expected '{0}' at position {1}, found {2}.", symbol, peek().position, describe(peek()));
  }

  private QueryException unexpected() {
    return unexpected(peek());
  }

  private static QueryException unexpected(Token token) {
    return QueryErrors.create("Parse Error", "Unexpected {0} at position {1}.", describe(token), token.position);
  }

  private static String describe(Token token) {
    // END is described in words, and every other token as its text in single quotes.
    return token.kind == END ? "end of statement" : "'" + token.text + "'";
  }
}
