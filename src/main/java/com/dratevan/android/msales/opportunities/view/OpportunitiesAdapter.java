/*
 * Binds a list of ContactSetter entries holding opportunity fields to rows of the
 * opportunities_list layout, one row per entry, filling five TextViews per row.
 */
package com.dratevan.android.msales.opportunities.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratevan.android.msales.prospect.view.ContactSetter;
import com.dratevan.android.msalescrm.R;

import java.util.List;

public class OpportunitiesAdapter extends BaseAdapter{
	
	private Context context; 
	private LayoutInflater inflater;
	private List<ContactSetter> opportunitiesList;
	/**
	 * constructor of OpportunitiesAdapter
	 * @param context
	 * @param opportunitiesList
	 */
	public OpportunitiesAdapter(Context context,List<ContactSetter> opportunitiesList){
		this.context = context;
		this.opportunitiesList = opportunitiesList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return opportunitiesList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the ContactSetter; code that needs the entry must index
		// the list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are, and all five TextViews below are rewritten, so no
		// text from an earlier position remains.
		if (convertView == null)
            convertView = inflater.inflate(R.layout.opportunities_list,
                    null);
		LinearLayout opportunityContainer = (LinearLayout) convertView.
				findViewById(R.id.opportunityContainer);
		// Only switches the container to visible; nothing here hides it again.
		if(opportunitiesList.size()>0){
			opportunityContainer.setVisibility(View.VISIBLE);
		}
		

		TextView status = (TextView) convertView.findViewById(R.id.status);
		
		TextView forecast = (TextView) convertView.findViewById(R.id.forecast);
		
		TextView certainty = (TextView) convertView.findViewById(R.id.certainty);
		
		TextView description = (TextView) convertView.findViewById(R.id.description);
		
		TextView stage = (TextView) convertView.findViewById(R.id.stage);
		
		// Fields are read by getter name, not by meaning: status comes from getName, forecast from
		// getPhone, certainty from getAddress, description from getEmail and stage from
		// getSalutation, matching how OpportunitiesActivity builds each entry.
		status.setText(opportunitiesList.get(position).getName());
		forecast.setText(opportunitiesList.get(position).getPhone());
		certainty.setText(opportunitiesList.get(position).getAddress());
		description.setText(opportunitiesList.get(position).getEmail());
		stage.setText(opportunitiesList.get(position).getSalutation());

		return convertView;
	}

}
