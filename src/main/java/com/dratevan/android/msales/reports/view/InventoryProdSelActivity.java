/*
 * Lets the user pick products for an inventory stock report and then opens the report screen. Each
 * resume rebuilds the selection from the line items in salesReportBO and loads the product
 * categories into the spinner. Picking a category fetches that category's products, typing three
 * or more characters opens a multi-choice dialog of matching names, and OK adds the checked
 * products as line items. The two vectors selectedProductsList and selectedProductsCode stay
 * index-aligned, and jsonParser is shared, each setJson replacing what it reads. The "View Report"
 * menu item fetches the stock report in the background and passes it on as a JSON string.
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
import com.dratevan.android.msales.util.ListUtility;
import com.dratevan.android.msales.util.Utility;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.outstanding.reports.salesorder.ISalesOrderStatusReport;
import com.dratevan.msales.client.salesorder.DefaultSalesOrder;

import java.util.ArrayList;
import java.util.Vector;

import org.json.me.JSONArray;

public class InventoryProdSelActivity extends ReportsActivity
{
	protected Vector<String> selectedProductsList;
	protected Vector<String> selectedProductsCode;
	protected ListView selectedProductsListView;
	protected Vector<String> productSearchRecordsAsPerProductCategory;
	protected ArrayList<String> productSearchList;
	protected ArrayList<String> filteredListOnCharecterBasis;

	/**
	 * Dialog id passed to showDialog and matched in onCreateDialog.
	 */
	private final int ALERT_DAILOG = 1;
	private EditText searchProduct;
	private TextWatcher productSearchWatcher;
	
	private Spinner productCategorySpinner;
	private ArrayList<String> productCategoryList;
	private Vector<String> productCategoryVector;
	
	private LayoutInflater layoutInflater;
	
	// Report type
	public static String requestType = "inventory";

	/**
	 * Filled by the background step of execute and serialised into the Intent by postExecute.
	 */
	JSONArray dataJSonArray = new JSONArray();

	@Override
	protected void onCreate(Bundle savedInstance)
	{
		super.onCreate(savedInstance);
		setContentView(R.layout.products_selection);
		Constants.REQUEST_TYPE = requestType;

	}
	@Override
	protected void onResume()
	{
		super.onResume();

		// Order matters: initialise builds the vectors that IconicAdapter wraps in getComponent,
		// and setComponentsWithData needs the spinner and search field that getComponent looks up.
		initialise();
		getComponent();
		setComponentsWithData();

	}

	private void initialise()
	{
		jsonParser.setJson(salesReportBO.toJSON().toString());
		selectedProductsList = new Vector<String>();
		selectedProductsCode = new Vector<String>();
		try
		{
			Vector<String> lineItems = new Vector<String>();
			lineItems = jsonParser.getArray("lineItems");
			// With no line items both vectors stay empty; otherwise they are filled in step, so
			// index i names the same product in each.
			if (lineItems != null && lineItems.size() != 0)
			{
				for (int i = 0; i < lineItems.size(); i++)
				{
					jsonParser.setJson(lineItems.get(i).toString());
					selectedProductsList.add(jsonParser.getValue("productName"));
					selectedProductsCode.add(jsonParser.getValue("code"));
				}
			}
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
		}
	}

	private void getComponent()
	{
		searchProduct = (EditText) findViewById(R.id.product_search);
		searchProduct.setHint("Please enter atleast 1 character");
		productCategorySpinner = (Spinner) findViewById(R.id.productCategory_spinner);
		selectedProductsListView = (ListView) findViewById(R.id.selectedProduct_listView);

		selectedProductsListView.setAdapter(new IconicAdapter());

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Added Menu items
		MenuItem menuReport = menu.add("View Report");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// on click for the menu items
		if (item.getTitle().equals("View Report"))
		{
			// The report runs only when at least one product is selected; otherwise an alert asks
			// for one.
			if(selectedProductsList != null && selectedProductsList.size() != 0){
				execute();
			}
			else
			{
				String msg="Select Product from list";
				Utility.displayAlertDialog(msg, InventoryProdSelActivity.this);
			}
		}
		return super.onOptionsItemSelected(item);
	}

	private void setProductCategoryList()
	{
		productCategoryList = new ArrayList<String>();
		
		
		// On a failed response the category list stays empty, so the spinner shows nothing.
		response = applicationFacade.getProductCategoryList(salesReportBO.getProductDivisionId());

		
		if(response.isSuccess()){
			productCategoryVector	=   (Vector<String>) response.getData();
			for(int i=0; i<productCategoryVector.size(); i++){
				jsonParser.setJson(productCategoryVector.get(i).toString());
				// Spinner position i matches index i of productCategoryVector, which
				// prepareProductsForSelectedProductCategory uses to find the chosen category's
				// record.
				productCategoryList.add(jsonParser.getValue("dnm"));
			}
		}
		
		ArrayAdapter<String> productCategoryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, productCategoryList);
		productCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		productCategorySpinner.setAdapter(productCategoryAdapter);
	}
	
	private void setComponentsWithData()
	{
		setProductCategoryList();
		productCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			//when an item of the Spinner is selected the products of that category are loaded
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				prepareProductsForSelectedProductCategory();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
		});
		
		layoutInflater = LayoutInflater.from(this);
		
		// onResume runs on every return to the screen, so the old watcher is removed first;
		// without this each resume would add another listener and the search would run once per
		// listener on every keystroke.
		if (productSearchWatcher != null)
		{
			searchProduct.removeTextChangedListener(productSearchWatcher);
		}
		productSearchWatcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Also fires when the field is cleared with setText(""), which showProductDialog
				// ignores because the length is below three.
				showProductDialog();
			}
		};
		searchProduct.addTextChangedListener(productSearchWatcher);
	}

	private void prepareProductsForSelectedProductCategory()
	{
		jsonParser.setJson(productCategoryVector.get(productCategorySpinner.getSelectedItemPosition()).toString());
		// The selected category's "id" and "cd" values select which products are fetched.
		response = applicationFacade.getProductsList(jsonParser.getValue("id"), jsonParser.getValue("cd"),salesReportBO.getOrderStatusType(), salesReportBO.getProductDivisionId(),null,false);
		
		if(response.isSuccess())
		{
			productSearchRecordsAsPerProductCategory=	(Vector<String>) response.getData();
			
			// A null data set returns early and keeps the product names from the previously chosen
			// category.
			if(productSearchRecordsAsPerProductCategory==null)
			{

				Log.d("prepareProductsForSelectedProductCategory", "return");
				return;
			}
		}
		
		productSearchList = new ArrayList<String>();
		for (int i = 0; productSearchRecordsAsPerProductCategory != null && i < productSearchRecordsAsPerProductCategory.size(); i++)
		{
			jsonParser.setJson(productSearchRecordsAsPerProductCategory.elementAt(i).toString());
			productSearchList.add(jsonParser.getValue("dnm"));
		}
	}
	
	private void showProductDialog()
	{
			// Matching is a case-insensitive substring test: typing "PEN" keeps both "Pencil HB"
			// and "Sharpener", while "pe" opens nothing.
			if (searchProduct.length() >= 3)
			{
				filteredListOnCharecterBasis = new ArrayList<String>();
				for (int i = 0; productSearchList != null
						&& i < productSearchList.size(); i++)
				{
					if (productSearchList.get(i).toLowerCase().contains(
							searchProduct.getText().toString().toLowerCase()))
					{
						filteredListOnCharecterBasis.add(productSearchList
								.get(i));
					}
				}
				
				// A placeholder row keeps the dialog from opening empty; onCreateDialog spots it
				// and turns selection off.
				if(filteredListOnCharecterBasis.size() == 0){
					filteredListOnCharecterBasis.add("No Product");
				}
				
				try
				{
					showDialog(ALERT_DAILOG);
				}
				catch (IllegalArgumentException e)
				{
					e.printStackTrace();
				}
			}		
	}
	
	protected Dialog onCreateDialog(int id)
	{	
		switch (id)
		{

		case ALERT_DAILOG:
			// layoutInflater is set in setComponentsWithData, which runs before any text change
			// can reach here.
			View productListview = layoutInflater.inflate(R.layout.productlist, null);
			AlertDialog.Builder productDialogBuilder = new AlertDialog.Builder(this);

			productDialogBuilder.setView(productListview);

			final AlertDialog productDialog = productDialogBuilder.create();

			ArrayAdapter<String> productAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, filteredListOnCharecterBasis);
			ListView listView = (ListView) productListview.findViewById(R.id.listItem);
			listView.setAdapter(productAdapter);

			System.out.println("Search : ---> " + filteredListOnCharecterBasis.get(0).toString());
			if (!filteredListOnCharecterBasis.get(0).toString().equalsIgnoreCase("No Product"))
			{
				listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
				System.out.println("CHOICE_MODE_MULTIPLE");
			}
			else
			{
				listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
				System.out.println("CHOICE_MODE_NONE");
			}
			// checked is the list's own check-state array, updated as the user taps; in
			// CHOICE_MODE_NONE ListView returns null, so pressing OK on "No Product" adds nothing.
			final int len = listView.getCount();
			final SparseBooleanArray checked = listView.getCheckedItemPositions();
			
			DialogInterface.OnClickListener onclicklisnterOnItem = new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					searchProduct.setText("");
					searchProduct.setSelected(false);

					if (selectedProductsList == null)
					{
						productDialog.dismiss();
					}
					else
					{
						setSelectedProductsListView(productDialog, len, checked);
					}
				}
			};

			productDialog.setButton("OK", onclicklisnterOnItem);
			productDialog.show();
			break;
		default:
			break;
		}
		return null;
	}
	
	/**
	 * For each checked position i, the filtered name is matched against the "dnm" of every record
	 * of the current category, and each match's "cd" becomes a line item's product code. Codes
	 * already in selectedProductsCode are skipped, so picking an already selected product twice
	 * adds it once. If two records share a name, each with a new code is added.
	 */
	private void setSelectedProductsListView(AlertDialog itemdialog, int len, SparseBooleanArray checked)
	{
		try
		{
			boolean setSelectedProductsListPostive = false;
			for (int i = 0; i < len; i++)
			{

				if (checked != null)
				{

					if (checked.get(i) == true)
					{
						DefaultSalesOrder.DefaultLineItem lineItem = new DefaultSalesOrder.DefaultLineItem();

						for (int k = 0; k < productSearchRecordsAsPerProductCategory.size(); k++)
						{
							jsonParser.setJson(productSearchRecordsAsPerProductCategory.get(k));
							if (jsonParser.getValue("dnm").toString().equals(filteredListOnCharecterBasis.get(i)))
							{

								lineItem.setProductCode(jsonParser.getValue("cd"));
								if (!selectedProductsCode.contains(lineItem.getProductCode()))
								{

									salesReportBO.addLineItem(lineItem);
									selectedProductsList.add(jsonParser.getValue("dnm"));
									selectedProductsCode.add(lineItem.getProductCode());
										
									setSelectedProductsListPostive = true;

								}
							}
						}
					}
				}
			}
			// The adapter is rebuilt and the list height recomputed only when at least one product
			// was added.
			if (setSelectedProductsListPostive)
			{
				Log.d("selectedProductsList", selectedProductsList.toString());
				selectedProductsListView.setAdapter(new IconicAdapter());
				ListUtility.setListViewHeightBasedOnChildren(selectedProductsListView);
			}

			Log.v("SalesReportBo", salesReportBO.toJSON().toString());
			searchProduct.setText("");
			itemdialog.dismiss();
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Wraps selectedProductsList itself, so adds and removes on the vector show once
	 * notifyDataSetChanged runs or a new adapter is set.
	 */
	class IconicAdapter extends ArrayAdapter<String>
	{
		IconicAdapter()
		{
			super(InventoryProdSelActivity.this, R.layout.reviewlistlitem, R.id.listText, selectedProductsList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View rows = super.getView(position, convertView, parent);
			final int pos = position;
			Button button = (Button) rows.findViewById(R.id.removeButton);
			button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					selectedProductsList.remove(pos);
					// The code is read before it is removed from selectedProductsCode; removing at
					// the same position in both vectors keeps them aligned, e.g. removing position
					// 1 from [A, B, C] leaves [A, C] in each.
					salesReportBO.removeLineItem(selectedProductsCode.get(pos));
					selectedProductsCode.remove(pos);
					notifyDataSetChanged();
					ListUtility.setListViewHeightBasedOnChildren(selectedProductsListView);
				}
			});
			return rows;
		}
	}	

	// Fetches the stock report and opens the detail screen with it
	public void execute()
	{
		// postExecute reads dataJSonArray, which the execute step rebuilds from the fetched
		// report.
		new ApplicationAsk(this, new ApplicationService()
		{
			@Override
			public void postExecute()
			{

				Intent intent = new Intent(InventoryProdSelActivity.this, InventoryReportDetailActivity.class);
				intent.putExtra("InventoryJSonArray", dataJSonArray.toString());
				startActivity(intent);

			}

			@Override
			public void execute()
			{
				// With the type set in onCreate this gives "&requestType=inventory".
				Constants.REQUEST_CONTAIN = "&requestType=" + Constants.REQUEST_TYPE;
				Log.i("Constants.REQUEST_CONTAIN  ",Constants.REQUEST_CONTAIN);
				Response response = salesOrderStatusReportFacade.fatchStockReportInfo(salesReportBO);

				if (!response.isSuccess())
				{
					// A failed fetch throws here, so dataJSonArray is not rebuilt.
					throw new RuntimeException("Error Occured During Reports Creation.");
				}
				salesReportBO = (ISalesOrderStatusReport) response.getData();
				ISalesOrderStatusReport.IStockReport[] itemList = salesReportBO.getStockReport();
				dataJSonArray = new JSONArray();
				for (int i = 0; i < itemList.length; i++)
				{
					try
					{
						// An item whose toJSON fails is skipped and the remaining items are still
						// added.
						dataJSonArray.put(itemList[i].toJSON());
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}).execute(new Integer[0]);

	}

}
