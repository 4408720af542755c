/*
 * Shows the line items of the current competitor order and lets the user type a description for
 * each. onCreate first turns missing descriptions into empty strings. It then draws, for each
 * entry in the order's reportingDetails, a bold label with its stype and a one-column
 * TableComponent holding an EditText for dsc. Each table's text is written back into the order by
 * stype before leaving: on "Next" before the summary opens, and on "Add More" before product
 * selection. Table index i, line-item index i and summaryJsonArray index i all refer to the same
 * entry.
 */
package com.dratevan.android.msales.competitor.view;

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

public class CompetitorLineItemDetailsActivity extends CompetitorActivity {

	private JSONObject jsonObject;
	private Vector lineItems;

	private LinkedHashMap<String, String> mapkeyJson;
	private Object[] columnViewType;
	protected TableLayout tableLayout;
	protected String[] tableHeader;
	protected String[] columnsKeyArray;
	private TableComponent tableComponent[];
	protected JSONArray summaryJsonArray;
	TextView productName, productPrice;
	/**
	 * Column index of the description field in each table, and the editTextType value handled by
	 * setValuesAfterTextChanged.
	 */
	private static final short ISUUE_DESCRIPTION_EDIT_TEXT = 0;
	EditText issueDescriptionEditText;
	
	JSONArray dataJSonArray = new JSONArray();
	
	private static final int DIALOG_STOCK_STATUS = 0;
	private static final int DIALOG_PRICE_CHECK = 1;
	String requestType = "priceCheck";

