/*
 * Shows two contact lists under two tabs: the device's phone contacts and contacts fetched from
 * the CRM. getComponent fills prospectList synchronously from the device's contacts provider. It
 * then starts an ApplicationAsk that requests and reads the stored "contact" rows in its execute
 * step and, in postExecute, parses them into customerList and shows that list. The crm and phone
 * buttons swap which list the ListView shows by building a new ProspectAdapter, with flag 0 for
 * CRM entries and 1 for phone entries.
 */
package com.dratevan.android.msales.prospect.view;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.commons.view.BaseActivity;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.application.IApplicationFacade;

import java.util.ArrayList;
import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class ProspectActivity extends BaseActivity 
implements View.OnClickListener 
{
	JSONParser jsonParser;
	private Button crm,phone;
	private ListView listCustomers;
	private SimpleCursorAdapter cursorAdapter;
	/**
	 * CRM contacts, filled in postExecute after the fetch; shown with flag 0.
	 */
	private ArrayList<ContactSetter> customerList;
	/**
	 * Device contacts, filled by setPhoneList before the CRM fetch starts; shown with flag 1.
	 */
	private ArrayList<ContactSetter> prospectList;
	private EditText search;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_activity);
		initView();
		getComponent();
	}

@Override
	protected void initView() {
		super.initBase();
		super.setTitleBarTextView("Contacts");
		super.setHomeBtnVisible(true);
	}
/**
 * Order matters: the views and both lists are created before setPhoneList and setCustomerList
 * write into them, and applicationFacade is set before the task's execute step reads it.
 */
