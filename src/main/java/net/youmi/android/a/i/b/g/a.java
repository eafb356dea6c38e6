/*
 * Starts from the object returned by the inherited a(0) and nests under "d" an object with a fixed
 * integer under "a" and, under "b", the ints from the context's e() and d().
 */
package net.youmi.android.a.i.b.g;

import net.youmi.android.a.i.a_2;
import net.youmi.android.a.i.b.c_2;
import net.youmi.android.a.i.d;

import org.json.JSONObject;

public final class a extends c_2 {

	/**
	 * 创建信息
	 * 
	 * @return 信息, 出错时为 null
	 */
	@Override
	protected JSONObject a(d context, a_2 config) {
		JSONObject resultJSON = null;
		try {
			resultJSON = a(0);

			JSONObject dJsonObj = new JSONObject();
			dJsonObj.put("a", 2013041503);

			JSONObject bJsonObj = new JSONObject();
			bJsonObj.put("a", context.e());
			bJsonObj.put("b", context.d());
			dJsonObj.put("b", bJsonObj);

			resultJSON.put("d", dJsonObj);

		} catch (Throwable e) {
			resultJSON = null;
		}
		return resultJSON;
	}
}
