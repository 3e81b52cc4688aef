/*
 * Maps the city name held in ProjectApplication.ls_city to one of two API base URLs, and holds the
 * numeric result codes the server returns. getURL matches either the full or the short Chinese
 * name of each city and returns an empty string for any other city. checkUrl treats that empty
 * result as failure, shows a toast and opens LoctionActivity so the user can pick a city by hand.
 * checkcity applies the same four-name match without choosing a URL. Callers append an endpoint
 * path to getURL, and AddAddressActivity calls checkUrl before it does so.
 */
package com.example.duola;

import android.app.Activity;
import android.widget.Toast;

import com.example.duola.activity.LoctionActivity;
import com.example.duola.utils.Util;
import com.galrario.struct.ProjectApplication;

public class Common {
	
	public static final String CITY_LINYI = "临沂市";
	public static final String CITY_JINNA = "济南市";
	public static final String CITY_LY = "临沂";
	public static final String CITY_JN = "济南";
	
	private static final String URL_JN = "http://washapp.example:8088/api/";
	private static final String URL_LY = "http://ly.washapp.example:8089/api/";
	private static Common common;
	
	/**
	 * Both forms of a city's name give the same base: for example, 临沂 and 临沂市 both return URL_LY.
	 * A value that matches none of the four names returns "".
	 */
	public static String getURL() {
		if (ProjectApplication.ls_city.equals(CITY_LINYI) || ProjectApplication.ls_city.equals(CITY_LY)) {
			return URL_LY;
		} else if (ProjectApplication.ls_city.equals(CITY_JINNA) || ProjectApplication.ls_city.equals(CITY_JN)) {
			return URL_JN;
		} else  {
			return "";
		}
	}
	
	/**
	 * Returns true as soon as getURL gives a non-empty base. Otherwise it warns the user, starts
	 * LoctionActivity through Util.openActivityR2L without finishing the current activity, and
	 * returns false so the caller skips its request.
	 */
	public static boolean checkUrl(Activity activity) {
		if (Common.getURL().length() > 0) {
			return true;
		} else {
			Toast.makeText(activity, "城市服务器选择失败，请手动选择", Toast.LENGTH_SHORT).show();
			Util.openActivityR2L(activity, LoctionActivity.class);
			return false;
		}
	}
	
	
	/**
	 * Accepts exactly the four names that getURL recognizes, so it returns true exactly when
	 * getURL would give a non-empty base.
	 */
	public static boolean checkcity() {
		if (ProjectApplication.ls_city.equals(CITY_JINNA) || ProjectApplication.ls_city.equals(CITY_JN) || ProjectApplication.ls_city.equals(CITY_LINYI) || ProjectApplication.ls_city.equals(CITY_LY)) {
			return true;
		} else  {
			return false;
		}
	}

	/**
	 * These codes are compared against stateVO.code in parsed responses, and only 200 means
	 * success. Negative values are session or system errors. The thousands group the rest: 1xxx
	 * for login and phone, 2xxx for orders, 3xxx for recharge, 4xxx for platform and version, and
	 * 5xxx for registration and discount.
	 */
	public static final int SUCCEE = 200;

	public static final int SYSTEM_FAULT = -1;// ======系统故障

	public static final int CLIENT_ERROR = -3;// =========客户端错误

	public static final int SESSION_OVERDUE = -2;// ========账号过期

	public static final int SESSION_NULL = -4;// =========账号为空

	public static final int CLIENT_TYPE_NO = -5;//======== 客户端类型不存在
	
	public static final int PHONE_ERROR = 1001;// ========手机号格式错误

	public static final int PHONE_EXIT = 1002;// ========手机号已存在

	public static final int PHONE_PASSWORD_NULL = 1003;// ========手机名或密码为空

	public static final int USER_NO_EXIT = 1004;// ========账号不存在

	public static final int USERNAME_OR_PASSWORD_ERROR = 1005;// ===账号或密码错误

	public static final int ORDER_NULL = 2001;// =========订单为空

	public static final int ORDER_INFO_NULL = 2002;// =======订单信息为空

	public static final int ORDER_ADDRESS_NULL = 2003;// ======订单地址信息为空

	public static final int ORDER_USER_NO_EXIT = 2004;// ======订单用户不存在

	public static final int ORDER_ADDRESS_NO_EXIT = 2005;// ===订单地址不存在

	public static final int ORDER_NO_EXIT = 2006;// ========订单不存在

	public static final int CLOTH_NULL = 2007;// ========衣物为空

	public static final int BAR_CODE_NULL = 2008;// ======衣服条码为空

	public static final int ORDER_STATE_NULL = 2009;// ======订单状态为空

	public static final int RECHARGE_ACCOUNT_NO_EXIT = 3001;// 充值账号不存在
	public static final int RECHARGE_PASSWORD_ERROR = 3002;// 充值密码错误
	public static final int RECHARGE_NO_EXIT = 3003;// ======充值帐号不存在
	public static final int RECHARGE_USED = 3004;// =====充值密码已使用
	public static final int RECHARGE_FAIL = 3005;// =========充值不成功
	public static final int RECHARGE_USED_OR_OVERDUE = 3006;// 充值密码已经使用过或者过期

	public static final int PLATFORM_NULL = 4001;// =========平台参数为空
	public static final int VERSION_NULL = 4002;// =========版本类型参数为空

	public static final int  USER_INFO_ERROR= 5001;// ==========用户注册信息有误
	public static final int  MONEY_INFO_ERROR = 5002;// ==========折扣信息有误
	public static final int  USER_INFO_NO_EXIT = 5003;// ==========用户注册信息不存在
}
