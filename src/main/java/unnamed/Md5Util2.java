/*
 * Computes the MD5 digest of a string as uppercase hex, hashing its bytes in the platform default
 * charset. It returns null if hashing fails, and md5Half keeps an 8-character slice of the result.
 */
package unnamed;

import java.security.MessageDigest;

public class Md5Util2 {
	public static String md5(String source) {
		String ret = null;

		try {
			MessageDigest m = MessageDigest.getInstance("MD5");
			m.reset();
			m.update(source.getBytes());
			byte[] bytes = m.digest();
			ret = toHex(bytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	private static String toHex(byte[] bytes) {
		StringBuilder ret = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// The high nibble comes first, then the low one, so the byte 0x0A gives "0a" before
			// uppercasing.
			ret.append(Integer.toHexString((b & 0xf0) >>> 4));
			ret.append(Integer.toHexString(b & 0xf));
		}
		return ret.toString().toUpperCase();
	}
	
	public static String md5Half(String source) {
		String ret = md5(source);
		if (ret != null) {
			ret = ret.substring(8, 16);//取32位MD5值中第8到16位之间的8个字符作为最后的结果
		}
		return ret;
	}
}
