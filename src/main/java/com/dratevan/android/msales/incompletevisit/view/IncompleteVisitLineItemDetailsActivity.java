/*
 * Shows each reporting detail of the current issue order as a bold label (its "stype") above a
 * one-row table with an editable description, and writes the edited text back into the issue
 * order. onCreate must run initialiseValues before setEditTextValues, and both before the tables
 * are built: they create the editor template and column map the tables use and load lineItems. The
 * tables are built in the same order as the "reportingDetails" array. The save pass then matches
 * table i to line item i and stores the description by that item's stype. Saving happens when
 * "Next" opens the summary screen, or when addMoreProducts opens product selection.
 */
package com.dratevan.android.msales.incompletevisit.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.view.TableComponent;
import com.dratevan.android.msales.salesorder.view.ProductSelctionActivity;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.JSONUtil;
import com.dratevan.component.string.StringUtil;

import java.util.LinkedHashMap;
import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

/**
 * Shows the reporting details of an incomplete visit, each with an editable
 * description. <br>
 * 
 */
public class IncompleteVisitLineItemDetailsActivity extends IncompleteVisitActivity {

	/**
	 * One table per reporting detail, in the order of "reportingDetails".
	 * setValuesAfterTextChangedForEachEditText reads the editor of entry i for line item i.
	 */
	private TableComponent[] tableComponent;

	protected String[] tableHeader;

	protected String[] columnsKeyArray;

	protected TableLayout tableLayout;

	/**
	 * Maps each column header to its JSON key, here "Description" to "dsc". A LinkedHashMap keeps
	 * insertion order, so columns appear in header order.
	 */
	private LinkedHashMap<String, String> mapkeyJson;

	/**
	 * Column view templates for the tables; index 0 is the description editor.
	 */
	private Object[] columnViewType;

	private JSONObject jsonObject;

	JSONArray dataJSonArray = new JSONArray();

	/**
	 * Reporting details last read from the issue order. setValuesAfterTextChanged looks up its pos
	 * argument here, so this must be loaded first.
	 */
	private Vector lineItems;

	protected JSONArray summaryJsonArray;

	TextView productName;

	TextView productPrice;

	EditText issueDescriptionEditText;

	private TextView[] productNameTextView;

	String requestType = "priceCheck";

	/**
	 * Type code that selects the branch in setValuesAfterTextChanged's switch.
	 */
	private static final short ISUUE_DESCRIPTION_EDIT_TEXT = 0;

	private static final int DIALOG_STOCK_STATUS = 0;

	private static final int DIALOG_PRICE_CHECK = 1;

