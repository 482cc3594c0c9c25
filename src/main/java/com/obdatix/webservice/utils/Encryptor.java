/*
 * Hashes a string with MD5 over its UTF-8 bytes and writes the 16-byte digest as hex, turning both
 * checked exceptions into IllegalStateException.
 */
package com.obdatix.webservice.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名加密
 */
public class Encryptor {
	/**
	 * MD5 摘要，32 位小写十六进制
	 */
	public static String MD5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff makes the signed byte non-negative, so -1 prints as ff and 10
				// as 0a, two characters for each byte.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
