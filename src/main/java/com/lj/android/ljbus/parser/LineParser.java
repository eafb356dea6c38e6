package com.lj.android.ljbus.parser;

import com.google.gson.Gson;
import com.lj.android.ljbus.bean.LineVo;

public class LineParser extends BaseParser<LineVo>{
	@Override
	public LineVo parseJSON(String json) {
		Gson gson = new Gson();
		LineVo lineVo = gson.fromJson(json, LineVo.class);
		return lineVo;
	}
}
