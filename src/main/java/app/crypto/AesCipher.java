/*
 * Encrypts and decrypts byte arrays with AES/CBC/PKCS5Padding, using one 16-byte value derived
 * from a string as both key and IV, and offers a static MD5 hex digest of a string. The string
 * constructor must be used before encrypt or decrypt. The no-argument one leaves key and iv null,
 * so Cipher.init throws and both methods return null. Neither method throws on failure: encrypt
 * prints the stack trace and returns null, and decrypt returns null silently.
 */
package app.crypto;

import util.ApiRequest;
import util.HexUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {
	private SecretKeySpec key;
	private IvParameterSpec iv;
	
	
	public AesCipher() {
		// nothing
	}
	
	public AesCipher(String keyString) {
		try {
			// getBytes() uses the platform default charset, so a string with non-ASCII characters
			// can yield different key bytes on different devices.
			byte[] keyBytes = keyString.getBytes();
			byte[] paddedKey = new byte[16];
			
			// key and IV are the first 16 bytes of the string, zero-padded
			for (int i = 0; i < keyBytes.length; i++){
				if (i < 16){
					paddedKey[i] = keyBytes[i];
				}
			}
			
			this.key = new SecretKeySpec(paddedKey, "AES");
			this.iv = new IvParameterSpec(paddedKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final byte[] encrypt(byte[] bytesToEncrypt){
		byte[] encrypted = null;
		
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key, iv);
			encrypted = cipher.doFinal(bytesToEncrypt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return encrypted;
	}
	
	private static MessageDigest getMessageDigest(String algorithm) {
		    try {
			    return MessageDigest.getInstance(algorithm);
			   } catch (NoSuchAlgorithmException e) {
				    throw new RuntimeException(e.getMessage());
				   }
	}
	
	/**
	 * Any failure, such as a key that does not match the one used to encrypt, ends in an exception
	 * that is caught here, so callers must treat null as failure.
	 */
	public final byte[] decrypt(byte[] bytesToDecrypt){
		byte[] decrypted = null;
		
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key, iv);
			decrypted = cipher.doFinal(bytesToDecrypt);
		} catch (Exception e) {
		}
		
		return decrypted;
	}
	
	/**
	 * Hashes the bytes from ApiRequest.getBytes with "UTF-8" and returns HexUtil's hex form of the
	 * 16-byte digest. getMessageDigest rethrows a missing algorithm as a RuntimeException.
	 */
	public static String md5(String s) {
		byte[] data = ApiRequest.getBytes(s, "UTF-8");
		byte[] digest = getMessageDigest("MD5").digest(data);
		return HexUtil.toHexString(digest);
		}
}
