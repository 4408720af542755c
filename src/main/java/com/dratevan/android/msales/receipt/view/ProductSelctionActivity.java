/*
 * Lets the user pick products for a sales order. It loads the order's existing line items into two
 * parallel vectors of names and codes, fills a category spinner, and fetches the chosen category's
 * products each time the selection changes. Each edit of the search box filters those product
 * names into a multi-choice dialog. Ticked names are matched back to their product records and
 * added as line items to both salesOrderBO and salesReportBO, then shown in a list whose remove
 * buttons undo that. The shared jsonParser is reset with setJson before every read, and the Next
 * menu item moves on only once a product is chosen.
 */
package com.dratevan.android.msales.receipt.view;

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

public class ProductSelctionActivity extends SalesReceiptActivity
{ 
	private EditText searchProduct;
	private Spinner productCategorySpinner; 
	protected ListView selectedProductsListView;
	private IconicAdapter iconicAdapter;
	/**
	 * Names of the current category's products, in the same order as the raw JSON records in
	 * productSearchRecordsAsPerProductCategory.
	 */
	protected ArrayList<String> productSearchList;
	protected Vector<String> productSearchRecordsAsPerProductCategory; 
	private LayoutInflater layoutInflater;
	protected ArrayList<String> filteredListOnCharecterBasis;
	/**
	 * Parallel to selectedProductsCode: index i in both vectors describes the same line item, so
	 * every add and remove touches both at the same index.
	 */
	protected Vector<String> selectedProductsList;
	protected Vector<String> selectedProductsCode;
	/**
	 * Sentinel row shown when the filter matches nothing; onCreateDialog checks the first row for
	 * it to turn selection off.
	 */
	private static final String NO_PRODUCT = "No Product";
	AlertDialog.Builder productDialogBuilder;
	private final int ALERT_DAILOG = 1;
	private ArrayList<String> productCategoryList;
	private Vector<String> productCategoryVector;
	/**
	 * Category name of the last loaded line item; setProductCategoryList uses it to preselect the
	 * spinner, and when no category matches it the first one stays selected.
	 */
	private String productCategoryPreviouslySelected = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.products_selection);
		productDialogBuilder = new AlertDialog.Builder(this);
		productDialogBuilder.setCancelable(false);
		// Order matters: initialise fills the vectors that getComponent's adapter wraps, and
		// setComponentsWithData needs the spinner and search box that getComponent finds.
		initialise();
		getComponent();
		setComponentsWithData();
	} 
	
	private void initialise()
	{
		Log.v(this.getPackageName(), "in product selection activity initialise");
		Log.v(this.getPackageName(), salesOrderBO.toJSON().toString());
		jsonParser.setJson(salesOrderBO.toJSON().toString());
		selectedProductsList = new Vector<String>();
		selectedProductsCode = new Vector<String>();
		
		try
		{ 				
			Vector<String> lineItemArray = new Vector<String>();
			// With no lineItems in the order JSON the method returns early, leaving both vectors
			// empty.
			lineItemArray = jsonParser.getArray("lineItems"); 
			if(lineItemArray == null || lineItemArray.size() == 0)
				return;
			 
			for(int i=0; i<lineItemArray.size();i++)
			{
				// setJson replaces the parser's document with this line item, so each getValue
				// below reads the item; with several items productCategoryPreviouslySelected ends
				// as the last item's category.
				jsonParser.setJson(lineItemArray.get(i).toString());
				productCategoryPreviouslySelected = jsonParser.getValue("productCatNm");
				selectedProductsList.add(jsonParser.getValue("productName"));
				selectedProductsCode.add(jsonParser.getValue("code"));
			}  
		}
		catch (NullPointerException e) 
		{
			e.printStackTrace();
		} 
	}
	
	private void getComponent()
	{
		Log.v(this.getPackageName(), "in product selection activity get component");
		productCategorySpinner = (Spinner) this.findViewById(R.id.productCategory_spinner);
		searchProduct = (EditText) findViewById(R.id.product_search);
		searchProduct.setHint("Please enter atleast 1 character");
		searchProduct.clearFocus();
		selectedProductsListView = (ListView) this.findViewById(R.id.selectedProduct_listView);
		iconicAdapter = new IconicAdapter();
		selectedProductsListView.setAdapter(iconicAdapter);
	}
	
	class IconicAdapter extends ArrayAdapter<String>
	{
		IconicAdapter()
		{
			// The adapter wraps selectedProductsList itself, so changes to that vector show up
			// after notifyDataSetChanged.
			super(ProductSelctionActivity.this, R.layout.reviewlistlitem, R.id.listText, selectedProductsList);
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
					// The code is read before selectedProductsCode.remove(pos), which runs last,
					// so both business objects are told which product to drop and the two vectors
					// stay aligned.
					salesOrderBO.removeLineItem(selectedProductsCode.get(pos));
					salesReportBO.removeLineItem(selectedProductsCode.get(pos));
					selectedProductsCode.remove(pos); 
					IconicAdapter.this.notifyDataSetChanged();
					// Resizes the list to fit its remaining rows.
					ListUtility.setListViewHeightBasedOnChildren(selectedProductsListView);
				}
			});
			return rows;
		}
	}
	
 
	private void setComponentsWithData() 
	{ 
		setProductCategoryList();
		// Each spinner selection reloads the product list for the chosen category.
		productCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{ 
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
			{
				prepareProductsForSelectedProductCategory();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) 
			{}

		});
		layoutInflater = LayoutInflater.from(this);
		// Every text change reopens the filter dialog; clearing the box with setText("") fires
		// this too, but showProductDialog does nothing for empty text.
		searchProduct.addTextChangedListener(new TextWatcher()
		{ 
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{}

			@Override
			public void afterTextChanged(Editable s)
			{
				showProductDialog();
			}
		});
	
	}
	 

	private void setProductCategoryList()
	{ 
		productCategoryList = new ArrayList<String>();
		// Stays 0, the first category, unless a name equals productCategoryPreviouslySelected;
		// spinner positions equal indexes in productCategoryVector, which later lookups rely on.
		int position = 0; 
		response = applicationFacade.getProductCategoryList(salesOrderBO.getProductDivisionId()); 
		// On failure the spinner gets an empty list and productCategoryVector is not filled.
		if(response.isSuccess()) 
		{ 
			productCategoryVector = (Vector<String>) response.getData(); 
			for(int i = 0; i<productCategoryVector.size();i++)
			{
				jsonParser.setJson(productCategoryVector.get(i).toString());
				String productCatNm = jsonParser.getValue("dnm"); 
				if(productCatNm.equals(productCategoryPreviouslySelected))
					position = i; 
 
				productCategoryList.add(productCatNm);
			}
		} 
		
		ArrayAdapter<String> productCategoryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, productCategoryList);
		productCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
		productCategorySpinner.setAdapter(productCategoryAdapter);   
		productCategorySpinner.setSelection(position); 
	}
	
	private void prepareProductsForSelectedProductCategory()
	{ 
		searchProduct.setEnabled(true);
		searchProduct.setHint("Please enter atleast 1 character");
		// The spinner position indexes productCategoryVector directly, and that record's id and cd
		// go to the product lookup.
		jsonParser.setJson(productCategoryVector.get(productCategorySpinner.getSelectedItemPosition()).toString());
		 
		response = applicationFacade.getProductsList(jsonParser.getValue("id"),jsonParser.getValue("cd"),salesOrderBO.getOrderType(),salesOrderBO.getProductDivisionId(),salesOrderBO.getDistributionChnlId() , true );  
		
		if(response.isSuccess())
		{ 
			productSearchRecordsAsPerProductCategory = (Vector<String>) response.getData(); 
			// A successful response without data disables the search box, as a failed response
			// does below.
			if(productSearchRecordsAsPerProductCategory == null)
			{
				Log.d("prepareProductsForSelectedProductCategory", "return");
				searchProduct.setHint("No Product");
				searchProduct.setEnabled(false);  
			}    
			else
			{   
				productSearchList = new ArrayList<String>();
				for (int i = 0; i < productSearchRecordsAsPerProductCategory.size(); i++)
				{
					jsonParser.setJson(productSearchRecordsAsPerProductCategory.elementAt(i).toString());
					productSearchList.add(jsonParser.getValue("dnm"));
				}
			} 
		}
		else
		{   
			searchProduct.setHint("No Product");
			searchProduct.setEnabled(false); 
		}  
	} 

	private void showProductDialog()
	{
		// Matching is a case-insensitive substring test: typing "ab" keeps "Cable" and "TABLET"
		// but not "Bat".
		if (searchProduct.length() >= 1)
		{
			filteredListOnCharecterBasis =  new ArrayList<String>(); 
			for(int i=0;productSearchList != null && i<productSearchList.size();i++)
			{
				if(productSearchList.get(i).toLowerCase().contains(searchProduct.getText().toString().toLowerCase()))
					filteredListOnCharecterBasis.add(productSearchList.get(i));
			} 
			
			// An empty result becomes a single NO_PRODUCT row, so the dialog always has a row to
			// show.
			if(filteredListOnCharecterBasis.size() == 0)
				filteredListOnCharecterBasis.add(NO_PRODUCT);
				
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

	@Override
	protected Dialog onCreateDialog(int id)
	{
		switch (id)
		{
		case ALERT_DAILOG:
			// The method shows the dialog itself and returns null, building it from the current
			// filteredListOnCharecterBasis.
			final View productListview = layoutInflater.inflate(R.layout.productlist, null);
			productDialogBuilder.setView(productListview);
			final AlertDialog productDialog = productDialogBuilder.create();
			ArrayAdapter<String> productAdapter = new ArrayAdapter<String>(this, R.layout.mylist,
					filteredListOnCharecterBasis);
			ListView listView = (ListView) productListview.findViewById(R.id.listItem);
			listView.setAdapter(productAdapter); 

			// Rows already in selectedProductsList start ticked; the NO_PRODUCT row gets no choice
			// mode, so it cannot be ticked.
			if(!filteredListOnCharecterBasis.get(0).toString().equalsIgnoreCase(NO_PRODUCT)) 
			{
				listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
				for(int i=0;i<filteredListOnCharecterBasis.size(); i++)
				{
					if(selectedProductsList.contains(filteredListOnCharecterBasis.get(i)))
						listView.setItemChecked(i, true);
				}
			} 
			else
				listView.setChoiceMode(ListView.CHOICE_MODE_NONE);

			final int len = listView.getCount();
			// In CHOICE_MODE_NONE ListView returns null here, and setSelectedProductsListView then
			// adds nothing.
			final SparseBooleanArray checked = listView.getCheckedItemPositions();

			productDialog.setButton("OK", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{ 
					// Clearing the search text reruns the text watcher, which opens no dialog
					// because the text is now empty.
					searchProduct.setText("");
					searchProduct.setSelected(false);
					if (selectedProductsList != null)
						setSelectedProductsListView(productDialog, len, checked);
					productDialog.dismiss();
				}

			});
			productDialog.show();
			break;

		}
		return null;
	}
 
	/**
	 * Turns each ticked row back into a product record by comparing its name with each record's
	 * dnm, and adds a line item unless that name is already selected; unticking a row never
	 * removes a product here.
	 */
	private void setSelectedProductsListView(AlertDialog itemdialog, int len, SparseBooleanArray checked)
	{
		try
		{
			boolean flagTochangeListViewHeightToWrapContent = false;
			for (int i = 0; i < len; i++)
			{
				if (checked != null && checked.get(i))
				{			  
					ISalesOrder.ILineItem  lineItemForSalesOrder = new DefaultSalesOrder.DefaultLineItem();
					// The sales report line item carries only the product code.
					ISalesOrder.ILineItem lineItemForSalesReports = new DefaultSalesOrder.DefaultLineItem();
					 
					// Category fields come from the spinner's current selection, so all items
					// added in one pass share that category.
					lineItemForSalesOrder.setProductCategoryName(productCategorySpinner.getSelectedItem().toString());
					jsonParser.setJson(productCategoryVector.get(productCategorySpinner.getSelectedItemPosition()).toString());
					lineItemForSalesOrder.setProductCategoryCode(jsonParser.getValue("cd"));
					lineItemForSalesOrder.setProductCategoryId(jsonParser.getValue("id"));
					
					for(int k=0; k< productSearchRecordsAsPerProductCategory.size(); k++)
					{
						jsonParser.setJson(productSearchRecordsAsPerProductCategory.get(k));
						
						if(jsonParser.getValue("dnm").toString().equals(filteredListOnCharecterBasis.get(i)))
						{
							Log.v("in product selection activity selecting product", jsonParser.getValue("pr"));   
							lineItemForSalesOrder.setProductName(jsonParser.getValue("dnm"));
							lineItemForSalesOrder.setProductCode(jsonParser.getValue("cd")); 
							lineItemForSalesOrder.setProductId(jsonParser.getValue("id")); 
							lineItemForSalesOrder.setSerialNo();
							lineItemForSalesReports.setProductCode(jsonParser.getValue("cd")); 
							// Rows ticked in advance because they were already selected fail this
							// test, so they are not added twice.
							if(!selectedProductsList.contains(lineItemForSalesOrder.getProductName()))
							{   
								salesOrderBO.addLineItem(lineItemForSalesOrder); 
								salesReportBO.addLineItem(lineItemForSalesReports);
								selectedProductsList.add(lineItemForSalesOrder.getProductName());
								selectedProductsCode.add(lineItemForSalesOrder.getProductCode());
								flagTochangeListViewHeightToWrapContent = true;
							} 
						}
					} 
				}
			}
			if(flagTochangeListViewHeightToWrapContent)
			{ 
				// A new adapter over the same vector is set only when something was added, then
				// the list is resized to its rows.
				selectedProductsListView.setAdapter(new IconicAdapter());
				ListUtility.setListViewHeightBasedOnChildren(selectedProductsListView);
			}
			Log.v("SalesOrderBo", salesOrderBO.toJSON().toString());
			Log.v("SalesReportBo", salesReportBO.toJSON().toString());
			searchProduct.setText("");
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.add("Next");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The item is recognised by its title, compared case-insensitively with the "Next" added
		// above.
		if (item.getTitle().toString().equalsIgnoreCase("next"))
			onClickNext();
		return super.onOptionsItemSelected(item);
	}

	private void onClickNext()
	{
		// The toast stops the user moving on while no product is selected.
		if(selectedProductsList != null && selectedProductsList.size() == 0)
			Toast.makeText(this, "Select atleast 1 product for creating sales order", Toast.LENGTH_SHORT).show();
		else  
			startNextActivity();
	}
	 
	public void startNextActivity()
	{
		// Hands ApplicationAsk a service whose execute opens LineItemsDetailsActivity and whose
		// postExecute does nothing.
		new ApplicationAsk(this, new ApplicationService()
		{
			@Override
			public void postExecute()
			{}

			@Override
			public void execute()
			{ 
				ProductSelctionActivity.this.startActivity(new Intent(ProductSelctionActivity.this,	LineItemsDetailsActivity.class));
			}
		}).execute(new Integer[] {});
	}
 
}
