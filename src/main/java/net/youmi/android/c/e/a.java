/*
 * Manages a file cache directory with an optional size cap and age limit. The constructor checks
 * the path, creates the directory if missing, then starts a background thread that deletes files
 * past the age limit and, while the rest exceed the cap, removes them in the order set by
 * comparator c. Entries are plain files named by the key given to b(String).
 */
package net.youmi.android.c.e;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * @class 磁盘缓存
 */
public class a {

	File c;
	/**
	 * Size cap in bytes, summed from File.length(); -1 or any value <= 0 turns off size trimming.
	 */
	long a = -1;
	/**
	 * Age limit in milliseconds against lastModified; only positive values expire files.
	 */
	private long b = -1;

	public a(File directory_, long maxSize_, long maxAge_) throws IOException {

		if (directory_ == null) {
			throw new IOException("directory must not be null");
		}

		if (directory_.exists() && !directory_.isDirectory()) {
			throw new IOException("please set a file cache directory");
		}

		this.c = directory_;
		this.a = maxSize_;
		this.b = maxAge_;

		b();

		c();
	}

	private boolean a(File file) {
		if (file != null) {
			if (b != -1) {
				if (b > 0) {
					long ageTime = System.currentTimeMillis() - file.lastModified();

					if (ageTime > b) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private void b() {
		try {
			if (c != null) {
				if (!c.exists()) {
					c.mkdirs();
				}
			}
		} catch (Throwable e) {
		}
	}

	private void c() {
		try {
			boolean isCleanUp = true;
			// Cleanup starts only if at least one limit is positive; a=-1 with b=0 skips it.
			if (a != -1 || b != -1) {
				if (a <= 0 && b <= 0) {
					isCleanUp = false;
				}
			} else {
				isCleanUp = false;
			}

			if (isCleanUp) {
				new Thread(new Runnable() {
					public void run() {
						try {

							File dir = c;

							if (dir != null) {
								boolean canDel = false;

								if (dir.exists() || dir.mkdirs()) {
									canDel = true;
								}

								if (canDel) {
									File[] files = a();
									if (files != null) {

										long totalSize = 0;

										List<File> fileList = new ArrayList<File>();

										int loop1 = files.length;
										for (int i = 0; i < loop1; i++) {
											File f = files[i];
											// Expired files are deleted at once and never counted
											// toward the size total.
											if (a(f)) {
												try {
													f.delete();
												} catch (Throwable e) {
												}
											} else {
												if (f.exists() && a != -1) {
													if (a > 0) {
														totalSize += f.length();
														fileList.add(f);
													}
												}
											}
										}

										Collections.sort(fileList, new c(a.this));

										Iterator<File> iter = fileList.iterator();
										// Limits the trimming loop to about ten thousand removals.
										int loop2 = 10000;
										// Example: cap 100 and kept files of 60, 50 and 30 bytes
										// in sorted order total 140; removing the 60-byte file
										// leaves 80 and ends the loop.
										while (totalSize > a && iter.hasNext()) {
											try {

												File f2 = iter.next();
												totalSize -= f2.length();

												iter.remove();

												try {
													f2.delete();
												} catch (Throwable e) {

												}

											} catch (Throwable e) {

											}

											loop2--;

											if (loop2 < 0) { // 防止死循环
												break;
											}
										}

									}
								}
							}

						} catch (Throwable e) {
						}
					}
				}).start();
			}
		} catch (Throwable e) {
		}
	}

	public String a(String md5Key) {
		StringBuilder sb = new StringBuilder();
		sb.append(c.getAbsolutePath());
		sb.append("/");
		sb.append(md5Key);
		return sb.toString();
	}

	public File[] a() {
		return c.listFiles();
	}

	/**
	 * Neither checks nor creates the file; the key is used verbatim as the file name.
	 */
	public File b(String key) {
		File file = null;
		try {
			String md5Key = key;
			String filePath = a(md5Key);
			file = new File(filePath);
		} catch (Throwable e) {
		}
		return file;
	}

}
