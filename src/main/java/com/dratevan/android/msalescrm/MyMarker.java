package com.dratevan.android.msalescrm;

/**
 * The dealer data behind one marker of the beat map, shown in its info window.
 */
public class MyMarker {
	private String mLabel;
	private String mPrio;
	private Double mLatitude;
	private Double mLongitude;
	private String mapAddr;
	public MyMarker(String label, String prio, Double latitude, Double longitude, String mapAddr) {
		this.mLabel = label;
		this.mPrio = prio;
		this.mLatitude = latitude;
		this.mLongitude = longitude;
		this.mapAddr = mapAddr;
	}
	public String getmLabel() {
		return mLabel;
	}
	public String getmPrio() {
		return mPrio;
	}
	public String getMapAddr() {
		return mapAddr;
	}
}
