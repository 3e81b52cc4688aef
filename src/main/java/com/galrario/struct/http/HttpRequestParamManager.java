/*
 * Builds a URL query string: each add appends a URL-encoded name=value pair, joined to earlier
 * pairs with '&', and toString returns the result.
 */
package com.galrario.struct.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 请求参数
 */
public class HttpRequestParamManager {

	private StringBuilder params = new StringBuilder();

	public void add(String name, String value) {
		try {
			if (params.length() > 0) {
				params.append('&');
			}
			// A null value gives an empty value: add("a", null) followed by add("b", "x y") gives
			// a=&b=x+y.
			params.append(URLEncoder.encode(name, "UTF-8")).append('=')
					.append(value == null ? "" : URLEncoder.encode(value, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return params.toString();
	}
}
