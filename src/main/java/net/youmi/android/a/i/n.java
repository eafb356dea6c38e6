/*
 * Stores a time and two strings, each passed through an external transform, and reduces the
 * strings to one int: the hashCode of a digest string over a fixed prefix followed by both values.
 * equals and hashCode rest only on that int and ignore the time, so instances built from the same
 * pair compare equal.
 */
package net.youmi.android.a.i;

public class n {
	private long a;
	private String b;
	private String c;
	private int d; // Hash 值
	private boolean e_2 = false; // 是否有效

	public n(long time, String appId, String secret) {
		this.a = time;
		a(appId);
		b(secret);
		e();
	}

	/**
	 * The time stays at its default of 0 here.
	 */
	public n(String appId, String secret) {
		a(appId);
		b(secret);
		e();
	}

	private void a(String appId) {
		this.b = net.youmi.android.c.b.e.b(appId);
	}

	private void b(String secret) {
		this.c = net.youmi.android.c.b.e.b(secret);
	}

	/**
	 * If the digest step throws, the hash stays 0 and the flag stays false; otherwise the flag is
	 * true only when both strings are non-null.
	 */
	private void e() {
		try {
			String targetString = "u0h1WrllOLGt_";
			if (b != null) {
				targetString += b;
			}
			if (c != null) {
				targetString += c;
			}
			String md5String = net.youmi.android.c.c.e.a(targetString);

			int iHash = md5String.hashCode();

			d = iHash;

			e_2 = b != null && c != null;

		} catch (Throwable e) {
		}
	}

	public String a() {
		return b;
	}

	public long b() {
		return a;
	}

	public String c() {
		return c;
	}

	public boolean d() {
		return e_2;
	}

	@Override
	public boolean equals(Object o) {

		boolean isEqual = false;

		if (o != null) {
			if (o == this) {
				isEqual = true;
			} else if (o instanceof n) {
				try {
					int eHash = ((n) o).d;
					isEqual = eHash == this.d;
				} catch (Throwable e) {
					isEqual = super.equals(o);
				}
			}
		}
		return isEqual;
	}

	@Override
	public int hashCode() {
		return d;
	}
}
