/*
 * Shows the incomplete-visit sub-menu with two rows: one to create a new visit and one for saved
 * visits, labelled with the saved count when there are any. Clicks are dispatched by the row's
 * text: the create row opens the header-details screen, the saved row opens the saved-visits list.
 */
package com.dratevan.android.msales.incompletevisit.view;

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

public class IncompleteVisitSubMenuActivity extends IncompleteVisitActivity implements AdapterView.OnItemClickListener {

	TextView selection;
	String items[];
	private Vector fetchedIssueOrder;
	protected ListView issueOrderTransation;
	protected ArrayList<String> issueOrderTransationData;
	
	/**
	 * One icon per row, matching the two labels added in onCreate.
	 */
	private int[] source = { R.drawable.icon, R.drawable.icon };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.v("issue sub menu activity", "in create");
		super.onCreate(savedInstanceState);

		setContentView(R.layout.incomplete_visit_sub_menu);
		Log.v("issue sub menu activity", "after setting content view");
		
		issueOrderTransationData = new ArrayList<String>();
		issueOrderTransationData.add("Create New Incomplete Visit");
		
		issueOrderTransation = (ListView) findViewById(R.id.issue_order_common_listView);
		
		issueOrderTransation.setOnItemClickListener(this);

		// The count from the facade sets the label, e.g. three saved orders give "Saved[3]", while
		// none gives plain "Saved".
		fetchedIssueOrder = issueOrderFacade.fetchSavedIssueOrder();
		Log.v("issue sub menu activity", "after fetching saved issue order" + fetchedIssueOrder.size());
		if (fetchedIssueOrder.size() > 0) {
			issueOrderTransationData.add("Saved[" + fetchedIssueOrder.size() + "]");

		} else {
			issueOrderTransationData.add("Saved");
		}

		issueOrderTransation.setAdapter(new IconicAdapter(IncompleteVisitSubMenuActivity.this, R.layout.rowsinmain, R.id.producttype,
				issueOrderTransationData, source));

	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The create row is matched by exact text, the saved row by containing "Saved", so a count
		// suffix such as "Saved[3]" still matches.
		if (issueOrderTransationData.get(position).toString().equals("Create New Incomplete Visit")) {
			startActivity(new Intent(IncompleteVisitSubMenuActivity.this, IncompleteVisitOrderHeaderDetailsActivity.class));

		} else if (issueOrderTransationData.get(position).toString().contains("Saved")) {

			startActivity(new Intent(this, SavedIncompleteVisitOrderActivity.class));

		} 
	}
	
}
