/*
 * Shows one customer's orders, received as a JSON string in the "orders" extra, as a list of rows,
 * and opens a line-item dialog when a row is tapped. onCreate reads the extras, fills the customer
 * name, and either shows a no-data toast for an empty orders string or parses it into data for
 * displayOrderStatusReport. Each row is tagged with its index, so its click listener can look up
 * the same order in data.
 */
package com.dratevan.android.msales.main_reports.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.view.BaseActivity;
import com.dratevan.android.msales.commons.view.CustomTableDialog;
import com.dratevan.android.msalescrm.R;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class OrderStatusCustomerSelectionActivity extends BaseActivity {

	private TextView					custName;
	private String						customerName;
	private LinearLayout				orderStatusContainer;
	private org.json.me.JSONArray	data		= null;
	private JSONArray                       lineItemsArray                = null;
	private String                          orderNo                       = null;
	JSONObject                              orderObject                   = null;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_status_activity);
		initView();

		try {
			// Without a "customerName" extra, nothing is looked up or shown.
			if (getIntent().hasExtra("customerName")) {
				customerName = getIntent().getStringExtra("customerName");
				getComponent();
				if (!getIntent().getStringExtra("orders").equals("")) {
					data = new JSONArray(getIntent().getStringExtra("orders"));
					displayOrderStatusReport();
				} else {
					Toast.makeText(this, "No Data Found for this customer.", Toast.LENGTH_SHORT).show();
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void getComponent() {
		custName = (TextView) findViewById(R.id.customerName);
		orderStatusContainer = (LinearLayout) findViewById(R.id.orderStatusContainer);
		custName.setText(customerName);
	}

	private void displayOrderStatusReport() {
		// Existing rows are removed first, so running the method again does not duplicate rows.
		orderStatusContainer.removeAllViews();
		if (!data.isEmpty()) {

			for (int i = 0; i < data.length(); i++) {

				LinearLayout orderStatusRow = (LinearLayout) getLayoutInflater().inflate(R.layout.order_status_row, null);
				orderStatusRow.setTag(Integer.valueOf(i));

				TextView orderNumber = (TextView) orderStatusRow.findViewById(R.id.orderNumber);
				TextView orderStatus = (TextView) orderStatusRow.findViewById(R.id.orderStatus);
				TextView orderDate = (TextView) orderStatusRow.findViewById(R.id.orderDate);
				TextView expShipDate = (TextView) orderStatusRow.findViewById(R.id.expShipDate);
				TextView orderValue = (TextView) orderStatusRow.findViewById(R.id.orderValue);

				// getString throws when a key is missing; the catch leaves that field and the
				// fields after it blank, but the row is still added.
				try {
					orderObject = data.getJSONObject(i);
					DratevanLogger.info("orderObject" + orderObject);
					orderNumber.setText(orderObject.getString("orderNumber"));
					orderStatus.setText(orderObject.getString("orderStatus"));
					orderDate.setText(orderObject.getString("orderDt"));
					expShipDate.setText(orderObject.getString("exptdShipingDate"));
					orderValue.setText(orderObject.getString("orderValue"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				orderStatusRow.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The tag set when the row was built gives the index of the order in data,
						// whose "lineItems" and "orderNumber" are passed to the dialog helper
						// along with the order_status_dialog layout and sizes.
						int position = (Integer) v.getTag();

						Dialog dialog = new Dialog(OrderStatusCustomerSelectionActivity.this);
						try {
							JSONObject custOrderDetails = data.getJSONObject(position);
							lineItemsArray = custOrderDetails.getJSONArray("lineItems");
							orderNo = custOrderDetails.getString("orderNumber");

							try {
								com.dratevan.android.msales.commons.view.CustomTableDialog.showInvoiceDialog(lineItemsArray, orderNo, dialog,
										OrderStatusCustomerSelectionActivity.this, R.layout.order_status_dialog, 350, 600);

							} catch (org.json.JSONException e) {
								e.printStackTrace();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
				orderStatusContainer.addView(orderStatusRow);
			}
		}
	}

	@Override
	protected void initView() {
		super.initBase();
		super.setTitleBarTextView("Order Status");
		super.setHomeBtnVisible(true);

	}

}
