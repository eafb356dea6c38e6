/*
 * Parses a JSON string into a StationVo, using a new Gson instance per call.
 */
package com.lj.android.ljbus.parser;

import com.google.gson.Gson;
import com.lj.android.ljbus.bean.StationVo;

public class StationParser extends BaseParser<StationVo>{
	@Override
	public StationVo parseJSON(String json) {
		return new Gson().fromJson(json, StationVo.class);
	}
}
