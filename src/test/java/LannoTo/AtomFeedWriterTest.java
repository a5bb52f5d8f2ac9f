/*
 * Checks that AtomFeedWriter passes each callback on to a BingMessageSink and answers the
 * MaxEntries attribute. callAll makes one call of each forwarded kind in a fixed order, so the
 * recorded list can be compared as a whole.
 */
package LannoTo;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class AtomFeedWriterTest
{
	static void callAll(AtomFeedWriter w)
	{
		w.putStringAt(1, "b");
		w.putNamedAt("t", 2, "m", "p");
		w.putTextAt(3, "c");
		w.removeAt(4);
		w.putBlobAt(5, 9L, new byte[] { 1 });
		w.selectIndex(6);
		w.putLabeledAt(7, "text");
		w.putPair("t", "type");
		w.putFlags("t", new boolean[] { true });
		w.putConnectionEntry("u", "t", "x", "n", "{}", true);
		w.updateNamedAt("t", 8, "q");
		w.putTriple(9, "s", "e");
	}

	@Test
	void forwardsEachCallbackToASinkSource()
	{
		List<String> calls = new ArrayList<String>();
		// A dynamic proxy implementing BingMessageSink records each call as its method name
		// followed by its arguments.
		Object sink = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { BingMessageSink.class },
			(p, m, args) -> calls.add(m.getName() + Arrays.deepToString(args)));
		AtomFeedWriter w = new AtomFeedWriter(sink, null);
		w.columns = new RowWriter.Column[6];
		// Column 5 doubles its record, so putBlobAt(5, 9L, ...) reaches the sink as 5, 9, 18 and
		// the bytes. putNamedAt reaches it without its fourth argument.
		w.columns[5] = record -> (int)record * 2;
		callAll(w);
		assertEquals(Arrays.asList("putStringAt[1, b]", "putNamedAt[t, 2, m]", "putTextAt[3, c]", "removeAt[4]",
			"putBlobAt[5, 9, 18, [1]]", "selectIndex[6]", "putLabeledAt[7, text]", "putPair[t, type]",
			"putFlags[t, [true]]", "putConnectionEntry[u, t, x, n, {}, true]", "updateNamedAt[t, 8, q]",
			"putTriple[9, s, e]"), calls);
	}

	@Test
	void feedFieldsAndMaxEntries() throws Exception
	{
		AtomFeedWriter w = new AtomFeedWriter(null, null);
		// MaxEntries reads -1 until it is set. Setting it answers "" and the name matches in any
		// case; later reads give the set value, and unknown names give "".
		assertEquals("-1", w.attribute(new AttributeCall("MaxEntries")));
		assertEquals("", w.attribute(new AttributeCall("maxentries", 25)));
		assertEquals("25", w.attribute(new AttributeCall("MaxEntries")));
		assertEquals("", w.attribute(new AttributeCall("Other")));
	}
}
