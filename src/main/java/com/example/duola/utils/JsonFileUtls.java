/*
 * Keeps one JSON string per SaveFileType in the cache directory, in a file named after the enum
 * constant in lower case, and reads it back as UTF-8. Each write replaces the whole file; a read
 * returns "" when the file is missing or cannot be read.
 */
package com.example.duola.utils;

import com.galrario.struct.ProjectApplication;
import com.galrario.struct.util.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * json内容保存在缓存目录的文件中
 */
public class JsonFileUtls {

	private static File getFile(SaveFileType type) {
		// For example, LOADINGIMG maps to loadingimg.json under CACHE_DIR.
		return new File(ProjectApplication.CACHE_DIR, type.name().toLowerCase() + ".json");
	}

	public static void saveJsonData(SaveFileType type, String json) {
		File file = getFile(type);
		// Creates the cache directory when needed so that the output stream can open the file.
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(json.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 没有保存时返回"" */
	public static String readJsonData(SaveFileType type) {
		File file = getFile(type);
		if (!file.exists()) {
			return "";
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			StreamUtils.copy(new FileInputStream(file), out);
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}
