package com.dratevan.android.msales.distrubutorstockpositon;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.distributionstock.DefaultDistributionStockPosition;
import com.dratevan.msales.client.distributionstock.IDistributionStock;

import java.util.ArrayList;
import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONException;

/**
 * Lists the product categories of the selected division. The stock entry gets one line item per
 * ticked category (code, id and name, quantity "0"); categories it already holds start ticked and
 * keep their values, and unticked ones are removed. "Next" opens the line item screen.
 */
public class DistributionStockProductCategorySelectionActivity extends DistributionStockPositionActivity {

	private ListView categoryListView;
	private Vector<String> categories = new Vector<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distribution_stock_prod_cat_selection);
		categoryListView = (ListView) findViewById(R.id.prod_cat_listView);
		response = applicationFacade.getProductCategoryList(distributionStockBo.getProductDivisionId());
		if (response.isSuccess()) {
			categories = (Vector<String>) response.getData();
		}
		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < categories.size(); i++) {
			jsonParser.setJson(categories.get(i));
			names.add(jsonParser.getValue("dnm"));
		}
		categoryListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		categoryListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
		ArrayList<String> savedCodes = getSavedCodes();
		for (int i = 0; i < categories.size(); i++) {
			jsonParser.setJson(categories.get(i));
			categoryListView.setItemChecked(i, savedCodes.contains(jsonParser.getValue("cd")));
		}
	}

	/**
	 * The codes of the line items already in the stock entry.
	 */
	private ArrayList<String> getSavedCodes() {
		ArrayList<String> codes = new ArrayList<String>();
		jsonParser.setJson(distributionStockBo.toJSON().toString());
		try {
			JSONArray lineItems = new JSONArray(jsonParser.getValue("lineItems"));
			for (int i = 0; i < lineItems.length(); i++) {
				codes.add(new DefaultDistributionStockPosition.DefaultLineItem(lineItems.getJSONObject(i)).getProductCategoryCode());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return codes;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("Next");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getTitle().equals("Next")) {
			if (categoryListView.getCheckedItemCount() == 0) {
				Toast.makeText(this, "Please select at least one product category.", Toast.LENGTH_SHORT).show();
			} else {
				ArrayList<String> savedCodes = getSavedCodes();
				for (int i = 0; i < categories.size(); i++) {
					jsonParser.setJson(categories.get(i));
					String code = jsonParser.getValue("cd");
					if (!categoryListView.isItemChecked(i)) {
						distributionStockBo.removeLineItem(code);
					} else if (!savedCodes.contains(code)) {
						IDistributionStock.ILineItem lineItem = new DefaultDistributionStockPosition.DefaultLineItem();
						lineItem.setProductCategoryCode(code);
						lineItem.setProductCategoryId(jsonParser.getValue("id"));
						lineItem.setProductName(jsonParser.getValue("dnm"));
						lineItem.setProductQuantityAvailable("0");
						distributionStockBo.addLineItem(lineItem);
					}
				}
				startActivity(new Intent(this, getLineItemsScreen()));
			}
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The screen that takes the quantities of the selected categories.
	 */
	protected Class<?> getLineItemsScreen() {
		return DistributionStockLineItemsDetailsActivity.class;
	}
}
