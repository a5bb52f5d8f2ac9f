/*
 * Holds, for each search provider, a fixed catalogue of named script definitions and hands out
 * read-only views of one provider's catalogue. A static initializer runs once when the class
 * loads. It builds a Hashtable that maps upper-cased definition names such as "WEBSEARCH.RSD" to
 * XML script text, and registers that map in providerTables under the upper-cased key "BING".
 * forProvider or forBing then return an instance whose tables field refers to that shared map, or
 * to a fresh empty map when the provider is unknown. getDefinition, hasDefinition and
 * getDefinitionNames only read the map, and lookups ignore case because the requested name is
 * upper-cased first.
 */
package LannoTo;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Instances come only from the static factories because the constructor is private. Each instance
 * wraps one provider's map from definition name to definition text.
 */
public class SearchTableDefinitions {

  /**
   * Private so callers go through forProvider, which fills in tables. An instance built by this
   * constructor alone keeps the empty map from the field initializer.
   */
  private SearchTableDefinitions() {
  }

  /**
   * Returns the script text stored under tableName, matching without regard to case. It returns
   * null when the name is null, empty or not registered. The full key, suffix included, is needed:
   * "websearch.rsd" becomes "WEBSEARCH.RSD" and is found, while "websearch" becomes "WEBSEARCH"
   * and gives null.
   */
  public String getDefinition(String tableName) {
    String result = null;
    // Checks for null and empty names first so toUpperCase is never called on null. Both cases
    // skip the lookup and return the initial null.
    if (tableName != null && tableName.length() > 0) {
      // The static block stored every key in upper case, so the requested name is upper-cased the
      // same way. That lets "Sys_Connect.rsd" and "SYS_CONNECT.RSD" reach the same entry.
      tableName = tableName.toUpperCase();
      // A Hashtable cannot hold null values, so when containsKey finds the key, get returns a
      // non-null string.
      if (tables.containsKey(tableName))
        result = (String)tables.get(tableName);
    }
    // null is the only "not found" signal, and hasDefinition relies on it.
    return result;
  }

  /**
   * Reports whether getDefinition would succeed, so it follows the same rules. Null, empty and
   * unknown names give false, and case is ignored.
   */
  public boolean hasDefinition(String tableName) {
    // Delegates so the null and empty checks and the upper-casing live in one place.
    return getDefinition(tableName) != null;
  }

  /**
   * Lists every key in this instance's map, in the upper-case form it was stored in. For the Bing
   * catalogue that is eleven names: eight ending in .RSD and three ending in .RSB. For an
   * unregistered provider the map is empty and the result is a zero-length array.
   */
  public String[] getDefinitionNames() {
    // A Hashtable enumerates its keys in no defined order. Callers must not expect the names
    // sorted or in the order they were added.
    Enumeration enumeration = tables.keys();
    // The array is sized from the count before enumeration starts. The two agree because no method
    // in this class adds to or removes from the map after the static initializer.
    String names[] = new String[tables.size()];
    int index = 0;
    // The loop has an empty body. Each step stores the next key at index and then advances index,
    // so after n keys index equals n and every slot is filled.
    for(; enumeration.hasMoreElements(); names[index++] = (String)enumeration.nextElement());
    // A new array is built on each call, so a caller can change it without affecting the map.
    return names;
  }

  /**
   * Shortcut for the built-in provider. forProvider upper-cases the name, so "Bing" reaches the
   * "BING" entry registered in the static block.
   */
  public static SearchTableDefinitions forBing() throws ProviderException {
    // Passes the mixed-case name unchanged; matching it to the stored key is left to forProvider.
    return forProvider("Bing");
  }

  /**
   * Returns true only for providers registered in the static initializer, matched without regard
   * to case. In this class that means only "BING". A null providerName throws NullPointerException
   * from toUpperCase rather than returning false.
   */
  public static boolean hasProvider(String providerName) {
    // Upper-cased to match the form the provider key was stored in.
    providerName = providerName.toUpperCase();
    // Checks the registry directly instead of building an instance, which is how an unknown name
    // can be told apart from a known provider.
    return providerTables.containsKey(providerName);
  }

