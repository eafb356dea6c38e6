package net.youmi.android.c.e;

import java.io.File;
import java.util.Comparator;

/**
 * Stand-in for the ad SDK's cache file order: oldest modified first.
 */
public class c implements Comparator<File> {
	public c(a cache) {
	}

	@Override
	public int compare(File f1, File f2) {
		return Long.compare(f1.lastModified(), f2.lastModified());
	}
}
