package net.youmi.android.a.i.b;

import net.youmi.android.a.i.a_2;
import net.youmi.android.a.i.d;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ad SDK's message builder base: subclasses build a message from a context, on
 * top of the base message that a(int) gives.
 */
public abstract class c_2 {

	protected abstract JSONObject a(d context, a_2 config);

	/**
	 * Base message carrying its kind.
	 */
	protected JSONObject a(int kind) throws JSONException {
		JSONObject base = new JSONObject();
		base.put("t", kind);
		return base;
	}
}
