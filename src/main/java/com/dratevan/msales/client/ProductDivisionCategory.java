/*
 * Holds four text values (product division name, product category name, secondary sales and issue
 * category) with plain getters and setters that store whatever they are given.
 */
package com.dratevan.msales.client;

public class ProductDivisionCategory {

	private String productDivisionName;
	private String productCategoryName;
	/**
	 * Kept as a String, so any number it holds is not parsed or checked here.
	 */
	private String secondarySales;
	private String issueCategory;

	public String getProductDivisionName() {
		return productDivisionName;
	}

	public void setProductDivisionName(String productDivisionName) {
		this.productDivisionName = productDivisionName;
	}

	public String getProductCategoryName() {
		return productCategoryName;
	}

	public void setProductCategoryName(String productCategoryName) {
		this.productCategoryName = productCategoryName;
	}

	public String getSecondarySales() {
		return secondarySales;
	}

	public void setSecondarySales(String secondarySales) {
		this.secondarySales = secondarySales;
	}

	public String getIssueCategory() {
		return issueCategory;
	}

	public void setIssueCategory(String issueCategory) {
		this.issueCategory = issueCategory;
	}

	/**
	 * Assigns the arguments exactly as given; null or empty values are stored unchanged.
	 */
	public ProductDivisionCategory(String productDivisionName, String productCategoryName, String secondarySales, String issueCategory) {
		super();
		this.productDivisionName = productDivisionName;
		this.productCategoryName = productCategoryName;
		this.secondarySales = secondarySales;
		this.issueCategory = issueCategory;
	}

	/**
	 * Leaves all four fields null until the setters are called.
	 */
	public ProductDivisionCategory() {
		super();
	}

}
