/*
 * Encrypts and decrypts strings with DES under a key built from a text seed whose bytes are cut or
 * zero-padded to eight. Encryption turns the string's default-charset bytes into lowercase hex,
 * and decryption turns that hex back into text. Both Cipher objects are created and initialized
 * once in the constructor and then reused by every call.
 */
package app.net;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES加密
 * 
 */
public final class DesCipher {

	private static String defaultKey = "bmob";

	private Cipher encryptCipher = null;

	private Cipher decryptCipher = null;

	/**
	 * 将表示16进制值的字符串转换为byte数组，和private static String
	 * byteArr2HexStr(byte[] arrB) 互为可逆的转换过程
	 * 
	 * @param strIn
	 *            需要转换的字符串
	 * @return 转换后的byte数组
	 */
	private static byte[] hexToBytes(final String strIn) {
		byte[] arrB = strIn.getBytes();
		int iLen = arrB.length;

		byte[] arrOut = new byte[iLen / 2];
		// Takes two characters per output byte, so the input must have even length; for example
		// "0812" gives 0x08 and 0x12 (18), and "ff" parses to 255 and is cast to byte -1.
		for (int i = 0; i < iLen; i = i + 2) {
			String strTmp = new String(arrB, i, 2);
			arrOut[i / 2] = (byte) Integer.parseInt(strTmp, 16);
		}
		return arrOut;
	}

	/**
	 * 构造
	 * 
	 * @param strKey
	 *            生成密匙种子 根据它生成密匙
	 */
	private DesCipher(final String strKey) throws InvalidKeyException,
			NoSuchAlgorithmException, NoSuchPaddingException {

		// One key serves both ciphers, so text encrypted here decrypts with any instance built
		// from the same first eight seed bytes.
		final Key key = getKey(strKey.getBytes());

		encryptCipher = Cipher.getInstance("DES");
		encryptCipher.init(Cipher.ENCRYPT_MODE, key);

		decryptCipher = Cipher.getInstance("DES");
		decryptCipher.init(Cipher.DECRYPT_MODE, key);
	}

	/**
	 * 构造
	 * 
	 * 使用默认密匙"bmob"
	 */
	public DesCipher() throws InvalidKeyException, NoSuchAlgorithmException,
			NoSuchPaddingException {
		this(defaultKey);
	}

	/**
	 * 根据参数生成密匙
	 * 
	 * @param arrBTmp
	 *            生成密匙的种子
	 * @return 生成的密匙
	 */
	private static Key getKey(final byte[] arrBTmp) {
		// 创建一个空的8位字节数组（默认值为0）
		byte[] arrB = new byte[8];

		// 将原始字节数组转换为8位
		for (int i = 0; i < arrBTmp.length && i < arrB.length; i++) {
			// Only the first eight seed bytes are copied, so a shorter seed leaves trailing zeros
			// and longer seeds sharing their first eight bytes give the same key.
			arrB[i] = arrBTmp[i];
		}

		// 生成密匙
		Key key = new SecretKeySpec(arrB, "DES");

		return key;
	}

	/**
	 * 加密字符串
	 * 
	 * @param strIn
	 *            需加密的字符串
	 * @return 加密后的字符串
	 */
	public final String encrypt(final String strIn)
			throws BadPaddingException, IllegalBlockSizeException {
		byte[] arrB = strIn.getBytes();
		// doFinal returns the cipher to its initialized state afterward, so the shared instance
		// can serve the next call.
		return byteArr2HexStr(encryptCipher.doFinal(arrB));
	}

	/**
	 * 解密字符串
	 * 
	 * @param strIn
	 *            需解密的字符串
	 * @return 解密后的字符串
	 */
	public final String decrypt(final String strIn)
			throws BadPaddingException, IllegalBlockSizeException {
		// The result is decoded with the platform default charset, matching the getBytes() call in
		// encrypt.
		return new String(decryptCipher.doFinal(hexToBytes(strIn)));
	}

	/**
	 * 将byte数组转换为表示16进制值的字符串 如：byte[]{8,18}转换为：0812， 和private static byte[]
	 * hexToBytes(String strIn) 互为可逆的转换过程
	 * 
	 * @param arrB
	 *            需要转换的byte数组
	 * @return 转换后的字符串
	 */
	private static String byteArr2HexStr(final byte[] arrB) {
		int iLen = arrB.length;
		// 每个byte用两个字符才能表示，所以字符串的长度是数组长度的两倍
		StringBuffer sb = new StringBuffer(iLen << 1);

		for (int i = 0; i < iLen; i++) {
			int intTmp = arrB[i];
			// 把负数转换为正数
			while (intTmp < 0) {
				// For example, byte -1 becomes 255 and prints as "ff", while 10 gets the leading
				// zero and prints as "0a".
				intTmp = intTmp + 256;
			}
			// 小于0F的数需要在前面补0
			if (intTmp < 16) {
				sb.append("0");
			}
			sb.append(Integer.toString(intTmp, 16));
		}
		return sb.toString();
	}


}
