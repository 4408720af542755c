/*
 * Lets the user pick products for a price check report, then fetches the report and passes it on.
 * Each resume rebuilds the selected products from the line items already in salesReportBO, fills a
 * category spinner, and loads the products of the chosen category. Typing three or more characters
 * filters those product names into a multiple-choice dialog. Checked names are matched back to
 * their records, added as line items and shown in a removable list. The "View Report" menu item
 * runs the request through ApplicationAsk and opens PriceCheckDetailActivity with the results.
 * selectedProductsList and selectedProductsCode stay parallel by index.
 */
package com.dratevan.android.msales.reports.view;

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

import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msales.util.Utility;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.outstanding.reports.salesorder.ISalesOrderStatusReport;
import com.dratevan.msales.client.salesorder.DefaultSalesOrder;

import java.util.ArrayList;
import java.util.Vector;

import org.json.me.JSONArray;

public class PriceCheckProdSelActivity extends ReportsActivity 
{
	/**
	 * Copied into Constants.REQUEST_TYPE on create; execute later reads it back to build
	 * Constants.REQUEST_CONTAIN.
	 */
	static public String requestType = "priceCheck";
	
	private Spinner								productCategorySpinner;
	/**
	 * Dialog id passed to showDialog; it must equal the case 1 label in onCreateDialog, or no
	 * dialog is built.
	 */
	private final int							ALERT_DAILOG					= 1;
	private LayoutInflater						layoutInflater;
	private EditText							searchProduct;
	private TextWatcher							searchWatcher;

	/**
	 * Names shown in the search dialog, holding only "No Product" when nothing matches; the
	 * dialog's checked positions index into this list.
	 */
	protected ArrayList<String>					filteredListOnCharecterBasis;
	protected ListView							selectedProductsListView;
	private Vector<String>						productCategoryVector;
	private ArrayList<String>					productCategoryList;
	protected ArrayList<String>					productSearchList;
	/**
	 * Raw JSON product records of the current category, read with the keys "dnm" (display name)
	 * and "cd" (code).
	 */
	protected Vector<String>					productSearchRecordsAsPerProductCategory;

	/**
	 * Display names of chosen products, kept index for index with selectedProductsCode so a row's
	 * remove button can drop both.
	 */
	protected Vector<String>					selectedProductsList;
	protected Vector<String>					selectedProductsCode;

