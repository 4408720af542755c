/*
 * Adapter that shows one list row per JSON string, putting the string's "customerName" value into
 * the row's title text. Rows are inflated from row_simple once and then recycled, with a
 * ViewHolder kept in the row's tag so the child views are looked up only at inflation. The
 * description text is looked up but never set, and the image view is always hidden.
 */
package com.dratevan.android.msales.commons.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.parser.JSONParser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleAdapter extends BaseAdapter {

	protected List<String> dataList;
	protected Context context;
	public class ViewHolder {
		public TextView txtDesc;
		public TextView txtTitle;
		public ImageView imageView;
	}
	private JSONParser jsonParser = JSONParser.getInstance();

	/**
	 * Leaves dataList null, so getCount reports 0 rows.
	 */
	public SimpleAdapter() { }
	
	/**
	 * Constructor accepting context and list
	 * 
	 * @param context
	 * @param strings
	 */
	public SimpleAdapter(Context context, List<String> strings) {
		this.context = context;
		// The list is kept by reference, so later changes to it show up after the adapter is
		// notified.
		this.dataList = strings;
		DratevanLogger.debug("SimpleAdapter", "datalIst size "+dataList.size());
	}

	@Override
	public int getCount() {
		return dataList != null ? dataList.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return dataList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parentView) {

		View row;
		ViewHolder holder;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (null == convertView) {
			row = inflater.inflate(R.layout.row_simple, null);
			holder = new ViewHolder();
			holder.txtTitle = (TextView) row
					.findViewById(R.id.simpleTextView);
			holder.txtTitle.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
			// This second call replaces the width set by the line above.
			holder.txtTitle.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			holder.txtDesc = (TextView) row
					.findViewById(R.id.simpleSubTextView);			
			holder.imageView = (ImageView) row
					.findViewById(R.id.savedCustomerImage);
			holder.imageView.setVisibility(View.GONE);
			row.setTag(holder);

		} else {

			row = convertView;
			// A recycled row already carries its ViewHolder, so no findViewById lookups are
			// repeated.
			holder = (ViewHolder) row.getTag();

		}
		String listElementString = dataList.get(position);
		JSONObject obj;
		try {
			// Malformed JSON or a missing "customerName" is only printed, so a recycled row keeps
			// the title it showed before.
			obj = new JSONObject(listElementString);
			holder.txtTitle.setText(obj.getString("customerName"));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return row;

	}

}
