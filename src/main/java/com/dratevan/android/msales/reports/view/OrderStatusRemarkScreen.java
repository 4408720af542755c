/*
 * Lets the user pick a rejection remark for each product of an order being cancelled, then submits
 * the cancellation. The line items arrive as a JSON array string in the intent extras, together
 * with a cancelType. "cancel_all" lists only the first item's product, and "cancel_selected" lists
 * every item's product. Each row's spinner records a remark code in lineItemJsonObject, keyed by
 * product code. The Submit menu item turns the line items and those codes into a request payload,
 * and execute sends it in the background and then shows the result.
 */
package com.dratevan.android.msales.reports.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.menu.MenuActivity;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.JSONUtil;
import com.dratevan.component.string.StringUtil;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class OrderStatusRemarkScreen extends ReportsActivity
{

	private ListView listView;
	
	/**
	 * Placed in the shared static Constants.REQUEST_PARAM just before the cancel request is made.
	 */
	public static String URL       =  "/put/order/?";
	private TextView listText;
	/**
	 * Maps product code to the chosen remark code; the row spinners write to it, getView reads it
	 * back to restore a selection, and getDataToSend reads it to build the payload.
	 */
	private JSONObject lineItemJsonObject;
	private ArrayList<String> productsList;
	private JSONArray dataJsonarray;
	private Spinner remarkSpinner;
	private ArrayList<String> remarkList;
	private ArrayAdapter<String> ramarkAdapter;
	private Vector<String> remarkVec;
	private String cancelType="";
	private TextView productHeading;
	private TextView remarksHeading;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cancelorderstatusremarkscreen);
	}

	protected void onResume() 
	{
		super.onResume();
		try {
			// getComponent creates a fresh lineItemJsonObject, so remarks chosen before the
			// activity was paused are cleared on each resume.
			getComponent();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	private void getComponent() throws JSONException 
	{
		Bundle bundle = getIntent().getExtras();
		// If this extra is missing or unparsable, dataJsonarray is never set and the productCode
		// lookups below fail.
		String dataJsonArrayStr = (String) bundle.get("OrderStatusDetailsJSonArray");
		setOrderStatusDetailsJsonArray(dataJsonArrayStr);
		cancelType=(String) bundle.get("cancelType");
		remarkSpinner = (Spinner) findViewById(R.id.remarksspinner);
		productHeading=(TextView) findViewById(R.id.productHeading);
		remarksHeading = (TextView) findViewById(R.id.remarks);
		lineItemJsonObject = new JSONObject();
		productsList = new ArrayList<String>();
		// Any other cancelType leaves productsList empty, so no rows are shown.
		if(cancelType.equals("cancel_all"))
		{
			// The product heading appears only when single products are listed.
			productHeading.setVisibility(View.GONE);
			productsList.add(dataJsonarray.getJSONObject(0).getString("productCode"));
		}
		else if(cancelType.equals("cancel_selected"))
		{
			productHeading.setVisibility(View.VISIBLE);
			for (int i=0;i<dataJsonarray.length();i++)
			{
				productsList.add(dataJsonarray.getJSONObject(i).getString("productCode"));
			}
			
		}
		
		
		iconicAdapter = new IconicAdapter();
		listView = (ListView) findViewById(R.id.selecteditemsList);
		listView.setAdapter(iconicAdapter); 
	}
	/**
	 * Maps each remark label to its code, and "Add Remark" maps to a single space. A Hashtable's
	 * key enumeration does not follow put order, so the spinner order comes from hashing and not
	 * from this listing.
	 */
	private Hashtable getremarkListH() {
		Hashtable h = new Hashtable();
		h.put("Add Remark"," ");
		h.put("Any other","18");
		h.put("Dealer converted the model(Sales lost)","19");
		h.put("Stock unavailable(Sales lost)","20");
		return h;
	}
	 /**
	  * The keys are compared without regard to case, but the value is fetched with the exact
	  * argument; the labels passed in come from this same table, so they match exactly. An unknown
	  * label returns null.
	  */
	 public String getRemarkcode(String remark)
	 {
		 String s=null;
		 Hashtable h=getremarkListH();
		 Enumeration e=h.keys();
		  while(e.hasMoreElements()) {
		   String obj=(String) e.nextElement();
		   if (remark.equalsIgnoreCase(obj)) 
		   { 
			   s=(String)h.get(remark);
			   break; 
		   }
		   
		  }
		return s;
		 
	 }
	 /**
	  * The keys are collected in enumeration order with no sorting.
	  */
	 private Vector getRemarkList()
	 {
		 Vector sortedKeys=new Vector();
		 Hashtable h = getremarkListH();
		 Enumeration e=h.keys();
		  while(e.hasMoreElements()) {
		   String obj=(String) e.nextElement();
		   sortedKeys.addElement(obj);
		  }
		return sortedKeys;
		 
	 }
	 public boolean onCreateOptionsMenu(Menu menu) 
		{
			menu.add("Submit");
			return super.onCreateOptionsMenu(menu);
		}
		public boolean onOptionsItemSelected(MenuItem item) 
		{
			if(item.getTitle().equals("Submit"))
			{
				// getDataToSend returns null on any exception, and nothing is sent in that case.
				JSONObject inputCancelJSon = getDataToSend(getCancelOrderStatusJsonObject());
				if (inputCancelJSon != null)
					execute(inputCancelJSon);
			}
			return super.onOptionsItemSelected(item);
		}	
	 /**
		 * This function is used to get the JSONObject containing the order line items.
		 * 
		 * @return This returns the JSONObject containing the order line items
		 */
		public JSONObject getCancelOrderStatusJsonObject() 
		{
			JSONObject cartJsonObject = new JSONObject();
			try
			{
				// If the array is not valid, an empty object is returned, and getDataToSend then
				// fails on get("lineItems") and returns null.
				if (JSONUtil.isValid(dataJsonarray))
				{
					cartJsonObject.put("lineItems", dataJsonarray);
					
				}
			}
			catch (Throwable t)
			{
				t.printStackTrace();
			}
			return cartJsonObject;
		}
		private JSONObject getDataToSend(JSONObject inputCancelOrderStatusJson)
		{
			try
			{
				JSONObject jsonObject =new JSONObject();
				JSONArray lineItemsArray=new JSONArray();
				JSONArray orderDetailsJsonarray = (JSONArray) inputCancelOrderStatusJson.get("lineItems");
				// With "cancel_all" every line item takes the remark of the single listed product
				int index = 0;
				// index stays 0 under "cancel_all", so every line item takes the remark of the
				// single listed product.
				for (int i=0; i< orderDetailsJsonarray.length(); i++)
				{
				
					JSONObject LineItemJson=new JSONObject();
					// Serial numbers step by ten, giving 10, 20 and 30 for three items.
					LineItemJson.put("srno", String.valueOf(((i+1)*10)));
					if(!cancelType.equals("cancel_all"))
					{
						index=i;
					}
					// If a product has no stored remark, get throws, and the whole payload becomes
					// null.
					LineItemJson.put("reasonRejection", lineItemJsonObject.get(productsList.get(index)));
					lineItemsArray.add(LineItemJson);
				}
				jsonObject.put("lineItems", lineItemsArray);
				// The sales document number is taken from the first line item only.
				jsonObject.put("salesDocument", orderDetailsJsonarray.getJSONObject(0).get("sapOrderNo"));
				Log.d("JsonObject", jsonObject.toString());
				
				return jsonObject;
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}
			
			return null;
			
		}
	 private void setOrderStatusDetailsJsonArray(String dataJsonArrayStr) 
	 {
			if (StringUtil.isValid(dataJsonArrayStr))
			{
				try
				{
					 dataJsonarray = new JSONArray(dataJsonArrayStr);
					
				} 
				catch (JSONException e) 
				{
					
					e.printStackTrace();
				}
				
				// When parsing fails, this runs on whatever dataJsonarray held before, which may
				// be null; the Throwable catch below absorbs that case.
				setOrderStatusRemarks(dataJsonarray);
			}
		}

  private void setOrderStatusRemarks(JSONArray dataJsonArray)
	{
		try
		{
			for (int i = 0 ; i < dataJsonArray.length() ; i++)
			{
				JSONObject jsonObject = dataJsonArray.getJSONObject(i);
				
				
				// A blank remark is replaced with a fixed text and written back at the same index.
				if(!StringUtil.isValid(jsonObject.getString("remarks").trim()))
				{
					jsonObject.put("remarks", "Incomplete - Delivery not created");
					
					dataJsonArray.put(i, jsonObject);
				}
			}
			
			
		}
		catch (Throwable ex)
		{
			ex.printStackTrace();
		}
		
	}
	class IconicAdapter extends ArrayAdapter<String>
	{
		IconicAdapter()
		{
			// One row per entry of productsList, with the product code shown in R.id.listText.
			super(OrderStatusRemarkScreen.this ,R.layout.remarklist , R.id.listText , productsList);
		}

		public View getView(final int codePosition, View convertView, ViewGroup parent)
		{
			
			View rows = super.getView(codePosition , convertView, parent);
			// These fields are reassigned for every row drawn, so after layout they refer to the
			// last row's views.
			remarkSpinner = (Spinner) rows.findViewById(R.id.remarksspinner);
			listText	  = (TextView) rows.findViewById(R.id.listText);
			if(cancelType.equals("cancel_all"))
			{
				
				
				// The product text is hidden under "cancel_all", because that single row stands
				// for every line item.
				listText.setVisibility(View.GONE);
			}
			else
			{
				listText.setVisibility(View.VISIBLE);
			}
			remarkList = new ArrayList<String>();
			remarkVec = getRemarkList();
			for (int i = 0; i < remarkVec.size(); i++)
			{

				remarkList.add(remarkVec.get(i).toString());
				
			}
		
			ramarkAdapter = new ArrayAdapter<String>(OrderStatusRemarkScreen.this,
					android.R.layout.simple_spinner_item, remarkList);
			ramarkAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			remarkSpinner.setAdapter(ramarkAdapter);
			// This restores the row's earlier choice by finding the label whose code equals the
			// stored code; the loop runs only when a code is stored.
			String savedCode = (String) lineItemJsonObject.getValue(productsList.get(codePosition));
			for (int i = 0; savedCode != null && i < remarkList.size(); i++)
			{
				if (savedCode.equals(getRemarkcode(remarkList.get(i))))
					remarkSpinner.setSelection(i);
			}
			remarkSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				public void onItemSelected(AdapterView<?> parent,View view, int pos, long id) 
				{
					
					Toast.makeText(OrderStatusRemarkScreen.this, "Code : "+ productsList.get(codePosition)+ "Remark : "+getRemarkcode(remarkList.get(pos)), Toast.LENGTH_SHORT).show();
					try
					{
						// codePosition is captured as final, so each row's listener writes under
						// its own product code.
						lineItemJsonObject.put(productsList.get(codePosition), getRemarkcode(remarkList.get(pos)));
					} 
					catch (JSONException e) 
					{
						e.printStackTrace();
					}
					
				}

				public void onNothingSelected(AdapterView<?> parent) {}
			});

			return (rows);

		}

	}

	private IconicAdapter iconicAdapter;
	/**
	 * ApplicationAsk runs execute and then postExecute. A non-success response is turned into a
	 * RuntimeException inside execute.
	 */
	public void execute(final JSONObject inputJson) 
	{
		ApplicationAsk applicationAsk = new ApplicationAsk(this, new ApplicationService()
		{
			public void execute()
			{
				Constants.REQUEST_PARAM = URL;
				// Both shared request statics are set before the facade call, because the call
				// that follows uses them.
				Constants.REQUEST_CONTAIN = "";
				response = salesOrderStatusReportFacade.cancelOrderReport(inputJson);
				if (!response.isSuccess())
					throw new RuntimeException("Error Occured During Reports Creation.");
			}
			public void postExecute() 
			{
				AlertDialog.Builder cancelOrderReportDialog = new AlertDialog.Builder(OrderStatusRemarkScreen.this);
				cancelOrderReportDialog.setTitle("Cancel Order Report");
				cancelOrderReportDialog.setMessage(response.getMessage());
				// The only button dismisses the dialog and opens MenuActivity, whatever message
				// the response carried.
				cancelOrderReportDialog.setNegativeButton("OK", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which) 
					{
						dialog.dismiss();
						startActivity(new Intent(OrderStatusRemarkScreen.this, MenuActivity.class));
					}
				});
				
				cancelOrderReportDialog.show();
			}
		});
		applicationAsk.execute(new Integer[0]);
	}

}
