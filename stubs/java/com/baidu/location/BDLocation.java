// Plain stand-in for the Baidu location SDK's BDLocation, written for this project: a fix from
// Android's LocationManager; the address is null when none could be found (LocationClient fills it in).
package com.baidu.location;

public class BDLocation {

	double latitude;
	double longitude;
	String addrStr;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
