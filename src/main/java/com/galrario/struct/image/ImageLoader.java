/*
 * Loads pictures on a pool of two threads. Each url maps to one file in the cache directory, which
 * is downloaded only when missing; the file is then decoded, and the bitmap is posted to the main
 * thread for the view. Any exception is printed and leaves the view showing what it had, usually
 * the default image set by ImageDisplay.
 */
package com.galrario.struct.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.galrario.struct.util.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载：先找缓存文件，没有时下载到缓存目录，再在UI线程显示
 */
public class ImageLoader {

	private ExecutorService executor = Executors.newFixedThreadPool(2);
	/**
	 * Bound to the main looper, so setImageBitmap always runs on the UI thread whichever thread
	 * built the loader.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public void loadImage(final ImageView imageView, final String url, final String cacheDir) {
		executor.execute(new Runnable() {
			public void run() {
				try {
					// The file name is the URL-encoded url, so each distinct url gets its own
					// file, and characters such as '/' cannot create subdirectories.
					File file = new File(cacheDir, URLEncoder.encode(url, "UTF-8"));
					if (!file.exists()) {
						// Creates the cache directory on first use so the FileOutputStream can
						// open.
						file.getParentFile().mkdirs();
						InputStream in = new URL(url).openStream();
						FileOutputStream out = new FileOutputStream(file);
						StreamUtils.copy(in, out);
						out.close();
					}
					final Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
					// A file that does not decode gives null, and the view keeps its current
					// image.
					if (bitmap != null) {
						handler.post(new Runnable() {
							public void run() {
								imageView.setImageBitmap(bitmap);
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
