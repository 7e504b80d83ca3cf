/*
 * Prints every byte of the string's default-charset encoding in hex, and flags each index whose
 * bytes match the given hex strings.
 */
package org.renbetix.common.fan;

/**
 * 根据内容查找字节存放位置
 * 
 */
public class FindByte {
	/**
	 * 查找与给定十六进制串匹配的字节位置,并打印所有字节的十六进制值
	 * 
	 * @param text
	 * @param hex
	 */
	public static void getResults(String text, String... hex) {
		byte[] bytes = text.getBytes();
		boolean find = false;
		for (int i = 0; i < bytes.length; i++) {
			// toHexString sign-extends, so byte 0x41 compares as "41" but byte 0xE4 compares as
			// "ffffffe4".
			if (Integer.toHexString(bytes[i]).equals(hex[0])) {
				// Only the first two hex values are used.
				if (hex.length > 1) {
					if (i + 1 < bytes.length && Integer.toHexString(bytes[i + 1]).equals(hex[1])) {
						System.out.println("Find In byte[" + i + "]");
						find = true;
					}
				} else {
					System.out.println("Find In byte[" + i + "]");
					find = true;
				}
			}

			System.out.println(Integer.toHexString(bytes[i]));
		}
		if (!find)
			System.err.println("not find");
	}

}
