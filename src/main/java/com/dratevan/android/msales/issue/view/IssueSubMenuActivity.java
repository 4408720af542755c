/*
 * Shows the issue menu with two rows: "Create New Issue", and "Saved", which carries the count in
 * brackets when saved issue orders exist. Clicks are routed by the row's text, so the labels built
 * in onCreate and the checks in onItemClick must stay in step.
 */
package com.dratevan.android.msales.issue.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratevan.android.msales.commons.view.IconicAdapter;
import com.dratevan.android.msalescrm.R;

import java.util.ArrayList;
import java.util.Vector;

public class IssueSubMenuActivity extends IssueActivity implements AdapterView.OnItemClickListener
{
	protected ArrayList<String>	issueOrderTransationData;

	private Vector				fetchedIssueOrder;

	protected ListView			issueOrderTransation;
	TextView					selection;
	String[]					items;

	/**
	 * One icon per row, passed to the shared IconicAdapter together with the labels.
	 */
	private int[]				source	= new int[] { R.drawable.icon, R.drawable.icon };

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Log.v("issue sub menu activity", "in create");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.issue_sub_menu);
		Log.v("issue sub menu activity", "after setting content view");
		issueOrderTransationData = new ArrayList<String>();
		issueOrderTransationData.add("Create New Issue");
		issueOrderTransation = (ListView) findViewById(R.id.issue_order_common_listView);
		issueOrderTransation.setOnItemClickListener(this);

		// The count is read once in onCreate, e.g. three saved orders give "Saved[3]", and it is
		// not refreshed until the activity is created again.
		fetchedIssueOrder = issueOrderFacade.fetchSavedIssueOrder();

		Log.v("issue sub menu activity", "after fetching saved issue order" + fetchedIssueOrder.size());
		if (fetchedIssueOrder.size() > 0)
		{
			issueOrderTransationData.add("Saved" + "[" + fetchedIssueOrder.size() + "]");
		}
		else
		{
			issueOrderTransationData.add("Saved");
		}

		issueOrderTransation.setAdapter(new IconicAdapter(this, R.layout.rowsinmain, R.id.producttype, issueOrderTransationData, source));
	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
	{
		// An exact match opens a new header screen; any label containing "Saved", with or without
		// a count, opens the saved list.
		if (issueOrderTransationData.get(position).toString().equals("Create New Issue"))
		{
			startActivity(new Intent(this, IssueOrderHeaderDetailsActivity.class));
		}
		else if (issueOrderTransationData.get(position).toString().contains("Saved"))
		{
			startActivity(new Intent(this, SavedIssueOrderActivity.class));
		}
	}

}
