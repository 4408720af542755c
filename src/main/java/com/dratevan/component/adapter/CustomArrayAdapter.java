/*
 * A String adapter that keeps its own list in mObjects, so count, items and positions come from
 * that list, not from the ArrayAdapter base. Each constructor passes its arguments to the base
 * class and then to init, which stores the context, inflater, layout, field id and list. getFilter
 * builds one DataFilter on first use. The filter runs in database mode or over the current list,
 * depending on the flag fixed at construction, and gets this adapter as its client. updateDataSet,
 * the client callback, replaces mObjects with the filtered list and refreshes or invalidates the
 * views. getView binds each item's text into a TextView from the given layout or from a default
 * dropdown row.
 */
package com.dratevan.component.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dratevan.component.filter.DataFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 
 * To Filter data from Database Set isSearchFromDb = true; else false
 * 
 */
public class CustomArrayAdapter extends ArrayAdapter<String> implements DataFilter.DataFilterClient {

	/** Holds reference to the activity in which it will be used */
	private Activity mActivity;

	/**
	 * Contains the inflater
	 */
	private LayoutInflater mInflater;

	/**
	 * Resource id to inflate
	 */
	private int mResource;

	/** Contains the object to be displayed */
	private List<String> mObjects;

	/**
	 * When this is 0, the whole row view is cast to TextView. Otherwise the TextView is found by
	 * this id.
	 */
	private int mFieldId = 0;

	/**
	 * Built on the first getFilter call and reused after that.
	 */
	private DataFilter mFilter;

	/**
	 * Picks which DataFilter constructor getFilter uses. It is fixed once init has run.
	 */
	private boolean isSearchFromDb;

	/**
	 * Constructor
	 * 
	 */
	public CustomArrayAdapter(Activity context, int resource, int textViewResourceId, List<String> objects,
			boolean searchFromDb) {

		super(context, resource, textViewResourceId, objects);

		init(context, resource, textViewResourceId, objects, searchFromDb);
	}

	/**
	 * Constructor
	 * 
	 */
	public CustomArrayAdapter(Activity context, int resource, int textViewResourceId, boolean searchFromDb) {

		super(context, resource, textViewResourceId);

		init(context, resource, textViewResourceId, new ArrayList<String>(), searchFromDb);
	}

	/**
	 * Constructor
	 * 
	 */
	public CustomArrayAdapter(Activity context, int resource, int textViewResourceId, String[] objects,
			boolean searchFromDb) {

		super(context, resource, textViewResourceId, objects);

		// Arrays.asList gives a fixed-size view backed by the array, so mObjects cannot grow or
		// shrink until updateDataSet replaces it.
		init(context, resource, textViewResourceId, Arrays.asList(objects), searchFromDb);
	}

	/**
	 * Constructor
	 * 
	 */
	public CustomArrayAdapter(Activity context, int textViewResourceId, List<String> objects, boolean searchFromDb) {

		// The single int goes to the base class as the layout resource and to init as mResource,
		// with field id 0.
		super(context, textViewResourceId, objects);

		init(context, textViewResourceId, 0, objects, searchFromDb);
	}

	public CustomArrayAdapter(Activity context, int textViewResourceId, boolean searchFromDb) {

		super(context, textViewResourceId);

		init(context, textViewResourceId, 0, new ArrayList<String>(), searchFromDb);
	}

	/**
	 * Constructor
	 * 
	 */
	public CustomArrayAdapter(Activity context, int textViewResourceId, String[] objects, boolean searchFromDb) {

		super(context, textViewResourceId, objects);

		init(context, textViewResourceId, 0, Arrays.asList(objects), searchFromDb);
	}

	public CustomArrayAdapter(Activity context, boolean searchFromDb) {
		// Resource 0 makes createViewFromResource fall back to the framework's
		// simple_dropdown_item_1line row.
		super(context, 0);

		init(context, 0, 0, new ArrayList<String>(), searchFromDb);
	}

	private void init(Activity context, int resource, int textViewResourceId, List<String> objects, boolean searchFromDb) {
		mActivity = context;
		mInflater = LayoutInflater.from(context);
		mResource = resource;
		// The caller's list is kept by reference, so later changes to it show up in getCount and
		// getItem.
		mObjects = objects;
		mFieldId = textViewResourceId;
		this.isSearchFromDb = searchFromDb;
	}

	@Override
	public Activity getContext() {
		return mActivity;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getCount() {
		// Uses mObjects, so after updateDataSet the count follows the filtered list.
		return mObjects.size();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getItem(int position) {

		Log.d("-------", "getItem: BaseCustom" + mObjects.size() + "..." + position);

		return mObjects.get(position);
	}

	/**
	 * Returns the position of the specified item in the array.
	 * 
	 * @param item
	 *            The item to retrieve the position of.
	 * 
	 * @return The position of the specified item.
	 */
	@Override
	public int getPosition(String item) {
		// Returns the first match when items repeat, and -1 when the item is absent.
		return mObjects.indexOf(item);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever the list is replaced.
		return position;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.d("-------", "getView BaseCustom");
		return createViewFromResource(position, convertView, parent, mResource);
	}

	private View createViewFromResource(int position, View convertView, ViewGroup parent, int resource) {
		View view;
		TextView text;

		if (convertView == null) {
			// A resource of 0 selects the framework dropdown row instead of a custom layout.
			if (resource != 0)
				view = mInflater.inflate(resource, parent, false);
			else
				view = mInflater.inflate(android.R.layout.simple_dropdown_item_1line, parent, false);

			Log.d("-------", "getView createViewFromResource: convertView");
		} else {
			view = convertView;
		}

		try {
			if (mFieldId == 0) {
				// If no custom field is assigned, assume the whole resource is a TextView
				text = (TextView) view;
			} else {
				// Otherwise, find the TextView field within the layout
				text = (TextView) view.findViewById(mFieldId);
			}
		} catch (ClassCastException e) {
			// Rethrown as IllegalStateException so that a wrong layout or field id fails with a
			// clear message.
			throw new IllegalStateException("ArrayAdapter requires the resource ID to be a TextView", e);
		}

		String item = getItem(position);
		if (item instanceof CharSequence) {
			text.setText(item);
		} else {
			text.setText(item.toString());
		}

		return view;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DataFilter getFilter() {

		if (mFilter == null) {

			if (isSearchFromDb) {
				// In database mode no list is passed. Otherwise the filter gets the mObjects
				// reference held at the time of the first call.
				mFilter = new DataFilter(mActivity, isSearchFromDb, 2, this);
			} else {
				mFilter = new DataFilter(mActivity, isSearchFromDb, 2, mObjects, this);
			}
		}

		return mFilter;
	}

	@Override
	public void updateDataSet(List<String> filterAllData) {
		mObjects = filterAllData;

		// An empty result, such as a search with no matches, invalidates the data set instead of
		// sending a plain change notice.
		if (mObjects.size() > 0) {
			notifyDataSetChanged();
		} else {
			notifyDataSetInvalidated();
		}

	}
}
