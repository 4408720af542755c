/*
 * Backs a list of account statement rows parsed from a JSON array string, shown in one of two
 * layouts picked by reqCode. Mode 1 keeps a copy of the array sorted by transactionNumber and
 * shows date, number, user and location columns. Tapping a mode 1 row opens
 * AccountStatementDetailActivity with that row's JSON plus the customer code and name. Mode 2
 * shows six product sales columns straight from the unsorted array. Row views are reused through a
 * ViewHolder stored as each view's tag.
 */
package com.dratevan.android.msales.commons.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratevan.android.msales.main_reports.view.AccountStatementDetailActivity;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.parser.JSONParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountStatementAdapter extends BaseAdapter
{
	/**
	 * jsonArray drives getCount and getItem; sortedJsonArray is filled only for reqCode 1 and
	 * stays empty otherwise; both stay null if the input is not a JSON array.
	 */
	private JSONArray jsonArray,sortedJsonArray;
	private Context context;
	private String json,customername;
	private LayoutInflater layoutInflater;
	private final int reqCode;
	private Vector<String> jsonVector;
	private String customercode;
	private JSONParser jsonParser=JSONParser.getInstance();

	public AccountStatementAdapter(Context context, String json, String customername,String customercode, int reqCode)
	{
		this.context = context;
		this.customername = customername;
		this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.json = json;
		this.reqCode = reqCode;
		this.customercode = customercode;
		try
		{
			// If parsing throws, jsonArray stays null and getCount reports 0, so no rows are
			// built.
			this.jsonArray = new JSONArray(json);
			sortedJsonArray = new JSONArray();
			if(reqCode == 1) {
				List<JSONObject> jsonValues = new ArrayList<JSONObject>();
				for ( int i = 0; i < jsonArray.length(); i++ )
					jsonValues.add( jsonArray.getJSONObject( i ) );

				// newest transaction number first
				Collections.sort( jsonValues, new Comparator<JSONObject>() {
					// Compares as strings, largest first, so "A9" sorts before "A10" because '9' >
					// '1'. If a key is missing, the reads stop at the exception and any value not
					// yet read stays an empty string.
					public int compare(JSONObject jsonObjectA, JSONObject jsonObjectB) {
						String valA = new String();
						String valB = new String();

						try {
							valA = (String) jsonObjectA.get("transactionNumber");
							valB = (String) jsonObjectB.get("transactionNumber");
						}
						catch (JSONException e) {
						}

						return valB.compareTo( valA );
					}
				});
				// Copies back in sorted order; both arrays have the same length, so list position
				// i maps to sortedJsonArray index i.
				for ( int i = 0; i < jsonArray.length(); i++ )
					sortedJsonArray.put( jsonValues.get( i ) );
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
	}

	public int getCount()
	{
		return jsonArray == null ? 0 : jsonArray.length();
	}
	
	/**
	 * Reads from the unsorted jsonArray even in mode 1, and returns the Integer 0 when the
	 * position has no element.
	 */
	public Object getItem(int position)
	{
		Object object = null;
		try {
			object = jsonArray.get(position);
		} catch (JSONException e) {
			e.printStackTrace();
			object = 0;
		}
		
		 return object;
	}
	
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * position is final because the mode 1 click listener reads it later, when the row is tapped.
	 * A reqCode other than 1 or 2 returns convertView unchanged.
	 */
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		View view = convertView;
		switch (reqCode)
		{
		case 1:
			if (view == null)
			{

				// Mode 1 looks up only the view4 and view5 dividers and sets no visibility or
				// weights on columns 5 and 6.
				view = layoutInflater.inflate(R.layout.account_statement_row, null);
				viewHolder = new ViewHolder();
				viewHolder.headerLayout = (LinearLayout) view.findViewById(R.id.accountstatementrow);
				viewHolder.header1 = (TextView) view.findViewById(R.id.column1);
				viewHolder.header2 = (TextView) view.findViewById(R.id.column2);
				viewHolder.header3 = (TextView) view.findViewById(R.id.column3);
				viewHolder.header4 = (TextView) view.findViewById(R.id.column4);
				viewHolder.header5 = (TextView) view.findViewById(R.id.column5);
				viewHolder.header6 = (TextView) view.findViewById(R.id.column6);
				viewHolder.view4 = (View) view.findViewById(R.id.view4);
				viewHolder.view5 = (View) view.findViewById(R.id.view5);
				view.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder) view.getTag();
			}

			// set on every bind so a recycled row opens its current item
			viewHolder.headerLayout.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					Intent i = new Intent(context, AccountStatementDetailActivity.class);
					i.putExtra("customercode", customercode);
					i.putExtra("customerName", customername);
					
					try {
						i.putExtra("data", sortedJsonArray.get(position).toString());
					} 
					catch (JSONException e) {
						e.printStackTrace();
					}
					
					context.startActivity(i);
				}
			});
				
			try
			{
					// Re-parses the row's text into a fresh JSONObject; a missing key throws and
					// skips the remaining setText calls for that row.
					JSONObject jsonObject = new JSONObject(sortedJsonArray.get(position).toString());
					viewHolder.header1.setText(jsonObject.get("transactionDate").toString());
					viewHolder.header2.setText(jsonObject.get("transactionNumber").toString());
					viewHolder.header3.setText(jsonObject.get("userCode").toString());
					viewHolder.header4.setText(jsonObject.get("locationCode").toString());
					
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			
			break;
			
			
		case 2:
			if (view == null)
			{
				view = layoutInflater.inflate(R.layout.account_statement_row, null);
				viewHolder = new ViewHolder();
				viewHolder.headerLayout = (LinearLayout) view.findViewById(R.id.accountstatementrow);
				// A weight sum of 13 with weight 2 on columns 5 and 6; these settings are applied
				// only when the row is first inflated, and a recycled mode 2 row keeps them.
				viewHolder.headerLayout.setWeightSum(13);
				viewHolder.header1 = (TextView) view.findViewById(R.id.column1);
				viewHolder.header2 = (TextView) view.findViewById(R.id.column2);
				viewHolder.header3 = (TextView) view.findViewById(R.id.column3);
				viewHolder.header4 = (TextView) view.findViewById(R.id.column4);
				viewHolder.header5 = (TextView) view.findViewById(R.id.column5);
				viewHolder.header6 = (TextView) view.findViewById(R.id.column6);
				viewHolder.view5 = (View) view.findViewById(R.id.view5);
				viewHolder.view6 = (View) view.findViewById(R.id.view6);
				view.setTag(viewHolder);

				viewHolder.header5.setVisibility(View.VISIBLE);
				viewHolder.header6.setVisibility(View.VISIBLE);
				viewHolder.view5.setVisibility(View.VISIBLE);
				viewHolder.view6.setVisibility(View.VISIBLE);
				
				
				LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2f);
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2f);
				viewHolder.header5.setLayoutParams(params1);
				viewHolder.header6.setLayoutParams(params2);
			}

			else
				viewHolder = (ViewHolder) view.getTag();

			try
			{
					// Mode 2 reads the unsorted array, so rows appear in input order.
					JSONObject jsonObject = new JSONObject(jsonArray.get(position).toString());
					viewHolder.header1.setText(jsonObject.get("productCategoryCode").toString());
					viewHolder.header2.setText(jsonObject.get("productCode").toString());
					viewHolder.header3.setText(jsonObject.get("quantitySold").toString());
					viewHolder.header4.setText(jsonObject.get("discountAmount").toString());
					viewHolder.header5.setText(jsonObject.get("salesAmount").toString());
					viewHolder.header6.setText(jsonObject.get("currency").toString());
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

			break;
		}

		return view;
	}

	/**
	 * Caches the child views so recycled rows skip findViewById; view1 to view3 are never assigned
	 * here.
	 */
	class ViewHolder
	{
		TextView header1;
		TextView header2;
		TextView header3;
		TextView header4;
		TextView header5;
		TextView header6;

		LinearLayout headerLayout;

		View view1;
		View view2;
		View view3;
		View view4;
		View view5;
		View view6;		
	}
}
