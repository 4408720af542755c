/*
 * Holds the values entered for one product: its name, quantity, discount percentage and discount
 * amount as strings, plus selectedUOM as an int, each read and written through a plain getter and
 * setter.
 */
package com.dratevan.android.msales.salesorder.view;

public class ProductSetter {

	String productName, quantity, discountAmount, discountPer;
	int selectedUOM;

	public String getQuantity() {

		return quantity;
	}

	public void setQuantity(String quantity) {

		this.quantity = quantity;
	}

	public String getDiscountPer() {

		return discountPer;
	}

	public void setDiscountPer(String discountPer) {

		this.discountPer = discountPer;
	}

	public String getDiscountAmount() {

		return discountAmount;
	}

	public void setDiscountAmount(String discountAmount) {

		this.discountAmount = discountAmount;
	}

	public int getSelectedUOM() {

		return selectedUOM;
	}

	public void setSelectedUOM(int selectedUOM) {

		this.selectedUOM = selectedUOM;
	}

	public String getProductName() {

		return productName;
	}

	public void setProductName(String productName) {

		this.productName = productName;
	}

	/**
	 * The discount percentage comes before the discount amount here, the reverse of the field
	 * declaration order.
	 */
	public ProductSetter(String productName, String quantity, String discountPer, String discountAmount, int selectedUOM) {

		this.productName = productName;
		this.quantity = quantity;
		this.discountAmount = discountAmount;
		this.discountPer = discountPer;
		this.selectedUOM = selectedUOM;
	}

}
