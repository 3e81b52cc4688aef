/*
 * Base class for request callbacks. HttpRequest calls either onSuccess or onFail for each request
 * on the UI thread. An optional task name can tell apart requests that share one listener.
 */
package com.galrario.struct.task;

/**
 * 请求任务的监听：记录任务名，结果回到UI线程
 */
public abstract class TaskManager {

	private String taskName;

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getTaskName() {
		return taskName;
	}

	/** 请求成功，json为返回内容 */
	public abstract void onSuccess(String json);

	/** 请求失败 */
	public abstract void onFail(String msg);
}