	/**
	 * Initial setup
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lineitem_primary_detail);

		tableLayout = (TableLayout) findViewById(R.id.tableLayout1);
		// Clears the layout so only the labels and tables added below are shown.
		tableLayout.removeAllViews();
		Log.v("in issue line item deails activity", issueOrderBO.toJSON().toString());
		this.initialiseValues();
		this.setEditTextValues();
		// setEditTextValues left the parser on its last line item, so the whole order is loaded
		// again before "reportingDetails" is read.
		jsonParser.setJson(issueOrderBO.toJSON().toString());
		try {
			summaryJsonArray = new JSONArray(jsonParser.getValue("reportingDetails"));
			// When the array is rejected, the user is told and the activity finishes without
			// building tables.
			if (!JSONUtil.isValid(summaryJsonArray)) {
				Toast.makeText(this, "No results found", Toast.LENGTH_LONG).show();
				finish();
			}
			else {
				tableComponent = new TableComponent[summaryJsonArray.length()];
				productNameTextView = new TextView[summaryJsonArray.length()];

				for (int i = 0; i < summaryJsonArray.length(); i++) {

					productNameTextView[i] = new TextView(this);
					productNameTextView[i].setText(summaryJsonArray.getJSONObject(i).getString("stype"));
					productNameTextView[i].setTypeface(Typeface.DEFAULT, Typeface.BOLD);
					tableLayout.addView(productNameTextView[i]);

					// Each detail is wrapped in its own one-element array, so every TableComponent
					// renders exactly one row under its label; three details give three
					// label-and-row pairs stacked in tableLayout.
					JSONArray jsonArray = new JSONArray();
					jsonArray.put(summaryJsonArray.getJSONObject(i));

					tableComponent[i] = new TableComponent(this, mapkeyJson, tableLayout, jsonArray,
							R.layout.show_summary);
					tableComponent[i].setColumnViewType(columnViewType);
					tableComponent[i].setAlternateRowColorEnabled(false);
					tableComponent[i].createTable();
					this.setEditTextState(tableComponent[i], 0);
				}
			}
		}
		catch (JSONException e) {
			// JSON errors are only printed; any labels and tables already added stay on screen.
			e.printStackTrace();
		}

	}

	/**
	 * Initializes table view and variables
	 */
	private void initialiseValues() {
		try {
			productName = new TextView(this);
			productPrice = new TextView(this);

			issueDescriptionEditText = new EditText(this);
			issueDescriptionEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			tableHeader = new String[] { "Description" };
			columnsKeyArray = new String[] { "dsc" };

			columnViewType = new Object[] { issueDescriptionEditText };

			mapkeyJson = new LinkedHashMap<String, String>();
			for (int i = 0; i < tableHeader.length; i++) {
				mapkeyJson.put(tableHeader[i], columnsKeyArray[i]);
			}

		}
		catch (Throwable e) {
			e.printStackTrace();
		}

	}

	/**
	 * Change/set the modified data in all the editText fields
	 * 
	 * @param editText
	 * @param pos
	 * @param editTextType
	 */
	public void setValuesAfterTextChanged(EditText editText, int pos, short editTextType) {

		try {

			// The entry at pos supplies the stype that identifies which reporting detail receives
			// the text.
			jsonParser.setJson(lineItems.get(pos).toString());
			String text = editText.getText().toString();
			// Blank or whitespace-only input is stored as "0" and the user is warned; for example
			// "  " becomes "0".
			if (text.trim().equals("")) {
				text = "0";
				Toast.makeText(this, "Please enter values. Fields can't be left empty", Toast.LENGTH_SHORT).show();
			}

			switch (editTextType) {
			case ISUUE_DESCRIPTION_EDIT_TEXT:
				issueOrderBO.setDescriptionForReportingDetails(jsonParser.getValue("stype"), text);
				break;
			}
		}
		catch (NumberFormatException e) {
			e.printStackTrace();
		}
		Log.e("VALUE", issueOrderBO.toJSON().toString());
	}

