/*
 * Checks EncrptUtils against known outputs: Base64 with padding and UTF-8 bytes, decoding back to
 * the original text, and MD5 and SHA-1 hex digests. It also checks an RSA key round trip whose
 * result is only visible on standard output.
 */
package org.renbetix.common.encrpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class EncrptUtilsTest {

	// E1：Base64 编码（含补位）与解码，MD5、SHA1
	@Test
	public void e1_base64AndHashes() {
		// Inputs of 3, 2 and 1 bytes show no padding, one = and two = respectively.
		assertEquals("TWFu TWE= TQ==", EncrptUtils.toBase64("Man") + " " + EncrptUtils.toBase64("Ma") + " " + EncrptUtils.toBase64("M"));
		assertEquals("hello world", EncrptUtils.fromBase64(EncrptUtils.toBase64("hello world")));
		assertEquals("Ma", EncrptUtils.decode("TWE="));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", EncrptUtils.toMD5("abc"));
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", EncrptUtils.toSHA1("abc"));
	}

	// E1：按 UTF-8 字节编码，解码得回原文
	@Test
	public void e1_base64Utf8() {
		assertEquals("5p2t5bee Y2Fmw6k=", EncrptUtils.toBase64("杭州") + " " + EncrptUtils.toBase64("café"));
		assertEquals("café", EncrptUtils.decode(EncrptUtils.toBase64("café")));
	}

	// E1：生成 RSA 密钥，公钥加密后私钥解密得到原文
	@Test
	public void e1_rsaKeyRoundTrip() throws Exception {
		// testKey prints its result, so System.out is swapped for a buffer. The finally block
		// restores it even if testKey throws.
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			EncrptUtils.testKey(null);
		} finally {
			System.setOut(old);
		}
		assertTrue(out.toString("UTF-8").endsWith("解码结果:" + "he".repeat(32)));
	}

}
