package net.youmi.android.c.b;

/**
 * Stand-in for the ad SDK's string helper.
 */
public class e {

	/**
	 * The trimmed text, or null when it is null or blank.
	 */
	public static String b(String text) {
		if (text == null) {
			return null;
		}
		String trimmed = text.trim();
		return trimmed.length() == 0 ? null : trimmed;
	}
}
