/*
 * Runs SQL text through the QueryEngine shared with its BingConnection and turns the engine's
 * ResultTable into a scrollable CachedRowSet. execute() passes the connection's MaxRows property
 * to the engine as a row cap. toResultSet then copies columns and rows and, when setMaxRows gave a
 * value above 0, stops copying at that count. Only the latest result is kept; executeQuery and
 * getResultSet both return it. close() closes that result and marks the statement closed, after
 * which execute() refuses to run.
 */
package cdata.jdbc.bing;

import LannoTo.QueryEngine;
import LannoTo.ResultTable;
import LannoTo.TextUtil;

import java.sql.*;
import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetMetaDataImpl;
import javax.sql.rowset.RowSetProvider;

/**
 * A statement of a BingConnection: runs SELECT and EXEC through the connection's engine; each
 * result is a ResultSet held in a CachedRowSet. Methods this driver doesn't support throw
 * SQLFeatureNotSupportedException.
 */
public class BingStatement implements Statement {
  private final BingConnection connection;
  private final QueryEngine engine;
  private ResultSet resultSet;
  /**
   * A value of 0, the default, means no statement-level cut; setMaxRows keeps this field from
   * going negative.
   */
  private int maxRows;
  private boolean closed;

  BingStatement(BingConnection connection, QueryEngine engine) {
    this.connection = connection;
    this.engine = engine;
  }

  public ResultSet executeQuery(String sql) throws SQLException {
    execute(sql);
    return resultSet;
  }

  /**
   * Runs the statement; every statement gives a result set. The engine applies the connection's
   * MaxRows; setMaxRows, when above 0, then cuts the finished result to that many rows.
   */
  public boolean execute(String sql) throws SQLException {
    if (closed) throw new SQLException("The statement is closed.");
    // The connection-wide cap goes to the engine, and the statement's maxRows is applied
    // afterwards to the copied rows. So with MaxRows=7 and setMaxRows(2) a query yields 2 rows,
    // and LIMIT 20 under MaxRows=7 yields 7.
    int cap = TextUtil.toInt(engine.getCore().getProperty("MaxRows"), -1);
    try {
      resultSet = toResultSet(engine.execute(sql, cap), maxRows);
    } catch (SQLException e) {
      throw e;
    } catch (Exception e) {
      throw new SQLException(e.getMessage(), e);
    }
    // Always true, including for EXEC, since every statement leaves a result set.
    return true;
  }

  static ResultSet toResultSet(ResultTable table, int maxRows) throws SQLException {
    CachedRowSet rows = RowSetProvider.newFactory().createCachedRowSet();
    RowSetMetaDataImpl meta = new RowSetMetaDataImpl();
    String[] names = table.getColumnNames();
    // RowSetMetaDataImpl rejects a column count of zero, so an empty column list leaves the count
    // unset.
    if (names.length > 0) meta.setColumnCount(names.length);
    // Metadata indexes start at 1 while the table's arrays start at 0. Name and label are the
    // same, every column is marked nullable, and the type name comes from JDBCType for the table's
    // java.sql.Types code.
    for (int i = 0; i < names.length; i++) {
      meta.setColumnName(i + 1, names[i]);
      meta.setColumnLabel(i + 1, names[i]);
      meta.setColumnType(i + 1, table.getColumnTypes()[i]);
      meta.setColumnTypeName(i + 1, JDBCType.valueOf(table.getColumnTypes()[i]).getName());
      meta.setNullable(i + 1, ResultSetMetaData.columnNullable);
    }
    rows.setMetaData(meta);
    for (Object[] values : table.getRows()) {
      // size() counts rows already inserted. With maxRows 2 and three table rows, the loop stops
      // before the third; with 0 it copies every row.
      if (maxRows > 0 && rows.size() == maxRows) break;
      // Rows go in after the last, so they keep their order.
      rows.afterLast();
      rows.moveToInsertRow();
      for (int i = 0; i < values.length; i++) rows.updateObject(i + 1, values[i]);
      rows.insertRow();
      rows.moveToCurrentRow();
    }
    // Leaves the cursor before the first row so the caller's first next() lands on row 1.
    rows.beforeFirst();
    return rows;
  }

