/*
 * Narrows a list of strings for a DataFilterClient. Android's Filter runs performFiltering on a
 * worker thread, then publishResults on the UI thread, which passes the matches to the client. The
 * first filtering copies mObjects into mOriginalValues, and every later in-memory match and every
 * empty-prefix reset reads that copy. When isSearchFromDb is set, a non-empty prefix queries
 * DbAdapter instead, using searchType and the object given to setJsonObjForMakingQueryString, and
 * keeps each row's "dnm" value.
 */
package com.dratevan.component.filter;

import android.app.Activity;
import android.database.Cursor;
import android.util.Log;
import android.widget.Filter;

import com.dratevan.database.DbAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class DataFilter extends Filter 
{
	private boolean isSearchFromDb = false;

	private int searchType;
	

	/**
	 * Snapshot taken at the first filtering and never cleared, so later changes to the list given
	 * to the constructor are not seen by filtering.
	 */
	private ArrayList<String> mOriginalValues;

	/**
	 * Starts as the caller's list, or an empty one, and is replaced by each published result, so
	 * it shrinks while the snapshot stays whole.
	 */
	List<String> mObjects;

	private final Object mLock = new Object();

	private Activity mActivity;
	
	DataFilterClient dataFilterClient;
	
	/**
	 * Passed unchanged to searchData on every database search; starts as an empty object until the
	 * setter replaces it.
	 */
	private JSONObject queryStringJsonObj = new JSONObject();
	
	public interface DataFilterClient
	{
		public void updateDataSet(List<String> list);
	}
	
	public DataFilter(Activity activity, boolean isFromDb, int searchchType, DataFilterClient dataFilterClient) {
		this.isSearchFromDb = isFromDb;
		this.searchType = searchchType;
		this.mActivity = activity;
		mObjects = new ArrayList<String>();
		this.dataFilterClient = dataFilterClient;
	}

	public DataFilter(Activity activity, boolean isFromDb, int searchchType,
			List<String> mData, DataFilterClient dataFilterClient) {
		this.isSearchFromDb = isFromDb;
		this.searchType = searchchType;
		this.mActivity = activity;
		mObjects = mData;
		this.dataFilterClient = dataFilterClient;
	}

	protected FilterResults performFiltering(CharSequence prefix) 
	{
		Log.d("-------","performFiltering BaseCustom: isSearchFromDb: "+ isSearchFromDb);
		FilterResults results = new FilterResults();
		ArrayList<String> values = new ArrayList<String>();

		if (mOriginalValues == null) 
		{
			synchronized (mLock) 
			{
				mOriginalValues = new ArrayList<String>(mObjects);
			}
		}

		// A null or empty prefix returns a fresh copy of the full snapshot in both modes, so
		// clearing the text restores every item.
		if (prefix == null || prefix.length() == 0) 
		{
			synchronized (mLock) 
			{
				ArrayList<String> list = new ArrayList<String>(mOriginalValues);
				results.values = list;
				results.count = list.size();
			}
		} 
		else 
		{
			if (isSearchFromDb) 
			{
				// The prefix is trimmed here but only lower-cased in the in-memory branch; what
				// searchType means in this mode is decided by searchData.
				Cursor mCursor = DbAdapter.getInstance(mActivity).searchData(prefix.toString().trim(), searchType,queryStringJsonObj);
				
				Log.d("-------","performFiltering BaseCustom: cursor: "+ (mCursor != null ? mCursor.getCount() : 0));
				if (mCursor != null) 
				{
					try {
					
					if (mCursor.moveToFirst()) 
					{
						do {
							String str = mCursor.getString(mCursor.getColumnIndex("data"));

							try {
								JSONObject jsonObj = new JSONObject(str);
								// A row whose data is not JSON or has no "dnm" key is skipped, so
								// one bad row does not fail the whole search.
								values.add(jsonObj.getString("dnm"));
							} 
							catch (Exception e) 
							{
							}

						} while (mCursor.moveToNext());
					}
					} finally {
						mCursor.close();
					}
				}
			}

			else 
			{
				String prefixString = prefix.toString().toLowerCase();

				final ArrayList<String> values1 = mOriginalValues;
				final int count = values1.size();

				for (int i = 0; i < count; i++) 
				{
					final String value = values1.get(i);
					final String valueText = value.toString().toLowerCase();

					// In this branch a searchType other than 0, 1 or 2 matches nothing and gives
					// an empty list.
					switch (searchType) 
					{
					
					// starts with
					case 0:
						if (valueText.startsWith(prefixString)) 
						{
							values.add(value);
						}
						break;
						
					// ends with, either the whole text or any of its words
					case 1:
						
						// For "red apple", the prefix "ple" matches the whole text; "ed" fails on
						// the whole text but matches the word "red".
						if (valueText.endsWith(prefixString)) 
						{
							values.add(value);
						} 
						else 
						{
							final String[] words = valueText.split(" ");
							final int wordCount = words.length;

							for (int k = 0; k < wordCount; k++) 
							{
								if (words[k].endsWith(prefixString)) 
								{
									values.add(value);
									// Stops at the first matching word, so each value is added at
									// most once.
									break;
								}
							}
						}
						break;
						
					// contains
					case 2:
						
						if (valueText.contains(prefixString)) 
						{
							values.add(value);
						} 
						
						break;
					}
				}
			}

			results.values = values;
			results.count = values.size();
		}

		return results;
	}

	protected void publishResults(CharSequence constraint,FilterResults results) 
	{
		// The unchecked cast holds because performFiltering always stores an ArrayList<String> in
		// results.values.
		mObjects = (List<String>)results.values;
		dataFilterClient.updateDataSet(mObjects);
	}


	/**
	 * Sets the JSON object used for building the database search query string.
	 * @param jsonObj
	 */
	public void setJsonObjForMakingQueryString(JSONObject jsonObj)
	{
		queryStringJsonObj = jsonObj;
	}
}
