/*
 * Shows a two-tab screen of beats and customers, with names in one ListView and a text box that
 * filters the names shown. getCustomerDetails fetches both lists through the facade inside an
 * ApplicationAsk. Its postExecute keeps each successful result as a Vector of JSON strings and
 * then calls changeTab(0). changeTab marks the chosen tab's button and passes that tab's vector to
 * setAdapterToList, which pulls one display name out of each record into beatList. The search
 * watcher filters beatList, so searching always applies to whichever tab was rendered last.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;

import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.commons.view.BaseActivity;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;

import java.util.ArrayList;
import java.util.Vector;

import org.json.me.JSONException;
import org.json.me.JSONObject;

public class  Itinerary extends BaseActivity{

    private Button itinerary , customers;
    /**
     * Raw JSON record strings, one per beat or customer. They start as empty vectors so changeTab
     * can call isEmpty before any load has finished.
     */
    private Vector<String> customerList , itineraryList;
    private ListView LstCustomer ;
    private IApplicationFacade applicationFacade;
    private AutoCompleteTextView autoCompleteTextViewBeatSearch;
    /**
     * Display names of the tab rendered most recently. It stays null until setAdapterToList first
     * runs, and onTextChanged checks for that.
     */
    private ArrayList<String> beatList;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.itinerary_activity);
        initView();

    }

    @Override
    protected void initView() {
        super.initBase();
        super.setTitleBarTextView("Beat");
        super.setHomeBtnVisible(true);
        initComponent();
    }

    private void initComponent() {

        itinerary = (Button) findViewById(R.id.itinerary);
        customers = (Button) findViewById(R.id.customers);
        autoCompleteTextViewBeatSearch = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextViewBeatSearch);
        LstCustomer = (ListView) findViewById(R.id.LstCustomer);
        applicationFacade = (IApplicationFacade) IOCContainer.getInstance(this).getBean("ApplicationFacade");
        itineraryList = new Vector<String>();
        customerList = new Vector<String>();
        // changeTab, reached from postExecute, uses both buttons, both vectors and the list view,
        // so all of them must be assigned before this call.
        getCustomerDetails();

        LstCustomer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The clicked position is ignored, so every row opens the same dealer selection
                // screen with no extras.
                Intent intent = new Intent(Itinerary.this , DailyCallReportingDealerSelectionActivity2.class);
                startActivity(intent);
            }
        });

        autoCompleteTextViewBeatSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                // nothing to filter until a list has been loaded
                if(beatList == null){
                    return;
                }
                // Branches follow the list size. With fewer than 1000 names, an empty box restores
                // the full list. With 1000 or more, fewer than 3 characters shows an empty list.
                // For example, with 1200 names "ab" shows nothing, but with 500 names "ab" matches
                // neither branch and the previous adapter stays.
                if((autoCompleteTextViewBeatSearch.getText().length()==0) && (beatList.size() < 1000)) {
                    LstCustomer.setAdapter(new ArrayAdapter<String>(Itinerary.this,
                            R.layout.list_items, beatList));

                }
                else if((autoCompleteTextViewBeatSearch.getText().length()<3) && (beatList.size() >= 1000))
                {
                    LstCustomer.setAdapter(new ArrayAdapter<String>(Itinerary.this, R.layout.list_items, new ArrayList<String>()));
                }


                // From 3 characters on, matching is a case-insensitive substring test. It is
                // rebuilt from the full beatList on each change, so deleting characters widens the
                // results again.
                if(autoCompleteTextViewBeatSearch.getText().length()>=3){
                    ArrayList<String> DropDownNameList = new ArrayList<String>() ;
                    for(int i = 0; i< beatList.size(); i++){
                        if(beatList.get(i).toLowerCase().contains(autoCompleteTextViewBeatSearch.getText().toString().toLowerCase())){
                            DropDownNameList.add(beatList.get(i));
                        }
                    }
                    LstCustomer.setAdapter(new ArrayAdapter<String>(Itinerary.this, R.layout.list_items, DropDownNameList));
                }

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }

        });

    }

    public void goToItineraryList(View v){

        changeTab(0);
    }

    public void goToCustomersList(View v){

        changeTab(1);
    }

    /**
     * Written in execute and read in postExecute. getItinerayList and getCustomersList reuse
     * response, so overlapping loads would overwrite each other's result.
     */
    private Response response = null;
    private Response response1 = null;

    private void getCustomerDetails(){
        ApplicationAsk applicationAsk = new ApplicationAsk(this,new ApplicationService() {
            @Override
            public void postExecute() {
                // A list is replaced only on success. On failure the old vector, which is empty at
                // first, is kept, and changeTab then leaves the list view as it was.
                if(response != null && response.isSuccess()){
                    itineraryList = (Vector<String>)response.getData();
                }

                if(response1 != null && response1.isSuccess()){
                    customerList = (Vector<String>)response1.getData();
                }
                changeTab(0);
            }

            @Override
            public void execute() {
                response = applicationFacade.getBeatList();
                response1 = applicationFacade.getAllCustomers();

            }
        });
        applicationAsk.execute();

    }

    /**
     * Flag 0 selects the beat tab and any other value selects customers. The selected tab's button
     * gets tab_2 and the other gets tab_1.
     */
    private void changeTab(int flag){
        if(flag == 0){
            customers.setBackgroundResource(R.drawable.tab_1);
            itinerary.setBackgroundResource(R.drawable.tab_2);
            // An empty vector skips rendering, so the previous adapter and beatList stay in place.
            if(!itineraryList.isEmpty()){
                setAdapterToList(itineraryList);
            }
        }else{
            customers.setBackgroundResource(R.drawable.tab_2);
            itinerary.setBackgroundResource(R.drawable.tab_1);
            if(!customerList.isEmpty()){
                setAdapterToList(customerList);
            }
        }

        // The text watcher fires on this reset. With fewer than 1000 names, the empty query
        // re-applies the full list of the new tab.
        autoCompleteTextViewBeatSearch.setText("");
    }

    private void getItinerayList(){
        ApplicationAsk applicationAsk = new ApplicationAsk(this,new ApplicationService() {
            @Override
            public void postExecute() {
                if(response != null && response.isSuccess()){
                    // Refreshes only itineraryList. It neither switches tabs nor redraws the list.
                    itineraryList = (Vector<String>)response.getData();
                }
            }

            @Override
            public void execute() {
                response = applicationFacade.getBeatList();

            }
        });
        applicationAsk.execute();

    }

    private void getCustomersList(){
        ApplicationAsk applicationAsk = new ApplicationAsk(this,new ApplicationService() {
            @Override
            public void postExecute() {
                if(response != null && response.isSuccess()){
                    // Stores the customer result into customerList without redrawing the list.
                    customerList = (Vector<String>)response.getData();
                }
            }

            @Override
            public void execute() {
                response = applicationFacade.getAllCustomers();

            }
        });
        applicationAsk.execute();

    }

    /**
     * Each element must parse as a JSON object. Only the value under Constants.DNM is kept, and
     * records that fail to parse or lack the key are skipped. So beatList can be shorter than
     * list, and row positions need not match vector indices.
     */
    private void setAdapterToList(Vector<String> list){

        beatList = new ArrayList() ;
        for(int i  = 0 ; i < list.size() ; i++){
            try {
                JSONObject jsonObject = new JSONObject(list.get(i).toString());
                if(jsonObject.has(Constants.DNM)){
                    String name = jsonObject.get(Constants.DNM).toString();
                    beatList.add(name);
                }
             } catch (JSONException e) {
                 e.printStackTrace();
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.list_items, beatList);
        LstCustomer.setAdapter(adapter);
    }
}
