/*
 * Implements java.sql.Driver for a Bing data connector. Loading the class registers an instance
 * with DriverManager. acceptsURL recognises the jdbc:cdata:bing: and jdbc:bing: prefixes, with or
 * without an outer prefix taken from PropertyCatalog.urlPrefixes. connect turns the text after the
 * prefix, together with the caller's Properties and a set of defaults, into one lowercase-keyed
 * Hashtable. ConnectionFactory builds a ConnectionCore from that table, and the core is wrapped in
 * a BingConnection. getPropertyInfo reports the same properties as DriverPropertyInfo entries.
 * Static helpers manage a process-wide runtime key and return product information and catalog rows
 * for a named client.
 */
package cdata.jdbc.bing;

import LannoTo.LogCategory;
import LannoTo.ConnectionCore;
import LannoTo.TextUtil;
import LannoTo.ConnectionFactory;
import LannoTo.LicenseManager;
import LannoTo.ConnectionStringParser;
import LannoTo.LocaleConfig;
import LannoTo.DriverBase;
import LannoTo.PropertyTable;
import LannoTo.PropertyCatalog;
import LannoTo.DriverUtil;
import LannoTo.InfoKey;
import LannoTo.ProductSettings;
import LannoTo.BingDriverInfo;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * The static members rtk and urlPrefixes are shared by every instance. The instance methods keep
 * no state of their own between calls, so one registered instance can serve every connect call.
 */
public class BingDriver extends DriverBase implements Driver {
  /**
   * Every loop over this array starts at index 1, so entry 0 is never used as an outer prefix. For
   * each index i from 1 up, a URL may begin with urlPrefixes[i], then a colon, then one of the two
   * driver prefixes.
   */
  private final static String[] urlPrefixes = PropertyCatalog.urlPrefixes;
  /**
   * Runtime key set through setRTK; null means none has been set. getRTK prefers this value over
   * LicenseManager. connect copies it into the rtk property only when the caller and the URL left
   * rtk missing or empty.
   */
  private static String rtk = null;

  /**
   * Empty. Registration is done in the static block, and every other piece of work is done per
   * call.
   */
  public BingDriver() throws SQLException { }
      
  static {
    // Runs once, when the class is initialised, and sets the language to "en" before the instance
    // below is registered.
    LocaleConfig.setLanguage("en");
    try {
        // Because registration happens in the static initialiser, loading the class is enough for
        // DriverManager to offer matching URLs to this driver. Any exception is caught and
        // dropped, so a failed registration leaves the class loaded but unregistered, and nothing
        // is reported.
        DriverManager.registerDriver(new BingDriver());
      }
      catch (Exception e) { }
  }

  /**
   * Writes the static field shared by all instances. Passing null clears it: getRTK then falls
   * back to LicenseManager, and connect no longer fills in rtk.
   */
  public static void setRTK(String rtk) {
    BingDriver.rtk = rtk;
  }

  /**
   * Never returns null. A stored key from setRTK wins. Otherwise LicenseManager is asked with this
   * class, and a null answer from it becomes an empty string.
   */
  public static String getRTK() throws Exception {
    String decryptedCode = rtk != null ? rtk : LicenseManager.getRuntimeKey(13, new BingDriver().getClass(), new int[1]);
    return (decryptedCode == null) ? "" : decryptedCode;
  }

  /**
   * True only when LicenseManager.checkRuntimeKey returns 0 for the code; any other return value
   * counts as a failed check. Unlike getRTK, this call passes null where getRTK passes the driver
   * class.
   */
  public static boolean checkRTK(String code) {
    return LicenseManager.checkRuntimeKey(13, null, code) == 0;
  }

  /**
   * Matches case-insensitively. It accepts jdbc:cdata:bing:, and also jdbc:bing: unless the system
   * property cdata.jdbc.useCDataPrefixOnly is true. It also accepts either prefix preceded by
   * urlPrefixes[i] and a colon. connect and getPropertyInfo repeat this matching to cut out the
   * connection string, so any new prefix form has to be added in all three methods.
   */
  public boolean acceptsURL(String url) throws SQLException {
    // The system property is read on every call, so changing it takes effect without reloading the
    // class. Boolean.parseBoolean treats only a case-insensitive "true" as true; any other value,
    // including a misspelling, leaves the short prefix allowed.
    boolean useCDataPrefixOnly = Boolean.parseBoolean(TextUtil.getSystemProperty("cdata.jdbc.useCDataPrefixOnly", "false"));
    
    // Null and empty URLs yield false instead of an exception. DriverManager probes every
    // registered driver with each URL, so a foreign or missing URL must be refused quietly.
    if(url == null || url.isEmpty()) {
      return false;
    }
    // Only this local copy is lowercased. connect later cuts the connection string from the
    // original URL, so values there keep their case.
    url = url.toLowerCase();
    // Example: "JDBC:Bing:APIKey=k" lowercases to "jdbc:bing:apikey=k" and is accepted while the
    // flag is false. "jdbc:cdata:bing:" passes either way. "jdbc:bing" without the trailing colon
    // never matches.
    if(url.startsWith("jdbc:cdata:bing:") || (!useCDataPrefixOnly && url.startsWith("jdbc:bing:"))) {
      return true;
    }
    
    // Outer-prefix form. With P standing for urlPrefixes[i], both "P:jdbc:cdata:bing:..." and
    // "P:jdbc:bing:..." are accepted. The loop returns on the first index that matches.
    for (int i = 1; i < urlPrefixes.length; i++) {
      if (url.startsWith(urlPrefixes[i] + ":" + "jdbc:cdata:bing:")) {
        return true;
      } else if (url.startsWith(urlPrefixes[i] + ":" + "jdbc:bing:")) {
        return true;
      }
    }
    
    return false;
  }

  /**
   * Convenience overload with an empty Properties object. Every setting then comes from the URL
   * and from the defaults applied in the two-argument connect.
   */
  public Connection connect(String url) throws SQLException {
    return connect(url, new Properties());
  }

