/*
 * Lists ContactSetter entries by name in alternating row colours, and opens ProspectDetails with
 * the tapped entry's fields as extras. The flag given at construction travels to that screen as
 * the "flag" extra, "1" when flag is 1 and "0" for any other value.
 */
package com.dratevan.android.msales.prospect.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratevan.android.msalescrm.R;

import java.util.List;

public class ProspectAdapter extends BaseAdapter {
	
	private Context context; 
	private RelativeLayout customerLayout;
	private LayoutInflater inflater;
	private List<ContactSetter> customerList;
	/**
	 * 1 marks the device-contact list; every other value is sent on as "0".
	 */
	private int flag;
	/**
	 * constructor of ProspectAdapter
	 * @param context
	 * @param customerList
	 * @param flag
	 */
	public ProspectAdapter(Context context,List<ContactSetter> customerList, int flag){
		this.context = context;
		this.customerList = customerList;
		this.flag = flag;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return customerList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the ContactSetter.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused; the name, background colour and click listener are all reset
		// below for the new position.
		if (convertView == null)
            convertView = inflater.inflate(R.layout.prospect_list, null);
		TextView nameOfPeople  = (TextView)convertView.findViewById(R.id.name);
		
		nameOfPeople.setText(customerList.get(position).getName());
			
		customerLayout = (RelativeLayout) convertView.findViewById(R.id.customerLayout);
		
		LinearLayout layout =  (LinearLayout) convertView.
				findViewById(R.id.layout);
				// Even positions (0, 2, 4, …) get the first colour and odd ones the second, so
				// adjacent rows differ.
				if (position % 2 == 0) {
					layout.setBackgroundColor(Color.parseColor("#56cfcfcf"));
				}  else {
					layout.setBackgroundColor(Color.parseColor("#f5f5f5"));
				}
	
		// A new listener replaces any from the row's earlier use and captures this position, so a
		// tap opens the entry the row now shows.
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The extras are read from the list at tap time, not when the row was bound.
				Intent intent = new Intent(context, ProspectDetails.class);
		    	intent.putExtra("name", customerList.get(position).getName());
		    	intent.putExtra("email", customerList.get(position).getEmail());
		    	intent.putExtra("address", customerList.get(position).getAddress());
		    	intent.putExtra("phone", customerList.get(position).getPhone());
		    	intent.putExtra("solutation", customerList.get(position).getSalutation());
		    	intent.putExtra("lastName", customerList.get(position).getLastName());
		    	
		    	if(flag == 1){
		    		intent.putExtra("flag", "1");
		    	}else{
		    		intent.putExtra("flag", "0");
		    	}
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}

}
