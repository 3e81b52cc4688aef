// Stand-in for the XG push SDK, which can't be had here: registering gives this install a token
// that stays.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class XGPushManager {
	static final String PREFS = "xg_push";

	public static void registerPush(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (!prefs.contains("token")) {
			// Random local token; XG's servers issue the real one.
			prefs.edit().putString("token", UUID.randomUUID().toString().replace("-", "")).commit();
		}
	}
}
