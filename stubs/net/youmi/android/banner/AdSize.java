package net.youmi.android.banner;

/**
 * Stand-in for the ad SDK's banner sizes, in dp.
 */
public enum AdSize {
	SIZE_320x50(320, 50);

	final int width;
	final int height;

	AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