  /**
   * Returns a new list on every call. connect uses it twice. First the names join the set of
   * recognised names given to checkPropertyName. Then each name goes through addProperty with a
   * null default, so an advanced property reaches preProps only when the caller's Properties
   * supplied it.
   */
  private static ArrayList<String> getAdvancedPropertyNames() {
    ArrayList<String> parameters = new ArrayList<String>();

    // Every entry is already lowercase, with no spaces or underscores. That is the same normalised
    // form connect produces for incoming keys, so these names compare equal to them.
    parameters.add("allowloadlocalinfile");
    parameters.add("allowlocalinfile");
    parameters.add("allownormalizebitasbool");
    parameters.add("allowreadonlycolumnsinupdate");
    parameters.add("appendzerosuffixtodecimal");
    parameters.add("booleanasbit");
    parameters.add("booleancolumnsize");
    parameters.add("cachecommandtimeout");
    parameters.add("cachedbhaspoolingenabled");
    parameters.add("cacheoptions");
    parameters.add("cacheschema");
    parameters.add("cachestatusconnection");
    parameters.add("cachestatusprovider");
    parameters.add("cachetransactionsize");
    parameters.add("charset");
    parameters.add("checkpromptmode");
    parameters.add("class");
    parameters.add("clientculture");
    parameters.add("connecttimeout");
    parameters.add("contentbidiformatstr");
    parameters.add("convertdatetimetogmt");
    parameters.add("culture");
    parameters.add("customizeddefaultcatalogname");
    parameters.add("customizeddefaultschemaname");
    parameters.add("customizedlog");
    parameters.add("database");
    parameters.add("datestringformat");
    parameters.add("datetimestringformat");
    parameters.add("dbtable");
    parameters.add("defaultbinarysize");
    parameters.add("defaultcolumnsize");
    parameters.add("defaultdecimalprecision");
    parameters.add("defaultdecimalscale");
    parameters.add("defaultlongvarcharcolumnsize");
    parameters.add("defaulttimestampscale");
    parameters.add("disabletelemetry");
    parameters.add("driver");
    parameters.add("driverconfigonly");
    parameters.add("emptydatevalue");
    parameters.add("enabledscripttypes");
    parameters.add("enableexecspschemaonlyquery");
    parameters.add("enableloosecriteriaevaluation");
    parameters.add("enablemultipesyncs");
    parameters.add("enablepowerbicriteriamodifier");
    parameters.add("encalgo");
    parameters.add("enciv");
    parameters.add("enckey");
    parameters.add("enckeylen");
    parameters.add("excludeembeddedschemas");
    parameters.add("executestoredprocforschema");
    parameters.add("fetchsize");
    parameters.add("hideconnectionstringinlog");
    parameters.add("hidecustomerdatainexceptions");
    parameters.add("hideproperties");
    parameters.add("identifierquotestring");
    parameters.add("ignoretypeerrors");
    parameters.add("ignoretypes");
    parameters.add("includesynonyms");
    parameters.add("invariantdecimalstring");
    parameters.add("jar");
    parameters.add("javatruststorepassword");
    parameters.add("javatruststorepath");
    parameters.add("javatruststoreprovider");
    parameters.add("javatruststoretype");
    parameters.add("jdbcdriverclassname");
    parameters.add("jdbcurl");
    parameters.add("logprefix");
    parameters.add("maxbinarysize");
    parameters.add("maxkeycolumnsize");
    parameters.add("maxprecision");
    parameters.add("maxthreads");
    parameters.add("metadatabidiformatstr");
    parameters.add("minimumdatetime");
    parameters.add("oauthencryptkey");
    parameters.add("odadriverclass");
    parameters.add("odajndiname");
    parameters.add("odapassword");
    parameters.add("odapropertyconfigid");
    parameters.add("odaurl");
    parameters.add("odauser");
    parameters.add("oemkey");
    parameters.add("password");
    parameters.add("pli");
    parameters.add("preferreddateformats");
    parameters.add("preferredtimeformats");
    parameters.add("preloaddatalocation");
    parameters.add("prompt");
    parameters.add("providerpermissions");
    parameters.add("pwd");
    parameters.add("query");
    parameters.add("querycache");
    parameters.add("readonly");
    parameters.add("remarksreporting");
    parameters.add("replaceinvaliddateswithnull");
    parameters.add("replaceinvalidtypeswithnull");
    parameters.add("replicateignoredeletederrors");
    parameters.add("replicateinterval");
    parameters.add("replicatestartdate");
    parameters.add("reportmetadataexceptions");
    parameters.add("returncatalog");
    parameters.add("returnschema");
    parameters.add("returnviewsastables");
    parameters.add("schemacacheduration");
    parameters.add("selectmethod");
    parameters.add("setbigstringtryclob");
    parameters.add("sqldbmsname");
    parameters.add("sslcert");
    parameters.add("supportaccesslinkedmode");
    parameters.add("supportenhancedsql");
    parameters.add("supportnativedatatype");
    parameters.add("supportscatalogsintabledefinitions");
    parameters.add("supportsschemasintabledefinitions");
    parameters.add("testpooledconnection");
    parameters.add("throwskeynotfound");
    parameters.add("timestringformat");
    parameters.add("transactionasbatch");
    parameters.add("uid");
    parameters.add("url");
    parameters.add("usecacheinaccesslinkedmode");
    parameters.add("usecolumnlabelascolumnname");
    parameters.add("useinternalsecurityapi");
    parameters.add("useplatformsslvalidator");
    parameters.add("user");
    parameters.add("useragent");
    parameters.add("username");
    parameters.add("userviewsschemaname");
    parameters.add("validatestoredprocedureparameters");
    parameters.add("webservertimeout");


    // The caller receives its own list, so adding to it does not affect later calls.
    return parameters;
  }

