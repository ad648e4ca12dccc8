package com.belmenex.crazy.ccmxl.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES with the given key (its first eight bytes), the cipher text written as upper-case hex. The
 * game folder's data file holds its values in this form. A null text gives null.
 */
public class CryEncodeUtil {

	public static String enCode(String text, String key) {
		if (text == null) {
			return null;
		}
		byte[] data = run(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8), key);
		StringBuilder hex = new StringBuilder();
		for (byte b : data) {
			hex.append(String.format("%02X", b & 0xff));
		}
		return hex.toString();
	}

	public static String desCode(String hex, String key) {
		if (hex == null) {
			return null;
		}
		if (hex.length() % 2 != 0 || !SystemUtil.isHex(hex)) {
			throw new IllegalArgumentException("not hex: " + hex);
		}
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return new String(run(Cipher.DECRYPT_MODE, data, key), StandardCharsets.UTF_8);
	}

	private static byte[] run(int mode, byte[] data, String key) {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(
					new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
