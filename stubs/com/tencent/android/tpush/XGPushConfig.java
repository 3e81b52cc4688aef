// Stand-in for the XG push SDK, which can't be had here: the token that registerPush gave.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
	public static String getToken(Context context) {
		return context.getSharedPreferences(XGPushManager.PREFS, Context.MODE_PRIVATE).getString("token", null);
	}
}
