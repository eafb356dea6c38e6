package com.lj.android.ljbus.parser;

import com.google.gson.Gson;
import com.lj.android.ljbus.bean.ExchangeVo;

public class ExchangeParser extends BaseParser<ExchangeVo>{
	@Override
	public ExchangeVo parseJSON(String json) {
		Gson gson = new Gson();
		ExchangeVo exchangeVo = gson.fromJson(json, ExchangeVo.class);
		return exchangeVo;
	}
}
