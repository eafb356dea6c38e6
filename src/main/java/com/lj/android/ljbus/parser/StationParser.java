package com.lj.android.ljbus.parser;

import com.google.gson.Gson;
import com.lj.android.ljbus.bean.StationVo;

public class StationParser extends BaseParser<StationVo>{
	@Override
	public StationVo parseJSON(String json) {
		Gson gson = new Gson();
		StationVo stationVo = gson.fromJson(json, StationVo.class);
		return stationVo;
	}
}