	private TextView[] productNameTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lineitem_primary_detail);
		tableLayout = (TableLayout) findViewById(R.id.tableLayout1);
		// Clearing the layout first means each entry's label and table appear only once.
		tableLayout.removeAllViews();

		Log.v("in issue line item deails activity", issueOrderBO.toJSON()
				.toString());

		// Must run before the loop, because it builds the mapkeyJson and columnViewType handed to
		// each TableComponent.
		initialiseValues();

		// Runs before drawing, so every entry holds a dsc string when the tables read
		// reportingDetails.
		setEditTextValues();

		jsonParser.setJson(issueOrderBO.toJSON().toString());
		try {
			summaryJsonArray = new JSONArray(
					jsonParser.getValue("reportingDetails"));
			// When JSONUtil.isValid rejects the array, the user sees a toast and the screen
			// finishes with no tables drawn.
			if (!JSONUtil.isValid(summaryJsonArray)) {
				Toast.makeText(this, "No results found", Toast.LENGTH_LONG)
						.show();
				finish();
			} else {
				tableComponent = new TableComponent[summaryJsonArray.length()];
				productNameTextView = new TextView[summaryJsonArray.length()];
				for (int i = 0; i < summaryJsonArray.length(); i++) {
					productNameTextView[i] = new TextView(this);
					productNameTextView[i].setText(summaryJsonArray
							.getJSONObject(i).getString("stype"));
					productNameTextView[i].setTypeface(Typeface.DEFAULT,
							Typeface.BOLD);
					tableLayout.addView(productNameTextView[i]);
					// Each TableComponent gets a one-element array, so every line item has its own
					// table under its own label.
					JSONArray jsonArray = new JSONArray();
					jsonArray.put(summaryJsonArray.getJSONObject(i));
					tableComponent[i] = new TableComponent(this, mapkeyJson,
							tableLayout, jsonArray, R.layout.show_summary);
					tableComponent[i].setColumnViewType(columnViewType);
					tableComponent[i].setAlternateRowColorEnabled(false);
					tableComponent[i].createTable();
					setEditTextState(tableComponent[i], ISUUE_DESCRIPTION_EDIT_TEXT);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initialiseValues() {
		try {
			productName = new TextView(this);
			productPrice = new TextView(this);

			issueDescriptionEditText = new EditText(this);
			issueDescriptionEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);

			tableHeader = new String[] { "Description" };

			// tableHeader, columnsKeyArray and columnViewType line up by position: column 0 is
			// titled "Description", reads key "dsc" and uses the EditText.
			columnsKeyArray = new String[] { "dsc" };

			columnViewType = new Object[] { issueDescriptionEditText };

			// LinkedHashMap keeps the header-to-key pairs in array order, which sets the column
			// order of the tables.
			mapkeyJson = new LinkedHashMap<String, String>();
			for (int i = 0; i < tableHeader.length; i++) {
				mapkeyJson.put(tableHeader[i], columnsKeyArray[i]);
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finds the line item at pos in lineItems to get its stype, then stores the EditText's text as
	 * that item's description. Blank text shows a toast and is stored as "0"; for example, an
	 * empty field for stype "X" sets X's description to "0". pos must be a valid index into
	 * lineItems.
	 */
	public void setValuesAfterTextChanged(EditText editText, int pos,
			short editTextType) {
		try {

			jsonParser.setJson(lineItems.get(pos).toString());
			String text = editText.getText().toString();
			if (text.trim().equals("")) {
				text = "0";
				Toast.makeText(this,
						"Please enter values. Fields can't be left empty", Toast.LENGTH_SHORT)
						.show();
			}
			switch (editTextType) {
			case ISUUE_DESCRIPTION_EDIT_TEXT: {
				issueOrderBO.setDescriptionForReportingDetails(
						jsonParser.getValue("stype"),
						text);
				break;
			}

			}
		} catch (NumberFormatException e) {
			e.printStackTrace();

		}
		Log.e("VALUE", issueOrderBO.toJSON().toString());
	}

	/**
	 * For each reporting detail, a dsc that StringUtil.isValid rejects is replaced with "" and
	 * stored back by stype. This also fills the lineItems field that setValuesAfterTextChanged
	 * indexes.
	 */
	private void setEditTextValues() {
		jsonParser.setJson(issueOrderBO.toJSON().toString());
		lineItems = jsonParser.getArray("reportingDetails");
		for (int i = 0; i < lineItems.size(); i++) {
			String currentLineItem = lineItems.get(i).toString();
			jsonParser.setJson(currentLineItem);
			try {
				if (issueDescriptionEditText != null) {
					String description = jsonParser
							.getValue("dsc");
					if (!StringUtil.isValid(description)) {
						description = "";
					}
					issueOrderBO
							.setDescriptionForReportingDetails(
									jsonParser.getValue("stype"),
									description);
				}

				DratevanLogger.debug("SetEditTextValues", issueOrderBO
						.toJSON().toString());
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}

	private void setEditTextState(TableComponent tableComponent, int index) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 0, 0, "Next");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Titles are compared ignoring case; onCreateOptionsMenu adds only "Next", so the other
		// branches run only if more items are added.
		if (item.getTitle().toString().equalsIgnoreCase("Next")) {
			startNextActivity();
		} else if (item.getTitle().toString().equalsIgnoreCase("Add More")) {
			 addMoreProducts();
		} else if (item.getTitle().toString().equalsIgnoreCase("Stock Status")) {
		} else if (item.getTitle().toString().equalsIgnoreCase("Price Check")) {
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Re-reads reportingDetails so lineItems lines up with tableComponent, then takes the
	 * description EditText at row 0 of each table. The number of reporting details must not exceed
	 * the number of tables built in onCreate.
	 */
	private void setValuesAfterTextChangedForEachEditText() {
		jsonParser.setJson(issueOrderBO.toJSON().toString());
		lineItems = jsonParser.getArray("reportingDetails");
		for (int i = 0; i < lineItems.size(); i++) {
			issueDescriptionEditText = (EditText) tableComponent[i]
					.getColumnViewType(0, ISUUE_DESCRIPTION_EDIT_TEXT);
			setValuesAfterTextChanged(issueDescriptionEditText, i,
					ISUUE_DESCRIPTION_EDIT_TEXT);

		}

	}

	/**
	 * Returns true once any line item has a quantity other than "0"; items without a quantity key
	 * do not count. Example: quantities "0", absent, "3" give true at the third item. Any error
	 * thrown while reading gives false.
	 */
	private boolean canCreateSalesOrder() {
		boolean result = false;

		jsonParser.setJson(issueOrderBO.toJSON().toString());

		boolean quantityExist = false;
		try {
			Vector lineItems = jsonParser
					.getArray("reportingDetails");
			for (int i = 0; i < lineItems.size(); i++) {
				jsonObject = new JSONObject(lineItems.elementAt(i).toString());
				if (jsonObject.has("quantity")) {
					if (!jsonObject.get("quantity")
							.toString().equalsIgnoreCase("0")) {
						quantityExist = true;
						break;
					}
				} else {
					quantityExist = false;
				}
			}
			if (quantityExist) {
				result = true;
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
		return result;

	}

	@Override
	protected Dialog onCreateDialog(int id) {
			return null;
	}

	/**
	 * The descriptions are collected from the EditTexts and saved into the order before the
	 * summary screen opens, and both steps run on the UI thread.
	 */
	public void startNextActivity() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setValuesAfterTextChangedForEachEditText();
				startActivity(new Intent(CompetitorLineItemDetailsActivity.this, CompetitorSummarryActivity.class));
			}
		});
	}

	/**
	 * The execute step saves the descriptions and then opens ProductSelctionActivity; postExecute
	 * does nothing.
	 */
	public void addMoreProducts() {
		ApplicationAsk orderSave = new ApplicationAsk(this,
				new ApplicationService() {

					@Override
					public void postExecute() {
					}

					@Override
					public void execute() {
						setValuesAfterTextChangedForEachEditText();
						startActivity(new Intent(CompetitorLineItemDetailsActivity.this,
								ProductSelctionActivity.class));
					}
				});
		orderSave.execute();
	}

}
