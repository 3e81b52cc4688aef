/*
 * Application subclass that fills static fields other code reads: screen size, OS release, device
 * id and app version name at startup, plus cache paths under external storage. It also runs
 * location lookups through the Baidu location client. startLoc builds a fresh client with the
 * stored mode, coordinate type and address lookup, then starts it. MyLocationListener copies each
 * fix into the static fields, hands the address once to a waiting LocListener, and saves it to or
 * restores it from the Save object. The chosen city lives in ls_city and can be kept in the "loc"
 * preferences.
 */
package com.galrario.struct;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.duola.utils.Save;
import com.galrario.struct.image.ImageLoader;
import com.galrario.struct.task.TaskManager;

public class ProjectApplication extends Application {

	private static ProjectApplication mInstance = null;

	public static String tradeIntroduce;// 交易说明
	public static String serviceTelphone;// 客服电话
	public static String umengShareContent;// 微信等分享内容

	public static int SCREEN_HEIGHT = 0;
	public static int SCREEN_WIDTH = 0;
	public static String osVersion;
	public static String imei;
	public static String appversion;

	public static TaskManager taskManager = null;
	public static ImageLoader imageLoader = null;
	public static Context mContext;
	/**
	 * City chosen for use; set from a fix only after startLoc was called with isneedcity true,
	 * empty otherwise.
	 */
	public static String ls_city = "";
	/**
	 * Must be assigned before a fix arrives, since the listener reads and writes it.
	 */
	public static Save save;
	
	/**
	 * Worked out once at class load; DIR_CACHE_IMG ends in "/DroLa/cache/img/".
	 */
	public static final String DIR_PROJECT = Environment
			.getExternalStorageDirectory().toString() + "/DroLa/";// 程序目录
	public static final String CACHE_DIR = DIR_PROJECT + "cache/";// 缓存目录
	public static final String DIR_CACHE_IMG = CACHE_DIR + "img/";// 图片缓存

	public MyLocationListener mMyLocationListener;

	public static LocationClient mLocationClient;
	public GeofenceClient mGeofenceClient;
	/**
	 * Applied by InitLocation to every new client.
	 */
	private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
	private String tempcoor = "gcj02";
	public static double latitude;// 纬度
	public static double longitude;// 经度
	public static String addressLBS;// 地址
	public static String city;// 城市

	@Override
	public void onCreate() {
		super.onCreate();
		// Application context kept so the listener can save the location later.
		mContext = getApplicationContext();
		// 初始化imageLoader
		imageLoader = new ImageLoader();
		// 获取屏幕大小
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		SCREEN_HEIGHT = dm.heightPixels;
		SCREEN_WIDTH = dm.widthPixels;
		// 系统版本
		osVersion = Build.VERSION.RELEASE;
		// imei
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		imei = tm.getDeviceId();
		
		PackageManager manager = this.getPackageManager();
		// If the package lookup fails, appversion stays null.
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			appversion = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each call makes a new client and listener and replaces the static ones.
	 */
	private void InitLocation(Context ctx) {
		// 初始化定位相关
		mLocationClient = new LocationClient(ctx);
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
		mGeofenceClient = new GeofenceClient(ctx);

		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(tempMode);
		option.setCoorType(tempcoor);
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
	}

	/**
	 * Returns the object cached in mInstance, created with new on the first call.
	 */
	public static ProjectApplication getInstance() {
		if (mInstance == null) {
			mInstance = new ProjectApplication();
		}
		return mInstance;
	}

	/**
	 * One-shot callback; the listener clears it after the first non-null fix.
	 */
	private static LocListener mLocListener = null;

	public interface LocListener {
		void loc(String ls_address);
	}

	/**
	 * Set by startLoc and reset after the first fix that sets ls_city.
	 */
	private static boolean isneedcity = false;

	public void startLoc(Context ctx, boolean isneedcity) {
		this.InitLocation(ctx);
		ProjectApplication.isneedcity = isneedcity;
		mLocationClient.start();
	}

	public void startLoc(Context ctx, LocListener mLocListener) {
		this.InitLocation(ctx);
		ProjectApplication.mLocListener = mLocListener;
		mLocationClient.start();
	}

	
	/**
	 * 保存选择的地址
	 * 
	 * @param ctx
	 *            上下文
	 */
	public void setLocCity(Context ctx) {
		// The three preference methods share the "loc" file and its "city" key; commit writes
		// before returning.
		SharedPreferences prefs = ctx.getSharedPreferences("loc",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		ed.putString("city", ls_city);
		ed.commit();
	}

	/**
	 * 获取选择的地址信息
	 * 
	 * @param ctx
	 *            上下文
	 * @return 选择的地址信息
	 */
	public String getLocCity(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences("loc",
				Context.MODE_PRIVATE);
		// Empty string when nothing was saved or after clearLocCity.
		return prefs.getString("city", "");
	}

	/**
	 * 清除保存的地址信息
	 * 
	 * @param ctx
	 *            上下文
	 */
	public void clearLocCity(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences("loc",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		// Removes every key in "loc", not only "city".
		ed.clear();
		ed.commit();
	}

	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {

			// A null fix only clears ls_city when asked; the callback stays waiting and nothing is
			// saved.
			if (location == null) {
				if (isneedcity) {
					ls_city = "";
				}
				return;
			}
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			// Appending "" turns a null address into the text "null", which the next line maps
			// back to an empty string.
			addressLBS = location.getAddrStr() + "";
			addressLBS = addressLBS.equals("null") ? "" : addressLBS;

			// Unlike ls_city, city keeps the text "null" when the fix has no city.
			city = location.getCity() + "";
			
			if (isneedcity) {
				isneedcity = false;
				ls_city = city.equals("null") ? "" : city;
			}
			
			if(mLocListener!=null){
				mLocListener.loc(addressLBS);
				// Cleared so the callback runs once per startLoc.
				mLocListener = null;
			}
			
			// A fix with an address is stored in save as strings and persisted.
			if (!TextUtils.isEmpty(addressLBS)) {
				save.latitude = latitude + "";
				save.longitude = longitude + "";
				save.BDaddress = addressLBS;
				save.mCity = city;
				save.saveLocation(mContext);
			} else {
				// 之前的用户缓存信息
				if (!TextUtils.isEmpty(save.latitude)) {
					// With no address, values saved earlier are loaded back; parseDouble undoes
					// the string form, e.g. "39.9" becomes 39.9.
					save.loadLocation(mContext);
					latitude = Double.parseDouble(save.latitude);
					longitude = Double.parseDouble(save.longitude);
					city = save.mCity;
					addressLBS = save.BDaddress;
				}
			}
		}
	}
}
