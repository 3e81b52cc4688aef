/*
 * Sends a GET request on a new thread to the url with the query built by HttpRequestParamManager,
 * reads the whole body as UTF-8, and passes it to the TaskManager's onSuccess on the activity's UI
 * thread. Any exception, such as a refused connection, a timeout, or an error status raised by
 * getInputStream, is printed, and onFail then gets a fixed network-failure message on the UI
 * thread instead.
 */
package com.galrario.struct.http;

import android.app.Activity;

import com.galrario.struct.task.TaskManager;
import com.galrario.struct.util.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GET请求：在后台线程发送，结果在UI线程交给taskListener
 */
public class HttpRequest {

	private String url;
	private HttpRequestParamManager params;
	private TaskManager taskListener;

	public HttpRequest(String url, HttpRequestParamManager params, TaskManager taskListener) {
		this.url = url;
		this.params = params;
		this.taskListener = taskListener;
	}

	public void sendGetRequest(final Activity activity) {
		new Thread() {
			public void run() {
				try {
					// The query comes from the param manager's toString; with no parameters the
					// URL ends in a bare '?'.
					HttpURLConnection conn = (HttpURLConnection) new URL(url + "?" + params).openConnection();
					// Ten seconds to connect and fifteen per read, so an unreachable server ends
					// in onFail instead of blocking the thread.
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(15000);
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					StreamUtils.copy(conn.getInputStream(), out);
					final String json = out.toString("UTF-8");
					// Both callbacks go through runOnUiThread, so listeners can update views
					// directly.
					activity.runOnUiThread(new Runnable() {
						public void run() {
							taskListener.onSuccess(json);
						}
					});
				} catch (final Exception e) {
					e.printStackTrace();
					activity.runOnUiThread(new Runnable() {
						public void run() {
							taskListener.onFail("网络连接失败，请稍后重试");
						}
					});
				}
			}
		}.start();
	}
}
