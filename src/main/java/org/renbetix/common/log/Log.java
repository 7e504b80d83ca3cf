package org.renbetix.common.log;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.renbetix.common.lang.ClassUtils;

public class Log {

	public static String fmtDate = "[yyyy-MM-dd HH:mm:ss]";
	private static String fmtLevelkey = "_LV_";
	private static String fmtLevel = "[" + fmtLevelkey + "]";
	/**
	 * Product of the enabled type codes. Each code is a distinct prime, so 3*5*7*11 = 1155 enables
	 * all four levels.
	 */
	public static int logLevel = TypeCode.debug * TypeCode.info * TypeCode.warn * TypeCode.error;
	
	public static String[] typeTitle = null;
	static {
		Log.setLanguage(Language.EN);
	}

	private static String nowStr;
	private static long nowLong;
	static {
		nowStr = new SimpleDateFormat(fmtDate).format(new Date());
		nowLong = System.currentTimeMillis();
	}

	/**
	 * Names are TypeCode field names, e.g. "info","error" gives 5*11 = 55. An unknown name throws
	 * RuntimeException. Passing no names leaves 1, which disables every level.
	 */
	public static void setLevel(String... levels) {
		int level = 1;
		for (String s : levels) {
			try {
				int code = ((Integer) ClassUtils.getStaticFieldValue(Log.TypeCode.class, s)).intValue();
				level *= code;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		logLevel = level;
	}

	/**
	 * Sets the language.
	 * 
	 * @param lang
	 *            the new language
	 */
	public static void setLanguage(Language lang) {
		switch (lang) {
		case ZHCN:
			typeTitle = TypeTitles.ZHCN;
			break;
		case EN:
			typeTitle = TypeTitles.EN;
			break;
		}
	}

	/**
	 * Debug to string.
	 * 
	 * @param msg
	 *            the msg
	 */
	public static void debug(String msg) {
		print(TypeCode.debug, msg);
	}

	/**
	 * Debug to string and Throwable detail message.
	 * 
	 * @param msg
	 *            the msg to string
	 * @param e
	 *            the Throwable
	 */
	public static void debug(String msg, Throwable e) {
		// The exception message is appended with no separator. The stack trace goes to System.err,
		// not System.out.
		print(TypeCode.debug, msg + e.getMessage());
		if (logLevel % TypeCode.debug == 0) e.printStackTrace();
	}

	/**
	 * Info to string.
	 * 
	 * @param msg
	 *            the msg
	 */
	public static void info(String msg) {
		print(TypeCode.info, msg);
	}

	/**
	 * Info to string and Throwable detail message.
	 * 
	 * @param msg
	 *            the msg to string
	 * @param e
	 *            the Throwable
	 */
	public static void info(String msg, Throwable e) {
		print(TypeCode.info, msg + e.getMessage());
		if (logLevel % TypeCode.info == 0) e.printStackTrace();
	}

	/**
	 * Warn to string.
	 * 
	 * @param msg
	 *            the msg
	 */
	public static void warn(String msg) {
		print(TypeCode.warn, msg);
	}

	/**
	 * Warn to string and Throwable detail message.
	 * 
	 * @param msg
	 *            the msg to string
	 * @param e
	 *            the Throwable
	 */
	public static void warn(String msg, Throwable e) {
		print(TypeCode.warn, msg + e.getMessage());
		if (logLevel % TypeCode.warn == 0) e.printStackTrace();
	}

	/**
	 * Error to string.
	 * 
	 * @param msg
	 *            the msg
	 */
	public static void error(String msg) {
		print(TypeCode.error, msg);
	}

	/**
	 * Error to string and Throwable detail message.
	 * 
	 * @param msg
	 *            the msg to string
	 * @param e
	 *            the Throwable
	 */
	public static void error(String msg, Throwable e) {
		print(TypeCode.error, msg + e.getMessage());
		if (logLevel % TypeCode.error == 0) e.printStackTrace();
	}

	public static String getStrLevel(String msg) {
		// replaceAll treats the key as a regex and the title as a replacement string, so a "$" or
		// "\" in a title is not copied literally.
		return fmtLevel.replaceAll(fmtLevelkey, msg);
	}

	private static void print(int typeCode, String msg) {
		// A message prints only if its code divides logLevel. For example, with 55 (info*error),
		// warn gives 55 % 7 = 6 and is dropped.
		if (logLevel % typeCode != 0) {
			return;
		}

		StringBuffer detail = new StringBuffer();
		String typeTitle = null;
		switch (typeCode) {
		case TypeCode.debug:
			typeTitle = Log.typeTitle[0];
			break;
		case TypeCode.info:
			typeTitle = Log.typeTitle[1];
			break;
		case TypeCode.warn:
			typeTitle = Log.typeTitle[2];
			break;
		case TypeCode.error:
			typeTitle = Log.typeTitle[3];
			break;
		}
		// The timestamp string is rebuilt at most once per second, and messages within that second
		// reuse it. A change to fmtDate shows up only at the next rebuild.
		long now = System.currentTimeMillis();
		if (now - nowLong >= 1000) {
			nowStr = new SimpleDateFormat(fmtDate).format(new Date());
			nowLong = now;
		}
		detail.append(nowStr).append(getStrLevel(typeTitle)).append(msg);
		System.out.println(detail.toString());
	}

	public enum Language {
		ZHCN, EN
	}

	public final static class TypeCode {
		public final static int debug = 3;
		public final static int info = 5;
		public final static int warn = 7;
		public final static int error = 11;
	}

	public static class TypeTitles {
		/**
		 * Order must match the indexes 0..3 that print uses: debug, info, warn, error.
		 */
		public static String[] EN = { "DBUG", "INFO", "WARN", "ERRO" };
		public static String[] ZHCN = { "调试", "信息", "警告", "错误" };
	}

}
