/*
 * Encodes and decodes Base64 by hand and produces SHA-1 and MD5 hex digests. toBase64 pads the
 * input to whole 3-byte groups and splits each group into four 6-bit indexes into encodingChar
 * with convert3To4. fromBase64, decode and main reverse this with convert4To3 and then drop the
 * bytes counted by trailing '=' signs. The digest methods share bytes2Hex, and testKey runs a raw
 * RSA round trip with a newly generated key pair, printing each step.
 */
package org.renbetix.common.encrpt;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;

import org.renbetix.common.file.FileUtils;

public class EncrptUtils {

	/**
	 * Indexes 0 to 63 are the Base64 alphabet; decoding looks each character up here with indexOf.
	 */
	static final String encodingChar = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/ ";
	
	public static String fromBase64(String encoded){
	    // Empty input passes this check: zero blocks and zero padding give an empty string.
	    if (encoded.length() % 4 != 0) {
	      throw new RuntimeException("valid Base64 codes have a multiple of 4 characters ");
	    }
	    int nBlock = encoded.length() / 4;
	    // Counts how many trailing output bytes stand for '=' and are cut off; for example "TQ=="
	    // decodes to 3 bytes and keeps 1.
	    int padding = encoded.endsWith("==") ? 2 : (encoded.endsWith("=") ? 1 : 0 ); 
	    byte[] decoded = new byte[ (nBlock)*3 ];
	    
	    for(int i = 0;i < nBlock; i++) 
	    {
	    byte[] alFour = new byte[ 4 ];
	      // '=' and any other character not in encodingChar give -1, which is clamped to 0, so
	      // they decode as zero bits.
	      for(int j = 0; j < alFour.length; j++) alFour[j] = (byte) Math.max(0,encodingChar.indexOf(encoded.charAt(i * 4 + j)));
	      convert4To3(alFour,decoded,i * 3);
	    }
	    // Builds the string with the platform default charset, unlike decode, which uses UTF-8.
	    return new String(decoded, 0, decoded.length - padding);
	  }
	
	public static void main(String[] args) {
	    // Reads Base64 text from a fixed path, decodes it the way fromBase64 does and writes the
	    // raw bytes, minus padding, to another fixed file.
	    String encoded = FileUtils.read2String("c:/a.txt");

	    // split into blocks of 4 encoded bytes
	    if (encoded.length() % 4 != 0) {
	      throw new RuntimeException("valid Base64 codes have a multiple of 4 characters ");
	    }
	    int nBlock = encoded.length() / 4;
	    int padding = encoded.endsWith("==") ? 2 : (encoded.endsWith("=") ? 1 : 0 ); 
	    byte[] decoded = new byte[ (nBlock)*3 ];
	    
	    for(int i = 0;i < nBlock; i++) 
	    {
	    byte[] alFour = new byte[ 4 ];
	      for(int j = 0; j < alFour.length; j++) alFour[j] = (byte) Math.max(0,encodingChar.indexOf(encoded.charAt(i * 4 + j)));
	      convert4To3(alFour,decoded,i * 3);
	    }
	    FileUtils.makeFile("c:/a.png",Arrays.copyOf(decoded, decoded.length - padding));
	}
	
