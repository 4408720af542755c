/*
 * List adapter that shows one order per row from five parallel string lists sharing the same
 * index. The order number list sets the count, and getView reads that same position from each of
 * the other four lists. Each list therefore needs at least as many entries as the order number
 * list.
 */
package com.dratevan.android.msales.commons.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratevan.android.msalescrm.R;

import java.util.ArrayList;

public class OrderStatusListCustomAdapter extends BaseAdapter{

	Context context;
	ArrayList<String>orderNoList;
	ArrayList<String>customerOrderNoList;
	ArrayList<String>totalValueList;
	ArrayList<String>pendingQtyList;
	ArrayList<String>dateList;
	/**
	 * Overwritten on each getView call, so they refer to the views of whichever row was built
	 * last.
	 */
	TextView orderNoTextView,customerNoTextView,totalValueNoTextView,pendingQtyTextView,dateTextView;

	public OrderStatusListCustomAdapter(Context c,ArrayList<String> orderNo,ArrayList<String> custOrderNo,ArrayList<String> totalValue,ArrayList<String>pendingQty,ArrayList<String>date ) {
		super();
		context=c;
		this.orderNoList = orderNo;
		this.customerOrderNoList=custOrderNo; 
		this.totalValueList=totalValue;
		this.pendingQtyList=pendingQty;
		this.dateList=date;
		
	}
	@Override
	public int getCount() {
		// A null order number list gives an empty list.
		return (orderNoList != null ? orderNoList.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return (orderNoList.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {

		LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		

		// A new row is inflated for every position; convertView is ignored, so no view is
		// recycled.
		View v = vi.inflate(R.layout.order_status_list_custom_adapter, null);
		
		orderNoTextView = (TextView)v.findViewById(R.id.orderNoTextView);
		customerNoTextView= (TextView)v.findViewById(R.id.CustomerNoTextView);
		totalValueNoTextView = (TextView)v.findViewById(R.id.totalValueTextView);
		dateTextView = (TextView)v.findViewById(R.id.dateTextView);
		pendingQtyTextView=  (TextView)v.findViewById(R.id.pendingQtyTextView);
		
		orderNoTextView.setText(orderNoList.get(position));	
		customerNoTextView.setText(customerOrderNoList.get(position));
		totalValueNoTextView.setText(totalValueList.get(position));
		dateTextView.setText(dateList.get(position));
		pendingQtyTextView.setText(pendingQtyList.get(position));
		
		return v;
		
	}

}
