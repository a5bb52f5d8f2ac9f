/*
 * Exercises the EDI delimiter settings, field padding by format kind, and the X12XmlWriter path
 * that reads XML fragments one segment at a time and writes them as structured JSON. Each JSON
 * test feeds pieces in interchange, functional group and transaction set order. It attaches
 * definitions to chosen segments between readSegment and writeElement, then compares the whole
 * output. The writer must therefore keep its open-container state from one call to the next. The
 * last test shows that level and segment id behave differently before and after createDelegate.
 */
package LannoTo;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;
import org.junit.jupiter.api.Test;

class EdiTest
{
	@Test
	void delimitersEscapeAndEndSegments()
	{
		EdiDelimiters delimiters = new EdiDelimiters();
		delimiters.setElement('*');
		delimiters.setRelease('?');
		delimiters.setAlternateSeparator('|');
		StringBuilder sb = new StringBuilder();
		// The element and alternate separators are each prefixed with the release character, and a
		// null value appends nothing.
		delimiters.escape("a*b|", sb);
		delimiters.escape(null, sb);
		assertEquals("a?*b?|", sb.toString());

		EdiDelimiters bare = new EdiDelimiters();
		assertTrue(bare.isEmpty());
		bare.setElement('*');
		// With no release character set, a value that contains the element separator cannot be
		// escaped and fails with code 1099.
		assertEquals(1099, assertThrows(EdiException.class, () -> bare.escape("a*b", new StringBuilder())).getCode());
		// Until a segment terminator is set, both carriage return and line feed count as segment
		// ends; setting '~' replaces them.
		assertTrue(bare.isSegment('\r') && bare.isSegment('\n'));
		bare.setSegment('~');
		assertTrue(bare.isSegment('~'));
		assertFalse(bare.isSegment('\n'));

		// copyFrom takes the release and alternate separator from the source, and it overwrites
		// the '~' terminator with the source's unset value 0.
		bare.copyFrom(delimiters);
		assertEquals('?', bare.getRelease());
		assertEquals('|', bare.getAlternateSeparator());
		assertEquals(0, bare.getSegment());
	}

	@Test
	void appendFormattedPadsByKind()
	{
		EdiDelimiters cfg = new EdiDelimiters();
		cfg.setElement('*');
		cfg.setRelease('?');
		StringBuilder out = new StringBuilder();
		// Kind 1 pads "a*" with spaces to width 5 and does not escape it. Kind 3 escapes it to
		// "a?*" but still adds three spaces, as if the width counted only the two source
		// characters.
		AbstractDataSource.appendFormatted(new FieldFormat(1, 5), "a*", cfg, out);
		out.append('|');
		AbstractDataSource.appendFormatted(new FieldFormat(3, 5), "a*", cfg, out);
		out.append('|');
		// Kind 4 fills digits with leading zeros to the width; for "-42" the sign stays in front
		// and only the digits are padded, giving "-00042".
		AbstractDataSource.appendFormatted(new FieldFormat(4, 5), "42", cfg, out);
		out.append('|');
		AbstractDataSource.appendFormatted(new FieldFormat(4, 5), "-42", cfg, out);
		out.append('|');
		// A value longer than its width is kept whole, kind 2 writes the value unchanged, and a
		// null format only escapes.
		AbstractDataSource.appendFormatted(new FieldFormat(1, 2), "abc", cfg, out);
		out.append('|');
		AbstractDataSource.appendFormatted(new FieldFormat(2, 5), "a*", cfg, out);
		out.append('|');
		AbstractDataSource.appendFormatted(null, "a*", cfg, out);
		assertEquals("a*   |a?*   |00042|-00042|abc|a*|a?*", out.toString());
	}

