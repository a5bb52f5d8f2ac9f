// Example program: opens a connection through DriverManager with the URL given, runs the SQL
// given and prints the rows, a header line first. Run with the driver jar on the class path:
//   java -cp target/bing-jdbc-23.0.8750.jar examples/Query.java "<url>" "<sql>"
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

public class Query {
  public static void main(String[] args) throws Exception {
    try (Connection connection = DriverManager.getConnection(args[0]);
        Statement statement = connection.createStatement();
        ResultSet rows = statement.executeQuery(args[1])) {
      ResultSetMetaData meta = rows.getMetaData();
      StringBuilder line = new StringBuilder();
      for (int i = 1; i <= meta.getColumnCount(); i++) line.append(i > 1 ? " | " : "").append(meta.getColumnLabel(i));
      System.out.println(line);
      while (rows.next()) {
        line.setLength(0);
        for (int i = 1; i <= meta.getColumnCount(); i++) line.append(i > 1 ? " | " : "").append(rows.getString(i));
        System.out.println(line);
      }
    }
  }
}
