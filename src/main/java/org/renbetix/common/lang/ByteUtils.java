/*
 * Byte-level helpers: filling a range, copying a slice, naming ASCII punctuation bytes, mapping
 * escape letters, and converting between ints or longs and big-endian 2- or 4-byte arrays. The
 * overloads that take a target array write into it in place.
 */
package org.renbetix.common.lang;

public class ByteUtils {
	public static byte[] indentity(byte[] src, byte flag){
		return indentity(src,flag,0,src.length);
	}
	/**
	 * Fills src from begin inclusive to end exclusive with flag and returns the same array.
	 */
	public static byte[] indentity(byte[] src, byte flag,int begin, int end){
		for(int i = begin ; i < end; i++){
			src[i] = flag;
		}
		return src;
	}
	public static class ASC {
		public static byte quot_d = '"';
		public static byte quot_s = '\'';
		public static byte bracket_l = '[';
		public static byte bracket_r = ']';
		public static byte lf = '\n';
		public static byte cr = '\r';
		public static byte space = ' ';
		public static byte colon = ':';
		public static byte comma = ',';
		public static byte dot = '.';
		public static byte slash_r = '\\';
        public static byte tab = '\t';
        public static byte brace_l = '{';
        public static byte brace_r = '}';
	}
	/**
	 * Maps the letter after a backslash: t and n become tab and newline, quotes become themselves,
	 * s stays as backslash-s and a backslash becomes two; any other letter keeps its leading
	 * backslash.
	 */
	public static String convertSlashSpecialChar(char nChar){
		if(nChar == 't'){
			return "\t";
		}else if (nChar == 'n'){
			return "\n";
		}else if (nChar == 's'){
			return "\\s";
		}else if (nChar == '\''){
			return "'";
		}else if (nChar == '\"'){
			return "\"";
		}else if (nChar == '\\'){
			return "\\\\";
		} 
		return "\\"+new String(new char[]{nChar});
	} 
	public static byte[] subByteArray(byte[] b, int offset, int len){
		byte[] result = new byte[len];
		for(int i = 0 ; i < len;i ++){
			result[i] = b[offset+i];
		}
		return result;
	}
	/**
	 * Reads two big-endian bytes as an unsigned value, so {1,2} gives 258; intTo2Bytes writes the
	 * low 16 bits back the same way.
	 */
	public static int bytesToInt(byte[] b) {
		return ((b[0] & 0xFF) << 8) + (b[1] & 0xFF);
	}

	public static byte[] intTo2Bytes(int value) {
		byte[] b = new byte[2];
		b[1] = (byte) (value & 0xFF);
		b[0] = (byte) ((value & 0xFF00) >> 8);
		return b;
	}

	public static void intTo2Bytes(int value, byte[] b) {
		b[1] = (byte) (value & 0xFF);
		b[0] = (byte) ((value & 0xFF00) >> 8);
	}

	public static byte[] intTo4Bytes(int value) {
		byte[] b = new byte[4];
		b[3] = (byte) (value & 0xFF);
		b[2] = (byte) ((value & 0xFF00) >> 8);
		b[1] = (byte) ((value & 0xFF0000) >> 16);
		b[0] = (byte) ((value & 0xFF000000) >> 24);
		return b;
	}

	public static void intTo4Bytes(int value, byte[] b) {
		b[3] = (byte) (value & 0xFF);
		b[2] = (byte) ((value & 0xFF00) >> 8);
		b[1] = (byte) ((value & 0xFF0000) >> 16);
		b[0] = (byte) ((value & 0xFF000000) >> 24);
	}

	/**
	 * 0xFF000000 is an int literal that widens with its sign, but the byte cast keeps only bits 24
	 * to 31, so the low 32 bits of value are written big-endian.
	 */
	public static byte[] longTo4Bytes(long value) {
		byte[] b = new byte[4];
		b[3] = (byte) (value & 0xFF);
		b[2] = (byte) ((value & 0xFF00) >> 8);
		b[1] = (byte) ((value & 0xFF0000) >> 16);
		b[0] = (byte) ((value & 0xFF000000) >> 24);
		return b;
	}

	public static void longTo4Bytes(long value, byte[] b) {
		b[3] = (byte) (value & 0xFF);
		b[2] = (byte) ((value & 0xFF00) >> 8);
		b[1] = (byte) ((value & 0xFF0000) >> 16);
		b[0] = (byte) ((value & 0xFF000000) >> 24);
	}

	public static int bytes4ToInt(byte[] b) {
		return (b[0] & 0xFF) << 24 | (b[1] & 0xFF) << 16 | (b[2] & 0xFF) << 8
				| (b[3] & 0xFF);
	}

	/**
	 * Unsigned, unlike bytes4ToInt: {0xFF,0,0,0} gives 4278190080 here but -16777216 there.
	 */
	public static long bytes4ToLong(byte[] b) {
		return (b[0] & 0xFFL) << 24 | (b[1] & 0xFFL) << 16
				| (b[2] & 0xFFL) << 8 | (b[3] & 0xFFL);
	}
}
