package net.youmi.android.c.c;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the ad SDK's digest helper.
 */
public class e {

	/**
	 * MD5 of the UTF-8 text as 32 lower-case hex digits.
	 */
	public static String a(String text) throws NoSuchAlgorithmException {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		return String.format("%032x", new BigInteger(1, digest));
	}
}