  /**
   * Builds a new wrapper for the named provider. For a registered provider, the instance refers to
   * the same Hashtable held in providerTables, so every instance for that provider shares one map.
   * For an unregistered provider, the instance keeps its own empty map and every lookup returns
   * null. An unknown name does not throw, so callers who need to tell that case apart test
   * hasProvider first. A null name throws NullPointerException at toUpperCase.
   */
  public static SearchTableDefinitions forProvider(String providerName) throws ProviderException {
    // Upper-cased the same way as in hasProvider, so both methods agree on which names count as
    // registered.
    providerName = providerName.toUpperCase();
    // A new wrapper on each call; only its map reference may be shared.
    SearchTableDefinitions tableDefs = new SearchTableDefinitions();
    // Replaces the default empty map with the registered one. The reference is assigned, not
    // copied, so all instances for the same provider see one map.
    if (providerTables.containsKey(providerName))
      tableDefs.tables = (Hashtable)providerTables.get(providerName);
    // For an unregistered provider the returned instance still works: getDefinitionNames gives an
    // empty array and every other lookup reports not found.
    return tableDefs;
  }

  /**
   * Starts as an empty map so an instance for an unregistered provider answers every query as not
   * found, instead of failing on a null field.
   */
  private Hashtable tables = new Hashtable();
  /**
   * Maps an upper-cased provider name to that provider's Hashtable of definitions. The static
   * initializer fills it once, and the methods shown only read it afterwards.
   */
  private static Hashtable providerTables = new Hashtable();

