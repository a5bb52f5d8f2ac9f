/*
 * Drives QueryEngine through its JSON row parser and its metadata cache. The parser gets the text
 * in three-byte slices through ChunkDecoder, and rows come back through a listener that snapshots
 * each one. The cache test loads two table definitions, then clears entries by one table, by
 * procedures, and finally all of them.
 */
package LannoTo;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.util.*;
import org.junit.jupiter.api.Test;

class EngineTest {
  static QueryEngine engine() {
    return new QueryEngine(new ConnectionCore(new Hashtable()));
  }

  @Test
  void jsonArrivingInPiecesBecomesRowsNamedByPath() throws Exception {
    OperationContext context = new OperationContext(engine(), null, null, new HashMap<String, String>(),
        new HashMap<String, String>(), new OperationItem(), null, new OperationItem());
    JsonRowParser parser = new JsonRowParser(context);
    parser.setAutoColumns(true);
    Hashtable<String, String> variables = new Hashtable<String, String>();
    variables.put("/json/total", "total");
    // Each object under /json/value becomes a row, and /json/total is captured once and added to
    // every row under the name total.
    parser.setPaths(variables, new ArrayList<String>(Arrays.asList("/json/value")), true);
    final List<Object> rows = new ArrayList<Object>();
    // Values are copied into a TreeMap, so the expected string lists columns in sorted order.
    parser.setRowListener(c -> rows.add(new TreeMap<String, String>(c.getItem().values())));
    byte[] json = ("{\"total\": 12, \"value\": [{\"name\": \"caf\u00e9 \\\"x\\\"\\u0021\", \"publisher\": [{\"name\": \"A\"},"
        + " {\"name\": \"B\"}], \"image\": {\"thumbnail\": {\"width\": -1.5e2}}, \"gone\": null, \"ok\": true},"
        + " {\"name\": \"b\"}]}").getBytes(StandardCharsets.UTF_8);
    ChunkDecoder decoder = new ChunkDecoder();
    // Three-byte slices split the two-byte UTF-8 é and the escape sequences across feeds; the
    // expected row shows they are joined again.
    for (int i = 0; i < json.length; i += 3) {
      decoder.append(Arrays.copyOfRange(json, i, Math.min(i + 3, json.length)));
      parser.feed(decoder.takeText());
    }
    parser.finish();
    // Nested paths join with '/', values from an array of objects join with commas, null fields
    // are dropped, and the number keeps its source form -1.5e2.
    assertEquals("[{image/thumbnail/width=-1.5e2, name=caf\u00e9 \"x\"!, ok=true, publisher/name=A,B, total=12},"
        + " {name=b, total=12}]", rows.toString());
    // A mismatched bracket fails as soon as it is fed, while input that stops inside an array
    // fails only at finish.
    assertThrows(OperationException.class, () -> new JsonRowParser(context).feed("{\"a\": [1}"));
    JsonRowParser cut = new JsonRowParser(context);
    cut.feed("{\"a\": [1");
    assertThrows(OperationException.class, cut::finish);
  }

  @Test
  void unknownProceduresFailAndTheCacheClears() throws Exception {
    QueryEngine engine = engine();
    assertThrows(QueryException.class, () -> engine.execute("EXEC NOPE", 0));

    engine.getDefinition("ImageSearch.rsd");
    engine.getDefinition("NewsSearch.rsd");
    // Clearing Tables by name removes only that .rsd entry, matched against upper-cased keys.
    // Procedure .rsb entries stay until the Procedures type is cleared, and All removes the rest.
    engine.execute("EXEC SYS_CLEARMETADATACACHE CacheType='Tables', Name='ImageSearch'", 0);
    assertFalse(engine.isCached("IMAGESEARCH.RSD"));
    assertTrue(engine.isCached("NEWSSEARCH.RSD") && engine.isCached("SYS_CLEARMETADATACACHE.RSB"));
    engine.execute("EXEC SYS_CLEARMETADATACACHE CacheType='Procedures'", 0);
    assertFalse(engine.isCached("SYS_ACTIVATELICENSE.RSB"));
    assertTrue(engine.isCached("NEWSSEARCH.RSD"));
    engine.execute("EXEC SYS_CLEARMETADATACACHE CacheType='All'", 0);
    assertFalse(engine.isCached("NEWSSEARCH.RSD"));
  }
}
