/*
 * Computes MD5 digests and renders the 16 digest bytes as 32 lowercase hex characters, returning
 * null if any step throws.
 */
package app.net;

import java.security.MessageDigest;

/**
 * 关于使用MD5加密的工具类
 * 
 *
 */
public final class Md5Util {
	
	private static final char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5',
		'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	
	/**
	 * 将一个字符串进行MD5加密
	 * @param string
	 * @return 长度:32
	 */
	public final static String md5Hex(final String string) {
		try {
			// The string is hashed in the platform default charset, so non-ASCII text can hash
			// differently under another charset.
			byte[] btInput = string.getBytes();
			// 获得MD5摘要算法的 MessageDigest 对象
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			// 使用指定的字节更新摘要
			mdInst.update(btInput);
			// 获得摘要
			byte[] md = mdInst.digest();
			// 把摘要转换成十六进制的字符串形式
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (byte byte0 : md)
			{
				// The byte is sign-extended to int, so the mask keeps only the high nibble: 0xAB
				// (-85) gives index 10, 'a', and the low nibble gives 'b'.
				str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
				str[k++] = HEX_DIGITS[byte0 & 0xf];
			}
			return new String(str);
		} catch (final Exception e) {
			return null;
		}
	}
	
	public static String md5HexBytes(final byte[] bytes){
		try {
			// 获得MD5摘要算法的 MessageDigest 对象
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			// 使用指定的字节更新摘要
			mdInst.update(bytes);
			// 获得摘要
			byte[] md = mdInst.digest();
			// 把摘要转换成十六进制的字符串形式
			int j = 16;
			char str[] = new char[j * 2];
			int k = 0;
			for (byte byte0 : md)
			{
				str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
				str[k++] = HEX_DIGITS[byte0 & 0xf];
			}
			return new String(str);
		} catch (final Exception e) {
			return null;
		}
	}
}
