/*
 * Encrypts and decrypts strings with AES under a key derived from a password: the password bytes
 * seed a SHA1PRNG generator that drives a 128-bit KeyGenerator, and ciphertext travels as
 * uppercase hex. decrypt reverses encrypt only when deriveKey yields the same key for the same
 * password, and both use the platform default charset for string bytes.
 */
package com.evrovan.gamecenter.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
	public static String encrypt(String password, String content)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		byte[] rawKey = deriveKey(password.getBytes());
		byte[] result = encryptBytes(rawKey, content.getBytes());
		return toHex(result);
	}

	public static String toHex(byte[] buf) {
		if (buf == null)
			return "";
		StringBuffer result = new StringBuffer(2 * buf.length);
		for (int i = 0; i < buf.length; i++) {
			appendHexByte(result, buf[i]);
		}
		return result.toString();
	}

	private static void appendHexByte(StringBuffer buf, byte b) {
		// Masking with 0x0f drops the sign extension of a negative byte: for 0xA3 (-93), b >> 4 is
		// -6, and -6 & 0x0f is 10, giving 'A', then b & 0x0f gives '3'.
		buf.append("0123456789ABCDEF".charAt((b >> 4) & 0x0f)).append(
				"0123456789ABCDEF".charAt(b & 0x0f));
	}

	public static byte[] fromHex(String hex) {
		// Two characters per byte; an odd trailing character is dropped and a non-hex pair throws
		// NumberFormatException. "FF" parses to 255, which byteValue turns into -1.
		byte[] bts = new byte[hex.length() / 2];
		for (int i = 0; i < bts.length; i++) {
			bts[i] = Integer.valueOf(hex.substring(2 * i, 2 * i + 2), 16)
					.byteValue();
		}
		return bts;
	}

	private static byte[] encryptBytes(byte[] raw, byte[] clear)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		// The bare "AES" name leaves mode and padding to the provider default; decryptBytes uses
		// the same name so the two match.
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] encrypted = cipher.doFinal(clear);
		return encrypted;
	}

	public static String decrypt(String password, String encryptedBase64)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		byte[] raw = deriveKey(password.getBytes());
		// encryptedBase64 is parsed as hex, the format encrypt returns.
		byte[] encrypted = fromHex(encryptedBase64);
		byte[] clear = decryptBytes(raw, encrypted);
		String content = new String(clear);
		return content;
	}

	private static byte[] deriveKey(byte[] seed) throws NoSuchAlgorithmException {
		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
		sr.setSeed(seed);
		kgen.init(128, sr);
		SecretKey skey = kgen.generateKey();
		byte[] raw = skey.getEncoded();
		return raw;
	}

	private static byte[] decryptBytes(byte[] raw, byte[] encrypted)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		byte[] decrypted = cipher.doFinal(encrypted);
		return decrypted;
	}

}
