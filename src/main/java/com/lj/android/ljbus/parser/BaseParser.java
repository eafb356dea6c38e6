/*
 * Abstract base for parsers that turn one JSON string into a typed object T.
 */
package com.lj.android.ljbus.parser;

public abstract class BaseParser<T> {
	public abstract T parseJSON(String json);
}
