/*
 * Shows the user's opportunities in a list. onCreate sets the layout, then initView sets up the
 * title bar, and initComponent starts an ApplicationAsk. Its execute step requests the
 * opportunities and reads back the stored "opportunity" rows. Its postExecute step parses each
 * row's JSON "data" array into ContactSetter items and hands them to an OpportunitiesAdapter. Both
 * steps share the anonymous service's opportunityList field, and parsing goes through the shared
 * JSONParser instance, whose current JSON is replaced by every setJson call.
 */
package com.dratevan.android.msales.opportunities.view;

import android.os.Bundle;
import android.widget.ListView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.commons.view.BaseActivity;
import com.dratevan.android.msales.prospect.view.ContactSetter;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.application.IApplicationFacade;

import java.util.ArrayList;
import java.util.Vector;

import org.json.me.JSONArray;

public class OpportunitiesActivity extends BaseActivity {

	JSONParser jsonParser;
	private ListView opportunitiesList;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opportunities_activity);
		initView();
		initComponent();
	}
	@Override
	protected void initView() 
	{
		super.initBase();
		super.setTitleBarTextView("Opportunities");
		super.setHomeBtnVisible(true);
	}
	private ArrayList<ContactSetter> opportunityArrayList;
	/**
	 * Scratch fields overwritten for each parsed opportunity; only their values at the moment each
	 * ContactSetter is built matter.
	 */
	String description,stage,status,forecast,certainty;
	protected void initComponent()
	{
		opportunityArrayList = new ArrayList<ContactSetter>();
		jsonParser = JSONParser.getInstance();
		// Assigned before the task below starts, since its execute step reads applicationFacade.
		this.applicationFacade = (IApplicationFacade) IOCContainer
				.getInstance(this).getBean("ApplicationFacade");
		opportunitiesList = (ListView)findViewById(R.id.opportunitiesList);
		new ApplicationAsk(this, new ApplicationService() 
		{
			Vector opportunityList;
			@Override
			public void execute() 
			{
				// The opportunities are downloaded into the "opportunity" table before it is read.
				iLoginFacade.sendOpportunityRequest("opportunity", Constants.USERID, Constants.SAGEUSERID);
				opportunityList = applicationFacade.getContactDetail("opportunity");
			}

			@Override
			public void postExecute() 
			{
				
				if(opportunityList!=null)
				{
					for(int i=0;i<opportunityList.size();i++)
					{
						// Loads the whole row so that "data" can be read; the same parser is later
						// pointed at each array entry, so "data" has to be taken out first, as on
						// the next line.
						jsonParser.setJson(opportunityList.get(i).toString());
						// Any exception while parsing stops this row's remaining entries; entries
						// already added stay in the list and the loop moves on to the next row.
						try{
						JSONArray array = new JSONArray(jsonParser.getValue("data"));
						for(int j=0; j<array.length();j++){
							DratevanLogger.info("opportunity data:" + array.get(j).toString());
							if(array.get(j).toString() != null && jsonParser.getValue("status")!=null){
								jsonParser.setJson(array.get(j).toString()); 
							status = jsonParser.getValue("status");
							forecast =  jsonParser.getValue("forecast");
							certainty = jsonParser.getValue("certainty");
							description = jsonParser.getValue("description");
							stage = jsonParser.getValue("stage") ;
							
							
							// OpportunitiesAdapter puts getName() in the status view, getPhone()
							// in forecast, getAddress() in certainty, getEmail() in description
							// and getSalutation() in stage, so the argument order here has to
							// match how ContactSetter fills those getters.
							opportunityArrayList.add(new ContactSetter(status, forecast, certainty, description,
									stage, ""));
							}
						}
					}
						catch(Exception e){
							
						}
					}
					// Built only when opportunityList is non-null; a null result leaves the
					// ListView without an adapter, while rows with no parseable entries give an
					// empty adapter.
					OpportunitiesAdapter opportunitiesAdapter = new OpportunitiesAdapter(OpportunitiesActivity.this,opportunityArrayList);
					opportunitiesList.setAdapter(opportunitiesAdapter);
				}
				
			}
		}).execute();
	}
}
