/*
 * Lets the user pick products for a sales order. On create it rebuilds the already chosen product
 * names and codes from the order's line items, fills a category spinner, and loads the products of
 * whichever category is selected. Each edit of the search box filters those product names and
 * shows them in a multi-choice dialog; confirming the dialog adds the new picks as line items to
 * both salesOrderBO and salesReportBO and lists them with remove buttons. selectedProductsList and
 * selectedProductsCode are parallel vectors, kept in step by adding and removing at the same
 * index. The Next menu item starts LineItemsDetailsActivity through an ApplicationAsk unless no
 * product is chosen.
 */
package com.dratevan.android.msales.salesorder.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.util.ListUtility;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.salesorder.DefaultSalesOrder;
import com.dratevan.msales.client.salesorder.ISalesOrder;

import java.util.ArrayList;
import java.util.Vector;

public class ProductSelctionActivity extends SalesOrderActivity {

	private Spinner productCategorySpinner;
	private EditText searchProduct;
	private IconicAdapter iconicAdapter;
	protected ArrayList<String> filteredListOnCharecterBasis;
	private LayoutInflater layoutInflater;
	private ArrayList<String> productCategoryList;
	protected ArrayList<String> productSearchList;

	AlertDialog.Builder productDialogBuilder;
	private final int ALERT_DAILOG = 1;
	private Vector<String> productCategoryVector;
	protected Vector<String> productSearchRecordsAsPerProductCategory;
	protected Vector<String> selectedProductsList, selectedProductsCode;
	protected ListView selectedProductsListView;
	/**
	 * Category name of the last existing line item read in initialise, so setProductCategoryList
	 * can preselect it; stays empty when the order has no line items.
	 */
	private String productCategoryPreviouslySelected = "";
	/**
	 * Serves both as the hint of a disabled search box and as the only entry of an empty filter
	 * result, which onCreateDialog detects to turn off choosing.
	 */
	private static final String NO_PRODUCT = "No Product";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.products_selection);

		// Created once and reused by every call to onCreateDialog, each of which replaces its
		// view.
		productDialogBuilder = new AlertDialog.Builder(ProductSelctionActivity.this);
		// Order matters: initialise fills selectedProductsList before getComponent wraps it in
		// IconicAdapter, and it sets productCategoryPreviouslySelected before
		// setComponentsWithData uses it to preselect a category.
		initialise();
		getComponent();
		setComponentsWithData();

	}

	/**
	 * Points the shared jsonParser at the order JSON and walks its "order_line_item" array; each
	 * element replaces the parser's JSON, so afterwards the parser no longer holds the order. With
	 * two line items both names and codes are appended in order, and the preselected category
	 * becomes the second item's category.
	 */
	private void initialise() {
		Log.v(getPackageName(), "in product selection activity initialise");
		Log.v(getPackageName(), salesOrderBO.toJSON().toString());
		jsonParser.setJson(salesOrderBO.toJSON().toString());
		selectedProductsList = new Vector<String>();
		selectedProductsCode = new Vector<String>();

		try {
			Vector<String> selectedProducts = new Vector<String>();
			selectedProducts = jsonParser.getArray("order_line_item");
			// A missing or empty array leaves both vectors empty and the preselected category as
			// "".
			if (selectedProducts == null || selectedProducts.size() == 0) {
				return;
			}
			for (int i = 0; i < selectedProducts.size(); i++) {
				jsonParser.setJson(selectedProducts.get(i).toString());
				productCategoryPreviouslySelected = jsonParser.getValue("productCategoryName");
				selectedProductsList.add(jsonParser.getValue("item_name"));
				selectedProductsCode.add(jsonParser.getValue("item_no"));
			}
		} catch (NullPointerException e) {
			// A NullPointerException while parsing stops the loop and keeps whatever was read
			// before it.
			e.printStackTrace();
		}
	}

	private void getComponent() {
		Log.v(getPackageName(), "in product selection activity get component");
		productCategorySpinner = (Spinner) findViewById(R.id.productCategory_spinner);
		searchProduct = (EditText) findViewById(R.id.product_search);
		searchProduct.setHint("Please enter atleast 1 character");
		searchProduct.clearFocus();
		selectedProductsListView = (ListView) findViewById(R.id.selectedProduct_listView);
		iconicAdapter = new IconicAdapter();
		// The adapter is backed directly by selectedProductsList, so it shows changes to that
		// vector once notified.
		selectedProductsListView.setAdapter(iconicAdapter);
	}

	private void setComponentsWithData() {

		// The listener below is attached after the selection is set, but the spinner reports its
		// current selection once laid out, so the preselected category's products still get
		// loaded.
		setProductCategoryList();

		productCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				prepareProductsForSelectedProductCategory();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		layoutInflater = LayoutInflater.from(ProductSelctionActivity.this);

		searchProduct.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			// Fires on every change, including the programmatic clears after a dialog is
			// confirmed; showProductDialog ignores empty text, so those clears do not reopen the
			// dialog.
			public void afterTextChanged(Editable s) {

				showProductDialog();
			}
		});
	}

	/**
	 * Uses the index whose "dnm" equals the previously selected category, the last one if several
	 * match; with no match, or no earlier line items, index 0 is selected. If the request fails
	 * the spinner gets an empty list.
	 */
	private void setProductCategoryList() {

		productCategoryList = new ArrayList<String>();
		int position = 0;

		response = applicationFacade.getProductCategoryList(salesOrderBO.getProductDivisionId());
		if (response.isSuccess()) {
			productCategoryVector = (Vector<String>) response.getData();
			for (int i = 0; i < productCategoryVector.size(); i++) {

				jsonParser.setJson(productCategoryVector.get(i).toString());
				String productCatNm = jsonParser.getValue("dnm");
				if (productCatNm.equals(productCategoryPreviouslySelected)) {
					position = i;
				}
				productCategoryList.add(productCatNm);
			}
		}
		ArrayAdapter<String> productCategoryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, productCategoryList);
		productCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		productCategorySpinner.setAdapter(productCategoryAdapter);
		productCategorySpinner.setSelection(position);

	}

	/**
	 * The spinner list and productCategoryVector were built in the same loop, so the spinner
	 * position indexes the matching category record, whose "id" and "cd" drive the product query.
	 * Product names ("dnm") are collected in record order into productSearchList.
	 */
	private void prepareProductsForSelectedProductCategory() {
		// Re-enabled here because a previous category with no products may have disabled the box.
		searchProduct.setEnabled(true);
		searchProduct.setHint("Please enter atleast 1 character");
		jsonParser.setJson(productCategoryVector.get(productCategorySpinner.getSelectedItemPosition()).toString());
		response = applicationFacade.getProductsList(jsonParser.getValue("id"), jsonParser.getValue("cd"), salesOrderBO.getOrderType(), salesOrderBO.getProductDivisionId(),
				salesOrderBO.getDistributionChnlId(), true);
		if (response.isSuccess()) {

			productSearchRecordsAsPerProductCategory = (Vector<String>) response.getData();

			if (productSearchRecordsAsPerProductCategory == null) {
				Log.d("prepareProductsForSelectedProductCategory", "return");
				searchProduct.setHint(NO_PRODUCT);
				searchProduct.setEnabled(false);
			} else {
				productSearchList = new ArrayList<String>();

				for (int i = 0; i < productSearchRecordsAsPerProductCategory.size(); i++) {
					jsonParser.setJson(productSearchRecordsAsPerProductCategory.elementAt(i).toString());
					productSearchList.add(jsonParser.getValue("dnm"));

				}
			}
		} else {
			searchProduct.setHint(NO_PRODUCT);
			searchProduct.setEnabled(false);

		}

	}

	/**
	 * Case-insensitive substring match: the text "ab" keeps "Cable" and "ABC" but drops "Bag". If
	 * nothing matches, or no product list has been loaded, the list holds just NO_PRODUCT.
	 */
	private void showProductDialog() {

		if (searchProduct.length() >= 1) {
			filteredListOnCharecterBasis = new ArrayList<String>();
			for (int i = 0; productSearchList != null && i < productSearchList.size(); i++) {
				if (productSearchList.get(i).toLowerCase().contains(searchProduct.getText().toString().toLowerCase()))
					filteredListOnCharecterBasis.add(productSearchList.get(i));
			}
			if (filteredListOnCharecterBasis.size() == 0) {
				filteredListOnCharecterBasis.add(NO_PRODUCT);
			}
			try {
				showDialog(ALERT_DAILOG);
			} catch (IllegalArgumentException ie) {
				ie.printStackTrace();
			}

		}
	}

	/**
	 * Builds and shows the dialog itself and returns null, so the activity keeps no managed dialog
	 * and each showDialog call comes back here to build a fresh view from the current filtered
	 * list.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		switch (id) {
			case ALERT_DAILOG:
				final View productListview = layoutInflater.inflate(R.layout.productlist, null);
				productDialogBuilder.setView(productListview);
				final AlertDialog productDialog = productDialogBuilder.create();
				ArrayAdapter<String> productAdapter = new ArrayAdapter<String>(this, R.layout.mylist, filteredListOnCharecterBasis);
				ListView listView = (ListView) productListview.findViewById(R.id.listItem);
				listView.setAdapter(productAdapter);
				// Choosing is enabled only when the list holds real products; names already chosen
				// start checked so the user sees earlier picks.
				if (!filteredListOnCharecterBasis.get(0).toString().equalsIgnoreCase(NO_PRODUCT)) {
					listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

					for (int i = 0; i < filteredListOnCharecterBasis.size(); i++) {
						if (selectedProductsList.contains(filteredListOnCharecterBasis.get(i))) {
							listView.setItemChecked(i, true);
						}
					}
				} else {
					listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
				}
				final int len = listView.getCount();
				// The checked-positions array belongs to the list view, so taps made after this
				// point are seen when OK is pressed; in CHOICE_MODE_NONE it is null, which
				// setSelectedProductsListView tolerates.
				final SparseBooleanArray checked = listView.getCheckedItemPositions();
				productDialog.setButton("OK", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						// Clearing the text fires afterTextChanged, but the empty text makes
						// showProductDialog do nothing.
						searchProduct.setText("");
						searchProduct.setSelected(false);
						if (selectedProductsList != null) {
							setSelectedProductsListView(productDialog, len, checked);
						}
						productDialog.dismiss();
					}
				});
				productDialog.show();

				break;

			default:
				break;
		}
		return null;
	}

	/**
	 * For each checked position, finds the product records whose name equals that filtered entry
	 * and builds line items from them. Names already in selectedProductsList are skipped, so
	 * pre-checked items add nothing; unchecking one does not remove it, only the row's remove
	 * button does. If two records share a name only the first is added.
	 */
	private void setSelectedProductsListView(AlertDialog itemdialog, int len, final SparseBooleanArray checked) {

		boolean selectedProductFlag = false;
		try {
			for (int i = 0; i < len; i++) {

				if (checked != null && checked.get(i)) {

					// The order line item gets category and product details; the report line item
					// gets only the product code.
					ISalesOrder.ILineItem lineItemForSalesOrder = new DefaultSalesOrder.DefaultLineItem();
					ISalesOrder.ILineItem lineItemForSalesReports = new DefaultSalesOrder.DefaultLineItem();

					lineItemForSalesOrder.setProductCategoryName(productCategorySpinner.getSelectedItem().toString());
					// Category fields come from the current spinner selection and are the same for
					// every product added in this pass.
					jsonParser.setJson(productCategoryVector.get(productCategorySpinner.getSelectedItemPosition()).toString());
					lineItemForSalesOrder.setProductCategoryCode(jsonParser.getValue("cd"));
					lineItemForSalesOrder.setProductCategoryId(jsonParser.getValue("id"));
					for (int k = 0; k < productSearchRecordsAsPerProductCategory.size(); k++) {
						jsonParser.setJson(productSearchRecordsAsPerProductCategory.get(k));
						if (jsonParser.getValue("dnm").toString().equals(filteredListOnCharecterBasis.get(i))) {
							Log.v("in product selection activity selecting product", jsonParser.getValue("pr"));
							lineItemForSalesOrder.setProductName(jsonParser.getValue("dnm"));
							lineItemForSalesOrder.setProductCode(jsonParser.getValue("cd"));
							lineItemForSalesOrder.setProductId(jsonParser.getValue("id"));
							lineItemForSalesOrder.setSerialNo();
							lineItemForSalesReports.setProductCode(jsonParser.getValue("cd"));

							if (!selectedProductsList.contains(lineItemForSalesOrder.getProductName())) {
								salesOrderBO.addLineItem(lineItemForSalesOrder);
								salesReportBO.addLineItem(lineItemForSalesReports);
								selectedProductsList.add(lineItemForSalesOrder.getProductName());
								selectedProductsCode.add(lineItemForSalesOrder.getProductCode());
								selectedProductFlag = true;
							}
						}
					}
				}
			}
			// The list view is rebuilt and resized only when at least one product was actually
			// added.
			if (selectedProductFlag) {
				selectedProductsListView.setAdapter(new IconicAdapter());
				ListUtility.setListViewHeightBasedOnChildren(selectedProductsListView);
			}

			Log.v("SalesOrderBo", salesOrderBO.toJSON().toString());
			Log.v("SalesReportBo", salesReportBO.toJSON().toString());
			searchProduct.setText("");
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.add("Next");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The item was added by title without an id, so it is recognised by its title.
		if (item.getTitle().toString().equalsIgnoreCase("next")) {
			onClickNext();

		}
		return super.onOptionsItemSelected(item);
	}

	private void onClickNext() {

		// selectedProductsList is created in initialise, so in practice only an empty selection
		// blocks moving on.
		if (selectedProductsList != null && (selectedProductsList.size() == 0)) {
			Toast.makeText(this, "Select atleast 1 product for creating sales order", Toast.LENGTH_SHORT).show();
		} else {

			startNextActivity();
		}
	}

	public void startNextActivity() {

		new ApplicationAsk(ProductSelctionActivity.this, new ApplicationService() {

			public void postExecute() {

			}

			public void execute() {

				startActivity(new Intent(ProductSelctionActivity.this, LineItemsDetailsActivity.class));
			}
		}).execute();

	}

	/**
	 * Shows each chosen product name in a row with a remove button. Removing takes out the entry
	 * at the same index from both vectors and the line item with that product code from both
	 * business objects.
	 */
	class IconicAdapter extends ArrayAdapter<String> {

		IconicAdapter() {

			super(ProductSelctionActivity.this, R.layout.reviewlistlitem, R.id.listText, selectedProductsList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View rows = super.getView(position, convertView, parent);
			// Captured when the row is bound; notifyDataSetChanged rebinds rows, so later rows get
			// their shifted indexes.
			final int pos = position;
			Button button = (Button) rows.findViewById(R.id.removeButton);
			button.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					selectedProductsList.remove(pos);
					// The code is read before it is removed from selectedProductsCode, since both
					// removals use the same index.
					salesOrderBO.removeLineItem(selectedProductsCode.get(pos));
					salesReportBO.removeLineItem(selectedProductsCode.get(pos));
					selectedProductsCode.remove(pos);

					notifyDataSetChanged();
					ListUtility.setListViewHeightBasedOnChildren(selectedProductsListView);
				}
			});
			return rows;
		}
	}
}
