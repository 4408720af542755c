/*
 * Collects the inputs for a sales order status report: an order status, a product division, a
 * distribution channel and a start and end date. onResume looks up the spinners through
 * getComponent, fills the division and channel spinners from applicationFacade, and restores both
 * dates from salesReportBO or defaults them to today. Spinner choices and picked dates are kept in
 * this activity's fields. The "Select Dealers" menu item copies those fields into salesReportBO,
 * validates them, and then opens CustomerReportActivity or shows an alert.
 */
package com.dratevan.android.msales.reports.view;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.Toast;

import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msales.util.Utility;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.string.StringUtil;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.outstanding.reports.salesorder.DefaultSalesOrderStatusReportFacade;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public class OrderStatusInputActivity extends ReportsActivity implements AdapterView.OnItemSelectedListener
{

	/**
	 * Written into the shared static Constants.REQUEST_PARAM by getComponent, so the request
	 * parameter always reflects the screen that last called it.
	 */
	public static String URL 			= "/get/order/?";
	CharSequence		 chr_fromDate;
	CharSequence		 chr_toDate;
	DefaultSalesOrderStatusReportFacade currentfacade;													
	private Spinner orderStatusSpinner;
	private Spinner productDivSpinner;
	private Vector<String> productDivVector;
	private Spinner distChnlSpinner;
	Button fromDate;
	/**
	 * Millisecond forms of the two dates; only isValidBusinessObject reads these, while findDealer
	 * stores the string forms fromDateStr and toDatestr.
	 */
	long fromDateln;
	Button toDate;
	long toDateln;
	private ArrayList<String> prodDivList;
	private ArrayAdapter<String> prodDivAdapter;
	private ArrayList<String> distChnlList;
	private ArrayAdapter<String> distChnlAdapter;
	private Vector<String> distChnlVector;
	/**
	 * These start as a single space, and isValidBusinessObject compares only against the empty
	 * string.
	 */
	String productDivstr=" ", distChnlstr =" ";
	String orderStatusstr =" ";
	String date = null;
	String fromDateStr="";
	String toDatestr="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sales_order_status_report_input);
	}

	/**
	 * One listener serves both date buttons and tells them apart by object identity, so fromDate
	 * and toDate must be assigned before a click arrives.
	 */
	View.OnClickListener dateTextListener =new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			if(v == fromDate)
			{
				setFromDate();
			}
			if(v == toDate)
			{
				setToDate();
			}
		}

		// The dialog is built with a fixed initial date, and updateDate then moves it to today's
		// date before it is shown.
		private void setToDate()
		{
			Calendar cal 		= Calendar.getInstance();
			int 	 iDay		= cal.get(Calendar.DAY_OF_MONTH);
			int 	 iMonth		= cal.get(Calendar.MONTH );
			int 	 iYear		= cal.get(Calendar.YEAR );
			
			DatePickerDialog dateDlg = new DatePickerDialog(OrderStatusInputActivity.this, new DatePickerDialog.OnDateSetListener() 
			{
				public void onDateSet(DatePicker dp, int year, int month, int day) 
				{
					// Calendar properties are 0 indexed - January is month 0.
					Time chosenDate = new Time();
					// The picker's month is already 0-based, as Time.set expects, so no adjustment
					// is made here; picking the third month gives month 2.
					chosenDate.set(day, month, year);
					long dtDob = chosenDate.toMillis(true);
					toDateln = dtDob;
					
					// The string form is what findDealer later copies into salesReportBO, so both
					// the millisecond and string fields are updated together.
					toDatestr = Utility.dateToString(toDateln);
					CharSequence strDate = DateFormat.format ("MMMM dd, yyyy", dtDob);
					toDate.setText(strDate);
					Toast.makeText(OrderStatusInputActivity.this, "Date picked: " + strDate , Toast.LENGTH_SHORT).show();
				}
			}, 2011 , 00 , 01 );
			dateDlg.setMessage("Enter End Date ");
			dateDlg.updateDate(iYear, iMonth, iDay);
			dateDlg.show();
		}

		private void setFromDate()
		{
			Calendar cal 		= Calendar.getInstance();
			int 	 iDay		= cal.get(Calendar.DAY_OF_MONTH);
			int 	 iMonth		= cal.get(Calendar.MONTH );
			int 	 iYear		= cal.get(Calendar.YEAR );
			
			DatePickerDialog dateDlg = new DatePickerDialog(OrderStatusInputActivity.this, new DatePickerDialog.OnDateSetListener() 
			{
				public void onDateSet(DatePicker dp, int year, int month, int day) 
				{
					// Calendar properties are 0 indexed - January is month 0.
					Time chosenDate = new Time();
					chosenDate.set(day, month, year);
					long dtDob = chosenDate.toMillis(true);
					fromDateln = dtDob;
					fromDateStr = Utility.dateToString(fromDateln);
					
					CharSequence strDate = DateFormat.format ("MMMM dd, yyyy", dtDob);
					fromDate.setText(strDate);
					Toast.makeText(OrderStatusInputActivity.this, "Date picked: " + strDate , Toast.LENGTH_SHORT).show();
				}
			}, iYear ,iMonth ,iDay );
			dateDlg.setMessage("Enter Start Date ");
			dateDlg.show();
		}	
			
	
	};

	/**
	 * Everything is rebuilt on each resume, so returning from CustomerReportActivity re-reads the
	 * dates previously stored in salesReportBO.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		// getComponent must run before the adapter setters, because they call setAdapter on the
		// spinner fields it assigns.
		getComponent();
		setProdDivAdapter();
		setDistChnlAdapter();
		fromDate 		= 	(Button)findViewById(R.id.fromdateview);
		toDate 			= 	(Button)findViewById(R.id.todateview);
     
			// With no stored start date, both dates default to now; otherwise both are parsed from
			// the business object.
			if(!StringUtil.isValid(salesReportBO.getFromDate()))//i.e empty
			{
				Log.d("!StringUtil.isValid(salesReportBO.getFromDate())", "!StringUtil.isValid(salesReportBO.getFromDate())");
				
				fromDateln 		= System.currentTimeMillis();
				toDateln		= fromDateln;
				
				chr_fromDate 	= DateFormat.format("MMMM dd, yyyy", new Date(fromDateln));
				chr_toDate		= chr_fromDate;
				
				fromDateStr 	= Utility.dateToString(fromDateln);
				toDatestr 	= Utility.dateToString(fromDateln);
				
			}
			else
			{
				Log.d("salesReportBO.getFromDate()", salesReportBO.getFromDate());
				// Stored dates are in yyyyMMdd form
				fromDateStr		= salesReportBO.getFromDate(); 
				Time chosenDate = new Time();
				// Characters 0-4 are the year, 4-6 the month and 6-8 the day; a stored string
				// shorter than eight digits makes substring or parseInt throw.
				int year = Integer.parseInt(fromDateStr.substring(0, 4));
				int month = Integer.parseInt(fromDateStr.substring(4, 6));
				int day = Integer.parseInt(fromDateStr.substring(6, 8));
				// The stored month is 1-based, so "03" becomes 2 for Time.
				chosenDate.set(day, month-1, year);
				long dtDob = chosenDate.toMillis(true);
				chr_fromDate 	= DateFormat.format ("MMMM dd, yyyy", dtDob);
				fromDateln		= dtDob;
				// The end date is parsed only in this branch, so a valid start date requires an
				// end date in the same eight-digit form.
				toDatestr		= salesReportBO.getToDate();
				year = Integer.parseInt(toDatestr.substring(0, 4));
				month = Integer.parseInt(toDatestr.substring(4, 6));
				day = Integer.parseInt(toDatestr.substring(6, 8));
				chosenDate.set(day, month-1, year);
				dtDob = chosenDate.toMillis(true);
				chr_toDate		= DateFormat.format ("MMMM dd, yyyy", dtDob);
				toDateln		= dtDob;
			
			}
				
			fromDate.setText(chr_fromDate);
			toDate.setText(chr_toDate);
			
			fromDate.setOnClickListener(dateTextListener);
			toDate.setOnClickListener(dateTextListener);
		
	}

	private void getComponent() 
	{
		Constants.REQUEST_PARAM =  URL;
		// The facade is fetched by bean name from the IOC container and cast to its concrete type.
		currentfacade = (DefaultSalesOrderStatusReportFacade) IOCContainer.getInstance(this).getBean("DefaultSalesOrderStatusReportFacade");
		orderStatusSpinner = (Spinner) findViewById(R.id.Spinner1);
		productDivSpinner = (Spinner) findViewById(R.id.Spinner2);
		distChnlSpinner = (Spinner) findViewById(R.id.Spinner3);
		Log.e("BO OBject", salesReportBO.toJSON().toString());
		// The activity itself handles selections for all three spinners, and onItemSelected routes
		// them by view id.
		orderStatusSpinner.setOnItemSelectedListener(this);
		productDivSpinner.setOnItemSelectedListener(this);
		distChnlSpinner.setOnItemSelectedListener(this);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View arg1, int pos, long arg3) 
	{
		// Only the displayed text is kept for the order status; division and channel codes are
		// recovered later by position in findDealer.
		if (parent.getId() == R.id.Spinner1)
		{
			orderStatusstr = parent.getItemAtPosition(pos).toString();
			Toast.makeText(this, parent.getItemAtPosition(pos).toString(),Toast.LENGTH_LONG);
		}
		else if (parent.getId() == R.id.Spinner2)
		{
			productDivstr = parent.getItemAtPosition(pos).toString();
			Toast.makeText(this, parent.getItemAtPosition(pos).toString(),Toast.LENGTH_LONG);
		}
		else if(parent.getId()==R.id.Spinner3)
		{
			distChnlstr = parent.getItemAtPosition(pos).toString();
			Toast.makeText(this, parent.getItemAtPosition(pos).toString(),Toast.LENGTH_LONG);
		}
	}
	
	
	@Override
	public void onNothingSelected(AdapterView<?> arg0) 
	{}

	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// The menu title doubles as the item's identity, so this string must match the one tested
		// in onOptionsItemSelected.
		menu.add("Select Dealers");
		return super.onCreateOptionsMenu(menu);
	}
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		if (item.getTitle().equals("Select Dealers"))
		{
			onClickFindDealer();
		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * The business object is filled first, because isValidBusinessObject reads its values back to
	 * check for empty fields.
	 */
	private void onClickFindDealer()
	{
		findDealer();
		
		response = isValidBusinessObject();
		if(response.isSuccess())
		{
			startActivity(new Intent(this,CustomerReportActivity.class));
		}
		else
		{
			Utility.displayAlertDialog(response.getMessage(),this);
		}
	}
	
	private void findDealer()
	{
			salesReportBO.setOrderStatusType(orderStatusstr);
			salesReportBO.setFromDate(fromDateStr);
			salesReportBO.setToDate(toDatestr);
			// An empty spinner reports INVALID_POSITION; storing "" there makes validation reject
			// the request.
			if (productDivSpinner.getSelectedItemPosition() == AdapterView.INVALID_POSITION)
			{
				salesReportBO.setProduct_divCode("");
			}
			else
			{
			// The selected position indexes productDivVector directly, which works because
			// setProdDivAdapter added display names in the same order; "cd", "id" and "userId" are
			// read from that entry's JSON.
			jsonParser.setJson(productDivVector.get(productDivSpinner.getSelectedItemPosition()).toString());
			salesReportBO.setProduct_divCode(jsonParser.getValue("cd"));
			salesReportBO.setProductDivisionId(jsonParser.getValue("id"));
			
			salesReportBO.setUserId(jsonParser.getValue("userId"));
			}
			
			if (distChnlSpinner.getSelectedItemPosition() == AdapterView.INVALID_POSITION)
			{
				salesReportBO.setDisChnlCode("");
			}
			else
			{
			jsonParser.setJson(distChnlVector.get(distChnlSpinner.getSelectedItemPosition()).toString());
			salesReportBO.setDisChnlCode(jsonParser.getValue("cd"));
			salesReportBO.setDistributionChnlId(jsonParser.getValue("id"));
			}
			
	}
	public Response isValidBusinessObject()
	{
		// The date check comes first, and its failure response is returned unchanged. Only after
		// it passes does a generic message cover any empty field.
		response = StringUtil.isValidDate(new Date(toDateln), new Date(fromDateln), 30);
		if (!response.isSuccess()){
			return response;
		}
		else if(salesReportBO.getOrderStatusType().equals("") || salesReportBO.getProduct_divCode().equals("") || salesReportBO.getDisChnlCode().equals("") || salesReportBO.getFromDate().equals("") || salesReportBO.getToDate().equals(""))
		{ 
			return new Response(false, "Please Enter Valid Information" ,null );
		}
		else
		{
			return new Response(true, "" ,null );
		}
		
	}
	
	/**
	 * Each entry of the facade's data is a JSON string, and only its "dnm" value is shown. On
	 * failure the list stays empty, the spinner shows nothing, and productDivVector keeps its
	 * previous value.
	 */
	private void setProdDivAdapter()
	{
		
		prodDivList = new ArrayList<String>();
		
		response = applicationFacade.getProdDivList();
		
		
		if (response.isSuccess())
		{
			productDivVector  = (Vector<String>) response.getData();
			
			for(int i=0;i<productDivVector.size();i++)
			{
				
				jsonParser.setJson(productDivVector.get(i).toString());
			
				prodDivList.add(jsonParser.getValue("dnm"));
			
			}
			
			
		}
		prodDivAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,prodDivList);
		prodDivAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		productDivSpinner.setAdapter(prodDivAdapter);

			
	}
	
	private void setDistChnlAdapter()
	{
		
		distChnlList = new ArrayList<String>();
		
		response = applicationFacade.getDistChnlList();
		// The data is cast before the success check here, unlike setProdDivAdapter, which casts
		// only on success.
		distChnlVector  = (Vector<String>) response.getData();
		
		
		if (response.isSuccess())
		{
			
			// Display names are added in vector order so that findDealer can map a spinner
			// position back to distChnlVector.
			for(int i=0;i<distChnlVector.size();i++)
			{
				
				jsonParser.setJson(distChnlVector.get(i).toString());
			
				distChnlList.add(jsonParser.getValue("dnm"));
			
			}
			
			
		}

		distChnlAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,distChnlList);
			
		distChnlAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		distChnlSpinner.setAdapter(distChnlAdapter);
			

	}
	
}
