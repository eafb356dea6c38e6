package com.baidu.location;

/**
 * Stand-in for a fix of the location service: its city, district and address.
 */
public class BDLocation {
	private final String city;
	private final String district;
	private final String addrStr;

	BDLocation(String city, String district, String addrStr) {
		this.city = city;
		this.district = district;
		this.addrStr = addrStr;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
