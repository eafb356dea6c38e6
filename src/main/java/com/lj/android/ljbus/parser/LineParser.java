/*
 * Maps a JSON string onto a LineVo through Gson, creating a new Gson on each call.
 */
package com.lj.android.ljbus.parser;

import com.google.gson.Gson;
import com.lj.android.ljbus.bean.LineVo;

public class LineParser extends BaseParser<LineVo>{
	@Override
	public LineVo parseJSON(String json) {
		return new Gson().fromJson(json, LineVo.class);
	}
}
