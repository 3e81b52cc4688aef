/*
 * Base for the app's screens. It wires the shared title bar, owns one loading dialog that is
 * created on first use, and routes every HTTP result through a single TaskManager. A request
 * method shows the dialog, sets a task name on taskListener and sends a GET. onSuccess hands the
 * JSON to handleJson01, whose base version only dismisses the dialog, while onFail dismisses it
 * and toasts the message. Subclasses override handleJson01 and call super first, then branch on
 * taskListener's task name when one screen sends more than one kind of request.
 */
package com.example.duola.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.duola.Common;
import com.example.duola.R;
import com.example.duola.utils.PatternUtil;
import com.galrario.struct.http.HttpRequest;
import com.galrario.struct.http.HttpRequestParamManager;
import com.galrario.struct.task.TaskManager;
import com.galrario.struct.util.ToastUtils;

/**
 * 所有界面的基类：标题栏、加载框、请求结果回调
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

	protected TextView title_content_tv;
	protected ImageView title_left_img;
	/**
	 * This is the view that takes the back click; title_left_img only receives the back icon.
	 */
	protected ImageView title_left_image;
	protected ImageView title_right_img;
	private ProgressDialog loadingDialog;

	/**
	 * One listener per activity instance, shared by all of its requests; the task name set before
	 * each send is how handlers tell the replies apart.
	 */
	protected TaskManager taskListener = new TaskManager() {
		@Override
		public void onSuccess(String json) {
			handleJson01(json);
		}

		@Override
		public void onFail(String msg) {
			dismissLoadingDialog();
			ToastUtils.showToastShort(BaseActivity.this, msg);
		}
	};

	protected void initView() {
	}

	/** 标题栏：返回按钮和标题 */
	protected void initTitle(String title) {
		// Every layout that calls this must contain all four title ids, or the lookups below
		// return null and the setters throw.
		title_content_tv = (TextView) findViewById(R.id.title_content_tv);
		title_left_img = (ImageView) findViewById(R.id.title_left_but);
		title_left_image = (ImageView) findViewById(R.id.title_left_but1);
		title_right_img = (ImageView) findViewById(R.id.title_right_but);
		title_left_img.setBackgroundResource(R.drawable.back);
		// Back closes the screen with finish(); a subclass can replace this listener, as
		// MainActivity does.
		title_left_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title_right_img.setVisibility(View.GONE);
		title_content_tv.setText(title);
	}

	/** 获取验证码，任务名validateCode */
	protected void requestValidateCode(String phone) {
		// An invalid number stops here with a toast, before any dialog is shown or request is
		// sent.
		if (!PatternUtil.patternPhoneNumber(phone)) {
			ToastUtils.showToastShort(this, "手机号格式不正确");
			return;
		}
		if (Common.checkUrl(this)) {
			showLoadngDialog();
			HttpRequestParamManager requestParamManager = new HttpRequestParamManager();
			requestParamManager.add("mdn", phone);
			// Handlers compare getTaskName() with "validateCode" to recognise this reply.
			taskListener.setTaskName("validateCode");
			new HttpRequest(Common.getURL() + "user/validateCode.json", requestParamManager, taskListener)
					.sendGetRequest(this);
		}
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Built once and reused, so repeated calls show the same dialog instead of stacking new ones.
	 */
	protected void showLoadngDialog() {
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage("加载中...");
		}
		loadingDialog.show();
	}

	protected void dismissLoadingDialog() {
		// Does nothing if the dialog was never created or is already hidden, so both the success
		// path and the failure path can call it.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/** 请求返回，子类处理json */
	protected void handleJson01(String json) {
		dismissLoadingDialog();
	}

	/** 拨打电话的对话框 */
	protected void showDialogForCall(final Context context, String title, String message,
			final String phone, String okText) {
		final Dialog dialog = new Dialog(context, R.style.CustomDialog);
		View view = LayoutInflater.from(context).inflate(R.layout.r_okcanceldialogview, null);
		((TextView) view.findViewById(R.id.dialog_title)).setText(title);
		((TextView) view.findViewById(R.id.dialog_message)).setText(message);
		Button ok = (Button) view.findViewById(R.id.ok);
		ok.setText(okText);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				try {
					// ACTION_DIAL only opens the dialer with the number filled in; the user still
					// places the call.
					context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
				} catch (ActivityNotFoundException ex) {
					ToastUtils.showToastShort(context, "找不到你手机拨打电话程序");
				}
			}
		});
		// Cancel, like a tap outside the dialog, closes it without dialing.
		view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.AnimationBottonInBottomOut);
		// Full width, wrapped height and bottom gravity make the dialog appear as a sheet along
		// the bottom edge.
		WindowManager.LayoutParams wml = window.getAttributes();
		wml.width = WindowManager.LayoutParams.MATCH_PARENT;
		wml.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wml.gravity = Gravity.BOTTOM;
		dialog.show();
	}
}
