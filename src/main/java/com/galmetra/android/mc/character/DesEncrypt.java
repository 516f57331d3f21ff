/*
 * Encrypts UTF-8 text with DES/ECB/PKCS5Padding and writes the result as lowercase hex, and
 * decrypt reverses this. Both build a fresh Cipher per call through getCipher. Any failure,
 * including a null key, is logged and returned as null.
 */
package com.galmetra.android.mc.character;

import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加密解密，密文为十六进制字符串
 */
public class DesEncrypt {

	private static final String ALGORITHM = "DES";

	private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

	/**
	 * 加密
	 *
	 * @param content 明文
	 * @param key     密钥，不足8字节时补0
	 * @return 十六进制的密文，出错时返回null
	 */
	public static String encrypt(String content, String key) {
		if (content == null) {
			return null;
		}
		try {
			byte[] result = getCipher(Cipher.ENCRYPT_MODE, key).doFinal(content.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : result) {
				// Masking with 0xff stops negative bytes from sign-extending: byte -1 becomes 255
				// and prints as "ff", so every byte gives exactly two digits.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			Log.e(DesEncrypt.class.getName(), "加密时出错", e);
			return null;
		}
	}

	/**
	 * 解密
	 *
	 * @param content 十六进制的密文
	 * @param key     密钥
	 * @return 明文，出错时返回null
	 */
	public static String decrypt(String content, String key) {
		// An odd length cannot be whole bytes of hex, so it is refused up front; a non-hex pair
		// later throws NumberFormatException, which also ends in null.
		if (content == null || content.length() % 2 != 0) {
			return null;
		}
		try {
			byte[] data = new byte[content.length() / 2];
			for (int i = 0; i < data.length; i++) {
				data[i] = (byte) Integer.parseInt(content.substring(i * 2, i * 2 + 2), 16);
			}
			return new String(getCipher(Cipher.DECRYPT_MODE, key).doFinal(data), "UTF-8");
		} catch (Exception e) {
			Log.e(DesEncrypt.class.getName(), "解密时出错", e);
			return null;
		}
	}

	private static Cipher getCipher(int mode, String key) throws Exception {
		byte[] keyBytes = new byte[8];
		byte[] source = key.getBytes("UTF-8");
		// Keys shorter than 8 UTF-8 bytes are padded with zero bytes, and longer ones are cut to
		// their first 8, so "abcdefghij" and "abcdefgh" give the same key.
		System.arraycopy(source, 0, keyBytes, 0, Math.min(source.length, keyBytes.length));
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, SecretKeyFactory.getInstance(ALGORITHM).generateSecret(new DESKeySpec(keyBytes)));
		return cipher;
	}
}
