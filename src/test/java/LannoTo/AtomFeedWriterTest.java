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
		w.b(1, "b");
		w.a("t", 2, "m", "p");
		w.c(3, "c");
		w.h(4);
		w.a(5, 9L, new byte[] { 1 });
		w.g(6);
		w.a(7, "text");
		w.a("t", "type");
		w.a("t", new boolean[] { true });
		w.a("u", "t", "x", "n", "{}", true);
		w.a("t", 8, "q");
		w.a(9, "s", "e");
	}

	@Test
	void forwardsEachCallbackToASinkSource()
	{
		List<String> calls = new ArrayList<String>();
		Object sink = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { BingMessageSink.class },
			(p, m, args) -> calls.add(m.getName() + Arrays.deepToString(args)));
		AtomFeedWriter w = new AtomFeedWriter(sink, null);
		w.aH = new ml.Column[6];
		w.aH[5] = record -> (int)record * 2;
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
		assertEquals("-1", w.a(new AttributeCall("MaxEntries")));
		assertEquals("", w.a(new AttributeCall("maxentries", 25)));
		assertEquals("25", w.a(new AttributeCall("MaxEntries")));
		assertEquals("", w.a(new AttributeCall("Other")));
	}
}