	/**
	 * 将字符串以Base64的算法加密数据
	 * @param data 字符串
	 * @return BASE64字符串
	 */
	public static String toBase64(String data)
	{
	    // Reads the UTF-8 bytes back as ISO-8859-1 so that each char holds one byte value from 0
	    // to 255, which convert3To4 relies on.
	    data = new String(data.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
	    char[] chars = getPaddedBytes(data);
	    // chars is already a multiple of 3 long, so this is its group count; 4 input bytes pad to
	    // 6 and give 2 groups and 8 characters.
	    int nGroup = (chars.length + 2) / 3;
	    char[] nextFour = new char[ 4 ];
	    char[] encoded = new char[ nGroup*4 ];
	        for( int i = 0;i<nGroup;i++){
	            convert3To4(chars, i*3, nextFour);
	            for(int j=0;j<nextFour.length;j++) encoded[ (i*4)+j]=encodingChar.charAt(nextFour[j]);
	        }
	    // deal with the end cases: a special encoding for the pad
	    int padding = chars.length - data.length();
	    // padding is the number of zero chars added, from 0 to 2, and that many final characters
	    // become '='. Example: "ab" pads to 3 bytes, encodes as "YWIA" and ends as "YWI=".
	    for(int i=encoded.length-padding; i<encoded.length; i++ ) {
	        encoded[i] = '=';
	    }
	    return new String(encoded);
	  }
	
    private static char[] getPaddedBytes(String s)
    {
          // New char arrays are zero-filled, so the slots added to reach a multiple of 3 hold char
          // zero.
          char[] chars = s.toCharArray();
          // resize the array so that it divides exactly by 3
          char[] padded = new char[(((chars.length + 2) / 3) * 3)];

          System.arraycopy(chars, 0, padded, 0, chars.length);
          return padded;
    }
    
	private static void convert3To4(char[] fromBytes, int startIndex, char[] toBytes)
	{
	 // Splits 24 bits into four 6-bit values. For example, "Man" (77, 97, 110) gives 19, 22, 5,
	 // 46, which is "TWFu".
	 toBytes[0] = (char) (fromBytes[startIndex] >>> 2);
	 toBytes[1] = (char) (((fromBytes[startIndex] & 0x03) << 4) | (fromBytes[startIndex+1] >>> 4));
	 toBytes[2] = (char) (((fromBytes[startIndex+1] & 0x0f) << 2) | (fromBytes[startIndex+2] >>> 6));
	 toBytes[3] = (char) (fromBytes[startIndex+2] & 0x3f);
	}
	
	  /**
	   * Decode a base64 encoded String.
	   * <p>
	   * This implementation requires that the complete string to be decoded 
	   * is passed.
	   * </p>
	   * @param encoded String to decode
	   * @return  decoded String
	   */
	  public static String decode(String encoded){
	    // split into blocks of 4 encoded bytes
	    if (encoded.length() % 4 != 0) {
	      throw new RuntimeException("valid Base64 codes have a multiple of 4 characters ");
	    }
	    int nBlock = encoded.length() / 4;
	    int padding = encoded.endsWith("==") ? 2 : (encoded.endsWith("=") ? 1 : 0 ); 
	    byte[] decoded = new byte[ (nBlock)*3 ];
	    
	    for(int i = 0;i < nBlock; i++) 
	    {
	    byte[] alFour = new byte[ 4 ];
	      for(int j = 0; j < alFour.length; j++) alFour[j] = (byte) Math.max(0,encodingChar.indexOf(encoded.charAt(i * 4 + j)));
	      convert4To3(alFour,decoded,i * 3);
	    }
	    // Decodes the bytes as UTF-8, matching the UTF-8 bytes that toBase64 encodes.
	    return new String(decoded, 0, decoded.length - padding, StandardCharsets.UTF_8);
	  }
	              
	private static void convert4To3(byte[] fromBytes, byte[] toBytes, int startIndex)
	{
	 // Inputs are 0 to 63, so the shifts see no sign bits; the three bytes rebuild the 24 bits,
	 // and 19, 22, 5, 46 give 77, 97, 110.
	 toBytes[startIndex] = (byte) ((fromBytes[0] << 2) | (fromBytes[1] >>> 4));
	 toBytes[startIndex+1] = (byte) (((fromBytes[1] & 0x0f) << 4) | (fromBytes[2] >>> 2));
	 toBytes[startIndex+2] = (byte) ((fromBytes[2] & 0x03) << 6 | fromBytes[3]);
	}
	
	/**
	 * 以SHA1生成算法加密字符串，返回40位加密后的字符串
	 * @param str
	 * @return
	 */
	public static String toSHA1(String str) {

		// getBytes() uses the platform default charset, so the digest of non-ASCII text depends on
		// that charset.
		byte[] testBytes = str.getBytes();
		MessageDigest algorithm;
		try {
			algorithm = MessageDigest.getInstance("SHA-1");
			algorithm.update(testBytes);
			// SHA-1 yields 20 bytes, which bytes2Hex turns into 40 hex characters.
			return bytes2Hex(algorithm.digest());
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 以MD5算法加密字符串
	 * @param string
	 * @return
	 */
    public static String toMD5(String string){
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // MD5 yields 16 bytes, so the result has 32 lowercase hex characters.
            byte[] bytes = md.digest(string.getBytes());
            return bytes2Hex(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

	private static String bytes2Hex(byte[] bytes) {
		String result = "";
		String hex = "";
		for (int i = 0; i < bytes.length; i++) {
			// & 0xFF stops negative bytes from sign-extending: byte -1 gives "ff" rather than
			// "ffffffff", and 0x0A gives "a", which is padded below to "0a".
			hex = Integer.toHexString(bytes[i] & 0xFF);
			if (hex.length() == 1) {
				result += "0";
			}
			result += hex;
		}
		return result;
	}

    public static void testKey(String[] args)
    	throws Exception
    	{
    	 String plainText = "he";
    	 // Five doublings turn the 2-character "he" into 64 characters.
    	 for(int i=0;i < 5;i++){
    	    plainText= plainText + plainText;
    	 }
    	
    	// generate an RSA key
    	  KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA");
    	  keyGen.initialize( 1024 );
    	  KeyPair key = keyGen.genKeyPair();
    	  RSAPublicKey publicKey = (RSAPublicKey) key.getPublic();
    	  RSAPrivateKey privateKey = (RSAPrivateKey) key.getPrivate();
    	
    	  System.out.println("公钥:" + publicKey);
    	  System.out.println("私钥:" + privateKey);
    	// encrypt the plain text using the public key
    	  System.out.println("公共码"+publicKey.getModulus().toString());
    	  BigInteger n = publicKey.getModulus();
    	  byte[] plainBytes = plainText.getBytes("UTF8");
    	  // Textbook RSA on the whole 64-byte message as one number, which is below the 1024-bit
    	  // modulus. Its first byte, 'h', has the top bit clear, so the number is positive and
    	  // toByteArray later returns the same 64 bytes.
    	  BigInteger m = new BigInteger(plainBytes).
    	  modPow(publicKey.getPublicExponent(),n);
    	  System.out.println("密文"+m);

    	  System.out.println("私密码"+privateKey.getModulus());
    	  // Raising to the private exponent modulo n restores the original number.
    	  m = m.modPow(privateKey.getPrivateExponent(),privateKey.getModulus());
    	  System.out.println("解码数据"+m);
    	  byte[] decrypted = m.toByteArray();
    	  System.out.print("解码结果:"+new String(decrypted,"UTF-8"));

    	}
}
