/*
 * Deserializes a JSON string into an ExchangeVo with Gson, building a fresh Gson on each call.
 */
package com.lj.android.ljbus.parser;

import com.google.gson.Gson;
import com.lj.android.ljbus.bean.ExchangeVo;

public class ExchangeParser extends BaseParser<ExchangeVo>{
	@Override
	public ExchangeVo parseJSON(String json) {
		return new Gson().fromJson(json, ExchangeVo.class);
	}
}
