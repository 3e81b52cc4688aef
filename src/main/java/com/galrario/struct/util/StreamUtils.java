/*
 * Copies a stream to its end in 4096-byte chunks, then closes the input but not the output, which
 * the caller must close.
 */
package com.galrario.struct.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {

	/** 把in全部写到out，并关闭in */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		in.close();
	}
}
