/*
 * Turns text into escaped or encoded forms, with no shared state between the methods. toUnicode
 * writes every char as a hex escape. gb2312ToUtf8 percent-encodes the text through UTF-8. gbk2Utf8
 * packs each char into UTF-8 bytes by hand and then decodes those bytes back into a String.
 */
package org.renbetix.common.text;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CharsetUtils {

	public static String toUnicode(String value) {

		// 转换为字符数组

		char[] buf = value.toCharArray();

		StringBuffer result = new StringBuffer();

		for (int j = 0; j < buf.length; j++) {

			char c = value.charAt(j);

			if (c <= 256) {

				// 不超过0x100的字符前加"\\u"
				//
				result.append("\\u");

			} else {

				// 大于0x100的字符前加"\\u"
				//
				result.append("\\u");

			}

			// 十六进制补足四位
			result.append(String.format("%04x", (int) c));

		}

		return result.toString();

	}

	public static String gb2312ToUtf8(String gb2312) {

		try {

			// URLEncoder writes a space as + and each UTF-8 byte of a non-ASCII char as a %XX
			// triple.
			return URLEncoder.encode(gb2312, "UTF-8");

		} catch (UnsupportedEncodingException e) {

			throw new RuntimeException(e);

		}

	}

	/**
	 * 按 UTF-8 打包每个字符：0x80 以下一个字节，0x800 以下两个字节 110xxxxx 10xxxxxx，其余三个字节
	 * 1110xxxx 10xxxxxx 10xxxxxx；代理对合为一个码点，四个字节 11110xxx 10xxxxxx 10xxxxxx 10xxxxxx。
	 */
	public static String gbk2Utf8(String gbk) {

		char c[] = gbk.toCharArray();

		// Three bytes per char is the worst case, because a surrogate pair needs four bytes for
		// two chars; n counts the bytes actually written, and only those are decoded.
		byte[] fullByte = new byte[3 * c.length];

		int n = 0;

		for (int i = 0; i < c.length; i++) {

			int m = c[i];

			if (m < 0x80) {

				fullByte[n++] = (byte) m;

				continue;

			}

			if (Character.isHighSurrogate(c[i]) && i + 1 < c.length && Character.isLowSurrogate(c[i + 1])) {

				m = Character.toCodePoint(c[i], c[++i]);

				fullByte[n++] = (byte) (0xF0 | m >> 18);

				fullByte[n++] = (byte) (0x80 | m >> 12 & 0x3F);

				fullByte[n++] = (byte) (0x80 | m >> 6 & 0x3F);

				fullByte[n++] = (byte) (0x80 | m & 0x3F);

				continue;

			}

			if (m < 0x800) {

				fullByte[n++] = (byte) (0xC0 | m >> 6);

				fullByte[n++] = (byte) (0x80 | m & 0x3F);

				continue;

			}

			// This is the three-byte path, which unpaired surrogates also take. For 0x4E2D the
			// 16-bit pattern 0100111000101101 gets 1110 in front and 10 inserted at offsets 8 and
			// 16, giving 11100100 10111000 10101101, which is E4 B8 AD.
			String word = Integer.toBinaryString(m);

			StringBuffer sb = new StringBuffer();

			int len = 16 - word.length();

			for (int j = 0; j < len; j++) {

				sb.append("0");

			}

			sb.append(word);

			sb.insert(0, "1110");

			sb.insert(8, "10");

			sb.insert(16, "10");

			String s1 = sb.substring(0, 8);

			String s2 = sb.substring(8, 16);

			String s3 = sb.substring(16);

			byte b0 = Integer.valueOf(s1, 2).byteValue();

			byte b1 = Integer.valueOf(s2, 2).byteValue();

			byte b2 = Integer.valueOf(s3, 2).byteValue();

			fullByte[n++] = b0;

			fullByte[n++] = b1;

			fullByte[n++] = b2;

		}

		try {

			return new String(fullByte, 0, n, "UTF-8");

		} catch (UnsupportedEncodingException e) {

			throw new RuntimeException(e);

		}

	}

}
