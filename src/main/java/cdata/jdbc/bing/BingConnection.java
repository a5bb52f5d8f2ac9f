/*
 * Exposes the query engine as a JDBC Connection. The constructor wraps the given ConnectionCore in
 * a single QueryEngine, and every statement from createStatement() shares that engine and core.
 * When ConnectOnOpen reads as true, the constructor runs SELECT * FROM sys_connect at once, so a
 * bad setting fails while opening rather than at the first query. close() sets the closed flag
 * that createStatement() checks; it does not close statements made earlier. Every other Connection
 * operation throws SQLFeatureNotSupportedException, except setClientInfo, which throws
 * SQLClientInfoException.
 */
package cdata.jdbc.bing;

import LannoTo.ConnectionCore;
import LannoTo.QueryEngine;
import LannoTo.TextUtil;

import java.sql.*;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * A JDBC connection over the engine's ConnectionCore. Methods this driver doesn't support throw
 * SQLFeatureNotSupportedException.
 */
public class BingConnection implements Connection {
  private final ConnectionCore core;
  /**
   * Built once from core and handed to every statement, so all statements of this connection run
   * through the same engine.
   */
  private final QueryEngine engine;
  private BingDriver driver;
  private Properties info;
  private String url;
  private boolean closed;

  /** With ConnectOnOpen=true, the connection is tested (sys_connect) as it opens. */
  public BingConnection(ConnectionCore core) throws SQLException {
    this.core = core;
    this.engine = new QueryEngine(core);
    // This runs after core and engine are assigned because createStatement() passes engine to the
    // new statement. An exception from the probe query leaves the constructor, so no connection
    // object is returned.
    if (TextUtil.toBoolean(core.getProperty("ConnectOnOpen"), false)) {
      createStatement().execute("SELECT * FROM sys_connect");
    }
  }

  public ConnectionCore getCore() { return core; }

  /** The driver that opened this connection and the normalised info entries it was given. */
  public void setDriver(BingDriver driver, Properties info) { this.driver = driver; this.info = info; }

  public void setUrl(String url) { this.url = url; }

  /**
   * Only marks the connection closed. Nothing is released, and statements already created keep
   * their own engine reference and can still execute.
   */
  public void close() { closed = true; }

  public boolean isClosed() { return closed; }

  /**
   * Builds a fresh exception on each call, so every unsupported method throws its own instance
   * with the same message.
   */
  private static SQLFeatureNotSupportedException unsupported() {
    return new SQLFeatureNotSupportedException("Not supported.");
  }

  /**
   * This is the one working way to get a statement. The closed check is its only precondition, and
   * each call returns a new BingStatement over the shared engine.
   */
  public Statement createStatement() throws SQLException {
    if (closed) throw new SQLException("The connection is closed.");
    return new BingStatement(this, engine);
  }
  /**
   * Every overload that takes a result set type, concurrency or holdability throws, as do all
   * prepared and callable statements below. Callers must use createStatement() with no arguments.
   */
  public Statement createStatement(int a, int b) throws SQLException { throw unsupported(); }
  public Statement createStatement(int a, int b, int c) throws SQLException { throw unsupported(); }
  public PreparedStatement prepareStatement(String sql) throws SQLException { throw unsupported(); }
  public PreparedStatement prepareStatement(String sql, int a, int b) throws SQLException { throw unsupported(); }
  public PreparedStatement prepareStatement(String sql, int a, int b, int c) throws SQLException { throw unsupported(); }
  public PreparedStatement prepareStatement(String sql, int a) throws SQLException { throw unsupported(); }
  public PreparedStatement prepareStatement(String sql, int[] a) throws SQLException { throw unsupported(); }
  public PreparedStatement prepareStatement(String sql, String[] a) throws SQLException { throw unsupported(); }
  public CallableStatement prepareCall(String sql) throws SQLException { throw unsupported(); }
  public CallableStatement prepareCall(String sql, int a, int b) throws SQLException { throw unsupported(); }
  public CallableStatement prepareCall(String sql, int a, int b, int c) throws SQLException { throw unsupported(); }
  public String nativeSQL(String sql) throws SQLException { throw unsupported(); }
  /**
   * No transaction control is offered: auto-commit, commit, rollback and savepoints all throw
   * rather than report a mode.
   */
  public void setAutoCommit(boolean a) throws SQLException { throw unsupported(); }
  public boolean getAutoCommit() throws SQLException { throw unsupported(); }
  public void commit() throws SQLException { throw unsupported(); }
  public void rollback() throws SQLException { throw unsupported(); }
  public void rollback(Savepoint s) throws SQLException { throw unsupported(); }
  public DatabaseMetaData getMetaData() throws SQLException { throw unsupported(); }
  public void setReadOnly(boolean a) throws SQLException { throw unsupported(); }
  public boolean isReadOnly() throws SQLException { throw unsupported(); }
  public void setCatalog(String a) throws SQLException { throw unsupported(); }
  public String getCatalog() throws SQLException { throw unsupported(); }
  public void setTransactionIsolation(int a) throws SQLException { throw unsupported(); }
  public int getTransactionIsolation() throws SQLException { throw unsupported(); }
  public SQLWarning getWarnings() throws SQLException { throw unsupported(); }
  public void clearWarnings() throws SQLException { throw unsupported(); }
  public Map<String, Class<?>> getTypeMap() throws SQLException { throw unsupported(); }
  public void setTypeMap(Map<String, Class<?>> a) throws SQLException { throw unsupported(); }
  public void setHoldability(int a) throws SQLException { throw unsupported(); }
  public int getHoldability() throws SQLException { throw unsupported(); }
  public Savepoint setSavepoint() throws SQLException { throw unsupported(); }
  public Savepoint setSavepoint(String a) throws SQLException { throw unsupported(); }
  public void releaseSavepoint(Savepoint a) throws SQLException { throw unsupported(); }
  public Clob createClob() throws SQLException { throw unsupported(); }
  public Blob createBlob() throws SQLException { throw unsupported(); }
  public NClob createNClob() throws SQLException { throw unsupported(); }
  public SQLXML createSQLXML() throws SQLException { throw unsupported(); }
  public boolean isValid(int a) throws SQLException { throw unsupported(); }
  /**
   * Connection.setClientInfo may only declare SQLClientInfoException, which is why these two throw
   * that type instead of SQLFeatureNotSupportedException.
   */
  public void setClientInfo(String a, String b) throws SQLClientInfoException { throw new SQLClientInfoException(); }
  public void setClientInfo(Properties a) throws SQLClientInfoException { throw new SQLClientInfoException(); }
  public String getClientInfo(String a) throws SQLException { throw unsupported(); }
  public Properties getClientInfo() throws SQLException { throw unsupported(); }
  public Array createArrayOf(String a, Object[] b) throws SQLException { throw unsupported(); }
  public Struct createStruct(String a, Object[] b) throws SQLException { throw unsupported(); }
  public void setSchema(String a) throws SQLException { throw unsupported(); }
  public String getSchema() throws SQLException { throw unsupported(); }
  public void abort(Executor a) throws SQLException { throw unsupported(); }
  public void setNetworkTimeout(Executor a, int b) throws SQLException { throw unsupported(); }
  public int getNetworkTimeout() throws SQLException { throw unsupported(); }
  /**
   * The wrapper methods throw too, so getCore() is the only way to reach the ConnectionCore from
   * here.
   */
  public <T> T unwrap(Class<T> a) throws SQLException { throw unsupported(); }
  public boolean isWrapperFor(Class<?> a) throws SQLException { throw unsupported(); }
}
