/*
 * First step of a sales order: three spinners pick order type, product division and distribution
 * channel. The Select Dealers menu item copies the choices into salesOrderBO and salesReportBO and
 * opens CustomerActivity. Each onResume resets both objects and refills the spinners. The order
 * type must be recorded before the product list loads, because ZE1 uses its own list. Both lists
 * come from applicationFacade as vectors of JSON strings; the spinners show each entry's dnm, and
 * spinner positions index back into the vectors to read cd, id and userId.
 */
package com.dratevan.android.msales.salesorder.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.dratevan.android.msales.util.Utility;
import com.dratevan.android.msalescrm.R;

import java.util.ArrayList;
import java.util.Vector;

public class SalesOrderHeaderDetailsActivity extends SalesOrderActivity {

	private Spinner orderTypeSpinner, productDivSpinner, distChnlSpinner;
	private ArrayAdapter<String> distChnlAdapter, prodDivAdapter;
	private ArrayList<String> distChnlList, prodDivList;
	private Vector<String> distChnlVector, productDivVector;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.sales_order);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Resets on every resume, so returning to this screen discards any order or report details
		// already entered.
		this.salesOrderBO.reset();
		this.salesReportBO.reset();
		// Views must be found first; setOrderType must run before setProdDivAdapter, which
		// branches on the order type.
		this.getComponent();
		this.setOrderType();
		this.setProdDivAdapter();
		this.setDistChnlAdapter();

	}


	private void findDealer() {

		// An empty adapter leaves no selected item, so a failed or empty list lands in the toast
		// branch.
		if (this.productDivSpinner.getSelectedItem() != null && this.distChnlSpinner.getSelectedItem() != null) {
			this.salesOrderBO.setProductDivisionName(this.productDivSpinner.getSelectedItem().toString());
			this.salesOrderBO.setDistributionChnlName(this.distChnlSpinner.getSelectedItem().toString());

			// The position indexes the vector because each spinner list was built from its vector
			// in the same order.
			this.jsonParser.setJson(this.productDivVector.get(this.productDivSpinner.getSelectedItemPosition()).toString());
			this.salesOrderBO.setProductDivisionCode(this.jsonParser.getValue("cd"));
			this.salesOrderBO.setProductDivisionId(this.jsonParser.getValue("id"));
			// The order's user id comes from the chosen product division entry.
			this.salesOrderBO.setUserId(this.jsonParser.getValue("userId"));

			this.salesReportBO.setProductDivisionId(this.jsonParser.getValue("id"));
			this.salesReportBO.setProduct_divCode(this.jsonParser.getValue("cd"));

			this.jsonParser.setJson(this.distChnlVector.get(this.distChnlSpinner.getSelectedItemPosition()).toString());
			this.salesOrderBO.setDistributionChnlCode(this.jsonParser.getValue("cd"));
			this.salesOrderBO.setDistributionChnlId(this.jsonParser.getValue("id"));

			this.salesReportBO.setDisChnlCode(this.jsonParser.getValue("cd"));
			this.salesReportBO.setDistributionChnlId(this.jsonParser.getValue("id"));

			{

				Intent pIntent = new Intent(this, com.dratevan.android.msales.salesorder.view.CustomerActivity.class);
				this.startActivity(pIntent);
			}
		} else {
			Toast.makeText(this, "Please select the options correctly. All the fields are mandatory.", Toast.LENGTH_SHORT).show();
		}

	}

	private void setDistChnlAdapter() {

		this.distChnlList = new ArrayList();
		// Channel names are collected in vector order so positions match in findDealer.
		this.distChnlVector = (Vector<String>) this.applicationFacade.getDistChnlList().getData();
		for (int i = 0; i < this.distChnlVector.size(); i++) {
			this.jsonParser.setJson(this.distChnlVector.get(i).toString());
			this.distChnlList.add(this.jsonParser.getValue("dnm"));

		}
		this.distChnlAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, this.distChnlList);
		this.distChnlAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.distChnlSpinner.setAdapter(this.distChnlAdapter);

	}

	private void setOrderType() {

		// Records the current selection right away, then sets the report filter to all statuses
		// for today only.
		this.salesOrderBO.setOrderType(this.orderTypeSpinner.getSelectedItem().toString());
		this.salesReportBO.setOrderStatusType("All");
		this.salesReportBO.setFromDate(Utility.dateToString(System.currentTimeMillis()));
		this.salesReportBO.setToDate(Utility.dateToString(System.currentTimeMillis()));

		// Each new order type is stored and the product division list is reloaded, since ZE1 draws
		// on a different source.
		this.orderTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				SalesOrderHeaderDetailsActivity.this.salesOrderBO.setOrderType(SalesOrderHeaderDetailsActivity.this.orderTypeSpinner.getSelectedItem().toString());
				SalesOrderHeaderDetailsActivity.this.setProdDivAdapter();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
	}


	private void setProdDivAdapter() {

		this.prodDivList = new ArrayList();
		this.productDivVector = new Vector();
		// A failed response leaves the empty vector, which disables the product spinner and
		// empties its list.
		if (this.salesOrderBO.getOrderType().equals("ZE1")) {
			this.response = this.applicationFacade.getProdDivListForSalesOrderTypeZE1();
			if (this.response.isSuccess()) {
				this.productDivVector = (Vector<String>) this.response.getData();
			}
		} else {
			this.response = this.applicationFacade.getProdDivList();
			if (this.response.isSuccess()) this.productDivVector = (Vector<String>) this.response.getData();
		}

		if (this.productDivVector.size() == 0) {
			this.productDivSpinner.setEnabled(false);
		} else {
			this.productDivSpinner.setEnabled(true);
		}

		for (int i = 0; i < this.productDivVector.size(); i++) {

			this.jsonParser.setJson(this.productDivVector.get(i).toString());
			this.prodDivList.add(this.jsonParser.getValue("dnm"));

		}
		this.prodDivAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, this.prodDivList);
		this.prodDivAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.productDivSpinner.setAdapter(this.prodDivAdapter);

	}

	private void getComponent() {

		// Spinner1 is order type, Spinner2 product division, Spinner3 distribution channel.
		this.orderTypeSpinner = (Spinner) this.findViewById(R.id.Spinner1);
		this.productDivSpinner = (Spinner) this.findViewById(R.id.Spinner2);
		this.distChnlSpinner = (Spinner) this.findViewById(R.id.Spinner3);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Matched by title in onOptionsItemSelected, so both strings must stay equal.
		menu.add("Select Dealers");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getTitle().equals("Select Dealers")) this.findDealer();
		return super.onOptionsItemSelected(item);
	}

}