  /**
   * Runs once during class initialization, before any static method of this class can be called.
   * All definitions below are therefore in place before a factory or lookup method can read them.
   */
  static 
  {
    // Local map that becomes the Bing catalogue. Inside this block it shadows the instance field
    // of the same name.
    Hashtable tables = new Hashtable();
    // The map is registered before it is filled. It is still complete before use, because class
    // initialization finishes before other code can call into the class.
    providerTables.put("Bing".toUpperCase(), tables);
    // Holds each definition in turn before it is put into the map.
    String definition = null;
    // One builder serves all the long definitions. It is emptied with setLength(0) between them so
    // each entry starts from an empty buffer.
    StringBuilder sb = new StringBuilder();
        // The image search definition is built from four appends whose boundaries fall inside
        // attribute values; the country code list, for example, is split between the last two. The
        // pieces must stay adjacent and in order. The definition declares output columns (attr),
        // some mapped to a JSON field by other:xpath, such as Size to contentSize. It declares
        // inputs, some sent as query parameters by other:urlname, such as SearchTerms as q. A GET
        // script calls bingadoSelect and reads rows from /json/value.
        sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">\t<rsb:info title=\"ImageSearch\" description=\"Query the Bing image search engine.\">\t\t<attr  name=\"Title\"                 xs:type=\"string\"       other:xpath=\"name\"                                                                                             desc=\"The title of the search result.\"                                                   />\t\t<attr  name=\"ContentUrl\"            xs:type=\"string\"                                                                                                                      desc=\"The source URL of the search result.\"                                              />\t\t<attr  name=\"HostPageUrl\"           xs:type=\"string\"                                                                                                                      desc=\"A URL of the webpage that includes the image.\"                                     />\t\t<attr  name=\"ThumbnailUrl\"          xs:type=\"string\"                                                                                                                      desc=\"The thumbnail URL of the media.\"                                                   />\t\t<attr  name=\"Size\"                  xs:type=\"string\"       other:xpath=\"contentSize\"                                                                                      desc=\"The file size of the media.\"                                                       />\t\t<attr  name=\"Width\"                 xs:type=\"integer\"                                                                                                                     desc=\"The width of the image.\"                                                           />\t\t<attr  name=\"Height\"                xs:type=\"integer\"                                                                                                                     desc=\"The height of the image.\"                         ");
        sb.append("                                 />\t\t<attr  name=\"DatePublished\"         xs:type=\"datetime\"                                                                                                                    desc=\"The date of the search result.\"                                                    />\t\t<input name=\"SearchTerms\"           xs:type=\"string\"      desc=\"The search expression.\"                                                  other:urlname=\"q\"                                                                                                         />\t\t<input name=\"ImageType\"             xs:type=\"string\"      desc=\"The style of the image.\"                                                                                  values=\"Photo,Graphics\"                                                                                                                                                                                                                                                                                                                                      />\t\t<input name=\"Color\"                 xs:type=\"string\"      desc=\"The color richness of the image.\"                                                                         values=\"ColorOnly,Monochrome,Black,Blue\"                                                                                                                                                                                                                                                                                                                     />\t\t<input name=\"Aspect\"                xs:type=\"string\"      desc=\"The size of the image.\"                                                                                   values=\"Square, Wide,Tall\"                                                                                                                                                             ");
        sb.append("                                                                                                                                                                      />\t\t<input name=\"ImageContent\"          xs:type=\"string\"      desc=\"The type of orientation of a profile picture.\"                                                            values=\"Face,Portrait,Other\"                                                                                                                                                                                                                                                                                                                                />\t\t<input name=\"SafeSearch\"            xs:type=\"string\"      desc=\"The search safety level.\"                                                                                 values=\"Strict,Moderate,Off\"                                                                                                                                                                                                                                                                                                                                />\t\t<input name=\"Market\"                xs:type=\"string\"      desc=\"The market where the results come from.\"                                 other:urlname=\"mkt\"              values=\"ar-XA,bg-BG,cs-CZ,da-DK,de-AT,de-CH,de-DE,el-GR,en-AU,en-CA,en-G,en-ID,en-IE,en-IN,en-MY,en-NZ,en-PH,en-SG,en-US,en-XA,en-ZA,es-AR,es-CL,es-MX,es-US,es-XL,et-EE,fi-FI,fr-BE,fr-CA,fr-CH,fr-FR,he-IL,hr-HR,hu-HU,it-IT,ja-JP,ko-KR,lt-LT,lv-LV,nb-NO,nl-BE,nl-NL,pl-PL,pt-BR,pt-PT,ro-RO,ru-RU,sk-SK,sl-SI,sv-SE,th-TH,tr-TR,uk-UA,zh-CN,zh-HK,zh-TW\" />\t\t<input name=\"Country\"               xs:type=\"string\"      desc=\"A 2-character country code of the country where the results come from.\"  other:urlname=\"cc\"               values=\"AR,AU,AT,BE,BR,CA,CL,DK,FI,FR,DE,HK,IN,ID,IE,IT,J");
        sb.append("P,KR,MY,MX,NL,NZ,NO,CN,PL,PT,PH,RU,SA,ZA,ES,SE,CH,TW,TR,GB,US\" />\t\t<input name=\"Freshness\"             xs:type=\"string\"      desc=\"Filter images by when Bing discovered the image.\"                                                         values=\"Day,Week,Month\" />\t</rsb:info>\t<rsb:set attr=\"XPaths1\"             value=\"/json/value\" />\t<rsb:script method=\"GET\">\t\t<rsb:call op=\"bingadoSelect\" output=\"out\">\t\t\t<rsb:push item=\"out\"/>\t\t</rsb:call>\t</rsb:script></rsb:script>");
    // toString takes the current content, so clearing the builder afterwards does not change the
    // stored string.
    definition = sb.toString();
    // The key includes the .RSD suffix and is already upper case, so it matches what getDefinition
    // produces from any casing of the same name.
    tables.put("IMAGESEARCH.RSD", definition);
    // Empties the buffer. Without this step the next definition would be appended to the image
    // search text.
    sb.setLength(0);
    // The news search definition has the same shape as image search: columns, inputs sent as q,
    // mkt and cc, and rows read from /json/value. Its pieces also split inside an element ("<inpu"
    // then "t name"), so they must be joined in this order.
    sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">\t<rsb:info title=\"NewsSearch\" description=\"Query the Bing news search engine.\">\t\t<attr  name=\"Title\"                   xs:type=\"string\"       other:xpath=\"name\"                                                                                     desc=\"The title of the search result.\"                                                   />\t\t<attr  name=\"Description\"             xs:type=\"string\"                                                                                                              desc=\"The HTML title of the search result.\"                                              />\t\t<attr  name=\"URL\"                     xs:type=\"string\"                                                                                                              desc=\"The URL of the search result.\"                                                     />\t\t<attr  name=\"Thumbnail\"               xs:type=\"string\"       other:xpath=\"image/thumbnail/contentUrl\"                                                               desc=\"The source of the search result. This often is the company name.\"                  />\t\t<attr  name=\"DatePublished\"           xs:type=\"datetime\"                                                                                                            desc=\"The date of the search result.\"                                                    />\t\t<attr  name=\"Category\"                xs:type=\"string\"                                                                                                              desc=\"The news category.\"                                                                />\t\t<attr  name=\"ProviderName\"            xs:type=\"string\"       other:xpath=\"provider/name\"                                                                            desc=\"The news provider.\"                                                                />\t\t<inpu");
        sb.append("t name=\"SearchTerms\"             xs:type=\"string\"      desc=\"The search expression.\"                                                     other:urlname=\"q\"                                                                                              />\t\t<input name=\"Market\"                  xs:type=\"string\"      desc=\"The type of the source that triggered the event.\"     other:urlname=\"mkt\"                                            values=\"ar-XA,bg-BG,cs-CZ,da-DK,de-AT,de-CH,de-DE,el-GR,en-AU,en-CA,en-G,en-ID,en-IE,en-IN,en-MY,en-NZ,en-PH,en-SG,en-US,en-XA,en-ZA,es-AR,es-CL,es-MX,es-US,es-XL,et-EE,fi-FI,fr-BE,fr-CA,fr-CH,fr-FR,he-IL,hr-HR,hu-HU,it-IT,ja-JP,ko-KR,lt-LT,lv-LV,nb-NO,nl-BE,nl-NL,pl-PL,pt-BR,pt-PT,ro-RO,ru-RU,sk-SK,sl-SI,sv-SE,th-TH,tr-TR,uk-UA,zh-CN,zh-HK,zh-TW\" />\t\t<input name=\"SafeSearch\"              xs:type=\"string\"      desc=\"The search safety level.\"                                                                         values=\"Strict, Moderate, Off\"                                                                                                                                                                                                                                                                                                                                />\t\t<input name=\"Country\"                 xs:type=\"string\"      desc=\"A 2-character country code of the country where the results come from.\"     other:urlname=\"cc\"    values=\"AR,AU,AT,BE,BR,CA,CL,DK,FI,FR,DE,HK,IN,ID,IE,IT,JP,KR,MY,MX,NL,NZ,NO,CN,PL,PT,PH,RU,SA,ZA,ES,SE,CH,TW,TR,GB,US\" />\t\t<input name=\"Freshness\"               xs:type=\"string\"      desc=\"Filter images by when Bing discovered the image.\"                                                 values=\"Day,Week,Month\" />\t</rsb:info>\t<rsb:set attr=\"XPaths1\"\t\tvalue=\"/json/value\" />\t<rsb:script method=\"GET\">\t\t<rsb:call op=\"bingadoSelect\" output=\"out\">\t\t\t<rsb:push item=\"out\"/>\t\t</rsb:call>\t</rsb:scrip");
        sb.append("t></rsb:script>");
    definition = sb.toString();
    // Stored under NEWSSEARCH.RSD, its title with the suffix in upper case, like every other key
    // in this block.
    tables.put("NEWSSEARCH.RSD", definition);
    sb.setLength(0);
    // General search definition. It lists five result paths, XPaths1 to XPaths5, covering web
    // pages, images, videos, news and spelling suggestions. TotalXpaths holds their count, so the
    // number of paths and that value are kept in step: five paths, value "5". It also has a
    // SearchType column sent as responseFilter, with the values WebPages, Images, News and Videos.
    sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">\t<rsb:info title=\"Search\" description=\"Query the Bing search engine.\">\t\t<attr  name=\"Id\"                     xs:type=\"string\"                                                                                                                     desc=\"An ID that uniquely identifies the web answer.\"                                    />\t\t<attr  name=\"SearchType\"             xs:type=\"string\"                                                                   other:urlname=\"responseFilter\"                    desc=\"The type of the search result.\"                values=\"WebPages,Images,News,Videos\"/>\t\t<attr  name=\"Title\"                  xs:type=\"string\"       other:xpath=\"name\"                                                                                            desc=\"The title of the search result.\"                                                   />\t\t<attr  name=\"URL\"                    xs:type=\"string\"                                                                                                                     desc=\"The URL of the search result.\"                                                     />\t\t<attr  name=\"DisplayUrl\"             xs:type=\"string\"                                                                                                                     desc=\"The displayed link of the search result.\"                                          />\t\t<attr  name=\"ContentUrl\"             xs:type=\"string\"                                                                                                                     desc=\"The source URL of the search result.\"                                              />\t\t<input name=\"SearchTerms\"            xs:type=\"string\"      desc=\"The search expression.\"                                other:urlname=\"q\"                                                                                                ");
        sb.append("                          />\t\t<input name=\"Market\"                 xs:type=\"string\"      desc=\"The market where the results come from.\"               other:urlname=\"mkt\"                              values=\"ar-XA,bg-BG,cs-CZ,da-DK,de-AT,de-CH,de-DE,el-GR,en-AU,en-CA,en-G,en-ID,en-IE,en-IN,en-MY,en-NZ,en-PH,en-SG,en-US,en-XA,en-ZA,es-AR,es-CL,es-MX,es-US,es-XL,et-EE,fi-FI,fr-BE,fr-CA,fr-CH,fr-FR,he-IL,hr-HR,hu-HU,it-IT,ja-JP,ko-KR,lt-LT,lv-LV,nb-NO,nl-BE,nl-NL,pl-PL,pt-BR,pt-PT,ro-RO,ru-RU,sk-SK,sl-SI,sv-SE,th-TH,tr-TR,uk-UA,zh-CN,zh-HK,zh-TW\" />\t\t<input name=\"SafeSearch\"             xs:type=\"string\"      desc=\"The search safety level.\"                                                                               values=\"Strict, Moderate, Off\" />\t</rsb:info>\t<rsb:set attr=\"XPaths1\"               value=\"/json/webPages/value\" />\t<rsb:set attr=\"XPaths2\"               value=\"/json/images/value\" />\t<rsb:set attr=\"XPaths3\"               value=\"/json/videos/value\" />\t<rsb:set attr=\"XPaths4\"               value=\"/json/news/value\" />\t<rsb:set attr=\"XPaths5\"               value=\"/json/spellingsuggestions/value\" />\t<rsb:set attr=\"TotalXpaths\"           value=\"5\" />\t<rsb:script method=\"GET\">\t\t<rsb:call op=\"bingadoSelect\" output=\"out\">\t\t\t<rsb:push item=\"out\"/>\t\t</rsb:call>\t</rsb:script></rsb:script>");
    definition = sb.toString();
    // Stored under SEARCH.RSD, separate from WEBSEARCH.RSD, which reads only the first of these
    // paths.
    tables.put("SEARCH.RSD", definition);
    sb.setLength(0);
    // Short definitions are written as plain literals and do not use the builder. This one
    // declares no columns or inputs and only calls bingadoTestConnection.
    definition = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">\t<rsb:info title=\"Sys_Connect\" description=\"This is a system table that you can use to test a connection.\">\t</rsb:info>\t<rsb:call op=\"bingadoTestConnection\"/></rsb:script>";
    tables.put("SYS_CONNECT.RSD", definition);
    // System table that lists index metadata through coreListIndexes. It takes TableName as its
    // input and declares nine columns; only IsUnique and IsPrimary carry an xs:type, boolean.
    definition = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">  <rsb:info title=\"Sys_Indexes\" description=\"This is a system table that lists the indexes of the table.\">    <attr name=\"IndexName\"                    desc=\"The name of the index.\" />    <attr name=\"ColumnName\"                   desc=\"The name of the column.\" />    <attr name=\"CatalogName\"                  desc=\"The name of the catalog.\" />    <attr name=\"SchemaName\"                   desc=\"The name of the schema.\" />    <attr name=\"TableName\"                    desc=\"The name of the table.\" />    <attr name=\"IsUnique\"   xs:type=\"boolean\" desc=\"Indicates whether the index value is unique.\"/>    <attr name=\"IsPrimary\"  xs:type=\"boolean\" desc=\"Indicates whether the column is primary key.\"  />    <attr name=\"Type\"                         desc=\"The type of the column.\" />    <attr name=\"SortOrder\"                    desc=\"The order used in the collation of the index.\" />        <input name=\"TableName\" desc=\"The name of the table to list indexes for.\" />  </rsb:info>  <rsb:push op=\"coreListIndexes\" /></rsb:script>";
    tables.put("SYS_INDEXES.RSD", definition);
    sb.setLength(0);
    // The video search definition is built from four appends after the builder is cleared. The
    // country code list is split between the last two pieces. Several columns are renamed from
    // JSON fields by other:xpath, for example RunTime from duration and Publisher from
    // publisher/name.
    sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">\t<rsb:info title=\"VideoSearch\" description=\"Query the Bing video search engine.\">\t\t<attr  name=\"Title\"                   xs:type=\"string\"               other:xpath=\"name\"                                                                                  desc=\"The title of the search result.\"                                                   />\t\t<attr  name=\"ContentUrl\"              xs:type=\"string\"                                                                                                                   desc=\"A URL to the on the host site.\"                                                    />\t\t<attr  name=\"HostPageUrl\"             xs:type=\"string\"                                                                                                                   desc=\"A URL to the webpage that hosts the video.\"                                        />\t\t<attr  name=\"HostPageDisplayUrl\"      xs:type=\"string\"                                                                                                                   desc=\"The display URL of the webpage that hosts the video.\"                              />\t\t<attr  name=\"Thumbnail\"               xs:type=\"string\"               other:xpath=\"thumbnailUrl\"                                                                          desc=\"The thumbnail URL of the media.\"                                                   />\t\t<attr  name=\"RunTime\"                 xs:type=\"string\"               other:xpath=\"duration\"                                                                              desc=\"The duration of the video.\"                                                        />\t\t<attr  name=\"DatePublished\"           xs:type=\"datetime\"                                                                                                                 desc=\"Publication date.\"                                     ");
        sb.append("                            />\t\t<attr  name=\"Publisher\"               xs:type=\"string\"               other:xpath=\"publisher/name\"                                                                        desc=\"The name of the creator of the video.\"                                             />\t\t<attr  name=\"Description\"             xs:type=\"string\"                                                                                                                   desc=\"A short description of the video.\"                                                 />\t\t<attr  name=\"ViewCount\"               xs:type=\"integer\"                                                                                                                   desc=\"The number of times that the video has been watched at the source site.\"           />\t\t<attr  name=\"Width\"                   xs:type=\"integer\"                                                                                                                  desc=\"The width of the video.\"                                                           />\t\t<attr  name=\"Height\"                  xs:type=\"integer\"                                                                                                                  desc=\"The height of the video.\"                                                          />\t\t<input name=\"SearchTerms\"             xs:type=\"string\"           desc=\"The search expression.\"                                                     other:urlname=\"q\"      other:xpath=\"\"                                                                          />\t\t<input name=\"Aspect\"                  xs:type=\"string\"           desc=\"The aspect of the video.\"                                                                          values=\"Widescreen, Standard\"                                                                                                                                                  ");
        sb.append("                                                                                                                                                                               />\t\t<input name=\"Resolution\"              xs:type=\"string\"           desc=\"The quality of the video.\"                                                                         values=\"Low, Medium, High\"                                                                                                                                                                                                                                                                                                                                 />\t\t<input name=\"Length\"                  xs:type=\"string\"           desc=\"The duration of the video.\"                                                                        values=\"Short, Medium, Long\"                                                                                                                                                                                                                                                                                                                                 />\t\t<input name=\"Market\"                  xs:type=\"string\"           desc=\"The market where the results come from.\"                                    other:urlname=\"mkt\"    values=\"ar-XA,bg-BG,cs-CZ,da-DK,de-AT,de-CH,de-DE,el-GR,en-AU,en-CA,en-G,en-ID,en-IE,en-IN,en-MY,en-NZ,en-PH,en-SG,en-US,en-XA,en-ZA,es-AR,es-CL,es-MX,es-US,es-XL,et-EE,fi-FI,fr-BE,fr-CA,fr-CH,fr-FR,he-IL,hr-HR,hu-HU,it-IT,ja-JP,ko-KR,lt-LT,lv-LV,nb-NO,nl-BE,nl-NL,pl-PL,pt-BR,pt-PT,ro-RO,ru-RU,sk-SK,sl-SI,sv-SE,th-TH,tr-TR,uk-UA,zh-CN,zh-HK,zh-TW\" />\t\t<input name=\"Country\"                 xs:type=\"string\"           desc=\"A 2-character country code of the country where the results come from.\"     other:urlname=\"cc\"     values=\"AR,AU,AT,BE,BR,CA,CL,DK,FI,FR,DE,HK,IN,I");
        sb.append("D,IE,IT,JP,KR,MY,MX,NL,NZ,NO,CN,PL,PT,PH,RU,SA,ZA,ES,SE,CH,TW,TR,GB,US\" />\t\t<input name=\"SafeSearch\"              xs:type=\"string\"           desc=\"The search safety level.\"                                                                          values=\"Strict, Moderate, Off\" />\t</rsb:info>\t<rsb:set attr=\"XPaths1\" value=\"/json/value\" />\t<rsb:script method=\"GET\">\t\t<rsb:call op=\"bingadoSelect\" output=\"out\">\t\t\t<rsb:push item=\"out\"/>\t\t</rsb:call>\t</rsb:script></rsb:script>");
    definition = sb.toString();
    // Stored under VIDEOSEARCH.RSD. Like the image and news tables, it reads rows from
    // /json/value.
    tables.put("VIDEOSEARCH.RSD", definition);
    sb.setLength(0);
    // Web search definition with four columns and inputs for terms, market, country and safe
    // search. Rows are read from /json/webPages/value, the same path the general search table uses
    // as its first.
    sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">\t<rsb:info title=\"WebSearch\" description=\"Query the Bing Web search engine.\">\t\t<attr  name=\"Id\"                     xs:type=\"string\"                                                                                                 desc=\"An ID that uniquely identifies the web answer.\"                                    />\t\t<attr  name=\"Title\"                  xs:type=\"string\"       other:xpath=\"name\"                                                                        desc=\"The title of the search result.\"                                                   />\t\t<attr  name=\"URL\"                    xs:type=\"string\"                                                                                                 desc=\"The URL of the search result.\"                                                     />\t\t<attr  name=\"DisplayUrl\"             xs:type=\"string\"                                                                                                 desc=\"The displayed link of the search result.\"                                          />\t\t<input name=\"SearchTerms\"            xs:type=\"string\"       desc=\"The search expression.\"                                                     other:urlname=\"q\"                                                                                />\t\t<input name=\"Market\"                 xs:type=\"string\"       desc=\"The market where the results come from.\"                                    other:urlname=\"mkt\"                   values=\"ar-XA,bg-BG,cs-CZ,da-DK,de-AT,de-CH,de-DE,el-GR,en-AU,en-CA,en-G,en-ID,en-IE,en-IN,en-MY,en-NZ,en-PH,en-SG,en-US,en-XA,en-ZA,es-AR,es-CL,es-MX,es-US,es-XL,et-EE,fi-FI,fr-BE,fr-CA,fr-CH,fr-FR,he-IL,hr-HR,hu-HU,it-IT,ja-JP,ko-KR,lt-LT,lv-LV,nb-NO,nl-BE,nl-NL,pl-PL,pt-BR,pt-PT,ro-RO,ru-RU,sk-SK,sl-SI,sv-SE,th-TH,tr-TR,uk-UA,zh-CN,zh-HK,zh-TW\" />\t\t<input name=\"Country\"                xs:type=\"string\"    ");
        sb.append("   desc=\"A 2-character country code of the country where the results come from.\"     other:urlname=\"cc\"                    values=\"AR,AU,AT,BE,BR,CA,CL,DK,FI,FR,DE,HK,IN,ID,IE,IT,JP,KR,MY,MX,NL,NZ,NO,CN,PL,PT,PH,RU,SA,ZA,ES,SE,CH,TW,TR,GB,US\" />\t\t<input name=\"SafeSearch\"             xs:type=\"string\"       desc=\"The search safety level.\"                                                                                         values=\"Strict, Moderate, Off\" />\t</rsb:info>\t<rsb:set attr=\"XPaths1\"             value=\"/json/webPages/value\" />\t<rsb:script method=\"GET\">\t\t<rsb:call op=\"bingadoSelect\" output=\"out\">\t\t\t<rsb:push item=\"out\"/>\t\t</rsb:call>\t</rsb:script></rsb:script>");
    definition = sb.toString();
    // The last builder-based entry; the definitions after it are plain literals.
    tables.put("WEBSEARCH.RSD", definition);
    sb.setLength(0);
    // The three .RSB entries are marked other:ishidden="true" and push a core operation instead of
    // calling a Bing one. This one passes the required inputs ProductKey and FileLocation to
    // coreInstallLicense.
    definition = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">  <rsb:info title=\"SYS_ACTIVATELICENSE\" description=\"\" other:ishidden=\"true\">    <input name=\"ProductKey\"   required =\"true\"     desc=\"The product key to be activated.\"/>    <input name=\"FileLocation\" required =\"true\"     desc=\"The location to store the license file.\"/>  </rsb:info>  <rsb:push op=\"coreInstallLicense\"/></rsb:script>";
    tables.put("SYS_ACTIVATELICENSE.RSB", definition);
    // Clears cached metadata through coreClearMetadataCache. CacheType is limited to the listed
    // values, and neither input is marked required.
    definition = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">  <rsb:info title=\"SYS_CLEARMETADATACACHE\" description=\"\" other:ishidden=\"true\">    <input name=\"CacheType\" desc=\"The cache type.\" values=\"All,Tables,Views,TableColumns,Procedures,ProcedureParameters\" />    <input name=\"Name\" desc=\"The table or procedure name.\"/>  </rsb:info>  <rsb:push op=\"coreClearMetadataCache\"/></rsb:script>";
    tables.put("SYS_CLEARMETADATACACHE.RSB", definition);
    // Uses the same coreInstallLicense operation as the activation entry, but with three inputs,
    // Name, Email and FileLocation, all required.
    definition = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">  <rsb:info title=\"SYS_INSTALLTRIALLICENSE\" description=\"\" other:ishidden=\"true\">    <input name=\"Name\"         required =\"true\"     desc=\"The user name.\"/>    <input name=\"Email\"        required =\"true\"     desc=\"The user email address.\"/>    <input name=\"FileLocation\" required =\"true\"     desc=\"The location to store the license file.\"/>  </rsb:info>  <rsb:push op=\"coreInstallLicense\"/></rsb:script>";
    tables.put("SYS_INSTALLTRIALLICENSE.RSB", definition);
    // Marked other:isinternal rather than hidden, and stored with an .RSD suffix. It declares a
    // single NextPageToken column tagged as an api_call extension and has no script body.
    definition = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">  <rsb:info title=\"sys_extensionColumns\" description=\"A list of extension columns\" other:isinternal=\"true\">    <attr name=\"NextPageToken\" xs:type=\"string\" columnsize=\"255\" description=\"The token of the next page data.\" other:extension=\"api_call\" />  </rsb:info></rsb:script>";
    // With this last entry the Bing map holds eleven keys, which is what getDefinitionNames
    // returns for this provider.
    tables.put("SYS_EXTENSIONCOLUMNS.RSD", definition);
  }
}
