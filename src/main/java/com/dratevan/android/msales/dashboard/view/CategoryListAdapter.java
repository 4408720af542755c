/*
 * Supplies rows to a list widget from a list of CategorywiseSales entries. Each row is one
 * inflated category_list layout whose three text fields show the entry's category, mtd and lmtd
 * strings.
 */
package com.dratevan.android.msales.dashboard.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratevan.android.msalescrm.R;

import java.util.ArrayList;

public class CategoryListAdapter extends BaseAdapter{
	private ArrayList<CategorywiseSales> salesList;
	LayoutInflater layoutInflater;
	public CategoryListAdapter(Context context, ArrayList<CategorywiseSales> list) {
		// Keeps the caller's list itself rather than a copy, so getCount and getView always read
		// its current contents.
		this.salesList=list;
		layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return salesList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position index itself, not the CategorywiseSales entry, so callers receive
		// an Integer.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as given, and only a null convertView causes a fresh inflation
		// with no parent attached.
		if(convertView==null){
			convertView = layoutInflater.inflate(R.layout.category_list, null);
		}
		TextView category = (TextView) convertView.findViewById(R.id.category1);
		TextView mtd = (TextView) convertView.findViewById(R.id.mtd1);
		TextView lmtd = (TextView) convertView.findViewById(R.id.lmtd1);
		category.setText(salesList.get(position).getCategory());
		mtd.setText(salesList.get(position).getMtd());
		lmtd.setText(salesList.get(position).getLmtd());
		return convertView;
	}
	
}