  /**
   * Returns null for URLs that acceptsURL rejects. Otherwise it cuts the connection string out of
   * the URL and merges three sources into preProps: caller info, defaults, and the URL's pairs,
   * with later sources overwriting earlier ones. It adds rtk and driverconfigonly where needed,
   * builds a ConnectionCore through ConnectionFactory, and wraps it in a BingConnection. When the
   * core has a logger, each supplied property is logged with masking.
   */
  public Connection connect(String url, Properties info) throws SQLException {
    // The java.sql.Driver contract asks for null here rather than an exception, so DriverManager
    // can go on to try the next registered driver.
    if (!acceptsURL(url)) {
      return null;
    }

    // Holds every normalised property name the driver recognises. Each incoming key from info or
    // from the URL is passed to checkPropertyName together with this set.
    HashSet<String> parameterNames = new HashSet<String>();
    
    parameterNames.add("apikey");
    parameterNames.add("apiversion");
    parameterNames.add("autocache");
    parameterNames.add("batchsize");
    parameterNames.add("browsableschemas");
    parameterNames.add("cacheconnection");
    parameterNames.add("cachedriver");
    parameterNames.add("cachelocation");
    parameterNames.add("cachemetadata");
    parameterNames.add("cachetolerance");
    parameterNames.add("connectionlifetime");
    parameterNames.add("connectonopen");
    parameterNames.add("domain");
    parameterNames.add("firewallpassword");
    parameterNames.add("firewallport");
    parameterNames.add("firewallserver");
    parameterNames.add("firewalltype");
    parameterNames.add("firewalluser");
    parameterNames.add("location");
    parameterNames.add("logfile");
    parameterNames.add("logmodules");
    parameterNames.add("maxlogfilecount");
    parameterNames.add("maxlogfilesize");
    parameterNames.add("maxrows");
    parameterNames.add("offline");
    parameterNames.add("other");
    parameterNames.add("poolidletimeout");
    parameterNames.add("poolmaxsize");
    parameterNames.add("poolminsize");
    parameterNames.add("poolwaittime");
    parameterNames.add("proxyauthscheme");
    parameterNames.add("proxyautodetect");
    parameterNames.add("proxyexceptions");
    parameterNames.add("proxypassword");
    parameterNames.add("proxyport");
    parameterNames.add("proxyserver");
    parameterNames.add("proxyssltype");
    parameterNames.add("proxyuser");
    parameterNames.add("pseudocolumns");
    parameterNames.add("rtk");
    parameterNames.add("sslservercert");
    parameterNames.add("tables");
    parameterNames.add("timeout");
    parameterNames.add("useconnectionpooling");
    parameterNames.add("userdefinedviews");
    parameterNames.add("verbosity");
    parameterNames.add("views");

    // Advanced names are added to the same set, so basic keys and advanced keys go through the
    // same name check.
    ArrayList<String> advancedParameters = getAdvancedPropertyNames();
    for(String additionalParam : advancedParameters) {
      parameterNames.add(additionalParam);
    }

    // Stays empty when the URL has nothing after a direct prefix, because the length tests below
    // skip such URLs. In that case the properties come only from info and the defaults.
    String connectionString = "";
    
    // Set only when the URL used an outer prefix. The property list and defaults then come from
    // that prefix's table instead of the fixed list further down.
    PropertyTable propertyInfoItems = null;
    
    // True only for the jdbc:cdata:bing:config: form. It causes driverconfigonly=true to be
    // written into preProps just before the core is created.
    boolean isConfigurationOnly = false;
    
    // The config form must be tested before plain jdbc:cdata:bing:, which is a prefix of it;
    // otherwise "config:" would stay at the front of the connection string. Example:
    // "jdbc:cdata:bing:config:APIKey=k" yields "APIKey=k" and sets the flag.
    if (url.toLowerCase().startsWith("jdbc:cdata:bing:config:")) {
      connectionString = url
        .substring("jdbc:cdata:bing:config:".length());
      isConfigurationOnly = true;
    } else if (url.toLowerCase().startsWith("jdbc:cdata:bing:")
      && url.length() > "jdbc:cdata:bing:".length()) {
      // The substring is taken from url, not from a lowercased copy, so keys and values keep their
      // original case.
      connectionString = url.substring("jdbc:cdata:bing:".length());
    } else if (url.toLowerCase().startsWith("jdbc:bing:")
      && url.length() > "jdbc:bing:".length()) {
      // Reached only when the long prefix did not match. Example: "jdbc:bing:APIKey=k" yields
      // "APIKey=k".
      connectionString = url.substring("jdbc:bing:".length());
    } else {
      // Matching uses lowerUrl, but each cut is made from url so the connection string keeps its
      // case. The first index that matches wins and the loop stops.
      String lowerUrl = url.toLowerCase();
      for (int i = 1; i < urlPrefixes.length; i++) {
        if (lowerUrl.startsWith(urlPrefixes[i] + ":" + "jdbc:bing:")) {
          connectionString = url.substring((urlPrefixes[i] + ":" + "jdbc:bing:").length());
          // The catalog is looked up by the outer prefix itself, so each outer prefix can carry
          // its own set of properties and defaults.
          propertyInfoItems = PropertyCatalog.getProperties(urlPrefixes[i]);
          break;
        }
        else if (lowerUrl.startsWith(urlPrefixes[i] + ":" + "jdbc:cdata:bing:")) {
          connectionString = url.substring((urlPrefixes[i] + ":" + "jdbc:cdata:bing:").length());
          propertyInfoItems = PropertyCatalog.getProperties(urlPrefixes[i]);
          break;
        }
      }
    }

    // props holds the caller's properties under normalised keys and is later handed to setDriver.
    // preProps is what ConnectionFactory.create receives; it is filled from info, then defaults,
    // then the URL, with each step overwriting the one before.
    Properties props = new Properties();
    // A raw Hashtable is used because values may be InputStream objects as well as Strings.
    Hashtable preProps = new Hashtable();
    // Holds the keys from info and from the URL, without defaults. It is used only to log the
    // properties that were actually supplied.
    Hashtable oldStyleProps = new Hashtable();

    // The info and defaults stage runs only when ConnectionFactory has no entry for this exact
    // connection string. When lookup finds one, props stays empty, and preProps holds only the
    // URL's pairs plus any rtk and driverconfigonly added below.
    if (ConnectionFactory.getInstance().lookup(connectionString) == null) {
      //support standard property format
      for (Enumeration<?> e = info.keys(); e.hasMoreElements();) {
        Object key = e.nextElement();
        // Each key is cast to String, then stripped of spaces and lowercased. Example: "API Key"
        // becomes "apikey".
        String lowercase_key = ((String)key).replace(" ", "").toLowerCase();   
        // Keys starting with _persist_ keep their underscores and skip the name check. Every other
        // key also loses its underscores, so "Proxy_Server" becomes "proxyserver", and is then
        // checked against parameterNames.
        if (!lowercase_key.startsWith("_persist_")) {
        	lowercase_key = lowercase_key.replace("_", "");
    		checkPropertyName(parameterNames, lowercase_key);
        }
        
        // The value object is stored unchanged in both maps, so an InputStream stays an
        // InputStream. Properties cannot hold null values, so the value is never null here.
        props.put(lowercase_key, info.get(key));
        oldStyleProps.put(lowercase_key, info.get(key));
        // With a per-prefix table, every caller key is copied straight into preProps, even a name
        // the table does not list. In the fixed-list branch, only the listed names and the
        // advanced names reach preProps.
        if (propertyInfoItems != null) {
          putPropertyValue(preProps, lowercase_key, props.get(lowercase_key));
        }
      }
      if(propertyInfoItems != null) {
        // As this loop uses the table, column 0 holds the property's display name and column 3 its
        // default value. The lowercased name is the key looked up in props and written into
        // preProps.
        while (propertyInfoItems.next()) {
          addProperty(preProps, propertyInfoItems.getColumn(0), props, propertyInfoItems.getColumn(0).toLowerCase(), propertyInfoItems.getColumn(3));
        }
      }
      else {
        // Fixed defaults, used when no per-prefix table applies. addProperty keeps the caller's
        // value when one exists. Example: with no apiversion in info, preProps gets apiversion=V7;
        // with apiversion=V5 in info, preProps keeps V5.
        addProperty(preProps, "APIKey", props, "apikey", "");
        addProperty(preProps, "APIVersion", props, "apiversion", "V7");
        addProperty(preProps, "AutoCache", props, "autocache", "false");
        addProperty(preProps, "BatchSize", props, "batchsize", "0");
        addProperty(preProps, "BrowsableSchemas", props, "browsableschemas", "");
        addProperty(preProps, "CacheConnection", props, "cacheconnection", "");
        addProperty(preProps, "CacheDriver", props, "cachedriver", "");
        // The default is a Windows-style path that starts with the %APPDATA% token, unexpanded at
        // this point. In the Java literal each doubled backslash stands for one backslash.
        addProperty(preProps, "CacheLocation", props, "cachelocation", "%APPDATA%\\CData\\Bing Data Provider");
        addProperty(preProps, "CacheMetadata", props, "cachemetadata", "false");
        addProperty(preProps, "CacheTolerance", props, "cachetolerance", "600");
        addProperty(preProps, "ConnectionLifeTime", props, "connectionlifetime", "0");
        addProperty(preProps, "ConnectOnOpen", props, "connectonopen", "false");
        addProperty(preProps, "Domain", props, "domain", "Cognitive");
        addProperty(preProps, "FirewallPassword", props, "firewallpassword", "");
        addProperty(preProps, "FirewallPort", props, "firewallport", "0");
        addProperty(preProps, "FirewallServer", props, "firewallserver", "");
        addProperty(preProps, "FirewallType", props, "firewalltype", "NONE");
        addProperty(preProps, "FirewallUser", props, "firewalluser", "");
        addProperty(preProps, "Location", props, "location", "%APPDATA%\\CData\\Bing Data Provider\\Schema");
        addProperty(preProps, "Logfile", props, "logfile", "");
        addProperty(preProps, "LogModules", props, "logmodules", "");
        addProperty(preProps, "MaxLogFileCount", props, "maxlogfilecount", "-1");
        addProperty(preProps, "MaxLogFileSize", props, "maxlogfilesize", "100MB");
        addProperty(preProps, "MaxRows", props, "maxrows", "-1");
        addProperty(preProps, "Offline", props, "offline", "false");
        addProperty(preProps, "Other", props, "other", "");
        addProperty(preProps, "PoolIdleTimeout", props, "poolidletimeout", "60");
        addProperty(preProps, "PoolMaxSize", props, "poolmaxsize", "100");
        addProperty(preProps, "PoolMinSize", props, "poolminsize", "1");
        addProperty(preProps, "PoolWaitTime", props, "poolwaittime", "60");
        addProperty(preProps, "ProxyAuthScheme", props, "proxyauthscheme", "BASIC");
        addProperty(preProps, "ProxyAutoDetect", props, "proxyautodetect", "False");
        addProperty(preProps, "ProxyExceptions", props, "proxyexceptions", "");
        addProperty(preProps, "ProxyPassword", props, "proxypassword", "");
        addProperty(preProps, "ProxyPort", props, "proxyport", "80");
        addProperty(preProps, "ProxyServer", props, "proxyserver", "");
        addProperty(preProps, "ProxySSLType", props, "proxyssltype", "AUTO");
        addProperty(preProps, "ProxyUser", props, "proxyuser", "");
        addProperty(preProps, "PseudoColumns", props, "pseudocolumns", "");
        // The default here is empty. Because an empty rtk counts as missing, the key from setRTK
        // can still be filled in after the URL has been parsed.
        addProperty(preProps, "RTK", props, "rtk", "");
        addProperty(preProps, "SSLServerCert", props, "sslservercert", "");
        addProperty(preProps, "Tables", props, "tables", "");
        addProperty(preProps, "Timeout", props, "timeout", "60");
        addProperty(preProps, "UseConnectionPooling", props, "useconnectionpooling", "False");
        addProperty(preProps, "UserDefinedViews", props, "userdefinedviews", "");
        addProperty(preProps, "Verbosity", props, "verbosity", "1");
        addProperty(preProps, "Views", props, "views", "");
      }
      // Advanced names get a null default, so addProperty adds them only when the caller supplied
      // them. An advanced property that was not supplied never appears in preProps. This runs for
      // both branches.
      for(String additionalParam : advancedParameters) {
        addProperty(preProps, additionalParam, props, additionalParam, null);
      }

    }

      // Everything inside this try is turned into an SQLException on failure: decoding, parsing,
      // core creation and wrapping. The exception is built by DriverUtil.createSQLException from
      // the message alone.
      try {
        // The string is decoded before parsing. The decoded form, not the raw URL text, is also
        // what ConnectionFactory.create receives.
        String dbString = DriverUtil.decodeConnectionString(connectionString);
        Hashtable<String,String> parts = ConnectionStringParser.parse(dbString);
        
        for (Enumeration<String> e = parts.keys(); e.hasMoreElements();) {
          String key = e.nextElement();
          // Values are trimmed. Keys are normalised exactly as info keys are, so "API Key" and
          // "api_key" both land on apikey.
          String value = parts.get(key).trim();
          String lowercase_key = key.replace(" ", "").toLowerCase();
          if (!lowercase_key.startsWith("_persist_")) {
        	lowercase_key = lowercase_key.replace("_", "");
        	checkPropertyName(parameterNames, lowercase_key);
          }
          // Pairs from the URL overwrite info values and defaults under the same key. Example:
          // info apikey=a with URL "jdbc:bing:APIKey=b" gives preProps apikey=b, while props still
          // holds apikey=a.
          preProps.put(lowercase_key, value);
          oldStyleProps.put(lowercase_key, value);
        }
        	  // The stored key fills rtk only when neither the URL nor info gave a non-empty rtk.
        	  // The empty default placed earlier counts as missing, so it is replaced.
        	  if(rtk != null && (preProps.get("rtk") == null || preProps.get("rtk").toString().isEmpty())) {
                preProps.put("rtk", rtk);
              }
 	    	  // Written after the URL's pairs, so a config URL forces driverconfigonly=true even
 	    	  // if the connection string set it to something else.
 	    	  if(isConfigurationOnly) {
	        	preProps.put("DriverConfigOnly".toLowerCase(), "true");
	          }
        // rtk and driverconfigonly must already be in preProps at this point, because this call
        // receives the merged table together with the decoded connection string.
        ConnectionCore conn = ConnectionFactory.getInstance().create("JDBC Driver", dbString, preProps);
        BingConnection connection = new BingConnection(conn);
        // setDriver receives the normalised caller props, not preProps. Values that came only from
        // the URL or from defaults are therefore not in what it gets.
        connection.setDriver(this, props);
        // The original URL is stored with its case intact, including any outer prefix.
        connection.setUrl(url);
		// Properties are logged only when the core has a logger; otherwise oldStyleProps is simply
		// discarded.
		if(conn.getLogger() != null) {
        for (Enumeration<?> e = oldStyleProps.keys(); e.hasMoreElements();) {
          String pname = (String) e.nextElement();
          // Properties the core reports as hidden are skipped entirely rather than logged with a
          // mask.
          if(conn.isHiddenProperty(pname)) continue;
          Object valueObj = oldStyleProps.get(pname);
          // A null value is logged as an empty string; any other value is converted with
          // TextUtil.asString.
          String pvalue = valueObj == null ? "" : TextUtil.asString(valueObj);
          // The Other property gets an extra pass through the core's maskOther before the general
          // mask settings are applied below.
          if (pname != null & pname.equalsIgnoreCase("other")) {
            pvalue = conn.maskOther(pvalue);
          }
          // One log call per supplied property, at level 2 under the CONNECTION category. The
          // value is formatted against BingDriverInfo's mask settings using the property name.
          conn.log(2, LogCategory.CONNECTION, "Connection Property: {0} = {1}", pname, TextUtil.formatLogValue(pname, pvalue, BingDriverInfo.getMaskSettings()));
        }
    	}
        
        return connection;
        }
      catch(Exception ex) {
    	  // Only the message string is passed on, so the SQLException built here cannot carry the
    	  // original exception's type or stack trace through this call.
    	  throw DriverUtil.createSQLException(ex.getMessage());
      }
  }

