/*
 * Checks the DER output of the ASN.1 element classes. It covers the length forms of a single
 * element, how sequences wrap their items and reject items of another class, and how
 * CompositeEncoder writes its head then its tail and decodes from partial input. b() builds byte
 * arrays from ints, and der() encodes an element through a fresh DerWriter.
 */
package LannoTo;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

class Asn1Test
{
	static byte[] b(int... v)
	{
		byte[] r = new byte[v.length];
		for (int i = 0; i < v.length; i++)
			r[i] = (byte)v[i];
		return r;
	}

	static byte[] der(Asn1Element e)
	{
		DerWriter w = new DerWriter();
		e.encode(w);
		return w.toByteArray();
	}

	/**
	 * A composite whose head holds the value bytes 0x2A, 0x03 and whose tail has tag 5 and no
	 * value. It encodes as 48, 6, 6, 2, 0x2A, 3, 5, 0.
	 */
	static CompositeEncoder identifier()
	{
		CompositeEncoder c = new CompositeEncoder();
		c.headEncoder.value = b(0x2A, 0x03);
		c.tailEncoder.tag = 5;
		c.tailEncoder.value = new byte[0];
		return c;
	}

	@Test
	void versionAndLengthForms()
	{
		VersionElement v = new VersionElement();
		v.value = b(3);
		// A one-byte value gives lead byte, length 1, then the value. 200 bytes need the 0x81 form
		// with one length byte; 300 bytes need the 0x82 form with 0x012C, so the output is 1 + 3 +
		// 300 = 304 bytes.
		assertArrayEquals(b(2, 1, 3), der(v));
		v.value = new byte[200];
		assertArrayEquals(b(2, 0x81, 200), Arrays.copyOf(der(v), 3));
		v.value = new byte[300];
		byte[] out = der(v);
		assertEquals(304, out.length);
		assertArrayEquals(b(2, 0x82, 1, 0x2C), Arrays.copyOf(out, 4));
	}

	@Test
	void sequencesWrapTheirItemsAndRefuseOtherTypes()
	{
		ContentInfosSequence infos = new ContentInfosSequence();
		ContentInfo one = new ContentInfo();
		one.value = b(1);
		ContentInfo two = new ContentInfo();
		two.value = b(2, 3);
		infos.items.add(one);
		infos.items.add(two);
		// Each item encodes as 48, its length and its bytes, which puts 3 + 4 = 7 bytes inside the
		// outer 48, 7.
		assertArrayEquals(b(48, 7, 48, 1, 1, 48, 2, 2, 3), der(infos));
		assertTrue(infos.createItem() instanceof ContentInfo);

		DigestAlgorithmSequence digests = new DigestAlgorithmSequence();
		digests.items.add(identifier());
		assertArrayEquals(b(49, 8, 48, 6, 6, 2, 0x2A, 3, 5, 0), der(digests));
		assertTrue(digests.createItem() instanceof CompositeEncoder);

		infos.items.add(new VersionElement());
		digests.items.add(new ContentInfo());
		for (Asn1Sequence s : new Asn1Sequence[] { infos, digests })
		{
			DerWriter w = new DerWriter();
			// An item of the wrong class fails with code 222 before anything is written, so the
			// writer stays empty.
			assertEquals(222, assertThrows(CryptoException.class, () -> s.encode(w)).getCode());
			assertEquals(0, w.toByteArray().length);
		}
	}

	@Test
	void compositeEncodesHeadThenTailAndDecodesInParts()
	{
		byte[] bytes = der(identifier());
		assertArrayEquals(b(48, 6, 6, 2, 0x2A, 3, 5, 0), bytes);

		CompositeEncoder c = new CompositeEncoder();
		// One byte is too little to make progress, so decode returns 0. Five bytes get it past
		// both headers to offset 4 without completing, and decoding again from 4 with all the
		// bytes finishes at 8.
		assertEquals(0, c.decode(Arrays.copyOf(bytes, 1), 0));
		int pos = c.decode(Arrays.copyOf(bytes, 5), 0);
		assertEquals(4, pos);
		assertFalse(c.complete);
		assertEquals(8, c.decode(bytes, pos));
		assertTrue(c.complete);
		assertArrayEquals(b(0x2A, 3), c.headEncoder.value);
		assertEquals(5, c.tailEncoder.tag);
		assertEquals(0, c.tailEncoder.value.length);
		assertArrayEquals(bytes, der(c));

		byte[] wrongHead = b(48, 3, 4, 1, 0);
		// A first inner item with lead byte 4, instead of the 6 the head is encoded with, is
		// refused with code 222.
		assertEquals(222, assertThrows(CryptoException.class, () -> new CompositeEncoder().decode(wrongHead, 0)).getCode());
	}
}