private void getComponent(){
	jsonParser = JSONParser.getInstance();
	this.applicationFacade = (IApplicationFacade) IOCContainer.getInstance(this).getBean("ApplicationFacade");
	search = (EditText) findViewById(R.id.search);
	crm = (Button)findViewById(R.id.crm);
	phone = (Button)findViewById(R.id.phone);
	listCustomers = (ListView) findViewById(R.id.listCustomers);
	customerList = new ArrayList<ContactSetter>();
	prospectList = new ArrayList<ContactSetter>();
	
	setPhoneList();
	setCustomerList();
	
	crm.setOnClickListener(this);
	phone.setOnClickListener(this);
	
}


	/**
	 * Builds prospectList from the contacts provider, one entry per phone number. For each contact
	 * it runs three queries keyed by the contact's _ID, for phone, email and postal rows, and
	 * pairs every phone row with only the first email and first address. A contact with two
	 * numbers and one email gives two entries sharing that email; a contact with no phone rows
	 * adds nothing. The three per-contact cursors are closed on each pass.
	 */
	private void setPhoneList() 
	{
      
	    ContentResolver cr = getContentResolver();
	    Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
	            null, null, null, null);
	    DratevanLogger.info("size:"+cur.getCount());
	    while (cur.moveToNext()) {
	    	
	        String id = cur.getString(cur
	                .getColumnIndex(ContactsContract.Contacts._ID));
	    	DratevanLogger.info("size:"+cur.getCount()+" id "+id);
	    	Cursor pCur = cr
	                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
	                        null,
	                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID
	                                + " = ?", new String[] { id }, null);
	    	Cursor emailCursor = cr
	              .query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
	                       null,
	                       ContactsContract.CommonDataKinds.Email.CONTACT_ID
	                             + " = ?", new String[] { id }, null);
	    	Cursor addressCursor = cr
	              .query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
	                       null,
	                       ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID
	                             + " = ?", new String[] { id }, null);
	    	
	    	 // moveToFirst puts the cursor on its first row so the getString calls below can read
	    	 // it; an empty cursor is left unread and its field stays empty.
	    	 if (emailCursor.getCount() > 0) 
	             emailCursor.moveToFirst();
	    	 
	    	 if (addressCursor.getCount() > 0) 
	    		 addressCursor.moveToFirst();
	    	 DratevanLogger.info(" emailCursor "+ emailCursor);
	        
	        
	        if ( pCur.getCount()> 0) 
	        {
	        	
	            // Starting from before the first row, moveToNext visits every phone row for this
	            // contact.
	            while (pCur.moveToNext()) 
	            {
	            	
	                String phoneNo = pCur
	                        .getString(pCur
	                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
	                String phoneName = 
	                		pCur.getString(pCur
	                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
	                
	                String emailID = "";
					String address = "";

					if (emailCursor.getCount() > 0) {
	                 emailID = emailCursor
	                       .getString(emailCursor
	                                .getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
					}
					
					 
					if (addressCursor.getCount() > 0) {
						// Reads the DATA4 column of the first postal row; other postal rows for
						// this contact are ignored.
						address = addressCursor
			                       .getString(addressCursor
			                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA4));
						}
	                DratevanLogger.info("phoneNumber "+phoneNo+ " name "+phoneName + " email "+emailID+ " address "+address);
	                
	                // Salutation and last name are not taken from the device, so they are passed
	                // as empty strings.
	                prospectList.add(new ContactSetter(phoneName, phoneNo, address, emailID, "", ""));
	           
	            }
	           
	        }
	        pCur.close();
	        emailCursor.close();
	        addressCursor.close();
		
	    }
	    cur.close();
	   
		
	}
	/**
	 * Fetches CRM contacts in the background and fills customerList when done. Each stored row is
	 * JSON whose "data" array holds contact objects with "phone", "email" and "address" arrays;
	 * only the first element of each is kept. For example
	 * {"first_name":"A","phone":["1","2"],"email":[],"address":["X"]} becomes an entry with name
	 * A, phone 1, address X, and empty email, salutation and last name.
	 */
	private void setCustomerList()
	{
		new ApplicationAsk(this, new ApplicationService() 
		{
			Vector contactlist = null;
			@Override
			public void execute() {
				// The CRM contacts are downloaded into the "contact" table before it is read.
				iLoginFacade.sendContactRequest("contact", Constants.USERID, Constants.SAGEUSERID);
				contactlist = applicationFacade.getContactDetail("contact");
			}
			@Override
			public void postExecute() 
			{
				
				if(contactlist!=null)
				{
					for(int i=0;i<contactlist.size();i++)
					{
						jsonParser.setJson(contactlist.get(i).toString());
						try {
							JSONArray array = new JSONArray(jsonParser.getValue("data"));
							DratevanLogger.info("CONTACT ARRAY :::"+array.toString());
							for(int j=0;j<array.length();j++)
							{
								JSONObject contactObject = new JSONObject(array.get(j).toString());
								
									// If any of these lookups throws JSONException, the catch
									// below skips the remaining contacts of this row, keeping
									// those already added.
									JSONArray phoneArray = contactObject.getJSONArray("phone");
									JSONArray emailArray = contactObject.getJSONArray("email");
									JSONArray addressArray = contactObject.getJSONArray("address");
									String phoneNo = "";
									String emailID = "";
									String address = "";
								if(phoneArray.length()>0){
									phoneNo = phoneArray.get(0).toString();
								}
								if(emailArray.length()>0){
									emailID = emailArray.get(0).toString();
								}
								if(addressArray.length()>0){
									address = addressArray.get(0).toString();
								}
								// Contacts without first_name are skipped; a missing salutation or
								// last_name becomes an empty string.
								if(contactObject.getValue("first_name")!=null)
								customerList.add(new ContactSetter(contactObject.getValue("first_name").toString(), 
										phoneNo, address, emailID, contactObject.getValue("salutation") != null ? contactObject.getValue("salutation")
										.toString() : "", contactObject.getValue("last_name") != null ? contactObject.getValue("last_name").toString() : ""));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				// Runs even when contactlist is null, so the ListView then gets an adapter over
				// the empty customerList.
				setProspectAdapter(customerList, 0);
			}
				
			}).execute();
	}
	/**
	 * Replaces the ListView's adapter with a new one over the given list; flag is passed through
	 * to ProspectAdapter, 0 for CRM and 1 for device contacts. The parameter shadows the
	 * prospectList field.
	 */
	private void setProspectAdapter(ArrayList<ContactSetter> prospectList, int flag){
		ProspectAdapter prospectAdapter =
				new ProspectAdapter(this,prospectList, flag);
		listCustomers.setAdapter(prospectAdapter);
	}

	@Override
	public void onClick(View v) 
	{
		// Routes the two tab buttons by view id; any other id does nothing.
		switch (v.getId()) {
		case R.id.crm:
		callCRM();
			break;
		case R.id.phone:
		callProspect();
			break;

		default:
			break;
		}	
	}
    /**
     * Marks the phone tab selected and the crm tab unselected, then shows device contacts with
     * flag 1.
     */
    private void callProspect() 
    {
    	crm.setBackgroundResource( R.drawable.unselected_tab);
    	crm.setTextColor(Color.BLACK);
    	phone.setBackgroundResource( R.drawable.selected_tab);
    	phone.setTextColor(Color.WHITE);
        setProspectAdapter(prospectList, 1);
    }
    /**
     * Method to call the CRM tab and perform some operations.
     *  
     */

    private void callCRM() 
    {
    	// Mirror of callProspect: selects the crm tab and shows customerList with flag 0.
    	phone.setBackgroundResource( R.drawable.unselected_tab);
    	phone.setTextColor(Color.BLACK);
    	crm.setBackgroundResource( R.drawable.selected_tab);
    	crm.setTextColor(Color.WHITE);
        setProspectAdapter(customerList, 0);
    }

    
}