  public ResultSet getResultSet() { return resultSet; }

  /** No statement updates anything. */
  public int getUpdateCount() { return -1; }

  public int getMaxRows() { return maxRows; }

  /**
   * Zero is accepted and turns the cut off. The new value applies to the next execute, not to a
   * result already returned.
   */
  public void setMaxRows(int max) throws SQLException {
    if (max < 0) throw new SQLException("MaxRows must not be negative.");
    maxRows = max;
  }

  /**
   * The current result set is closed along with the statement; afterwards execute() and
   * executeQuery() throw.
   */
  public void close() throws SQLException {
    if (resultSet != null) resultSet.close();
    closed = true;
  }

  public boolean isClosed() { return closed; }

  public Connection getConnection() { return connection; }

  private static SQLFeatureNotSupportedException unsupported() {
    return new SQLFeatureNotSupportedException("Not supported.");
  }

  /**
   * executeUpdate and the keyed execute overloads throw, because execute() only ever yields a
   * result set and no update count.
   */
  public int executeUpdate(String sql) throws SQLException { throw unsupported(); }
  public int getMaxFieldSize() throws SQLException { throw unsupported(); }
  public void setMaxFieldSize(int max) throws SQLException { throw unsupported(); }
  public void setEscapeProcessing(boolean enable) throws SQLException { throw unsupported(); }
  public int getQueryTimeout() throws SQLException { throw unsupported(); }
  public void setQueryTimeout(int seconds) throws SQLException { throw unsupported(); }
  public void cancel() throws SQLException { throw unsupported(); }
  public SQLWarning getWarnings() throws SQLException { throw unsupported(); }
  public void clearWarnings() throws SQLException { throw unsupported(); }
  public void setCursorName(String name) throws SQLException { throw unsupported(); }
  public boolean getMoreResults() throws SQLException { throw unsupported(); }
  public void setFetchDirection(int direction) throws SQLException { throw unsupported(); }
  public int getFetchDirection() throws SQLException { throw unsupported(); }
  public void setFetchSize(int rows) throws SQLException { throw unsupported(); }
  public int getFetchSize() throws SQLException { throw unsupported(); }
  public int getResultSetConcurrency() throws SQLException { throw unsupported(); }
  public int getResultSetType() throws SQLException { throw unsupported(); }
  public void addBatch(String sql) throws SQLException { throw unsupported(); }
  public void clearBatch() throws SQLException { throw unsupported(); }
  public int[] executeBatch() throws SQLException { throw unsupported(); }
  public boolean getMoreResults(int current) throws SQLException { throw unsupported(); }
  public ResultSet getGeneratedKeys() throws SQLException { throw unsupported(); }
  public int executeUpdate(String sql, int keys) throws SQLException { throw unsupported(); }
  public int executeUpdate(String sql, int[] columns) throws SQLException { throw unsupported(); }
  public int executeUpdate(String sql, String[] columns) throws SQLException { throw unsupported(); }
  public boolean execute(String sql, int keys) throws SQLException { throw unsupported(); }
  public boolean execute(String sql, int[] columns) throws SQLException { throw unsupported(); }
  public boolean execute(String sql, String[] columns) throws SQLException { throw unsupported(); }
  public int getResultSetHoldability() throws SQLException { throw unsupported(); }
  public void setPoolable(boolean poolable) throws SQLException { throw unsupported(); }
  public boolean isPoolable() throws SQLException { throw unsupported(); }
  public void closeOnCompletion() throws SQLException { throw unsupported(); }
  public boolean isCloseOnCompletion() throws SQLException { throw unsupported(); }
  public <T> T unwrap(Class<T> type) throws SQLException { throw unsupported(); }
  public boolean isWrapperFor(Class<?> type) throws SQLException { throw unsupported(); }
}
