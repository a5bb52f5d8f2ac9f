/*
 * Covers several small helpers: a listing-line parser driven by a field template, a stream limited
 * to a byte range, a sink stream that hands off full buffers, and a fixed-size byte writer. It
 * also covers chunk index lookups and a lookup cache keyed by a normalised string. Each test
 * drives one helper and checks exact counts or values.
 */
package LannoTo;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class SmallPiecesTest
{
	@Test
	void listingEntryJoinsFileTimeTokens()
	{
		// The repeated filetime tokens join consecutive words with a space, and filename takes one
		// token, so "b.txt" is dropped.
		ListingEntry e = new ListingEntry("filesize;filetime filetime filename");
		e.parseLine("120 Jan 05 a b.txt");
		assertEquals(120, e.getFileSize());
		assertEquals("Jan 05", e.getFileTime());
		assertEquals("a", e.getFileName());
		// A short line keeps the earlier name and adds its time token to the earlier time.
		e.parseLine("7 Feb");
		assertEquals("Jan 05 Feb", e.getFileTime());
		assertEquals("a", e.getFileName());
		assertThrows(NumberFormatException.class, () -> e.parseLine("big"));
	}

	static int[] readAll(InputStream in) throws IOException
	{
		List<Integer> bytes = new ArrayList<Integer>();
		for (int b; (b = in.read()) >= 0; )
			bytes.add(b);
		return bytes.stream().mapToInt(Integer::intValue).toArray();
	}

	@Test
	void rangeInputStream() throws Exception
	{
		byte[] data = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
		// The arguments are start offset and length. A negative length reads to the end, and a
		// length past the end stops at the data.
		assertArrayEquals(new int[] { 2, 3, 4 }, readAll(new RangeInputStream(new ByteArrayInputStream(data), 2, 3, true)));
		assertArrayEquals(new int[] { 7, 8, 9 }, readAll(new RangeInputStream(new ByteArrayInputStream(data), 7, -1, true)));
		assertArrayEquals(new int[] { 9 }, readAll(new RangeInputStream(new ByteArrayInputStream(data), 9, 5, true)));
		// A start past the end fails on the first read, not at construction.
		RangeInputStream past = new RangeInputStream(new ByteArrayInputStream(data), 11, 1, true);
		assertThrows(IOException.class, past::read);
		// A buffered stream skips only what its buffer holds; the rest is skipped again.
		InputStream buffered = new java.io.BufferedInputStream(new ByteArrayInputStream(data), 4);
		buffered.read();
		// One byte is consumed first, so offset 5 lands on byte 6: the range counts from the
		// stream's current position.
		assertArrayEquals(new int[] { 6, 7 }, readAll(new RangeInputStream(buffered, 5, 2, true)));
	}

	@Test
	void bufferedSinkStreamSendsChunksThenAnEmptyBuffer() throws Exception
	{
		List<Integer> sent = new ArrayList<Integer>();
		// Each 131072-byte buffer is handed off as soon as it fills. The first flush sends the
		// remaining 5 bytes, and the second flush sends nothing.
		BufferedSinkStream out = new BufferedSinkStream(buffer -> sent.add(buffer.size()));
		for (int i = 0; i < 2 * 131072 + 5; i++)
			out.write(i);
		out.flush();
		out.flush();
		// The two array writes total 131073 bytes and are sent as one buffer at close, followed by
		// an empty one; closing an unused stream sends only the empty buffer.
		out.write(new byte[200000], 10, 131070);
		out.write(new byte[3], 0, 3);
		out.close();
		assertEquals(Arrays.asList(131072, 131072, 5, 131073, 0), sent);

		sent.clear();
		new BufferedSinkStream(buffer -> sent.add(buffer.size())).close();
		assertEquals(Arrays.asList(0), sent);
	}

	@Test
	void byteBufferWriterRefusesAnOverflow() throws Exception
	{
		// The capacity is 10. The 8 bytes copied from offset 1 leave room for 2, so a 3-byte write
		// fails without moving the position, and a 2-byte write fills it exactly.
		ByteBufferWriter w = new ByteBufferWriter(10, new EncoderContext());
		w.write(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8, 9 }, 1, 8);
		assertEquals("Buffer size is not enough.", assertThrows(Exception.class, () -> w.write(new byte[3], 0, 3)).getMessage());
		assertEquals(8, w.getPosition());
		w.write(new byte[] { 10, 11 }, 0, 2);
		assertArrayEquals(new byte[] { 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 }, w.getBuffer());
	}

	@Test
	void chunkIndexLookups()
	{
		ChunkIndex index = new ChunkIndex();
		assertEquals(0, index.totalSize());
		assertFalse(index.hasMarker());
		assertEquals(0, index.lastOffset());
		// totalSize adds the chunk sizes, 10 + 5 = 15, and hasMarker becomes true once the second
		// chunk is added.
		index.chunks.add(new ChunkList.Chunk(10, 1));
		index.chunks.add(new ChunkList.Chunk(5, 116459265L));
		assertEquals(15, index.totalSize());
		assertTrue(index.hasMarker());
		index.offsets.addAll(Arrays.asList(100L, 200L, 300L));
		index.idTable.add(new ChunkIdTable.Entry(7, 2));
		index.idTable.add(new ChunkIdTable.Entry(8, 1));
		// indexOfId gives the idTable position of that id or -1, and indexOfOffset(2) finds entry
		// 0, whose second value is 2.
		assertEquals(1, index.indexOfId(8));
		assertEquals(-1, index.indexOfId(2));
		assertEquals(0, index.indexOfOffset(2));
		// lastOffset follows the last idTable entry: its second value 1 gives 100, the first
		// offset, and after adding an entry with 0 it gives 0.
		assertEquals(100, index.lastOffset());
		index.idTable.add(new ChunkIdTable.Entry(9, 0));
		assertEquals(0, index.lastOffset());
	}

	@Test
	void cachedLookupSharesEntriesByNormalisedKey()
	{
		// Keys are trimmed and lower-cased, so both lookups share one entry whatever context they
		// pass, while a hyphen makes a different key.
		CachedLookupEntry entry = new CachedLookup(" Shared Key ", null).getCachedEntry();
		assertSame(entry, new CachedLookup("shared key", new CachedLookupContext()).getCachedEntry());
		assertEquals("shared key", entry.key);
		assertNotSame(entry, new CachedLookup("shared-key", null).getCachedEntry());
	}
}