	@Test
	void x12XmlToStructuredJson()
	{
		X12XmlWriter writer = new X12XmlWriter();
		// Without this call the writer reports level 1 and an empty segment id, as the last test
		// shows.
		writer.createDelegate(0);
		EdiDelimiters settings = writer.getSettings();
		settings.setSubElement('>');
		settings.setComponent(':');
		settings.setElement('*');
		settings.setSegment('~');
		settings.setRepetition('^');
		String[] pieces = {
			"<Interchange><Meta><ISA01>00</ISA01></Meta>",
			"<FunctionalGroup><Meta><GS01>PO</GS01></Meta>",
			"<TransactionSet><!-- one order --><Meta><ST01>850</ST01></Meta>",
			"<BEG><BEG01>00</BEG01><BEG01>01</BEG01><BEG02>A^B</BEG02><BEG03/></BEG>",
			"<PO1><PO101>1</PO101><PO102><PO10201>EA</PO10201><PO10202>X</PO10202></PO102></PO1>",
			"</TransactionSet>", "</FunctionalGroup>", "</Interchange>" };
		SimpleElementDef leaf = new SimpleElementDef(null, false, 0, null);
		StructuredWriter formatter = new StructuredWriter();
		StringBuilder json = new StringBuilder();
		for (String piece : pieces)
		{
			SegmentNode segment = writer.readSegment(null, piece);
			// Only PO1 is passed to writeElement as defined, yet the BEG definition still puts its
			// desc and a repeat flag into the JSON.
			boolean defined = segment.getId().equals("PO1");
			if (segment.getId().equals("BEG"))
				segment.setDefinition(new SegmentDef("Beginning", null, null, null, new SimpleElementDef(null, true, 1, null)));
			if (defined)
				segment.setDefinition(new SegmentDef(null, null, new ElementDef("Unit", leaf, leaf, leaf)));
			writer.writeElement(segment, defined, false, json, formatter);
		}
		// Repeated BEG01 tags stay as separate keys, a value split on the repetition character '^'
		// becomes an array, an empty tag gives a null value, and the XML comment is dropped. The
		// release position in the delimiters string holds a space because no release was set.
		assertEquals("{\"meta\":{\"type\":\"Interchange\",\"delimiters\":\">:. *~\",\"ISA01\":{\"value\":\"00\"}},"
			+ "\"functionalgroups\":[{\"meta\":{\"type\":\"FunctionalGroup\",\"GS01\":{\"value\":\"PO\"}},"
			+ "\"transactionsets\":[{\"meta\":{\"type\":\"TransactionSet\",\"ST01\":{\"value\":\"850\"}},"
			+ "\"segments\":[{\"type\":\"Segment\",\"name\":\"BEG\",\"desc\":\"Beginning\",\"BEG01\":{\"value\":\"00\"},"
			+ "\"BEG01\":{\"repeat\":\"false\",\"value\":\"01\"},\"BEG02\":[{\"value\":\"A\"},{\"value\":\"B\"}],\"BEG03\":{\"value\":null}},"
			+ "{\"type\":\"Segment\",\"name\":\"PO1\",\"PO101\":{\"value\":\"1\"},\"PO102\":{\"type\":\"Composite\",\"desc\":\"Unit\","
			+ "\"PO10201\":{\"value\":\"EA\"},\"PO10202\":{\"value\":\"X\"},\"PO102.3\":{\"value\":\"\"}}}]}]}]}", json.toString());
		// getFinished is true once the closing Interchange piece has been written.
		assertTrue(writer.getFinished());

		X12XmlWriter bad = new X12XmlWriter();
		// Mismatched closing tags fail with code 1100, even on a writer without a delegate.
		assertEquals(1100, assertThrows(EdiException.class, () -> bad.readSegment(null, "<A><B>x</A>")).getCode());
	}

