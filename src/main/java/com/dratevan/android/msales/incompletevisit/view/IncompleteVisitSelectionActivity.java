/*
 * Lets the user pick incomplete-visit reasons for the order being built and keeps the picks in a
 * removable list. On creation it reads the order's existing reporting details into parallel name
 * and code vectors, fills the sub-type spinner from the facade, and reloads the description
 * spinner each time a sub-type is chosen. A multi-select dialog can add further sub-types,
 * skipping ones already listed. The "Next" menu item adds the chosen sub-type and description to
 * the order and moves on. The order object, JSON parser and facades are inherited and shared
 * across these steps.
 */
package com.dratevan.android.msales.incompletevisit.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.util.ListUtility;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.incompleteVisit.DefaultIncompleteVisitOrder;
import com.dratevan.msales.client.incompleteVisit.IIncompleteVisitOrder;
import com.dratevan.msales.client.salesorder.DefaultSalesOrder;

import java.util.ArrayList;
import java.util.Vector;

public class IncompleteVisitSelectionActivity extends IncompleteVisitActivity {

	
	/**
	 * Sentinel text; when it is the first entry of the filtered list, the dialog is shown without
	 * checkboxes.
	 */
	private static final String NO_PRODUCT = "No Product";

	AlertDialog.Builder productDialogBuilder;

	private Spinner competitorSpinner, competitorDescriptionSpinner;
	/**
	 * Sub-type names in spinner order, so a spinner position indexes straight into this list.
	 */
	private ArrayList<String> competitorList;
	/**
	 * Descriptions for the current sub-type in spinner order; it stays null until a description
	 * list has loaded, which onClickNext checks.
	 */
	protected ArrayList<String> competitorDescriptionSearchList;
	protected ArrayList<String> filteredListOnCharecterBasis;

	private LayoutInflater layoutInflater;
	private Vector<String> competitorVector;
	private EditText searchProduct;

	/**
	 * Raw JSON records for the current sub-type; the dialog's OK handler matches their "stype"
	 * against checked rows.
	 */
	protected Vector<String> productSearchRecordsAsPerProductCategory;
	/**
	 * Backing list of the on-screen adapter, so changes appear after notifyDataSetChanged or a new
	 * adapter.
	 */
	protected Vector<String> selectedProductsList;

	protected Vector<String> selectedProductsCode;

	protected ListView selectedProductsListView;

	private IconicAdapter iconicAdapter;

	/**
	 * Dialog id that onCreateDialog handles; any other id does nothing.
	 */
	private final int ALERT_DAILOG = 1;
	