  /**
   * Fixed major version reported to JDBC callers; together with getMinorVersion it gives 23.0.
   */
  public int getMajorVersion() { return 23; }

  public int getMinorVersion() { return 0; }

  /**
   * For an outer-prefixed URL, the result comes straight from that prefix's PropertyTable.
   * Otherwise a fixed set of properties is reported. Each one takes its value from the URL's
   * connection string if present there, else from the properties argument, else from a built-in
   * default. Advanced names from getAdvancedPropertyNames are not reported here.
   */
  public DriverPropertyInfo[] getPropertyInfo(String url, Properties properties) throws SQLException {
    // A null argument is treated as empty, so every entry then shows its built-in default unless
    // the URL sets it.
    if(properties == null) {
      properties = new Properties();
    }
    String connectionString = "";
    if (url.toLowerCase().startsWith("jdbc:cdata:bing:")
        && url.length() > "jdbc:cdata:bing:".length()) {
      connectionString = url.substring("jdbc:cdata:bing:".length());
    } else if (url.toLowerCase().startsWith("jdbc:bing:")
      && url.length() > "jdbc:bing:".length()) {
      connectionString = url.substring("jdbc:bing:".length());
    } else{
      String lowerUrl = url.toLowerCase();
      // An outer-prefixed URL returns the table's rows directly. Both its connection string and
      // the properties argument are ignored.
      for (int i = 1; i < urlPrefixes.length; i++) {
        if (lowerUrl.startsWith(urlPrefixes[i] + ":" + "jdbc:bing:")
        ||  lowerUrl.startsWith(urlPrefixes[i] + ":" + "jdbc:cdata:bing:")) {
          return buildPropertyInfos(PropertyCatalog.getProperties(urlPrefixes[i]));
        }
      }
    }
    // Stays empty for URLs that match neither direct prefix, so those callers see only defaults
    // and values from the properties argument.
    Hashtable<String,String> parts = new Hashtable<String,String>();
    
    // Only the two direct prefixes get their pairs parsed. A decode or parse failure is raised as
    // an SQLException, as in connect.
    if (url != null && (url.toLowerCase().startsWith("jdbc:bing:") || url.toLowerCase().startsWith("jdbc:cdata:bing:"))) {
      try {
        parts = ConnectionStringParser.parse(DriverUtil.decodeConnectionString(connectionString));
      } catch(Exception ex) {
    	  throw DriverUtil.createSQLException(ex.getMessage());
      }
    }
    
    // Keys lose their spaces and are lowercased. The blocks below look them up by the
    // lowercased display name.
    Hashtable<String,PropertyEntry> entries = new Hashtable<String,PropertyEntry>();
    // Entries built from the URL start with required=false and no description or choices. A
    // matching block below fills those fields in but leaves the URL's value in place.
    for (Enumeration<String> e = parts.keys(); e.hasMoreElements();) {
      String key = e.nextElement();
      String value = parts.get(key).trim();
      entries.put(key.replace(" ", "").toLowerCase(), new PropertyEntry(key, value, false, null, null));
    }
    
    // Output follows the order of the blocks below, one entry per block. Keys from the URL that
    // match no block are dropped from the result.
    List<PropertyEntry> propertyEntries = new ArrayList<PropertyEntry>();

    // APIKey
    String name = "";
    String value = "";
    String description = "";
    String[] possibleValues = null;
    boolean isRequired = false;
    int category = 0;
    String categoryName = "";
    
    // Each block sets a display name, looks up the caller value under the lowercased name with a
    // default, and sets a description, a comma-separated choice list and a required flag. It then
    // either updates the matching URL entry or creates a new one.
    name = "APIKey";
    value = properties.getProperty("apikey","");
    description = "The Bing Search API key.";
    // Splitting "" on commas gives a one-element array holding "". The length-1 test below maps
    // that to null choices, which is how free-text properties are reported.
    possibleValues = "".split(",");
    // APIKey is the only block here marked required.
    isRequired = true;
    category = 0;
    categoryName = "";
    
    PropertyEntry p; 
    // If the URL set this property, its entry object is reused. The URL's value stays, but name,
    // description, required and choices are overwritten, so a URL key written "apikey" is reported
    // as "APIKey".
    if(entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      // Any list of exactly one option also becomes null under this rule, so a property can only
      // offer choices when it has two or more.
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    // Added in both branches, so each block contributes exactly one entry to the output.
    propertyEntries.add(p);
    
    // APIVersion
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "APIVersion";
// The V7 default matches the apiversion default that connect applies in its fixed-list branch.
value = properties.getProperty("apiversion","V7");
description = "Specify the Microsoft Bing API version to connect with.";
// Splits into two choices, V5 and V7, so unlike APIKey this entry carries a choice list.
possibleValues = "V5,V7".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // Domain
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "Domain";
// The default Cognitive is the first of the two choices below and matches connect's domain
// default.
value = properties.getProperty("domain","Cognitive");
description = "Specify the Microsoft Bing domain to connect with.";
possibleValues = "Cognitive,Bing".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // SSLServerCert
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "SSLServerCert";
value = properties.getProperty("sslservercert","");
description = "The certificate to be accepted from the server when connecting using TLS/SSL.";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // FirewallType
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "FirewallType";
value = properties.getProperty("firewalltype","NONE");
description = "The protocol used by a proxy-based firewall.";
// Four choices. The default NONE is the first of them and matches the firewalltype default used by
// connect.
possibleValues = "NONE,TUNNEL,SOCKS4,SOCKS5".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // FirewallServer
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "FirewallServer";
value = properties.getProperty("firewallserver","");
description = "The name or IP address of a proxy-based firewall.";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // FirewallPort
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "FirewallPort";
// The default is the string "0". Values are reported as strings and are not parsed here.
value = properties.getProperty("firewallport","0");
description = "The TCP port for a proxy-based firewall.";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // FirewallUser
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "FirewallUser";
value = properties.getProperty("firewalluser","");
description = "The user name to use to authenticate with a proxy-based firewall.";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // FirewallPassword
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "FirewallPassword";
value = properties.getProperty("firewallpassword","");
description = "A password used to authenticate to a proxy-based firewall.";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // ProxyAutoDetect
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "ProxyAutoDetect";
// The default is "False" with a capital F, reported exactly as written. Any value from the URL or
// the properties argument is shown as supplied.
value = properties.getProperty("proxyautodetect","False");
description = "This indicates whether to use the system proxy settings or not. This takes precedence over other proxy settings, so you'll need to set ProxyAutoDetect to FALSE in order use custom proxy settings.";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // ProxyServer
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "ProxyServer";
value = properties.getProperty("proxyserver","");
description = "The hostname or IP address of a proxy to route HTTP traffic through.";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // ProxyPort
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "ProxyPort";
// The default port "80" matches the proxyport default connect applies.
value = properties.getProperty("proxyport","80");
description = "The TCP port the ProxyServer proxy is running on.";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // ProxyAuthScheme
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "ProxyAuthScheme";
value = properties.getProperty("proxyauthscheme","BASIC");
description = "The authentication type to use to authenticate to the ProxyServer proxy.";
// Six choices, in the order they will be offered to the caller; BASIC, the default, comes first.
possibleValues = "BASIC,DIGEST,NONE,NEGOTIATE,NTLM,PROPRIETARY".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // ProxyUser
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "ProxyUser";
value = properties.getProperty("proxyuser","");
description = "A user name to be used to authenticate to the ProxyServer proxy.";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // ProxyPassword
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "ProxyPassword";
value = properties.getProperty("proxypassword","");
description = "A password to be used to authenticate to the ProxyServer proxy.";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // ProxySSLType
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "ProxySSLType";
value = properties.getProperty("proxyssltype","AUTO");
description = "The SSL type to use when connecting to the ProxyServer proxy.";
// Four choices; the default AUTO comes first and matches connect's proxyssltype default.
possibleValues = "AUTO,ALWAYS,NEVER,TUNNEL".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // ProxyExceptions
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "ProxyExceptions";
value = properties.getProperty("proxyexceptions","");
description = "A semicolon separated list of destination hostnames or IPs that are exempt from connecting through the ProxyServer .";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // Logfile
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "Logfile";
value = properties.getProperty("logfile","");
description = "A filepath which designates the name and location of the log file.";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // Verbosity
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "Verbosity";
// The default "1" matches the verbosity default that connect applies.
value = properties.getProperty("verbosity","1");
description = "The verbosity level that determines the amount of detail included in the log file.";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // LogModules
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "LogModules";
value = properties.getProperty("logmodules","");
description = "Core modules to be included in the log file.";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // MaxLogFileSize
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "MaxLogFileSize";
// The default carries a unit suffix ("100MB"), so this value is free text rather than a plain
// number.
value = properties.getProperty("maxlogfilesize","100MB");
description = "A string specifying the maximum size in bytes for a log file (for example, 10 MB).";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // MaxLogFileCount
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "MaxLogFileCount";
// The default "-1" matches connect's maxlogfilecount default and is passed through as text.
value = properties.getProperty("maxlogfilecount","-1");
description = "A string specifying the maximum file count of log files.";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // Location
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "Location";
// Same %APPDATA%-based Windows-style path as connect's location default; the doubled backslashes
// are Java escapes for single ones.
value = properties.getProperty("location","%APPDATA%\\CData\\Bing Data Provider\\Schema");
description = "A path to the directory that contains the schema files defining tables, views, and stored procedures.";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // BrowsableSchemas
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "BrowsableSchemas";
value = properties.getProperty("browsableschemas","");
description = "This property restricts the schemas reported to a subset of the available schemas. For example, BrowsableSchemas=SchemaA,SchemaB,SchemaC.";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // Tables
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "Tables";
value = properties.getProperty("tables","");
description = "This property restricts the tables reported to a subset of the available tables. For example, Tables=TableA,TableB,TableC.";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // Views
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "Views";
value = properties.getProperty("views","");
description = "Restricts the views reported to a subset of the available tables. For example, Views=ViewA,ViewB,ViewC.";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // AutoCache
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "AutoCache";
// The default "false" matches the autocache default in connect.
value = properties.getProperty("autocache","false");
description = "Automatically caches the results of SELECT queries into a cache database specified by either CacheLocation or both of CacheConnection and CacheProvider .";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // CacheDriver
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "CacheDriver";
value = properties.getProperty("cachedriver","");
description = "The database driver used to cache data.";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // CacheConnection
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "CacheConnection";
value = properties.getProperty("cacheconnection","");
description = "The connection string for the cache database. This property is always used in conjunction with CacheProvider . Setting both properties will override the value set for CacheLocation for caching data.";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // CacheLocation
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "CacheLocation";
// Same path as connect's cachelocation default, one level above the Location default.
value = properties.getProperty("cachelocation","%APPDATA%\\CData\\Bing Data Provider");
description = "Specifies the path to the cache when caching to a file.";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // CacheTolerance
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "CacheTolerance";
// The default "600" matches connect's cachetolerance default.
value = properties.getProperty("cachetolerance","600");
description = "The tolerance for stale data in the cache specified in seconds when using AutoCache .";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // Offline
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "Offline";
value = properties.getProperty("offline","false");
description = "Use offline mode to get the data from the cache instead of the live source.";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // CacheMetadata
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "CacheMetadata";
value = properties.getProperty("cachemetadata","false");
description = "This property determines whether or not to cache the table metadata to a file store.";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // BatchSize
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "BatchSize";
// The default "0" matches the batchsize default connect applies.
value = properties.getProperty("batchsize","0");
description = "The maximum size of each batch operation to submit.";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // ConnectionLifeTime
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "ConnectionLifeTime";
value = properties.getProperty("connectionlifetime","0");
description = "The maximum lifetime of a connection in seconds. Once the time has elapsed, the connection object is disposed.";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // ConnectOnOpen
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "ConnectOnOpen";
value = properties.getProperty("connectonopen","false");
description = "This property specifies whether to connect to the Microsoft Bing when the connection is opened.";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // MaxRows
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "MaxRows";
// The default "-1" matches connect's maxrows default.
value = properties.getProperty("maxrows","-1");
description = "Limits the number of rows returned when no aggregation or GROUP BY is used in the query. This takes precedence over LIMIT clauses.";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // Other
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "Other";
// Only the value is shown here; the maskOther pass that connect applies to Other affects logging,
// not this output.
value = properties.getProperty("other","");
description = "These hidden properties are used only in specific use cases.";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // PoolIdleTimeout
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "PoolIdleTimeout";
value = properties.getProperty("poolidletimeout","60");
description = "The allowed idle time for a connection before it is closed.";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // PoolMaxSize
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "PoolMaxSize";
// Pool defaults in this and the neighbouring blocks (60, 100, 1, 60) match those connect applies.
value = properties.getProperty("poolmaxsize","100");
description = "The maximum connections in the pool.";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // PoolMinSize
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "PoolMinSize";
value = properties.getProperty("poolminsize","1");
description = "The minimum number of connections in the pool.";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // PoolWaitTime
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "PoolWaitTime";
value = properties.getProperty("poolwaittime","60");
description = "The max seconds to wait for an available connection.";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // PseudoColumns
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "PseudoColumns";
value = properties.getProperty("pseudocolumns","");
description = "This property indicates whether or not to include pseudo columns as columns to the table.";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // RTK
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "RTK";
// Shows only what the URL or the properties argument supplied. The key stored by setRTK is not
// shown here, because only connect injects it.
value = properties.getProperty("rtk","");
description = "The runtime key used for licensing.";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // Timeout
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "Timeout";
value = properties.getProperty("timeout","60");
description = "The value in seconds until the timeout error is thrown, canceling the operation.";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // UseConnectionPooling
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "UseConnectionPooling";
// The default "False" is capitalised, matching connect's useconnectionpooling default.
value = properties.getProperty("useconnectionpooling","False");
description = "This property enables connection pooling.";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    // UserDefinedViews
    name = "";
    value = "";
    description = "";
    possibleValues = null;
    isRequired = false;
    category = 0;
    categoryName = "";

name = "UserDefinedViews";
value = properties.getProperty("userdefinedviews","");
description = "A filepath pointing to the JSON configuration file containing your custom views.";
possibleValues = "".split(",");
    isRequired = false;
    category = 0;
    categoryName = "";
    if (entries.containsKey(name.toLowerCase())) {
      p = entries.get(name.toLowerCase());
      p.description = description;
      p.name = name;
      p.required = isRequired;
      p.choices = possibleValues.length == 1 ? null : possibleValues;
    } else {
      p = new PropertyEntry(name, value, isRequired, description, possibleValues.length == 1 ? null : possibleValues);
    }
    propertyEntries.add(p);
    
    List<DriverPropertyInfo> propertyInfos = new ArrayList<DriverPropertyInfo>();
    for(int i = 0; i < propertyEntries.size(); i++) {
      PropertyEntry pe = propertyEntries.get(i);
      String propName = pe.name;
      // A property named user or password, in any case, is reported with a trailing space on its
      // name. Example: "password" becomes "password ".
      if (propName.equalsIgnoreCase("user")) {
        propName += " ";
      }
      else if (propName.equalsIgnoreCase("password")) {
        propName += " ";
      }
      propertyInfos.add(createPropertyInfo(propName, pe.value, pe.required, pe.description, pe.choices));
    }
    
    // A zero-length array argument lets toArray allocate a result of the right size.
    return propertyInfos.toArray(new DriverPropertyInfo[0]);
  }
  
  /**
   * Reads the table row by row. Column 0 gives the name and column 3 the value. Column 6 gives the
   * required flag, where only a case-insensitive "true" counts. Column 5 gives the description and
   * column 4 the comma-separated choices. Rows come out in table order.
   */
  private DriverPropertyInfo[] buildPropertyInfos(PropertyTable propertyInfoItems) {
    List<DriverPropertyInfo> parameters = new ArrayList<DriverPropertyInfo>();

    while (propertyInfoItems.next()) {
      // Choices are split only when the column contains a comma. "A,B" gives two choices, while
      // "A" or an empty column gives null, which agrees with the length-1 rule in getPropertyInfo.
      String possibleValues = propertyInfoItems.getColumn(4);
      parameters.add(createPropertyInfo(
          propertyInfoItems.getColumn(0),
          propertyInfoItems.getColumn(3),
          propertyInfoItems.getColumn(6).equalsIgnoreCase("true"),
          propertyInfoItems.getColumn(5),
          possibleValues.indexOf(",") > -1 ? possibleValues.split(",") : null
      ));
    }

    return parameters.toArray(new DriverPropertyInfo[parameters.size()]);
  }

  /**
   * Copies one property from props into preProps under the key property. The cases are checked in
   * order: CustomizedLog passes its raw value only when present, an InputStream is kept as the
   * object, any other present value is stored as its toString(), and otherwise the default is
   * stored. A null default adds nothing.
   */
  private static void addProperty(Hashtable preProps, String name, Properties props, String property, String defaultValue) {
    Object val = props.get(property);
    // Checked first, so a customizedlog value of any type reaches preProps unconverted. When
    // customizedlog is absent, nothing is added, even if a default is given.
    if(TextUtil.matchesIgnoreCase("CustomizedLog", property)) {
      if(props.containsKey(property)) preProps.put(property, val);
    }
    else if (val instanceof InputStream) {
      // An InputStream is stored as the object itself; toString() would lose its content.
      preProps.put(property, val);
    }
    else if(props.containsKey(property)) {
      preProps.put(property, val.toString());
    }
    else if(defaultValue != null) {
      preProps.put(property, defaultValue);
    }
  }
  
  /**
   * Used only with per-prefix tables, to copy each caller key into preProps. An InputStream is
   * kept as the object; anything else is stored as its toString(). The values come from Properties
   * and so are never null.
   */
  private static void putPropertyValue(Hashtable preProps, String property, Object val) {
    if (val instanceof InputStream) {
      preProps.put(property, val);
    } else {
      preProps.put(property, val.toString());
    }
  }

  /**
   * Builds the JDBC descriptor with a null initial value, then sets value, required, description
   * and choices. Null choices mark a free-text property.
   */
  private DriverPropertyInfo createPropertyInfo(String name, String value, boolean required, String description, String[] choices) {
    DriverPropertyInfo propertyInfo = new DriverPropertyInfo(name, null);
    propertyInfo.value = value;
    propertyInfo.required = required;
    propertyInfo.description = description;
    propertyInfo.choices = choices;

    return propertyInfo;
  }

  /**
   * Always false: this driver does not report itself as JDBC compliant.
   */
  public boolean jdbcCompliant() { return false; }
  
  /**
   * Always throws, so java.util.logging callers cannot get a parent logger here. Connection
   * logging instead goes through the core's own logger, as seen in connect.
   */
  public Logger getParentLogger()
      throws SQLFeatureNotSupportedException {
    throw new SQLFeatureNotSupportedException("Not supported yet.");
  }

  /**
   * Always fills the twelve product keys from BingDriverInfo. The client "sync" also gets the
   * preferred cache options and two DataSync keys. Every client except cloudhub, enterprisehub and
   * sync, compared case-insensitively, gets License. A null client matches none of these names, so
   * it gets License but no sync keys.
   */
  public static Hashtable getInformation(String client) {
    Hashtable information = new Hashtable();

    information.put("Product", BingDriverInfo.getValue("Product"));
    information.put("Version", BingDriverInfo.getValue("Version"));
    information.put("Datasource", BingDriverInfo.getValue("Datasource"));
    information.put("NodeId", BingDriverInfo.getValue("NodeId"));
    information.put("HelpURL", BingDriverInfo.getValue("HelpURL"));
    information.put("SKU", BingDriverInfo.getValue("SKU"));
    information.put("Location", BingDriverInfo.getValue("Location"));
    information.put("Environment", BingDriverInfo.getValue("Environment"));
    information.put("EnterpriseHubVersion", BingDriverInfo.getValue("EnterpriseHubVersion"));
    information.put("AppCfg", BingDriverInfo.getValue("AppCfg"));
    information.put("MarketingCategory", BingDriverInfo.getValue("MarketingCategory"));
    information.put("RealDB", BingDriverInfo.getValue("RealDB"));
    
    if("sync".equalsIgnoreCase(client)) {
      // The value comes from ProductSettings.defaults. In the output map it is keyed by the enum
      // constant's string form, not by the enum itself.
      information.put(InfoKey.PreferredCacheOptions.toString(), ProductSettings.defaults.get(InfoKey.PreferredCacheOptions));
      information.put("DataSyncVersion", BingDriverInfo.getValue("DataSyncVersion"));
      information.put("DataSyncCategory", BingDriverInfo.getValue("DataSyncCategory"));
    }

    if(!"cloudhub".equalsIgnoreCase(client) && !"enterprisehub".equalsIgnoreCase(client) && !"sync".equalsIgnoreCase(client)) {
      information.put("License", BingDriverInfo.getValue("License"));
    }

    return information;
  }

  /**
   * A static overload, separate from the JDBC getPropertyInfo. It returns raw catalog rows for the
   * client as 18-element string arrays holding columns 0 to 17 in order. Rows the table reports as
   * not visible are skipped unless forceInHelp is true.
   */
  public static List<String[]> getPropertyInfo(String client, boolean forceInHelp) {
    List<String[]> propertyList = new ArrayList<String[]>();

    PropertyTable propertiesInfo = PropertyCatalog.getProperties(client);
    while(propertiesInfo.next()) {
      if(forceInHelp || propertiesInfo.isVisible()) {
        propertyList.add(new String[] {
          propertiesInfo.getColumn(0), 
          propertiesInfo.getColumn(1), 
          propertiesInfo.getColumn(2), 
          propertiesInfo.getColumn(3), 
          propertiesInfo.getColumn(4), 
          propertiesInfo.getColumn(5), 
          propertiesInfo.getColumn(6), 
          propertiesInfo.getColumn(7), 
          propertiesInfo.getColumn(8), 
          propertiesInfo.getColumn(9), 
          propertiesInfo.getColumn(10), 
          propertiesInfo.getColumn(11), 
          propertiesInfo.getColumn(12), 
          propertiesInfo.getColumn(13), 
          propertiesInfo.getColumn(14), 
          propertiesInfo.getColumn(15), 
          propertiesInfo.getColumn(16),
          propertiesInfo.getColumn(17)
        });
      }
    }

    return propertyList;
  }

  /**
   * Mutable holder that getPropertyInfo creates both from URL pairs and for defaults. Its fields
   * are public so the blocks there can overwrite a URL-derived entry in place. As a non-static
   * inner class, each instance keeps a reference to its enclosing driver.
   */
  class PropertyEntry {
    public String name;
    public String value;
    public boolean required;
    public String description;
    public String[] choices;

    /**
     * Entries created from URL pairs pass null description and choices here; a matching block in
     * getPropertyInfo fills those fields in later.
     */
    public PropertyEntry(String name, String value, boolean required, String description, String[] choices) {
      this.name = name;
      this.value = value;
      this.required = required;
      this.description = description;
      this.choices = choices;
    }
  }
}
