// Stand-in for the Baidu location SDK, which can't be had here: of the options only the address
// request is used.
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	boolean needAddress;

	public void setLocationMode(LocationMode mode) {
	}

	/**
	 * Ignored; Baidu converts coordinates to this type.
	 */
	public void setCoorType(String coorType) {
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}
}