	/**
	 * Written by the service's execute and read by its postExecute, carrying the report rows
	 * between the two.
	 */
	JSONArray dataJSonArray = new JSONArray();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.products_selection);
		
		Constants.REQUEST_TYPE = requestType;

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Order matters: initialise creates selectedProductsList before getComponent builds
		// IconicAdapter over it, and setComponentsWithData needs the spinner and search field that
		// getComponent looks up.
		initialise();
		getComponent();
		setComponentsWithData();

	}

	private void initialise() 
	{
		// Reloads the parser with salesReportBO's JSON so products picked earlier reappear on each
		// resume; without a "lineItems" array both lists stay empty.
		jsonParser.setJson(salesReportBO.toJSON().toString());
		selectedProductsList = new Vector<String>();
		selectedProductsCode = new Vector<String>();

		try 
		{
			Vector value = new Vector();
			value = jsonParser.getArray("lineItems");
			if (value != null && value.size() != 0) 
			{
				for (int i = 0; i < value.size(); i++) 
				{
					// The shared parser is pointed at each line item in turn, so productName and
					// code are appended at the same index.
					jsonParser.setJson(value.get(i).toString());
					selectedProductsList.add(jsonParser.getValue("productName"));
					selectedProductsCode.add(jsonParser.getValue("code"));
				}
				return;
			}
		} 
		catch (NullPointerException e) 
		{
			// A NullPointerException keeps whatever items were added before it, leaving the two
			// lists still equal in length.
			e.printStackTrace();
		}
	}
	private void getComponent() 
	{
		searchProduct = ((EditText) findViewById(R.id.product_search));
		searchProduct.setHint("Please enter atleast 1 character");
		productCategorySpinner = ((Spinner) findViewById(R.id.productCategory_spinner));
		selectedProductsListView = ((ListView) findViewById(R.id.selectedProduct_listView));

		// GENERATE LIST BASED ON THE ARRAYLIST data. (CONTENTS)
		selectedProductsListView
			.setAdapter(new IconicAdapter());
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("View Report");

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The item is matched by its title, so this string must stay identical to the one added in
		// onCreateOptionsMenu.
		if (item.getTitle().equals("View Report")) {

			if (selectedProductsList == null
					|| selectedProductsList.size() == 0) {
				Utility.displayAlertDialog("Select Product from list",
						PriceCheckProdSelActivity.this);
			} else {
				execute();
			}
		}

		return super.onOptionsItemSelected(item);
	}

	private void setProductCategoryList()
	{
		productCategoryList = new ArrayList<String>();
		// Categories for the division chosen on the input screen; on failure the spinner gets an
		// empty list and productCategoryVector keeps its old value.
		response = applicationFacade
			.getProductCategoryList(salesReportBO.getProductDivisionId());
		if (response.isSuccess()) 
		{
			productCategoryVector = (Vector<String>) response.getData();
			for (int i = 0; i < productCategoryVector.size(); i++) 
			{
				jsonParser.setJson(productCategoryVector.get(i).toString());
				// Names are added in record order, so spinner position i refers to
				// productCategoryVector element i, which prepareProductsForSelectedProductCategory
				// relies on.
				productCategoryList.add(jsonParser.getValue("dnm"));
			}
		}
		ArrayAdapter<String> productCategoryAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, productCategoryList);
		productCategoryAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		productCategorySpinner.setAdapter(productCategoryAdapter);
	}

	private void setComponentsWithData() {
		setProductCategoryList();
		// Each category selection reloads the product list used by the search filter.
		productCategorySpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int position, long id) {
						prepareProductsForSelectedProductCategory();
					}

					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
		layoutInflater = LayoutInflater.from(this);
		// The null check attaches the watcher once per activity instance; without it every resume
		// would add another watcher and each keystroke would try to open several dialogs.
		if (searchWatcher == null) searchProduct.addTextChangedListener(searchWatcher = new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				// Also fires when the text is cleared with setText(""), but showProductDialog
				// ignores text shorter than three characters, so clearing does not reopen the
				// dialog.
				showProductDialog();
			}

		});
	}
	
	private void prepareProductsForSelectedProductCategory()
	{
		// Reads the "id" and "cd" of the category record at the selected spinner position, which
		// indexes the record vector directly.
		jsonParser.setJson(productCategoryVector.get(
			productCategorySpinner.getSelectedItemPosition()).toString());
		response = applicationFacade.getProductsList(jsonParser.getValue("id"),
			jsonParser.getValue("cd"), salesReportBO.getOrderStatusType(),
			salesReportBO.getProductDivisionId(), null, false);
		// On a failed request the previous category's records are kept, and productSearchList is
		// rebuilt from them.
		if (response.isSuccess()) {
			productSearchRecordsAsPerProductCategory = (Vector<String>) response
					.getData();
			if (productSearchRecordsAsPerProductCategory == null) {
				Log.d("prepareProductsForSelectedProductCategory", "return");
				return;
			}
		}
		if (productSearchRecordsAsPerProductCategory == null) {
			return;
		}
		// Rebuilt from scratch, so only names from the current record set are searchable.
		productSearchList = new ArrayList<String>();
		for (int i = 0; i < productSearchRecordsAsPerProductCategory.size(); i++) {
			jsonParser.setJson(productSearchRecordsAsPerProductCategory
					.elementAt(i).toString());
			productSearchList.add(jsonParser.getValue("dnm"));
		}
	}

	private void showProductDialog()
	{
		// Fewer than three characters does nothing; with "abc" a name such as "Cable ABC 10"
		// matches, because both sides are lower-cased and any substring counts.
		if (searchProduct.length() >= 3) 
		{
			filteredListOnCharecterBasis = new ArrayList<String>();
						
			// A null productSearchList counts as empty, which ends in the "No Product" entry.
			for (int i = 0; i < (productSearchList != null ? productSearchList.size()	: 0); i++) 
			{
				if (productSearchList
					.get(i)
					.toLowerCase()
					.contains(
						searchProduct.getText().toString()
								.toLowerCase()))
				{
					filteredListOnCharecterBasis.add(productSearchList.get(i));
				}
			}
			if(filteredListOnCharecterBasis.size()==0)
			{
				// Placeholder row so the dialog has something to show; onCreateDialog sees it
				// first in the list and turns off selection.
				filteredListOnCharecterBasis.add("No Product");
			}
			try {
				showDialog(ALERT_DAILOG);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Because null is returned, the activity keeps no dialog for this id, so every showDialog
		// call comes back here and builds a list from the current filter.
		Dialog dialog = null;
		switch (id) {

		case 1: {
			View productListview = layoutInflater.inflate(R.layout.productlist,
					null);
			final AlertDialog.Builder productDialogBuilder = new AlertDialog.Builder(
					this);
			productDialogBuilder.setView(productListview);
			final AlertDialog productDialog = productDialogBuilder.create();
			final ArrayAdapter<String> productAdapter = new ArrayAdapter<String>(
					this, android.R.layout.simple_list_item_multiple_choice,
					filteredListOnCharecterBasis);
			final ListView listView = ((ListView) productListview
					.findViewById(R.id.listItem));
			listView.setAdapter(productAdapter);

			// Only real results can be checked; the "No Product" placeholder is shown with no
			// choice mode.
			if (!filteredListOnCharecterBasis.get(0).toString()
					.equalsIgnoreCase("No Product")) {
				listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			} else {
				listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
			}
			// len and checked are taken when the dialog is built; checked is the list view's own
			// state array, which records later taps, and it is null when choice mode is none.
			final int len = listView.getCount();
			final SparseBooleanArray checked = listView
					.getCheckedItemPositions();
			
			productDialog.setButton("OK",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							// Clearing the search box before handling the selection leaves the
							// field ready for the next search.
							searchProduct.setText("");
							searchProduct.setSelected(false);
							if (selectedProductsList == null) 
							{
								productDialog.dismiss();
							} 
							else
							{
								setSelectedProductsListView(productDialog, len,checked);								
							}

						}
					});

			productDialog.show();
		}
		}
		return dialog;
	}
	
	/**
	 * For each checked position, compares that filtered name with the "dnm" of every record of the
	 * category and takes the record's "cd". A code already in selectedProductsCode is skipped, so
	 * checking an already chosen product adds nothing. New codes go to salesReportBO as line items
	 * and to both parallel lists.
	 */
	private void setSelectedProductsListView(AlertDialog itemdialog,
			int len, SparseBooleanArray checked) {
		try 
		{
			boolean flag = false;

			 for (int i = 0; i < len; i++) {

				if (checked != null && checked.get(i)) {
					DefaultSalesOrder.DefaultLineItem lineItem = new DefaultSalesOrder.DefaultLineItem();
					
					for (int k = 0; k < productSearchRecordsAsPerProductCategory
						.size(); k++) 
					{
						jsonParser
							.setJson(productSearchRecordsAsPerProductCategory
								.get(k));
						
						if (jsonParser
									.getValue("dnm")
									.toString()
									.equals(filteredListOnCharecterBasis
									.get(i))) 
						{

							lineItem.setProductCode(jsonParser
									.getValue("cd"));
							if (!selectedProductsCode.contains(lineItem
									.getProductCode()))
							{
								salesReportBO.addLineItem(lineItem);
								selectedProductsList.add(jsonParser
										.getValue("dnm"));
								selectedProductsCode.add(lineItem
										.getProductCode());
								flag = true;
							}
						}
					}
				}
			}

			// The row list is rebuilt only when at least one product was added.
			if (flag) {
				selectedProductsListView
						.setAdapter(new IconicAdapter());
			}
			Log.v("salesReportBo", salesReportBO.toJSON().toString());
			searchProduct.setText("");
			itemdialog.dismiss();
		}
		catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Row adapter over selectedProductsList, using the reviewlistlitem layout with the name in
	 * listText and a removeButton per row.
	 */
	class IconicAdapter extends ArrayAdapter<String> 
	{
		IconicAdapter() 
		{
			super(PriceCheckProdSelActivity.this, R.layout.reviewlistlitem,
					R.id.listText, selectedProductsList);
		}

		public View getView(int position, View convertView, ViewGroup parent) 
		{
			View rows = super.getView(position, convertView, parent);
			// The row's position is captured so the click handler removes the same index from the
			// name list, the code list and the report's line items.
			final int pos = position;

			Button button = (Button) rows.findViewById(R.id.removeButton);
			button.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) {
					selectedProductsList.remove(pos);
					// The code is read before it is removed from selectedProductsCode; reversing
					// these lines would remove the wrong line item or fail on the last index.
					salesReportBO.removeLineItem(selectedProductsCode.get(pos));
					selectedProductsCode.remove(pos);
					notifyDataSetChanged();
				}
			});
			return rows;
		}
	}
	
	
	/**
	 * The request work sits in the service's execute and the screen change in postExecute, and
	 * ApplicationAsk is handed both through the service object.
	 */
	public void execute() {
		
		ApplicationService applicationService = new ApplicationService() {

			public void postExecute() {
				Intent intent = new Intent(
						PriceCheckProdSelActivity.this,
						PriceCheckDetailActivity.class);
										
				intent.putExtra("PriceCheckJSonArray", dataJSonArray.toString());
				
				startActivity(intent);
				
		
			}

			public void execute() {

				// With requestType "priceCheck", this sets the request suffix to
				// "&requestType=priceCheck".
				Constants.REQUEST_CONTAIN = "&requestType="+Constants.REQUEST_TYPE;

				Response response = salesOrderStatusReportFacade
						.fatchDetailPriceCheckInfo(salesReportBO);

				// A failed response is reported to ApplicationAsk as a RuntimeException, before
				// salesReportBO is replaced.
				if (!response.isSuccess()) 
				{
					throw new RuntimeException("Error Occured During Reports Creation.");
				}
				// salesReportBO is replaced by the returned report, so the price check rows are
				// read from the server's object.
				salesReportBO = (ISalesOrderStatusReport) response.getData();
				ISalesOrderStatusReport.IPriceCheckReport[] itemList = salesReportBO
						.getPriceCheckReport();

				// A fresh array on each run stops rows from an earlier run from piling up; an item
				// whose toJSON throws is left out.
				dataJSonArray = new JSONArray();
				for (int i = 0; i < itemList.length; i++) {
					try {
						dataJSonArray.put(itemList[i].toJSON());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		};

		ApplicationAsk uiAskService = new ApplicationAsk(
				PriceCheckProdSelActivity.this, applicationService);
		uiAskService.execute();

	}
}
