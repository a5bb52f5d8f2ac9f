package cdata.jdbc.bing;

import static org.junit.jupiter.api.Assertions.*;

import LannoTo.ConnectionCore;
import java.io.File;
import java.nio.file.Files;
import java.sql.*;
import java.util.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BingDriverTest {
  @TempDir File dir;

  static ConnectionCore open(String url, String... info) throws SQLException {
    Properties p = new Properties();
    for (int i = 0; i < info.length; i += 2) p.setProperty(info[i], info[i + 1]);
    return ((BingConnection) DriverManager.getConnection(url, p)).getCore();
  }

  @Test
  void acceptsUrls() throws SQLException {
    Driver d = DriverManager.getDriver("jdbc:bing:");
    assertTrue(d instanceof BingDriver);
    for (String u : new String[] {"jdbc:bing:", "JDBC:CData:Bing:APIKey=k", "sync:jdbc:bing:", "cloudhub:jdbc:cdata:bing:"})
      assertTrue(d.acceptsURL(u), u);
    for (String u : new String[] {null, "", "jdbc:other:", "jdbc:jdbc:bing:", "other:jdbc:bing:"})
      assertFalse(d.acceptsURL(u), u);
    System.setProperty("cdata.jdbc.useCDataPrefixOnly", "true");
    try {
      assertFalse(d.acceptsURL("jdbc:bing:"));
      assertTrue(d.acceptsURL("jdbc:cdata:bing:") && d.acceptsURL("sync:jdbc:bing:"));
    } finally {
      System.clearProperty("cdata.jdbc.useCDataPrefixOnly");
    }
    assertNull(d.connect("jdbc:other:", new Properties()));
  }

  @Test
  void connectMergesInfoUrlAndDefaults() throws SQLException {
    ConnectionCore c = open("jdbc:bing:Timeout= 90 ;Other=\"a=1;b=2\";Proxy%20Port=8080", "timeout", "30", "Proxy_Server", "px", "APIKey", "k");
    assertEquals("90", c.getProperty("Timeout"));
    assertEquals("a=1;b=2", c.getProperty("Other"));
    assertEquals("8080", c.getProperty("ProxyPort"));
    assertEquals("px", c.getProperty("proxyserver"));
    assertEquals("k", c.getProperty("apikey"));
    assertEquals("Cognitive", c.getProperty("Domain"));
    assertNull(c.getProperty("pwd"));
    assertNull(c.getProperty("driverconfigonly"));
    // config-only URL, which a DriverConfigOnly entry can't turn off
    assertEquals("true", open("jdbc:cdata:bing:config:DriverConfigOnly=false").getProperty("DriverConfigOnly"));
    // a wrapped URL takes every catalog row's default, the hidden ones too
    c = open("sync:jdbc:bing:Domain=Bing", "APIVersion", "V5");
    assertEquals("Bing", c.getProperty("domain"));
    assertEquals("V5", c.getProperty("apiversion"));
    assertEquals("60", c.getProperty("timeout"));
    assertEquals("", c.getProperty("pwd"));
  }

  @Test
  void unknownPropertyRefused() {
    SQLException e = assertThrows(SQLException.class, () -> open("jdbc:bing:", "Nonsense Key", "1"));
    assertTrue(e.getMessage().contains("nonsensekey"), e.getMessage());
    e = assertThrows(SQLException.class, () -> open("jdbc:bing:APIKey=k;Bogus=1"));
    assertTrue(e.getMessage().contains("bogus"), e.getMessage());
  }

  @Test
  void runtimeKey() throws Exception {
    assertEquals("", BingDriver.getRTK());
    assertFalse(BingDriver.checkRTK("ANY-KEY") || BingDriver.checkRTK("") || BingDriver.checkRTK(null));
    BingDriver.setRTK("static");
    try {
      assertEquals("static", open("jdbc:bing:").getProperty("RTK"));
      assertEquals("static", open("jdbc:bing:RTK=").getProperty("RTK"));
      assertEquals("info", open("jdbc:bing:", "RTK", "info").getProperty("RTK"));
      assertEquals("url", open("jdbc:bing:RTK=url", "RTK", "info").getProperty("RTK"));
      assertFalse(BingDriver.checkRTK("static"));
    } finally {
      BingDriver.setRTK(null);
    }
  }

  @Test
  void propertyInfo() throws SQLException {
    Properties p = new Properties();
    p.setProperty("apiversion", "V5");
    Driver d = DriverManager.getDriver("jdbc:bing:");
    DriverPropertyInfo[] info = d.getPropertyInfo("jdbc:bing:Domain=Bing", p);
    assertEquals(47, info.length);
    assertEquals("APIKey,APIVersion,Domain,SSLServerCert", info[0].name + "," + info[1].name + "," + info[2].name + "," + info[3].name);
    assertEquals("UserDefinedViews", info[46].name);
    assertTrue(info[0].required);
    assertFalse(info[1].required);
    assertEquals("V5", info[1].value);
    assertEquals("Bing", info[2].value);
    assertArrayEquals(new String[] {"V5", "V7"}, info[1].choices);
    assertNull(info[3].choices);
    DriverPropertyInfo[] wrapped = d.getPropertyInfo("cloudhub:jdbc:bing:Domain=Bing", p);
    assertTrue(wrapped.length > info.length);
    assertEquals("APIKey", wrapped[0].name);
    assertTrue(wrapped[0].required);
    assertEquals("V7", wrapped[1].value);
    assertArrayEquals(new String[] {"Cognitive", "Bing"}, wrapped[2].choices);
    assertNull(wrapped[wrapped.length - 1].choices);
  }

  @Test
  void informationAndCatalog() {
    Set<String> common = new HashSet<String>(Arrays.asList("Product", "Version", "Datasource", "NodeId", "HelpURL", "SKU",
        "Location", "Environment", "EnterpriseHubVersion", "AppCfg", "MarketingCategory", "RealDB"));
    assertEquals(common, BingDriver.getInformation("CloudHub").keySet());
    Hashtable none = BingDriver.getInformation(null);
    assertEquals("No license is installed.", none.get("License"));
    assertEquals(13, none.size());
    Set<Object> sync = new HashSet<Object>(BingDriver.getInformation("sync").keySet());
    assertTrue(sync.containsAll(common) && sync.containsAll(Arrays.asList("PreferredCacheOptions", "DataSyncVersion", "DataSyncCategory")));
    assertEquals(15, sync.size());
    List<String[]> visible = BingDriver.getPropertyInfo("sync", false);
    List<String[]> all = BingDriver.getPropertyInfo("sync", true);
    assertEquals(47, visible.size());
    assertTrue(all.size() > visible.size());
    assertEquals(18, all.get(0).length);
    assertEquals("Verbosity", visible.get(18)[0]);
    assertEquals("1", visible.get(18)[3]);
    assertTrue(all.stream().anyMatch(r -> r[0].equals("pwd")) && visible.stream().noneMatch(r -> r[0].equals("pwd")));
  }

  @Test
  void logFileMasksSecrets() throws Exception {
    File log = new File(dir, "bing.log");
    open("jdbc:bing:Logfile=" + log + ";Verbosity=2;ProxyPassword=pw1;Other=\"OEMKey=oem1;Foo=bar\"", "APIKey", "key1", "PWD", "pw2", "HideProperties", "Timeout", "Timeout", "33");
    String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
    assertTrue(text.contains("Connection Property: apikey = ********"), text);
    assertTrue(text.contains("Connection Property: proxypassword = ********"), text);
    assertTrue(text.contains("Connection Property: pwd = ********"), text);
    assertTrue(text.contains("Connection Property: other = OEMKey=********;Foo=bar"), text);
    assertTrue(text.contains("Connection Property: verbosity = 2"), text);
    assertFalse(text.contains("key1") || text.contains("pw1") || text.contains("pw2") || text.contains("oem1") || text.contains("timeout"), text);
    File quiet = new File(dir, "quiet.log");
    open("jdbc:bing:Logfile=" + quiet, "APIKey", "key1");
    assertFalse(quiet.exists());
  }
}
