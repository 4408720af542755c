/*
 * List adapter that shows a name and a mobile number per row, both parsed from JSON text held in
 * the name list. Rows are reused through a holder stored in each view's tag.
 */
package com.dratevan.android.msales.commons.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.parser.JSONParser;

import java.util.List;

public class MultiListCustomAdapter extends BaseAdapter {

	List<String> nameList;
	List<String> mobileNoList;
	LayoutInflater viewInflater;

	Context context;
	
	public MultiListCustomAdapter(Context c, List<String> nList,
			List<String> mList) {
		super();
		this.nameList = nList;
		this.mobileNoList = mList;
		context = c;
	}

	@Override
	public int getCount() {
		// A null name list gives an empty list rather than an exception.
		return (nameList != null ? nameList.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return (nameList.get(position));
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) { 

		LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ViewHolder holder;
 
		// Only a fresh row is inflated and has its text views looked up; a recycled row gets them
		// back from its tag.
		if (convertView == null) {

			convertView = vi.inflate(R.layout.contact_person_list_activity, null);

			holder = new ViewHolder();
			holder.nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
			holder.nameTextView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
			holder.nameTextView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			holder.mobileNo = (TextView) convertView.findViewById(R.id.mobileNoTextView);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The parser is given the entry's JSON before either value is read, so setJson must run
		// first for each row; each entry needs name and mobileNumber keys.
		JSONParser jsonParser = JSONParser.getInstance();
		jsonParser.setJson(getItem(position).toString());
		holder.nameTextView.setText(jsonParser.getValue("name"));
		holder.mobileNo.setText(jsonParser.getValue("mobileNumber"));
		return convertView;
	}

}
