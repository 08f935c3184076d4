package com.belrebex.component.aace.crypto;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding). A key of 16, 24 or 32 bytes is used as it is; any other key is
 * first hashed with MD5. The static forms serve message contents (org keys, meeting codes);
 * an instance holds the transport key that AceManager gets from the dispatch server. Every
 * method returns null when the data can't be encrypted or decrypted.
 */
public class Encryptor {
	private final byte[] key;

	public Encryptor(byte[] key) {
		this.key = key;
	}

	public byte[] encrypt(byte[] data) {
		return encrypt(data, key);
	}

	public byte[] decrypt(byte[] data) {
		return decrypt(data, key);
	}

	public static byte[] encrypt(byte[] data, byte[] key) {
		return run(Cipher.ENCRYPT_MODE, data, key);
	}

	public static byte[] decrypt(byte[] data, byte[] key) {
		return run(Cipher.DECRYPT_MODE, data, key);
	}

	private static byte[] run(int mode, byte[] data, byte[] key) {
		if (data == null || key == null || key.length == 0) {
			return null;
		}
		try {
			byte[] aesKey = key;
			if (aesKey.length != 16 && aesKey.length != 24 && aesKey.length != 32) {
				aesKey = MessageDigest.getInstance("MD5").digest(key);
			}
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(aesKey, "AES"));
			return cipher.doFinal(data);
		} catch (Exception e) {
			return null;
		}
	}
}
