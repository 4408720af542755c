package com.dratevan.android.msales.distrubutorstockpositon;

/**
 * The category selection of a new stock entry, which continues to the quantity-only line item
 * screen.
 */
public class DistributionStockProductCategorySelectionActivityNew extends DistributionStockProductCategorySelectionActivity {

	@Override
	protected Class<?> getLineItemsScreen() {
		return DistributionStockLineItemsDetailsActivityNew.class;
	}
}