	@Test
	void trailersSubCompositesAndNoDelegateKeepTheJsonWhole()
	{
		X12XmlWriter writer = new X12XmlWriter();
		writer.createDelegate(0);
		String[] pieces = { "<Interchange><Meta/>", "<FunctionalGroup><Meta/>", "<TransactionSet><Meta/>",
			"<PO1><PO101>1</PO101><PO102><PO10201>EA</PO10201><PO10202><PO1020201>K</PO1020201></PO10202></PO102></PO1>",
			"<SE><SE01>2</SE01></SE>", "</TransactionSet>", "<TransactionSet><Meta/>", "<BEG><BEG01>00</BEG01></BEG>",
			"</TransactionSet>", "</FunctionalGroup>", "</Interchange>" };
		SimpleElementDef leaf = new SimpleElementDef(null, false, 0, null);
		StructuredWriter formatter = new StructuredWriter();
		StringBuilder json = new StringBuilder();
		for (String piece : pieces)
		{
			SegmentNode segment = writer.readSegment(null, piece);
			if (segment.getId().equals("PO1"))
				segment.setDefinition(new SegmentDef(null, null, new ElementDef(null, leaf, new ElementDef(null, leaf))));
			writer.writeElement(segment, false, false, json, formatter);
		}
		// The SE trailer goes under the transaction set's own SE key after the segments array, not
		// inside it. The second transaction set starts a new array entry.
		assertEquals("{\"meta\":{\"type\":\"Interchange\"},\"functionalgroups\":[{\"meta\":{\"type\":\"FunctionalGroup\"},"
			+ "\"transactionsets\":[{\"meta\":{\"type\":\"TransactionSet\"},\"segments\":[{\"type\":\"Segment\",\"name\":\"PO1\","
			+ "\"PO101\":{\"value\":\"1\"},\"PO102\":{\"type\":\"Composite\",\"PO10201\":{\"value\":\"EA\"},"
			+ "\"PO10202\":{\"type\":\"Composite\",\"PO1020201\":{\"value\":\"K\"}}}}],\"SE\":{\"type\":\"Segment\",\"SE01\":{\"value\":\"2\"}}},"
			+ "{\"meta\":{\"type\":\"TransactionSet\"},\"segments\":[{\"type\":\"Segment\",\"name\":\"BEG\",\"BEG01\":{\"value\":\"00\"}}]}]}]}",
			json.toString());

		// This writer never calls createDelegate, yet it still writes the interchange header with
		// every configured delimiter, including '?' in the release position.
		X12XmlWriter bare = new X12XmlWriter();
		EdiDelimiters settings = bare.getSettings();
		settings.setSubElement('>');
		settings.setComponent(':');
		settings.setRelease('?');
		settings.setElement('*');
		settings.setSegment('~');
		StringBuilder header = new StringBuilder();
		bare.writeElement(bare.readSegment(null, "<Interchange><Meta/>"), false, false, header, new StructuredWriter());
		assertTrue(header.toString().contains("\"delimiters\":\">:.?*~\""), header.toString());
	}

	@Test
	void writerForwardsToItsDelegate()
	{
		X12XmlWriter writer = new X12XmlWriter();
		// Only the first character of the prefix is applied, and only to the meta and delimiters
		// tags; the segments tag keeps its plain name.
		writer.setTagPrefix("xyz");
		assertEquals("xmeta", writer.metaTag);
		assertEquals("xdelimiters", writer.delimitersTag);
		assertEquals("segments", writer.segmentsTag);

		SegmentNode st = new SegmentNode("ST");
		st.setValue(0, "850");
		st.setValue(1, "0001");
		// Before a delegate exists, the segment id is empty and setLevel leaves the level at 1;
		// once delegate 1 exists, level 3 is kept.
		assertEquals("", writer.getSegmentId(st));
		writer.setLevel(3);
		assertEquals(1, writer.getLevel());
		writer.createDelegate(1);
		writer.setLevel(3);
		assertEquals(3, writer.getLevel());

		// Switching to delegate 0 resets the level to 1, reports ST as the id and uses the
		// segment's second value as its key.
		writer.createDelegate(0);
		assertEquals(1, writer.getLevel());
		assertEquals("ST", writer.getSegmentId(st));
		assertEquals("0001", writer.getSegmentKey(st));
		SegmentNode element = new SegmentNode("e");
		// onElement stores the level in value 0 and the ST segment's first value in value 1, and
		// it tags the element with the closing Interchange path.
		writer.onElement(st, element, 2);
		assertEquals("2", element.getValue(0));
		assertEquals("850", element.getValue(1));
		assertEquals("/Interchange", element.getTag());
		SegmentDef se = new SegmentDef("Trailer");
		// onComponent finds SE in the supplied map and attaches that definition. It stores the
		// level and the ST id and tags the element as a closing TransactionSet.
		writer.onComponent(new Delimiter(Collections.singletonMap("SE", se)), st, element, 4);
		assertSame(se, element.getDefinition());
		assertEquals("4", element.getValue(0));
		assertEquals("ST", element.getValue(1));
		assertEquals("/TransactionSet", element.getTag());
	}
}
