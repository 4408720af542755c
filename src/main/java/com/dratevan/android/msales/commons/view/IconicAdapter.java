/*
 * Array adapter for text rows that also sets each row's icon from a parallel array of drawable
 * resource ids.
 */
package com.dratevan.android.msales.commons.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.dratevan.android.msalescrm.R;

import java.util.List;

public class IconicAdapter extends ArrayAdapter<String> {
	
	int[] source;

	public IconicAdapter(Context context, int resource, int textViewResourceId,
			String[] objects,int[] source) {
		super(context, resource, textViewResourceId, objects);
		this.source = source;
	}

	public IconicAdapter(Context context, int resource, int textViewResourceId,
			List objects,int[] source) {
		super(context, resource, textViewResourceId, objects);
		this.source = source;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		 // The base class fills the text; source must have an entry at every position, and a null
		 // source leaves the layout's icon as it is.
		 View view = super.getView(position, convertView, parent);
		 ImageView icon=(ImageView)view.findViewById(R.id.imageicon);
		 if(source!=null)
		 {
		 icon.setImageResource(source[position]);
		 }
		 return view;
	}

	
}
