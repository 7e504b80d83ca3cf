/*
 * Checks that extension lookup ignores a leading dot and letter case, and that an unknown
 * extension returns null.
 */
package org.renbetix.common.http;

import static org.junit.Assert.*;

import org.junit.Test;

public class MIMEUtilsTest {

	@Test
	public void h2_getMIMEByExtention() {
		assertEquals("image/png", MIMEUtils.getMIMEByExtention(".PNG"));
		assertEquals("image/png", MIMEUtils.getMIMEByExtention("png"));
		assertEquals("application/vnd.android.package-archive", MIMEUtils.getMIMEByExtention("apk"));
		assertNull(MIMEUtils.getMIMEByExtention("nope"));
	}
}
