/*
 * Shows the default resource at once. For a non-empty url it then has the application-wide loader
 * replace that resource with the cached or downloaded picture, in the same view.
 */
package com.galrario.struct.image;

import android.text.TextUtils;
import android.widget.ImageView;

import com.galrario.struct.ProjectApplication;

/**
 * 显示网络图片：先显示默认图，再显示下载（或缓存）的图片
 */
public class ImageDisplay {

	public static void display(ImageView imageView, String url, String cacheDir, int defaultRes) {
		imageView.setImageResource(defaultRes);
		if (!TextUtils.isEmpty(url)) {
			ProjectApplication.imageLoader.loadImage(imageView, url, cacheDir);
		}
	}
}
