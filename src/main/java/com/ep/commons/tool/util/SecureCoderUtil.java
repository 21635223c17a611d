/*
 * Hashes text as UTF-8 bytes with SHA-1 and returns 40 lowercase hex characters. The same input
 * always gives the same output, so login can compare digests directly.
 */
package com.ep.commons.tool.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

public class SecureCoderUtil{

	/** 十六进制的 SHA-1 摘要 */
	public static String sha1(String text) throws NoSuchAlgorithmException{
		return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)));
	}
}
