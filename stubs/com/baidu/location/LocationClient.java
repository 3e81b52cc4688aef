// Stand-in for the Baidu location SDK, which can't be had here. start() hands the listener, on the
// main thread, the device's last known fix from LocationManager, with address and city from
// Geocoder, or null when there is no fix.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class LocationClient {
	private final Context context;
	private BDLocationListener listener;
	private LocationClientOption option;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		this.listener = listener;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/**
	 * Answers once from cached Android fixes and gives null when none exists; the Baidu client
	 * runs its own positioning and reports a failure as a BDLocation with an error type.
	 */
	public void start() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onReceiveLocation(locate());
			}
		});
	}

	private BDLocation locate() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location fix = null;
		for (String provider : manager.getAllProviders()) {
			Location location = manager.getLastKnownLocation(provider);
			if (location != null && (fix == null || location.getTime() > fix.getTime())) {
				fix = location;
			}
		}
		if (fix == null) {
			return null;
		}
		String addr = null;
		String city = null;
		if (option != null && option.needAddress) {
			try {
				List<Address> list = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
				if (list != null && !list.isEmpty()) {
					addr = list.get(0).getAddressLine(0);
					city = list.get(0).getLocality();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return new BDLocation(fix.getLatitude(), fix.getLongitude(), addr, city);
	}
}
