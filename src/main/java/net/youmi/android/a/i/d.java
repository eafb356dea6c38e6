/*
 * Declares what callers need from this context: overloads of a told apart by parameter types,
 * mostly returning e, plus getters for a Context, an Activity and two ints, and a method taking a
 * c.
 */
package net.youmi.android.a.i;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import net.youmi.android.a.l.a.c;

public interface d {
	public String a(i value);

	public e a(o value);

	public String a(String key, String value);

	public e a(int id);

	public e a(int id, i value);

	public e a(Context context, List list);

	public e c();

	public e f();

	public Context a();

	public Activity b();

	public int e();

	public int d();

	public e a(String value);

	public e a(h value, n key);

	public e a(l value);

	public e a(m value);

	public e a(String first, String second, String third, long value);

	public void a(c listener);
}
