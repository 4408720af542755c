/*
 * First screen of the distribution stock flow. On each resume it clears the shared bo, sets the
 * request path and fills the product division and distribution channel spinners with the "dnm"
 * names from the facade's lists. The "Select Dealers" menu item copies the code, id and user
 * fields of the selected JSON records into the bo and starts DistributionStockCustomerActivity.
 * Each spinner position indexes straight into its raw vector, because each list is built from its
 * vector one name per record in the same order.
 */
package com.dratevan.android.msales.distrubutorstockpositon;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;

import java.util.ArrayList;
import java.util.Vector;

public class DistributionStockInputActivity extends
		DistributionStockPositionActivity implements
		AdapterView.OnItemSelectedListener {

	/**
	 * Path written into Constants.REQUEST_PARAM each time this screen's views are set up.
	 */
	public static String URL="/get/billing/?";
	private TextView titleText;
	private Spinner productDivSpinner;
	private Spinner distChnlSpinner;
	private ArrayList<String> prodDivList;
	private Vector<String> productDivVector;
	private Vector<String> distChnlVector;
	private ArrayAdapter<String> prodDivAdapter;
	private ArrayList<String> distChnlList;
	private ArrayAdapter<String> distChnlAdapter;
	String productDivstr = " ";
	String distChnlstr = " ";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.outstanding_report_input);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getComponent();
		titleText.setText("Distribution Stock");
		setProdDivAdapter();
		setDistChnlAdapter();

	}

	/**
	 * Finding view s By id
	 */
	private void getComponent() {
		Constants.REQUEST_PARAM=URL;
		// Because onResume calls this, returning here from later screens wipes everything they
		// stored in the bo.
		distributionStockBo.reset();
		productDivSpinner = (Spinner) findViewById(R.id.Spinner2);
		distChnlSpinner = (Spinner) findViewById(R.id.Spinner3);
		titleText = (TextView) findViewById(R.id.TitleTextID);

		productDivSpinner.setOnItemSelectedListener(this);
		distChnlSpinner.setOnItemSelectedListener(this);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Both spinners share this listener; the parent's view id tells which selection changed.
		if (parent.getId() == R.id.Spinner2) {
			productDivstr = parent.getItemAtPosition(position).toString();

			Toast.makeText(this, productDivstr, Toast.LENGTH_LONG);
		} else if (parent.getId() == R.id.Spinner3) {
			distChnlstr = parent.getItemAtPosition(position).toString();

			Toast.makeText(this, distChnlstr, Toast.LENGTH_LONG);
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * on create options menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("Select Dealers");
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * On option Item selected
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getTitle().equals("Select Dealers")) {
			onClickNext();

		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Stores the selected product division (code, id, user id) and
	 * distribution channel (code, id) in the bo
	 */

	private void findDealer() {
		// The spinner position is also the record index in productDivVector; "cd", "id" and
		// "userId" go to the bo for the next screens' queries.
		jsonParser.setJson(productDivVector.get(
				productDivSpinner.getSelectedItemPosition()).toString());
		distributionStockBo.setProductDivisionCode(jsonParser.getValue("cd"));
		distributionStockBo.setProductDivisionId(jsonParser.getValue("id"));
		distributionStockBo.setUserId(jsonParser.getValue("userId"));
														
		
		// The channel record is read the same way; its "cd" and "id" are what the dealer screen
		// passes to the customer list calls.
		jsonParser.setJson(distChnlVector.get(
				distChnlSpinner.getSelectedItemPosition()).toString());
		distributionStockBo.setDistributionChnlCode(jsonParser.getValue("cd"));
		distributionStockBo.setDistributionChnlId(jsonParser.getValue("id"));
		
		
	}

	/**
	 * set the product division adapter for the spinner
	 */
	private void setProdDivAdapter() {
		prodDivList = new ArrayList<String>();
		response = applicationFacade.getProdDivList();
		if (response.isSuccess()) {

			productDivVector = (Vector<String>) response.getData();

			for (int i = 0; i < productDivVector.size(); i++) {

				jsonParser.setJson(productDivVector.get(i).toString());
				prodDivList.add(jsonParser.getValue("dnm"));

			}
		}

		// The adapter is set even when the call failed, leaving an empty spinner whose selected
		// position is -1.
		prodDivAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, prodDivList);
		prodDivAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		productDivSpinner.setAdapter(prodDivAdapter);

	}

	/**
	 * set the distribution channel adapter for the spinner
	 */
	private void setDistChnlAdapter() {
		distChnlList = new ArrayList<String>();

		response = applicationFacade.getDistChnlList();
		if (response.isSuccess()) {
			// On failure this vector keeps its earlier value, or stays null on the first load.
			distChnlVector = (Vector<String>) response.getData();

			for (int i = 0; i < distChnlVector.size(); i++) {

				jsonParser.setJson(distChnlVector.get(i).toString());
				distChnlList.add(jsonParser.getValue("dnm"));

			}
		}
		distChnlAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, distChnlList);
		distChnlAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		distChnlSpinner.setAdapter(distChnlAdapter);

	}

	/**
	 * Stores the selection in the bo and opens the dealer selection screen
	 */
	private void onClickNext() {
		// Does nothing unless both lists were loaded and both spinners have a selection; an empty
		// spinner reports position -1.
		if (productDivVector == null || distChnlVector == null
				|| productDivSpinner.getSelectedItemPosition() < 0
				|| distChnlSpinner.getSelectedItemPosition() < 0) {
			return;
		}
		findDealer();
		
		Log.e ("BO OBject",distributionStockBo.toJSON().toString());
		// The dealer screen reads the division and channel ids from the bo that findDealer just
		// filled.
		startActivity(new Intent(this, DistributionStockCustomerActivity.class));

	}
}
