/*
 * Holds one shared set of customer volume answers in static, publicly writable strings, so every
 * part of the app reads and writes a single copy. Each getter and setter only returns or replaces
 * one field, with no validation, conversion or reset. Values stay null until set and keep their
 * last value until overwritten. Because the fields are public, code can also change them without
 * going through the setters.
 */
package com.dratevan.android.msales.util;

public class CustomerVolume {
	
	public static String highestPotential;
	public static String buyingFrom;
	public static String ww;
	/**
	 * Volumes are stored as strings, so any arithmetic needs the caller to parse them first.
	 */
	public static String totalVolume;
	/**
	 * Three fields declared together, each with its own getter and setter below.
	 */
	public static String volumeInWholesale, volumeInRetail, volumeInSite;
	public static String grade;
	/**
	 * @return the highest potential
	 */
	public static String getHighestPotential() {
		return highestPotential;
	}
	/**
	 * @param highestPotential the Highest Potential to set
	 */
	public static void setHighestPotential(String highestPotential) {
		CustomerVolume.highestPotential = highestPotential;
	}
	
	/**
	 * @return the buying from
	 */
	public static String getBuyingFrom() {
		return buyingFrom;
	}
	/**
	 * @param buyingFrom the Buying From to set
	 */
	public static void setBuyingFrom(String buyingFrom) {
		CustomerVolume.buyingFrom = buyingFrom;
	}
	/**
	 * @return the ww
	 */
	public static String getWw() {
		return ww;
	}
	/**
	 * @param ww the ww to set
	 */
	public static void setWw(String ww) {
		CustomerVolume.ww = ww;
	}
	
	/**
	 * @return the totalVolume
	 */
	public static String getTotalVolume() {
		return totalVolume;
	}
	/**
	 * @param totalVolume the totalVolume to set
	 */
	public static void setTotalVolume(String totalVolume) {
		CustomerVolume.totalVolume = totalVolume;
	}
	
	/**
	 * @return the volumeInWholesale
	 */
	public static String getVolumeInWholesale() {
		return volumeInWholesale;
	}
	/**
	 * @param volumeInWholesale the volumeInWholesale to set
	 */
	public static void setVolumeInWholesale(String volumeInWholesale) {
		CustomerVolume.volumeInWholesale = volumeInWholesale;
	}
	/**
	 * @return the Volume In Retail
	 */
	public static String getVolumeInRetail() {
		return volumeInRetail;
	}
	/**
	 * @param volumeInRetail the Volume In Retail to set
	 */
	public static void setVolumeInRetail(String volumeInRetail) {
		CustomerVolume.volumeInRetail = volumeInRetail;
	}
	/**
	 * @return the volumeInSite
	 */
	public static String getVolumeInSite() {
		return volumeInSite;
	}
	/**
	 * @param volumeInSite the volumeInSite to set
	 */
	public static void setVolumeInSite(String volumeInSite) {
		CustomerVolume.volumeInSite = volumeInSite;
	}
	
	/**
	 * @return the grade
	 */
	public static String getGrade() {
		return grade;
	}
	/**
	 * @param grade the grade to set
	 */
	public static void setGrade(String grade) {
		CustomerVolume.grade = grade;
	}

}
