/*
 * Loads the target-versus-actual figures for one customer on a background task and draws them as a
 * table, with one row per title and columns for PPC, OPC, PSC and TOTAL. onCreate reads the
 * customer code and name from the intent and starts DBasyncTask. doInBackground fills the parallel
 * lists titles, ppc, opc and psc, then inserts the derived prorata and shortfall rows.
 * onPostExecute then calls initialise, which builds the table rows. The date fields and the lists
 * are written on the background thread and are read only after that thread finishes.
 */
package com.dratevan.android.msales.main_reports.view;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.commons.view.BaseActivity;
import com.dratevan.android.msales.commons.view.CustomProgressDialog;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class TargetVsActualReportActivity extends BaseActivity
{
	
	TextView seperator = null;
	TableRow tableRow = null;
	TableLayout tableLayout = null;
	TextView dateTextView = null;
	TextView headertext = null;
	ScrollView verticalScrollView = null;
	Display display = null;
	JSONArray keysVector = null;

	String customerName = null;
	String customerCode = null;
	
	int width;
	/**
	 * Row index shared by initialise and createInnerLayout: the loop in initialise sets it, and
	 * createInnerLayout reads it to pick the row's data and its background shade.
	 */
	int i = 0;
	
	int date;
	int month;
	int year;
	int days;
	
	/**
	 * Column order of the table. createInnerLayout fills column 1 from ppc, column 2 from opc,
	 * column 3 from psc and column 4 with their sum, so these labels must stay in this order.
	 */
	protected final String[] headers = { "", "PPC", "OPC", "PSC", "TOTAL" };

	/**
	 * Parallel lists: the entries at one index in each list belong to the same row title, and
	 * rendering reads them by that shared index.
	 */
	protected ArrayList<String> titles;
	protected ArrayList<String> opc;
	protected ArrayList<String> ppc;
	protected ArrayList<String> psc;
	
	ArrayList<String> titlesToCheck = null;

	DBasyncTask dbAsyncTask = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_target_vs_actual_report);
		initView();

		customerCode = getIntent().getStringExtra("customercode");
		customerName = getIntent().getStringExtra("customerName");
		titles = new ArrayList<String>();
		opc = new ArrayList<String>();
		ppc = new ArrayList<String>();
		psc = new ArrayList<String>();
		titlesToCheck = new ArrayList<String>();
		keysVector = new JSONArray();
		
		// Fixed section titles looked up in the customer's data. Their order matters because
		// doInBackground expects Monthly Target at index 0 and Actual Lifting at index 1 before it
		// inserts the derived rows.
		titlesToCheck.add("Monthly Target");
		titlesToCheck.add("Actual Lifting");
		titlesToCheck.add("Open Orders");
		titlesToCheck.add("Cr Block Orders");
		titlesToCheck.add("L Y S M");
		titlesToCheck.add("Last Month");

		dbAsyncTask = new DBasyncTask();
		dbAsyncTask.execute();

	}

	@Override
	protected void initView()
	{
		super.initBase();
		super.setTitleBarTextView("Target Vs Actual");
		super.setHomeBtnVisible(true);
	}

	@Override
	protected void onDestroy()
	{
		if(dbAsyncTask != null)
		{
			// cancel(false) does not interrupt doInBackground, and a cancelled task skips
			// onPostExecute, so the dialog that onPostExecute would dismiss is closed here.
			dbAsyncTask.cancel(false);
			if(dbAsyncTask.customProgressDialog != null && dbAsyncTask.customProgressDialog.isShowing())
			{
				dbAsyncTask.customProgressDialog.dismiss();
			}
		}
		super.onDestroy();
	}

	public void initialise()
	{
		try
		{
			display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
			width = display.getWidth(); 
			tableLayout = (TableLayout) findViewById(R.id.table);
			dateTextView = (TextView) findViewById(R.id.dateTextView);

			// Clears any earlier views so that a repeat call does not append a second table.
			tableLayout.removeAllViews();
			tableLayout.setOrientation(LinearLayout.VERTICAL);

			// Calendar months are zero-based, hence month+1: a MONTH value of 2 is shown as 3.
			dateTextView.setText(customerName+" As On "+date+"/"+(month+1)+"/"+year);

			tableRow = new TableRow(this);
			// With no rows collected, for example when no key matched the customer code or the
			// response failed, only a toast is shown.
			if(titles.size()>0)
			{

				// Header row: five cells, each preceded by a 2-pixel separator view.
				for (i = 0; i < 5; i++)
				{
					createHeader(i);
				}
				tableLayout.addView(tableRow);

				for (i = 0; i < titles.size(); i++)
				{
					tableRow = new TableRow(this);
					for (int j = 0; j < 5; j++)
					{
						createInnerLayout(j);
					}
					tableLayout.addView(tableRow);
				}
				verticalScrollView = new ScrollView(this);

			}
			else{
				Toast.makeText(this, "No Data Found for this customer", Toast.LENGTH_SHORT).show();
			}


		}
		catch(Exception e)
		{
			// A value that cannot be parsed, such as a non-numeric string reaching
			// Double.parseDouble, stops the build here and leaves the rows already added.
			e.printStackTrace();
		}

	}

	private void createHeader(int j)
	{
		headertext = new TextView(this);
		seperator = new TextView(this);
		seperator.setWidth(2);
		seperator.setHeight(2);
		headertext.setHeight(40);
		headertext.setText(headers[j]);

		headertext.setPadding(5,5,5,5);

		// The title column takes 3/10 of the screen width and each number column takes 7/41. On a
		// 1080-pixel display that is 324 pixels and 184 pixels (7560/41, truncated).
		if(j==0)
			headertext.setWidth(width*3/10);
		else
			headertext.setWidth(width*7/41);

		headertext.setEllipsize(TextUtils.TruncateAt.END);
		headertext.setTextSize(14);
		headertext.setGravity(Gravity.CENTER);
		headertext.setBackgroundColor(getResources().getColor(R.color.maroon));
		headertext.setTextColor(Color.WHITE);
		tableRow.addView(seperator);
		tableRow.addView(headertext);

	}
	private void createInnerLayout(int j)
	{
		seperator = new TextView(this);
		seperator.setWidth(2);
		seperator.setHeight(2);
		headertext.setHeight(40);
		headertext = new TextView(this);
		// Even rows get light grey and odd rows get grey, giving alternating stripes; i==0 is
		// already covered by i%2==0.
		if(i==0 || (i%2==0))
		{
			headertext.setBackgroundColor(Color.LTGRAY);
		}
		else
		{
			headertext.setBackgroundColor(Color.GRAY);
		}
		headertext.setGravity(Gravity.CENTER);
		headertext.setWidth(width*7/41);
		headertext.setTextSize(14);
		
			
		if(j == 0)			
		{
			headertext.setPadding(2, 0, 0, 0);
			headertext.setText(titles.get(i));
			
			// Title cells are widened to 3/9 of the screen, e.g. 360 pixels on a 1080-pixel
			// display, slightly wider than the header's 3/10.
			headertext.setWidth(width*3/9);
			headertext.setGravity(Gravity.CENTER_VERTICAL);

		}
		else if(j == 1)
		{
			headertext.setText(String.format("%.1f", Double.parseDouble(ppc.get(i))));
		}
		else if(j== 2)
		{
			headertext.setText(String.format("%.1f", Double.parseDouble(opc.get(i))));
		}
		else if(j == 3)
		{
			headertext.setText(String.format("%.1f", Double.parseDouble(psc.get(i))));
		}
		else if(j == 4)
		{
			// TOTAL is the sum of the three values, formatted to one decimal place: 10, 20.25 and
			// 5 show as 35.3.
			headertext.setText(String.format("%.1f", Double.parseDouble(opc.get(i))+ Double.parseDouble(ppc.get(i))+Double.parseDouble(psc.get(i))));
			headertext.setHeight(40);
		}
		headertext.setEllipsize(TextUtils.TruncateAt.END);

		headertext.setTextColor(Color.BLACK);
		tableRow.addView(seperator);
		tableRow.addView(headertext);
	}

	class DBasyncTask extends AsyncTask<Void, Void, Void>
	{ 

		CustomProgressDialog customProgressDialog;   

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			customProgressDialog = new CustomProgressDialog(TargetVsActualReportActivity.this, "Please Wait", "Loading...", 0);
			// Consumes the menu key while loading and lets other keys pass through;
			// setCancelable(false) keeps the back key from dismissing the dialog.
			customProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
			{
				@Override
				public boolean onKey(DialogInterface dialog,int keyCode, KeyEvent event)
				{
					if(keyCode == KeyEvent.KEYCODE_MENU)
					{	return true;	}
					return false;
				}
			});
			customProgressDialog.setCancelable(false); 

			customProgressDialog.show();

		}

		protected Void doInBackground(Void... arg0)
		{
			try 
			{
				IApplicationFacade applicationFacade =  (IApplicationFacade)IOCContainer.getInstance(TargetVsActualReportActivity.this).getBean("ApplicationFacade");
				Response response = applicationFacade.getTargetVsActual();
				JSONParser jsonParser = JSONParser.getInstance();

				if(response.isSuccess())
				{
					Vector vector =  (Vector) response.getData();

					for(int i =0;i<vector.size();i++)
					{	
						jsonParser.setJson(vector.get(i).toString());

						//date
						Calendar calendar = Calendar.getInstance();
						DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");  
						// Dates arrive as yyyy-MM-dd. days is the length of that month and is used
						// below to prorate the monthly target.
						calendar.setTime(simpleDateFormat.parse(jsonParser.getValue("date")));

						date = calendar.get(Calendar.DAY_OF_MONTH);
						month = calendar.get(Calendar.MONTH);
						year = calendar.get(Calendar.YEAR);
						days =  calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
						
						//customer data
						JSONObject jsonObject3 = new JSONObject(jsonParser.getValue("customerReportData"));
						Enumeration enumarator1 = jsonObject3.keys();
						while(enumarator1.hasMoreElements())
						{	
							String key2 = (String)enumarator1.nextElement();

							// Only the entry whose key equals the selected customer code is read.
							// The parser is then pointed at that customer's object, so the
							// following getValue calls resolve section names inside it.
							if(key2.equals(customerCode))
							{
								JSONObject jsonObject = new JSONObject(jsonParser.getValue(key2));
								jsonParser.setJson(jsonObject.toString());
								JSONObject jsonObject1;
								
								//titles and values
								for(int j=0;j<titlesToCheck.size();j++)
								{
									// Section keys are the titles in lower case with Unicode
									// separator characters removed, so "Monthly Target" is looked
									// up as "monthlytarget".
									String mainTitle = titlesToCheck.get(j).toLowerCase().replaceAll("\\p{Z}","");

									System.out.println(mainTitle+"");

									titles.add(titlesToCheck.get(j));
									jsonObject1 = new JSONObject(jsonParser.getValue(mainTitle));

									Enumeration enumarator3 = jsonObject1.keys();

									while(enumarator3.hasMoreElements())
									{
										String key3 = enumarator3.nextElement().toString();

										// Values are appended in the order their keys are met, so
										// each section must supply exactly one opc, one psc and
										// one ppc for the lists to stay aligned with titles.
										if(key3.equalsIgnoreCase("opc"))
										{		
											opc.add(jsonObject1.getString(key3));										
										}

										else if(key3.equalsIgnoreCase("psc"))
										{
											psc.add(jsonObject1.getString(key3));

										}
										else if(key3.equalsIgnoreCase("ppc"))
										{
											ppc.add(jsonObject1.getString(key3));
										}
									}
								}

								//financial year data

								keysVector =(JSONArray) jsonObject.get("keys");

								if(keysVector.length()>0)
								{
									jsonParser.setJson(jsonParser.getValue("financialYearData"));

									for(int i1=0;i1<keysVector.length();i1++)
									{
										titles.add(keysVector.get(i1).toString());
										jsonObject1 = new JSONObject(jsonParser.getValue(keysVector.get(i1).toString()));

										Enumeration enumarator3 = jsonObject1.keys();

										while(enumarator3.hasMoreElements())
										{
											String key3 = enumarator3.nextElement().toString();

											if(key3.toLowerCase().equals("opc"))
											{		
												opc.add(jsonObject1.getString(key3));										
											}

											else if(key3.toLowerCase().equals("psc"))
											{
												psc.add(jsonObject1.getString(key3));

											}
											else if(key3.toLowerCase().equals("ppc"))
											{
												ppc.add(jsonObject1.getString(key3));
											}
										}
									}
								}
							}
						}
					}
				}
				if(titles.size()>0)
				{
					
					//prorata target
					titles.add(1, "Prorata Target");
					// The prorata target is the monthly target scaled by days elapsed: 300 × 10 /
					// 30 gives 100.0 on the tenth of a 30-day month. Inserting at index 1 shifts
					// the fetched rows down by one.
					opc.add(1, (Double.parseDouble(opc.get(0))*date)/days+"");
					ppc.add(1, (Double.parseDouble(ppc.get(0))*date)/days+"");
					psc.add(1, (Double.parseDouble(psc.get(0))*date)/days+"");
					
					
					titles.add(3, "Shortfall");
					
					// After the prorata insert, index 2 holds Actual Lifting, so the shortfall is
					// monthly target minus actual lifting, e.g. 300 − 120 = 180.0; it is inserted
					// at index 3.
					opc.add(3,(Double.parseDouble(opc.get(0))-Double.parseDouble(opc.get(2)))+"");
					ppc.add(3,(Double.parseDouble(ppc.get(0))-Double.parseDouble(ppc.get(2)))+"");
					psc.add(3,(Double.parseDouble(psc.get(0))-Double.parseDouble(psc.get(2)))+"");
				}

			}
			catch (Exception e){ e.printStackTrace(); }
			return null;
		}

		@Override
		protected void onPostExecute(Void result) 
		{

			// Runs on the UI thread once the lists are complete, so initialise can read them.
			customProgressDialog.dismiss();
			initialise();
		}
	}
}