	/**
	 * A sub-type whose name equals this value is preselected when the spinner is filled.
	 */
	private String competitorPreviouslySelected = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.competitor_selection);

		productDialogBuilder = new AlertDialog.Builder(this);

		// Order matters: the vectors must exist before the adapter in getComponent wraps them, and
		// the spinners must be found before they are filled.
		initialise();
		getComponent();
		setComponentsWithData();
	}

	private void initialise() {
		// The parser is reset to the whole order, then to each detail in turn, so later reads must
		// set their own JSON first.
		jsonParser.setJson(issueOrderBO.toJSON().toString());
		Log.v("competitor selection activity>>", issueOrderBO.toJSON().toString());

		selectedProductsList = new Vector<String>();
		selectedProductsCode = new Vector<String>();

		try {
			Vector selectedProductsVector = new Vector();
			
			selectedProductsVector = jsonParser.getArray("reportingDetails");

			// With no reporting details the vectors stay empty and the list starts blank.
			if (selectedProductsVector != null && selectedProductsVector.size() != 0) {
				for (int i = 0; i < selectedProductsVector.size(); i++) {
					jsonParser.setJson(selectedProductsVector.get(i).toString());
					selectedProductsList.add(jsonParser.getValue("stype"));
					selectedProductsCode.add(jsonParser.getValue("code"));
				}
			}

		} catch (NullPointerException e) {
			e.printStackTrace();
		}

	}

	private void getComponent() {
		Log.v(this.getPackageName(), "in product selection activity get component");

		competitorSpinner = (Spinner) findViewById(R.id.Spinner1);
		competitorSpinner.requestFocus();
		competitorDescriptionSpinner = (Spinner) findViewById(R.id.Spinner2);

		selectedProductsListView = (ListView) findViewById(R.id.selectedProduct_listView);

		iconicAdapter = new IconicAdapter();

		selectedProductsListView.setAdapter(iconicAdapter);

	}

	
	private void setComponentsWithData() {

		setCompetitorList();
		
		competitorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				// Each selection reloads the description spinner from the facade for that
				// sub-type.
				prepareDescriptionForSelectedCompetitor(position);

			}

			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		layoutInflater = LayoutInflater.from(this);

	}

	private 	void setCompetitorList() {

		competitorList = new ArrayList<String>();

		int positionToSet = 0;
		
		this.response = this.applicationFacade.getIncompleteVisitSubTypeList();

		// On failure the spinner gets an empty adapter and position 0.
		if (response.isSuccess()) {
			competitorVector = (Vector<String>) response.getData();

			for (int i = 0; i < competitorVector.size(); i++) {
				jsonParser.setJson(competitorVector.get(i).toString());

				String competitorName = jsonParser.getValue("stype");

				// If several names match, the last one wins, since positionToSet is overwritten on
				// each match.
				if (competitorName.equals(competitorPreviouslySelected)) {
					positionToSet = i;
				}
				competitorList.add(competitorName);
			}
		}

		ArrayAdapter<String> competitorNamesAdapter = new ArrayAdapter<String>(this,
		        android.R.layout.simple_spinner_item, competitorList);
		competitorNamesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		competitorSpinner.setAdapter(competitorNamesAdapter);
		competitorSpinner.setSelection(positionToSet);

	}
	
	private void prepareDescriptionForSelectedCompetitor(int position) {
		Log.v("in competitor selectin activity", "prepareDescriptionForSelectedCompetitor");
		String selectedCompetitor = this.competitorList.get(position);

		this.response = this.applicationFacade.getIncompleteVisitDescriptionList(selectedCompetitor);

		// If the call fails or returns no data, the previous descriptions and adapter are kept.
		if (response.isSuccess()) {
			productSearchRecordsAsPerProductCategory = (Vector) response.getData();
			if (productSearchRecordsAsPerProductCategory != null) {
				competitorDescriptionSearchList = new ArrayList<String>();

				for (int i = 0; i < productSearchRecordsAsPerProductCategory.size(); i++) {
					jsonParser.setJson(productSearchRecordsAsPerProductCategory.elementAt(i).toString());

					competitorDescriptionSearchList.add(jsonParser.getValue("dsc"));
				}

				ArrayAdapter<String> competitorNamesAdapter = new ArrayAdapter<String>(this,
				        android.R.layout.simple_spinner_item, competitorDescriptionSearchList);
				competitorNamesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				competitorDescriptionSpinner.setAdapter(competitorNamesAdapter);

			} else {
				DratevanLogger.debug("prepareProductsForSelectedProductCategory", "return");
				return;
			}
		}

	}

	protected Dialog onCreateDialog(int id) {
		switch (id) {

		case ALERT_DAILOG:

			// The inflater is set in setComponentsWithData, so this dialog needs onCreate to have
			// finished.
			View productListview = layoutInflater.inflate(R.layout.productlist, null);
			productDialogBuilder.setView(productListview);

			final AlertDialog productDialog = productDialogBuilder.create();

			final ArrayAdapter<String> productAdapter = new ArrayAdapter<String>(this, R.layout.mylist,
			        filteredListOnCharecterBasis);
			ListView listView = (ListView) productListview.findViewById(R.id.listItem);
			listView.setAdapter(productAdapter);
			// Only a real result list gets checkboxes; rows already in the selected list start
			// checked, e.g. with "A" listed and filtered rows "A","B", row 0 is pre-checked.
			if (!filteredListOnCharecterBasis.get(0).toString().equalsIgnoreCase(NO_PRODUCT)) {
				listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
				
				for (int i = 0; i < filteredListOnCharecterBasis.size(); i++) {

					if (selectedProductsList.contains(filteredListOnCharecterBasis.get(i))) {
						listView.setItemChecked(i, true);
					}
				}
			}else{
				listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
			}
			final int len = listView.getCount();
			// The list view's own check-state array, so checks made after the dialog opens are
			// seen when OK is pressed; it is null in CHOICE_MODE_NONE.
			final SparseBooleanArray checked = listView.getCheckedItemPositions();

			productDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					searchProduct.setText("");
					searchProduct.setSelected(false);

					if (selectedProductsList != null) {
						setSelectedProductsListView(productDialog, len, checked);
					}
					productDialog.dismiss();
				}
			});

			// The dialog is shown here and null is returned, so the framework does not manage this
			// dialog.
			productDialog.show();

			break;
		default:
			break;
		}

		return null;
	}

	
	
	/**
	 * For each checked row it looks up records whose "stype" equals that row's text and adds the
	 * sub-type to the order and list only if not yet listed; e.g. with "A" listed and both "A" and
	 * "B" checked, only "B" is added.
	 */
	private void setSelectedProductsListView(AlertDialog itemdialog, int len, SparseBooleanArray checked) {

		try {
			boolean viewUpdated = false;
			for (int i = 0; i < len; i++) {

				if (checked != null) {

					if (checked.get(i)) {
						Log.v("issue selection activity", "checked != null i>>" + i);
						IIncompleteVisitOrder.IIncompleteVisitReportingDetails lineItemForIssueReporting = new DefaultIncompleteVisitOrder.DefaultIncompleteVisitReportingDetails();
						DefaultSalesOrder.DefaultLineItem lineItemForCompetitorIssueType = new DefaultSalesOrder.DefaultLineItem();
						DefaultSalesOrder.DefaultLineItem lineItemForCompetitorIssueSubType = new DefaultSalesOrder.DefaultLineItem();

						for (int k = 0; k < productSearchRecordsAsPerProductCategory.size(); k++) {
							Log.v("issue selection activity", "checked != null k>>" + k);
							Log.v("issue selection activity", "product search records json>>"
							        + productSearchRecordsAsPerProductCategory.get(k).toString());
							jsonParser.setJson(productSearchRecordsAsPerProductCategory.get(k));
							Log.v("issue selection activity", "issue sub type>>" + jsonParser.getValue("stype").toString());

							Log.v("issue selection activity",
							        "filteredListOnCharecterBasis>>" + filteredListOnCharecterBasis.get(i));

							if (jsonParser.getValue("stype").toString().equals(filteredListOnCharecterBasis.get(i))) {
								lineItemForIssueReporting.setTransactionSubType(jsonParser.getValue("stype").toString());

								Log.v("issue selection activity", "in if condition line item for issue reporting>>"
								        + lineItemForIssueReporting.getTransactionSubType().toString());

								// check if issue already selected
								if (!selectedProductsList.contains(lineItemForIssueReporting.getTransactionSubType())) {
									Log.v("issue selection activity",
									        "in if condition line item for issue reporting adding reporting details>>");
									issueOrderBO.addReportingDetails(lineItemForIssueReporting);

									selectedProductsList.add(lineItemForIssueReporting.getTransactionSubType());

									viewUpdated = true;

								}
							}
						}

					}
				}
			}

			// The list view is rebuilt and resized only when something was added.
			if (viewUpdated) {
				selectedProductsListView.setAdapter(new IconicAdapter());
				ListUtility.setListViewHeightBasedOnChildren(selectedProductsListView);

			}

			Log.v("in issue selection activity", "" + issueOrderBO.toJSON().toString());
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
		// The item is matched by its title, ignoring case, against the title set in
		// onCreateOptionsMenu.
		if (item.getTitle().toString().equalsIgnoreCase("next")) {

				onClickNext();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Both spinners need a selection. With none, the position is -1 and nothing is added.
	 */
	private void onClickNext() {
		
		IIncompleteVisitOrder.IIncompleteVisitReportingDetails lineItemForIssueReporting = new DefaultIncompleteVisitOrder.DefaultIncompleteVisitReportingDetails();
				
		int subtypesPos = this.competitorSpinner.getSelectedItemPosition();
		int descriptionPos = this.competitorDescriptionSpinner.getSelectedItemPosition();
		if (subtypesPos < 0 || descriptionPos < 0 || this.competitorDescriptionSearchList == null) {
			return;
		}
		
		// Positions index the lists that fed each spinner, so the stored texts are the ones on
		// screen.
		lineItemForIssueReporting.setTransactionSubType(this.competitorList.get(subtypesPos));
		lineItemForIssueReporting.setDescription(this.competitorDescriptionSearchList.get(descriptionPos));
		
		this.issueOrderBO.addReportingDetails(lineItemForIssueReporting);
		startNextActivity();
	}

	/**
	 * The launch runs inside ApplicationAsk's execute callback; nothing is done afterwards.
	 */
	public void startNextActivity() {
		new ApplicationAsk(IncompleteVisitSelectionActivity.this, new ApplicationService() {

			@Override
			public void postExecute() {
			}

			@Override
			public void execute() {
				startActivity(new Intent(IncompleteVisitSelectionActivity.this, IncompleteVisitLineItemDetailsActivity.class));
			}
		}).execute();

	}

	class IconicAdapter extends ArrayAdapter<String> {

		IconicAdapter() {

			// Uses selectedProductsList directly as its data, so removals through the vector show
			// up on notifyDataSetChanged.
			super(IncompleteVisitSelectionActivity.this, R.layout.reviewlistlitem, R.id.listText, selectedProductsList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rows = super.getView(position, convertView, parent);
			// The row position is captured per bind; recycled rows get a new listener with their
			// current position.
			final int pos = position;
			Button b = (Button) rows.findViewById(R.id.removeButton);
			b.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// The order's detail goes with the row.
					issueOrderBO.removeReportingDetails(selectedProductsList.get(pos));
					// Removes the entry at that position from both vectors, then refreshes and
					// resizes the list.
					selectedProductsList.remove(pos);
					selectedProductsCode.remove(pos);
					notifyDataSetChanged();
					ListUtility.setListViewHeightBasedOnChildren(selectedProductsListView);

				}
			});
			return rows;
		}
	}

}
