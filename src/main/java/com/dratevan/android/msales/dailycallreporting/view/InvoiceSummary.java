/*
 * Lets the user pick serial numbers for one invoice line item and writes them into the invoice.
 * initView reads the location, product, line item and required quantity from the intent.
 * getComponents then preloads the serials already recorded in the report's first shipment.
 * displaySerialDialog offers available serials not yet chosen, picked as a range or by hand, and
 * each list row's remove icon gives one back. These paths share selectedItems and the open-slot
 * count selectedQuantity. Done replaces the invoice's line item only when the list holds
 * proQuantity serials.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.commons.view.CustomAlertDialog;
import com.dratevan.android.msales.commons.view.OnCustomAlertDialogClickListener;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.dailycallreporting.IDailyCallReportingFacade;
import com.dratevan.msales.client.invoice.DefaultInvoice;
import com.dratevan.msales.client.invoice.IInvoice;

import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class InvoiceSummary extends DailyCallReportingActivity implements
		View.OnClickListener {

	/**
	 * Copy of selectedItems given to the list adapter; the adapter keeps this same Vector, so
	 * removals made through the adapter change it too.
	 */
	private Vector<String> items;

	private ListView serialNoList;
	private TextView txtRemQuantity;
	private TextView txtQuantity;
	private Button done;
	private Button cancel;
	private RadioGroup radioGroup;

	private static Display display;

	/**
	 * Read by the dialog's item-click handler; set false only when the radio group reports the
	 * manual button.
	 */
	private boolean isByRangeSelected = true;

	private String locationCode = "";
	private String productCode = "";
	private String lineItem = "";
	private String quantity = "";
	
	/**
	 * qty and remainingQty are scratch values for the labels and are reset to 0 after each update.
	 * proQuantity is the required count, and selectedQuantity is the number of slots still open.
	 * Example: quantity "5" with 2 serials preloaded gives selectedQuantity 3 and the labels
	 * "Quantity : 2" and "Rem. Quantity : 3".
	 */
	private int remainingQty = 0;
	private int proQuantity = 0;
	private int selectedQuantity = 0;
	private int qty = 0;
	
	/**
	 * Stays null until a dialog lists available serials; the OK handler and the removal callback
	 * check it for null.
	 */
	private ArrayAdapter<String> serialAdapter = null;
	private Vector<String> selectedItems = new Vector<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invoice_summary);
		// initView must run first, because getComponents reads productCode, quantity and
		// proQuantity.
		initView();
		getComponents();
	}

	@Override
	protected void initView() {
		super.initBase();
		super.setTitleBarTextView("Invoice Summary");
		super.setHomeBtnVisible(true);

		Intent intent = getIntent();

		if (intent.hasExtra("locationCode")) {
			locationCode = intent.getStringExtra("locationCode");
		}

		if (intent.hasExtra("productCode")) {
			productCode = intent.getStringExtra("productCode");
		}

		if (intent.hasExtra("lineItem")) {
			lineItem = intent.getStringExtra("lineItem");
		}

		if (intent.hasExtra("quantity")) {
			quantity = intent.getStringExtra("quantity");
			try {
				// A blank quantity leaves both counts at 0; a non-numeric one throws, the
				// exception is caught, and both stay 0.
				if (quantity.trim().length() != 0) {
					proQuantity = Integer.parseInt(quantity);
					selectedQuantity = Integer.parseInt(quantity);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void getComponents() {
		dailyCallReportingFacade = (IDailyCallReportingFacade) IOCContainer
				.getInstance(this).getBean("DefaultDailyCallReportingFacade");

		items = new Vector<String>();

		done = (Button) findViewById(R.id.done);
		cancel = (Button) findViewById(R.id.cancel);
		serialNoList = (ListView) findViewById(R.id.serialNoList);
		txtRemQuantity = (TextView) findViewById(R.id.txtRemQuantity);
		txtQuantity = (TextView) findViewById(R.id.txtQuantity);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);

		// Shows the raw intent value; it is overwritten below if serials are preloaded.
		txtRemQuantity.setText("Rem. Quantity : " + quantity);

		done.setOnClickListener(this);
		cancel.setOnClickListener(this);

		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						int id = radioGroup.getCheckedRadioButtonId();

						if (id == R.id.byRange) {
							isByRangeSelected = true;
						} else if (id == R.id.manual) {
							isByRangeSelected = false;
						}
					}
				});

		try {
			JSONArray shipmentArray = dailyCallReporting
					.getDCRForObjectArrayOfType("shipment");
			JSONArray orderLineItemArray = null;
			// With no shipment, the list stays empty and only the raw quantity is shown.
			if (shipmentArray == null || shipmentArray.isEmpty()) {
				return;
			}
			// Only the first shipment is read. Only the first line item whose item_no matches
			// productCode, ignoring case, is used, and the method then returns.
			orderLineItemArray = shipmentArray.getJSONObject(0).getJSONArray(
					"order_line_item");
			for (int i = 0; i < orderLineItemArray.length(); i++) {
				JSONObject object = orderLineItemArray.getJSONObject(i);
				if (object.getString("item_no").equalsIgnoreCase(productCode)) {
					JSONArray serialNoArray = object
							.getJSONArray("serialNos");
					for (int j = 0; j < serialNoArray.length(); j++) {
						selectedItems.add(serialNoArray.getJSONObject(j)
								.getString("serialNumber"));
						// Each recorded serial uses up one open slot.
						selectedQuantity--;
					}
					items = new Vector<String>(selectedItems);
					InvoiceAdapter adapter = new InvoiceAdapter(
							InvoiceSummary.this, items);
					serialNoList.setAdapter(adapter);

					qty = items.size();
					remainingQty = proQuantity - qty;

					txtQuantity.setText("Quantity : " + qty);
					txtRemQuantity.setText("Rem. Quantity : " + remainingQty);

					qty = 0;
					remainingQty = 0;
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.done:
			// Example: proQuantity 5 with 3 rows listed shows "Please select 2 more serial
			// numbers."; when exactly 1 is missing, the singular message is used.
			if (serialNoList.getCount() < proQuantity) {
				int remaining = proQuantity - serialNoList.getCount();
				if (remaining == 1) {
					Toast.makeText(
							InvoiceSummary.this,
							"Please select " + remaining
									+ " more serial number.",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(
							InvoiceSummary.this,
							"Please select " + remaining
									+ " more serial numbers.",
							Toast.LENGTH_SHORT).show();
				}

			} else {

				try {
					JSONObject object = new JSONObject(lineItem);

					// The old entry for this item_no is removed before the rebuilt one is added,
					// so the invoice keeps one entry per product.
					invoiceBo.removeLineItem(object.getString("item_no"));
					IInvoice.ILineItem lineItem = new DefaultInvoice.DefaultLineItem(
							object);

					for (int i = 0; i < serialNoList.getCount(); i++) {
						DefaultInvoice.DefaultLineItem.DefaultSerialNoItem serialNoItem = new DefaultInvoice.DefaultLineItem.DefaultSerialNoItem();
						// Passing null as convertView makes the adapter inflate a fresh row, and
						// the serial text is read back from that row.
						RelativeLayout layout = (RelativeLayout) serialNoList
								.getAdapter().getView(i, null, null);
						TextView txtSerialNo = (TextView) layout
								.findViewById(R.id.serialNo);

						serialNoItem.setProductCode(productCode);
						serialNoItem.setLocationCode(locationCode);
						serialNoItem.setSerialNo(txtSerialNo.getText()
								.toString());

						String wpsId = dailyCallReportingFacade
								.fetchWPSID(locationCode, productCode, "1",
										txtSerialNo.getText().toString());

						// When fetchWPSID returns null, the serial item is added without a WPSID.
						if (wpsId != null) {
							serialNoItem.setWPSID(wpsId);
						}
						lineItem.addSerialNo(serialNoItem);
					}

					invoiceBo.addLineItem(lineItem);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The screen closes even if the line-item JSON fails to parse, and the invoice is
				// then left without this item.
				finish();
			}
			break;

		case R.id.cancel:
			finish();
			break;
		}
	}
	
	public void displaySerialDialog(View v){

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.serial_dialog);
		
		display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
		
		// Example: a 720 by 1280 display gives a 700 by 896 pixel dialog.
		dialog.getWindow().getAttributes().width = display.getWidth()-20;
		dialog.getWindow().getAttributes().height = (display.getHeight()*70)/100;
		
		final ListView serialList = (ListView) dialog.findViewById(R.id.serialList);
		Button ok = (Button) dialog.findViewById(R.id.ok);

		
		ok.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0)
            {   
				SparseBooleanArray checked = serialList.getCheckedItemPositions();
		        
		        for (int i = 0; i < checked.size(); i++) {
		            int position = checked.keyAt(i);
		            
		            if (checked.valueAt(i)){
		            	
		            	if(serialAdapter != null){
		            		
		            		// Checked rows are taken in key order until no open slots remain;
		            		// extra checks and serials already chosen are skipped without notice.
		            		if(selectedQuantity > 0 && !selectedItems.contains(serialAdapter.getItem(position))){
		            			selectedItems.add(serialAdapter.getItem(position));
		            			selectedQuantity = selectedQuantity - 1;
		            		}
		            	}
		            }
		        }

				items = new Vector<String>(selectedItems);
				qty = items.size();
				remainingQty = proQuantity - qty;

				txtQuantity.setText("Quantity : " + qty);
				txtRemQuantity.setText("Rem. Quantity : " + remainingQty);

				qty = 0;
				remainingQty = 0;

				InvoiceAdapter adapter = new InvoiceAdapter(InvoiceSummary.this, items);
				serialNoList.setAdapter(adapter);
	            
				dialog.dismiss();
            }       
        }); 
		
		serialList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		
		// Serials already shown in the list are removed, so the dialog offers only ones not yet
		// chosen. If none are left, a toast appears but the dialog still opens.
		final Vector<String> availableSerialNoList = dailyCallReportingFacade.fetchInvoice(locationCode, productCode, "1");
		
		if (availableSerialNoList != null) {
			
			availableSerialNoList.removeAll(items);
			
			if(availableSerialNoList.isEmpty()){
				Toast toast = Toast.makeText(InvoiceSummary.this, "No serial numbers available to select.", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else{
				serialAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_checked, availableSerialNoList);
				serialList.setAdapter(serialAdapter);
				
			}
		}

		serialList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				try {
					// Range mode clears every check and then checks a run of rows starting at the
					// tapped one. Example: proQuantity 5 with 2 listed gives range 3; out of 10
					// rows, tapping row 4 checks rows 4 to 6, tapping row 7 checks rows 7 to 9,
					// and tapping row 8 gives toRange 11, which is rejected. In manual mode, taps
					// simply toggle rows.
					if (isByRangeSelected) {

						for (int i = 0; i < availableSerialNoList.size(); i++) {
							serialList.setItemChecked(i, false);
						}

						int range = proQuantity-serialNoList.getCount();
						
						int toRange=position+range;
						
						if (toRange > availableSerialNoList.size()) {
							serialList.setItemChecked(position, false);
							Toast toast = Toast.makeText(InvoiceSummary.this, "Kindly select proper range.", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
							return;
						}
						
						for (int i = position; i <toRange; i++) {
							serialList.setItemChecked(i, true);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	
	/**
	 * Builds the chosen-serial rows, each with a remove icon that asks for confirmation before
	 * dropping its serial.
	 */
	public class InvoiceAdapter extends BaseAdapter {

		private Context context;
		private Vector<String> serialNoList;
		private LayoutInflater viewInflater;

		public InvoiceAdapter(Context context, Vector<String> serialNo) {
			this.context = context;
			serialNoList = serialNo;
			viewInflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return serialNoList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return serialNoList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {

			ViewHolder holder;

			// A new row stores its views in a ViewHolder tag, so reused rows skip the findViewById
			// lookups.
			if (convertView == null) {

				convertView = viewInflater.inflate(R.layout.invoice_list, null);

				holder = new ViewHolder();
				holder.serialNo = (TextView) convertView.findViewById(R.id.serialNo);
				holder.remove = (ImageView) convertView.findViewById(R.id.remove);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			try{
				// The listener is set again on every bind so that it captures the position this
				// row shows now.
				holder.remove.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						CustomAlertDialog dialog = new CustomAlertDialog(
								context,
								new OnCustomAlertDialogClickListener() {

									@Override
									public void positiveButtonOnClick(
											Context context) {
										
										// Confirming a removal frees one slot and drops the serial
										// from both selectedItems and the shown Vector. Refreshing
										// the adapter rebinds the rows, so later positions get new
										// listeners.
										selectedQuantity = selectedQuantity+1;
										
										selectedItems.remove(serialNoList.get(position));
										serialNoList.remove(position);

										notifyDataSetChanged();
										
										if(serialAdapter != null){
											serialAdapter.notifyDataSetChanged();
										}
										
										qty = serialNoList.size();
										remainingQty = proQuantity - qty;

										txtQuantity.setText("Quantity : " + qty);
										txtRemQuantity
												.setText("Rem. Quantity : "
														+ remainingQty);

										qty = 0;
										remainingQty = 0;
									}

									@Override
									public void negativeButtonOnClick(
											Context context) {
									}
								});
						dialog.setTitle("Alert");
						dialog.setMessage("Do you want to delete?");
						dialog.displayDialog(true, "Yes", true, "No");
					}
				});
	
				holder.serialNo.setText(serialNoList.get(position));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;

		}
		public class ViewHolder {
			public TextView serialNo;
			public ImageView remove;
		}
	}
}
