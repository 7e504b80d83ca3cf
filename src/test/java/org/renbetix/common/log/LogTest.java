/*
 * Checks Log level filtering and the level prefix for each language. It captures System.out, logs
 * at several levels and searches the captured UTF-8 text. The old stream and Log.logLevel are
 * restored in finally, so later tests keep the normal output and level.
 */
package org.renbetix.common.log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.renbetix.common.lang.SystemUtils;

public class LogTest {

	// L13：日志级别与语言，系统信息调试输出
	@Test
	public void l13_logging() throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int level = Log.logLevel;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			Log.setLanguage(Log.Language.ZHCN);
			// Only info and error are enabled, so the warn line "乙" must not appear.
			Log.setLevel("info", "error");
			Log.info("甲");
			Log.warn("乙");
			Log.setLanguage(Log.Language.EN);
			Log.error("丙");
			// Enabling debug lets SystemUtils.debugSystem print lines such as the Java version,
			// with the English debug prefix.
			Log.setLevel("debug");
			SystemUtils.debugSystem();
		} finally {
			System.setOut(old);
			Log.logLevel = level;
		}
		String s = out.toString("UTF-8");
		assertTrue(s.contains("[信息]甲"));
		assertFalse(s.contains("乙"));
		assertTrue(s.contains("[ERRO]丙"));
		assertTrue(s.contains("[DBUG]版本:" + System.getProperty("java.version")));
	}

}
