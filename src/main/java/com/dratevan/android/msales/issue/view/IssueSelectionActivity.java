/*
 * Lets the user choose issue subtypes for the current issue order. onCreate first seeds the chosen
 * list from reporting details already in issueOrderBO, then loads the catalogue of issue records
 * (JSON with an "stype" name) from the facade. Each edit of the search box filters the catalogue
 * by case-insensitive substring and opens a multi-choice dialog. On OK, each checked subtype not
 * yet chosen is added both to issueOrderBO and to selectedProductsList, which backs the on-screen
 * list whose remove buttons undo both. "Next" continues to IssueLineItemDetailsActivity once at
 * least one subtype is chosen.
 */
package com.dratevan.android.msales.issue.view;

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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.util.ListUtility;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.issue.DefaultIssueOrder;
import com.dratevan.msales.client.issue.IIssueOrder;
import com.dratevan.msales.client.salesorder.DefaultSalesOrder;

import java.util.ArrayList;
import java.util.Vector;

public class IssueSelectionActivity extends IssueActivity
{

	private static final String			NO_PRODUCT				= "No Product";

	/**
	 * Current dialog contents; the dialog's row positions index this list.
	 */
	protected ArrayList<String>			filteredListOnCharecterBasis;

	private IconicAdapter				iconicAdapter;

	private LayoutInflater				layoutInflater;

	private EditText					searchProduct;

	protected ListView					selectedProductsListView;

	protected Vector<String>			selectedProductsList;

	/**
	 * Holds codes only for details seeded in initialise, so it can be shorter than
	 * selectedProductsList.
	 */
	protected Vector<String>			selectedProductsCode;

	/**
	 * Full catalogue of issue records as JSON; setSelectedProductsListView scans it to match each
	 * checked name to a record.
	 */
	protected Vector<String>			productSearchRecordsAsPerProductCategory;

	protected ArrayList<String>			productSearchList;

	/**
	 * Id passed to showDialog and handled in onCreateDialog.
	 */
	private final int					ALERT_DAILOG			= 1;

