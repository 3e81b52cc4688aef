/*
 * Parses JSON into an instance of the given class with one shared Gson. Gson's parse errors are
 * rethrown as the checked GosnParseException, and callers cast the returned Object themselves.
 */
package com.galrario.struct.parserjson;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * json解析
 */
public class GsonJsonParser {

	private static Gson gson = new Gson();

	public static Object parseStringToObject(String json, Class<?> cls) throws GosnParseException {
		try {
			return gson.fromJson(json, cls);
		} catch (JsonParseException e) {
			throw new GosnParseException(e);
		}
	}

	public static class GosnParseException extends Exception {
		public GosnParseException(Throwable cause) {
			super(cause);
		}
	}
}