	/**
	 * Copies the description of each reporting detail into the issue order,
	 * using an empty description where none is set.
	 */
	private void setEditTextValues() {

		jsonParser.setJson(issueOrderBO.toJSON().toString());
		lineItems = jsonParser.getArray("reportingDetails");

		// Each detail's existing "dsc" is written back under its stype, so a missing or invalid
		// description becomes "" in the order.
		for (int i = 0; i < lineItems.size(); i++) {

			String currentLineItem = lineItems.get(i).toString();
			jsonParser.setJson(currentLineItem);

			try {
				// The editor is created in initialiseValues; if that failed and left it null, no
				// descriptions are written.
				if (this.issueDescriptionEditText != null) {
					String description = jsonParser.getValue("dsc");
					if (!StringUtil.isValid(description)) {
						description = "";
					}
					this.issueOrderBO.setDescriptionForReportingDetails(jsonParser.getValue("stype"),
							description);
				}
				DratevanLogger.debug("SetEditTextValues", this.issueOrderBO.toJSON().toString());
			}
			catch (NullPointerException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Set the state of the edittext fields (enabled/disabled)
	 * 
	 * @param tableComponent
	 * @param position
	 */
	private void setEditTextState(TableComponent tableComponent, int position) {
	}

	/**
	 * On create menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// onOptionsItemSelected matches items by title, case-insensitively, so this text must stay
		// equal to "Next" there.
		menu.add("Next");
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Triggered when an option menu is selected
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getTitle().toString().equalsIgnoreCase("Next")) {
			this.startNextActivity();
		}
		else if (item.getTitle().toString().equalsIgnoreCase("Add More")) {
			this.addMoreProducts();
		}
		else if (item.getTitle().toString().equalsIgnoreCase("Stock Status")) {

		}
		else if (item.getTitle().toString().equalsIgnoreCase("Price Check")) {
		}
		return super.onOptionsItemSelected(item);// Always return the original
													// method
	}

	/**
	 * Add more products after this line item
	 */
	public void addMoreProducts() {
		// execute saves every edited description into the order before opening product selection;
		// postExecute does nothing.
		new ApplicationAsk(this, new ApplicationService() {
			@Override
			public void postExecute() {
				// NA;
			}

			@Override
			public void execute() {
				setValuesAfterTextChangedForEachEditText();
				Intent startNewActivityOpen = new Intent(IncompleteVisitLineItemDetailsActivity.this,
						ProductSelctionActivity.class);
				startActivity(startNewActivityOpen);
			}
		}).execute();

	}

	/**
	 * Call {@link #setValuesAfterTextChanged(EditText, int, short)}
	 */
	private void setValuesAfterTextChangedForEachEditText() {

		jsonParser.setJson(issueOrderBO.toJSON().toString());
		lineItems = jsonParser.getArray("reportingDetails");

		// The loop is bounded by lineItems but indexes tableComponent; the two line up because
		// both come from the same order's "reportingDetails". Each editor sits at row 0, column 0
		// of its one-row table, and the field issueDescriptionEditText is overwritten with it.
		for (int i = 0; i < lineItems.size(); i++) {
			this.issueDescriptionEditText = (EditText) tableComponent[i]
					.getColumnViewType(0, 0);
			this.setValuesAfterTextChanged(issueDescriptionEditText, i, ISUUE_DESCRIPTION_EDIT_TEXT);
		}

	}

	/**
	 * Call previous, then proceed
	 */
	public void startNextActivity() {

		// The save reads EditText views, so it runs on the UI thread together with the start of
		// the summary activity.
		runOnUiThread(new Runnable() {
			public void run() {
				setValuesAfterTextChangedForEachEditText();
				Intent startNewActivityOpen = new Intent(IncompleteVisitLineItemDetailsActivity.this,
						IncompleteVisitSummarryActivity.class);
				startActivity(startNewActivityOpen);
			}
		});

	}

	/**
	 * Checks whether at least one reporting detail has a non-zero quantity.
	 * 
	 * @return boolean
	 */
	private boolean canCreateSalesOrder() {

		jsonParser.setJson(issueOrderBO.toJSON().toString());
		Vector lineItems;
		// Becomes true at the first detail whose quantity is not "0" and stops there. A detail
		// without a quantity sets it false, but the loop goes on. For example,
		// [{quantity:"0"},{quantity:"2"}] gives true and [{},{}] gives false.
		boolean flag = false;
		try {
			lineItems = jsonParser.getArray("reportingDetails");

			for (int i = 0; i < lineItems.size(); i++) {
				this.jsonObject = new JSONObject(lineItems.elementAt(i).toString());
				if (this.jsonObject.has("quantity")) {
					if (!this.jsonObject.get("quantity").toString().equalsIgnoreCase("0")) {
						flag = true;
						break;
					}
				}
				else {
					flag = false;
				}
			}
		}
		catch (Throwable e1) {
			// Any parse failure is printed and leaves the flag at its value so far.
			e1.printStackTrace();
		}
		if (flag)
			return true;
		else
			return false;

	}

	/* No dialogs are provided */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Returning null means no dialog is created for any id.
		return null;
	}

}
