/*
 * Holds an inventory report as one JSONObject, returned as is by toJSON, with report type and
 * brand line items stored under the IInventoryReport keys. The no-argument init and reset start an
 * empty object with a new line-item array, while init(JSONObject) adopts a saved object and its
 * brand array.
 */
package com.dratevan.msales.client.inventoryreport;

import com.dratevan.component.json.JSONUtil;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

/**
 * This class manages the data which will be sent to the server
 * when the inventory Report is synced.
 */

public class DefaultInventoryReport implements IInventoryReport {
	private JSONObject inventoryReportJson;

	private JSONArray lineItems;

	public DefaultInventoryReport() {
		init();
	}

	/**
	 * The JSON object must exist before resetLineItemList runs, because that method writes the new
	 * array into it.
	 */
	private void init() {
		this.inventoryReportJson = new JSONObject();
		resetLineItemList();
	}

	/**
	 * Keeps the passed object itself; if it holds no JSONArray under KEY_BRAND_LINE_ITEMS,
	 * lineItems keeps its earlier array.
	 */
	public void init(final JSONObject savedData) {
		this.inventoryReportJson = savedData;
		if (JSONUtil.getJSONProperty(this.inventoryReportJson,
				KEY_BRAND_LINE_ITEMS) instanceof JSONArray) {
			this.lineItems = (JSONArray) JSONUtil.getJSONProperty(
					this.inventoryReportJson, KEY_BRAND_LINE_ITEMS);
		}
	}

	public Object toJSON() {
		return inventoryReportJson;
	}

	public void reset() {
		init();
	}

	public void resetLineItemList() {
		this.lineItems = new JSONArray();
		JSONUtil.setJSONProperty(this.inventoryReportJson, KEY_BRAND_LINE_ITEMS,
				this.lineItems);
	}

	public void setReportType(final String reportType) {
		JSONUtil.setJSONProperty(this.inventoryReportJson, KEY_REPORT_TYPE, reportType);

	}
	
	public String getReportType() {
		return (String) JSONUtil.getJSONProperty(this.inventoryReportJson,
				KEY_REPORT_TYPE );
	}

	/**
	 * Appends to the lineItems field rather than reading the array back from the JSON object.
	 */
	public void addBrandDetailsLineItem(final IBrandDetails lineItem) {
		this.lineItems.add(lineItem.toJSON());
	}
	
	public JSONArray getBrandDetailsLineItem() {
		return (JSONArray) JSONUtil.getJSONProperty(this.inventoryReportJson,
				KEY_BRAND_LINE_ITEMS);
	}
	
	/**
	 * Wraps one brand entry's JSONObject; the one-argument constructor adopts an existing object
	 * instead of creating a new one.
	 */
	public static class DefaultBrandDetails implements IBrandDetails {
		private JSONObject brandDetailsItem;

		public DefaultBrandDetails() {
			this.brandDetailsItem = new JSONObject();
		}

		public DefaultBrandDetails(final JSONObject brandDetailsItem) {
			this.brandDetailsItem = brandDetailsItem;
		}

		public Object toJSON() {
			return this.brandDetailsItem;
		}

		public void setBrandName(final String brandName) {
			JSONUtil.setJSONProperty(this.brandDetailsItem, KEY_BRAND_NAME, brandName);
		}

		public String getBrandName() {
			return (String) JSONUtil.getJSONProperty(this.brandDetailsItem, KEY_BRAND_NAME);
		}
	}
}