	AlertDialog.Builder					productDialogBuilder;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.issue_selection);

		productDialogBuilder = new AlertDialog.Builder(this);
		// Order matters: initialise fills selectedProductsList before getComponent builds the
		// adapter over it, and getComponent finds searchProduct before the later steps use it.
		initialise();
		getComponent();
		setComponentsWithData();
		prepareProductsForSelectedProductCategory();
	}

	private void initialise()
	{

		// Parses the order's own JSON so that details already on the order show up as chosen and
		// are pre-checked in the dialog.
		jsonParser.setJson(issueOrderBO.toJSON().toString());

		selectedProductsList = new Vector<String>();
		selectedProductsCode = new Vector<String>();

		try {
			Vector reportingDetailsArray = new Vector<String>();
			reportingDetailsArray = jsonParser.getArray("reportingDetails");
			if ((reportingDetailsArray != null) && (reportingDetailsArray.size() != 0))
			{

				for (int i = 0; i < reportingDetailsArray.size(); i++)
				{
					// The parser is reused for each element, so the order JSON is no longer loaded
					// after this loop.
					jsonParser.setJson(reportingDetailsArray.get(i).toString());
					selectedProductsList.add(jsonParser.getValue("stype"));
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
		Log.v(getPackageName(), "in product selection activity get component");

		searchProduct = (EditText) findViewById(R.id.product_search);
		searchProduct.setHint("Please enter atleast 1 character");
		searchProduct.clearFocus();
		selectedProductsListView = (ListView) findViewById(R.id.selectedProduct_listView);
		iconicAdapter = new IconicAdapter();
		selectedProductsListView.setAdapter(iconicAdapter);

	}

	private void setComponentsWithData()
	{

		layoutInflater = LayoutInflater.from(this);
		// afterTextChanged fires on every edit, including the setText("") after OK;
		// showProductDialog ignores empty text, so clearing does not reopen the dialog.
		searchProduct.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
			{

			}

			@Override
			public void afterTextChanged(Editable arg0)
			{

				showProductDialog();
			}
		});

	}

	private void prepareProductsForSelectedProductCategory()
	{
		searchProduct.setEnabled(true);
		searchProduct.setHint("Please enter atleast 1 character");

		response = applicationFacade.getIssueList();
		if (response.isSuccess())
		{
			// Null data disables the search box; otherwise productSearchList gets the "stype"
			// names in record order.
			productSearchRecordsAsPerProductCategory = (Vector<String>) response.getData();
			if (productSearchRecordsAsPerProductCategory == null)
			{
				Log.d("prepareProductsForSelectedProductCategory", "return");
				searchProduct.setHint(NO_PRODUCT);
				searchProduct.setEnabled(false);
			}
			else
			{
				productSearchList = new ArrayList<String>();
				for (int i = 0; i < productSearchRecordsAsPerProductCategory.size(); i++)
				{
					jsonParser.setJson(productSearchRecordsAsPerProductCategory.elementAt(i).toString());
					productSearchList.add(jsonParser.getValue("stype"));
				}

			}
		}
		else
		{
			searchProduct.setHint(NO_PRODUCT);
			searchProduct.setEnabled(false);
		}

	}

	private void showProductDialog()
	{
		if (searchProduct.length() >= 1)
		{
			filteredListOnCharecterBasis = new ArrayList<String>();
			// productSearchList stays null if loading failed; the loop then adds nothing and the
			// dialog shows only NO_PRODUCT.
			for (int i = 0; (productSearchList != null) && (i < productSearchList.size()); i++)
			{
				// Case-insensitive substring match: typing "le" keeps both "Leak" and "Cable".
				if (productSearchList.get(i).toLowerCase().contains(searchProduct.getText().toString().toLowerCase()))
				{
					filteredListOnCharecterBasis.add((String) productSearchList.get(i));
				}
			}
			if (filteredListOnCharecterBasis.size() == 0)
			{
				filteredListOnCharecterBasis.add(NO_PRODUCT);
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
		Dialog dialog = null;
		switch (id)
		{
			case ALERT_DAILOG:
			{
				View productListview = layoutInflater.inflate(R.layout.productlist, null);
				productDialogBuilder.setView(productListview);
				final AlertDialog productDialog = productDialogBuilder.create();
				ArrayAdapter<String> productAdapter = new ArrayAdapter<String>(this, R.layout.mylist, filteredListOnCharecterBasis);
				ListView listView = (ListView) productListview.findViewById(R.id.listItem);
				listView.setAdapter(productAdapter);

				// A list holding only the NO_PRODUCT sentinel gets no choice mode, so that row
				// cannot be checked. Any other list is pre-checked for names already chosen.
				if (!(filteredListOnCharecterBasis.get(0).toString().equalsIgnoreCase(NO_PRODUCT)))
				{

					listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
					for (int i = 0; i < filteredListOnCharecterBasis.size(); i++)
					{
						if (selectedProductsList.contains(filteredListOnCharecterBasis.get(i)))
						{
							listView.setItemChecked(i, true);
						}
					}
				}
				else
				{
					listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
				}

				// In CHOICE_MODE_NONE the checked array is null, which setSelectedProductsListView
				// tests before reading it.
				final int len = listView.getCount();
				// only if MULTIPLE choice mode
				final SparseBooleanArray checked = listView.getCheckedItemPositions();

				productDialog.setButton("OK", new DialogInterface.OnClickListener()
				{

					public void onClick(DialogInterface dialog, int which)
					{
						// Clearing the box fires afterTextChanged with empty text, which leaves
						// the dialog closed.
						searchProduct.setText("");
						searchProduct.setSelected(false);
						if (selectedProductsList != null)
						{
							setSelectedProductsListView(productDialog, len, checked);
						}
						productDialog.dismiss();

					}
				});
				productDialog.show();
			}

		}

		return dialog;
	}

	/**
	 * For each checked position i, scans the catalogue for records whose stype equals filtered
	 * name i and adds one new reporting detail unless that name is already chosen. Example:
	 * filtered ["A","B"], only row 1 checked, "B" not yet chosen, so one detail is added and "B"
	 * is appended to the list.
	 */
	private void setSelectedProductsListView(AlertDialog itemdialog, int len, SparseBooleanArray checked)
	{
		try
		{
			boolean adapterChange = false;
			for (int i = 0; i < len; i++)
			{
				if (checked != null && checked.get(i))
				{
					Log.v("issue selection activity", "checked != null i>>" + i);
					// One detail object per checked row; if several catalogue records share the
					// name, only the first is added, because later ones find it in
					// selectedProductsList.
					IIssueOrder.IReportingDetails lineItemForIssueReporting = new DefaultIssueOrder.DefaultReportingDetails();
					new DefaultSalesOrder.DefaultLineItem();
					new DefaultSalesOrder.DefaultLineItem();

					for (int k = 0; k < productSearchRecordsAsPerProductCategory.size(); k++)
					{
						Log.v("issue selection activity", "checked != null k>>" + k);
						Log.v("issue selection activity", "product search records json>>"
								+ productSearchRecordsAsPerProductCategory.get(k).toString());
						jsonParser.setJson(productSearchRecordsAsPerProductCategory.get(k));
						Log.v("issue selection activity", "issue sub type>>" + jsonParser.getValue("stype").toString());
						Log.v("issue selection activity", "filteredListOnCharecterBasis>>"
								+ (String) filteredListOnCharecterBasis.get(i));
						if (jsonParser.getValue("stype").toString().equals(filteredListOnCharecterBasis.get(i)))
						{
							lineItemForIssueReporting.setTransactionSubType(jsonParser.getValue("stype").toString());
							Log.v("issue selection activity", "in if condition line item for issue reporting>>"
									+ lineItemForIssueReporting.getTransactionSubType().toString());
							if (!(selectedProductsList.contains(lineItemForIssueReporting.getTransactionSubType())))
							{
								Log.v("issue selection activity", "in if condition line item for issue reporting adding reporting details>>");
								issueOrderBO.addReportingDetails(lineItemForIssueReporting);
								selectedProductsList.add(lineItemForIssueReporting.getTransactionSubType());
								adapterChange = true;
							}
						}
					}
				}
			}
			// The adapter is rebuilt and the height recomputed only when at least one name was
			// added.
			if (adapterChange)
			{
				selectedProductsListView.setAdapter(new IconicAdapter());
				ListUtility.setListViewHeightBasedOnChildren(selectedProductsListView);
			}

			Log.v("in issue selection activity", issueOrderBO.toJSON().toString());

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
		// The title is compared without case, so it must stay "Next" in some casing as added in
		// onCreateOptionsMenu.
		if (item.getTitle().toString().equalsIgnoreCase("next"))
		{
			onClickNext();
		}
		return super.onOptionsItemSelected(item);
	}

	private void onClickNext()
	{
		// put check whether user has selected atleast 1 product or not.
		if (selectedProductsList != null && selectedProductsList.size() == 0)
		{

			// Shown when nothing is chosen; the next screen opens only after at least one subtype
			// is picked.
			Toast.makeText(this, "Select atleast 1 product for creating sales order", Toast.LENGTH_SHORT).show();
		}
		else
		{
			startNextActivity();
		}
	}

	public void startNextActivity()
	{
		// Navigation runs through ApplicationAsk's execute callback; postExecute does nothing
		// here.
		new ApplicationAsk(this, new ApplicationService()
		{
			@Override
			public void postExecute()
			{

			}

			public void execute()
			{
				startActivity(new Intent(IssueSelectionActivity.this, IssueLineItemDetailsActivity.class));
			}

		}).execute();
	}

	class IconicAdapter extends ArrayAdapter<String>
	{
		IconicAdapter()
		{
			// Backed by selectedProductsList itself, so edits to that vector appear after
			// notifyDataSetChanged.
			super(IssueSelectionActivity.this, R.layout.reviewlistlitem, R.id.listText, selectedProductsList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View rows = super.getView(position, convertView, parent);
			// Captured so each row's remove button acts on its own position.
			final int pos = position;
			Button button = (Button) rows.findViewById(R.id.removeButton);
			button.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// The order's detail goes with the row.
					issueOrderBO.removeReportingDetails(selectedProductsList.get(pos));
					// The name is read for the order removal above before this remove, because
					// removing first would shift pos to the next row's name.
					selectedProductsList.remove(pos);
					// items picked from the dialog have no code entry
					if (pos < selectedProductsCode.size())
					{
						selectedProductsCode.remove(pos);
					}

					notifyDataSetChanged();
					// Recomputes the list view's height now that a row is gone.
					ListUtility.setListViewHeightBasedOnChildren(selectedProductsListView);

				}
			});
			return rows;
		}
	}

}
