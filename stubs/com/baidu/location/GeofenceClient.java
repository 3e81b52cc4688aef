// Stand-in for the Baidu location SDK, which can't be had here: the app only makes one.
package com.baidu.location;

import android.content.Context;

public class GeofenceClient {
	public GeofenceClient(Context context) {
	}
}
