/*
 * Holds one category's sales row as three strings: a category name plus mtd and lmtd figures, each
 * replaceable later through its setter.
 */
package com.dratevan.android.msales.dashboard.view;

public class CategorywiseSales {
	String category;
	String mtd;
	String lmtd;
	/**
	 * Stores the arguments as given, with no checks, so null values are kept.
	 */
	public CategorywiseSales(String category, String mtd, String lmtd) {
		super();
		this.category = category;
		this.mtd = mtd;
		this.lmtd = lmtd;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getMtd() {
		return mtd;
	}
	public void setMtd(String mtd) {
		this.mtd = mtd;
	}
	public String getLmtd() {
		return lmtd;
	}
	public void setLmtd(String lmtd) {
		this.lmtd = lmtd;
	}
	
}
