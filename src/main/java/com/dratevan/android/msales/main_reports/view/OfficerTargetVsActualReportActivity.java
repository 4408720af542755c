/*
 * Loads a target-versus-actual sales report in the background and shows it as a 5×5 table: one
 * label column, then one column each for PPC, OPC, PSC and their total. onCreate starts
 * DBasyncTask. Its doInBackground fetches the data through the application facade, parses the JSON
 * and fills the date fields and four parallel arrays. onPostExecute then either shows a toast or
 * calls initialise, which builds the header row and five data rows. initialise depends on those
 * arrays and date fields, so it must run only after the task has filled them.
 */
package com.dratevan.android.msales.main_reports.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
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
import java.util.Calendar;

import org.json.me.JSONObject;

public class OfficerTargetVsActualReportActivity extends BaseActivity
{	
	private TableLayout tableLayout;
	private TableRow tableRow;
	private Display display;
	private int width;
	private ScrollView verticalScrollView;
	private TextView headertext, seperator,dateTextView;
	private final String[] headers = { "", "PPC", "OPC", "PSC", "TOTAL"};
	private final String[] titles = { "Monthly Target", "Prorata Target", "Actual Lifting", "Shortfall","Open Orders"};
	/**
	 * i is the current data-row index, shared between initialise and createInnerLayout; date,
	 * month, year and days come from the report date in the response.
	 */
	private int i=0, date, month, year, days;
	private Response response;
	/**
	 * Each array holds one column, indexed by row in the same order as titles: 0 monthly, 1
	 * prorata, 2 actual, 3 shortfall, 4 open orders.
	 */
	private Double opc[],ppc[],psc[],total[];
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_officer_target_vs_actual_report);
		this.initView();
		DBasyncTask dBasyncTask=new DBasyncTask();
		dBasyncTask.execute();
	}

	@Override
	protected void initView()
	{
		super.initBase();
		super.setTitleBarTextView("Officer Target Vs Actual");
		super.setHomeBtnVisible(true);
	}
	
	public void initialise()
	{
		try
		{

			WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			display = windowManager.getDefaultDisplay();
			width = display.getWidth();
			tableLayout = (TableLayout) findViewById(R.id.table);
			dateTextView = (TextView) findViewById(R.id.dateTextView);
			tableLayout.removeAllViews();
			tableLayout.setOrientation(TableLayout.VERTICAL);
			// Calendar months are zero-based, so a stored month of 2 is displayed as 3.
			dateTextView.setText("As On "+date+"/"+(month+1)+"/"+year);
			tableRow = new TableRow(this);
			for (int column = 0; column < 5; column++)
			{
				createHeader(column);
			}
			tableLayout.addView(tableRow);
			// If parsing threw before the arrays were allocated, ppc is null here; the resulting
			// exception is caught below and only the header row remains.
			if (titles.length > 0 && ppc.length > 0)
			{
				// the field i selects the data row read by createInnerLayout
				for (i = 0; i < 5; i++)
				{
					tableRow = new TableRow(this);
					for (int column = 0; column < 5; column++)
					{
						createInnerLayout(column);
					}
					tableLayout.addView(tableRow);
				}
			}
			verticalScrollView = new ScrollView(this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void createHeader(int column)
	{
		try
		{
			headertext = new TextView(this);
			seperator = new TextView(this);
			// A 2-pixel blank view is placed before every cell to act as a gap between columns.
			seperator.setWidth(2);
			seperator.setHeight(2);
			headertext.setText(headers[column]);
			headertext.setPadding(5, 5, 5, 5);
			if (column == 0)
			{
				// Integer arithmetic on the screen width: with a width of 1080, the label header
				// gets 324 and each value header gets 7560/41 = 184.
				headertext.setWidth((width * 3) / 10);
			}
			else
			{
				headertext.setWidth((width * 7) / 41);
			}
			headertext.setEllipsize(TextUtils.TruncateAt.END);
			headertext.setHeight(50);

			headertext.setTextSize(14);
			headertext.setGravity(Gravity.CENTER);
			headertext.setBackgroundColor(getResources().getColor(R.color.header_tabs_erp));
			headertext.setTextColor(Color.BLACK);
			tableRow.addView(seperator);
			tableRow.addView(headertext);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void createInnerLayout(int column)
	{
		try
		{
			seperator = new TextView(this);
			seperator.setWidth(2);
			seperator.setHeight(2);
			headertext = new TextView(this);
			headertext.setBackgroundResource(R.drawable.lightcustomborder);
			headertext.setGravity(Gravity.CENTER);
			// Data cells default to width/14, and the label column overrides this to width/7; with
			// a width of 1080 that gives 77 and 154.
			headertext.setWidth(width / 14);
			if(column==0)
			{
				headertext.setPadding(2, 0, 1, 0);
				headertext.setText(titles[i]);
				headertext.setWidth(width / 7);
				headertext.setGravity(Gravity.CENTER_VERTICAL);
			}
			else if (column == 1)
			{
				// Values are shown with one decimal place in the default locale, so 12.345 becomes
				// "12.3".
				headertext.setText(String.format("%.1f", ppc[i]));
			}
			else if (column == 2)
			{
				headertext.setText(String.format("%.1f", opc[i]));
			}
			else if (column == 3)
			{
				headertext.setText(String.format("%.1f", psc[i]));
			}
			else if (column == 4)
			{
				headertext.setText(String.format("%.1f", total[i]));
			}

			headertext.setEllipsize(TextUtils.TruncateAt.END);
			headertext.setHeight(50);
			headertext.setTextSize(13);

			headertext.setTextColor(Color.BLACK);
			tableRow.addView(seperator);
			tableRow.addView(headertext);
		}

		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	class DBasyncTask extends AsyncTask<Void, Void, Void>
	{
		private CustomProgressDialog	customProgressDialog;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		
			customProgressDialog = new CustomProgressDialog(OfficerTargetVsActualReportActivity.this, "Please Wait", "Loading...", 0);
			customProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
			{
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
				{
					// Menu key presses are consumed while loading, and all other keys pass
					// through. Because setCancelable(false) follows, Back cannot dismiss the
					// dialog either.
					if (keyCode == KeyEvent.KEYCODE_MENU)
					{
						return true;
					}
					return false;
				}
			});
			customProgressDialog.setCancelable(false);
			
			customProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params)
		{

			try
			{
				// This runs off the UI thread. The fields written here are read in onPostExecute,
				// which AsyncTask runs after this method returns.
				IApplicationFacade applicationFacade = (IApplicationFacade) IOCContainer.getInstance(OfficerTargetVsActualReportActivity.this).getBean("ApplicationFacade");
				response = applicationFacade.getOfficerTargetVsActual();
				JSONParser jsonParser = JSONParser.getInstance();
				if (response.isSuccess())
				{
					jsonParser.setJson(response.getData().toString());
					Calendar calendar = Calendar.getInstance();
					DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					// The response date must be in yyyy-MM-dd form; a parse failure skips all the
					// remaining fields.
					calendar.setTime(dateFormat.parse(jsonParser.getValue("date")));
					date = calendar.get(Calendar.DATE);
					month = calendar.get(Calendar.MONTH);
					year = calendar.get(Calendar.YEAR);
					// days is the length of the report's month and is the denominator of the
					// prorata row.
					days=calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
					JSONObject monthly=new JSONObject(jsonParser.getValue("monthlytarget"));
					JSONObject actual=new JSONObject(jsonParser.getValue("actuallifting"));
					JSONObject open=new JSONObject(jsonParser.getValue("openorders"));
				
					opc=new Double[5];
					ppc=new Double[5];
					psc=new Double[5];
					total=new Double[5];
					
					opc[0]=Double.parseDouble(monthly.get("OPC").toString());
					ppc[0]=Double.parseDouble(monthly.get("PPC").toString());
					psc[0]=Double.parseDouble(monthly.get("PSC").toString());
					total[0]=(opc[0]+ppc[0]+psc[0]);
					
					// Prorata is the monthly target scaled by the elapsed part of the month.
					// Double times int gives a double, so there is no integer truncation: a target
					// of 300 on day 15 of a 30-day month gives 150.
					opc[1]=opc[0]*date/days;
					ppc[1]=ppc[0]*date/days;
					psc[1]=psc[0]*date/days;
					total[1]=opc[1]+ppc[1]+psc[1];
					
					opc[2]=Double.parseDouble(actual.get("OPC").toString());
					ppc[2]=Double.parseDouble(actual.get("PPC").toString());
					psc[2]=Double.parseDouble(actual.get("PSC").toString());
					total[2]=(opc[2]+ppc[2]+psc[2]);
					
					// Shortfall is the monthly target minus actual lifting, and is negative when
					// lifting exceeds the target.
					opc[3]=opc[0]-opc[2];
					ppc[3]=ppc[0]-ppc[2];
					psc[3]=psc[0]-psc[2];
					total[3]=(opc[3]+ppc[3]+psc[3]);
					
					opc[4]=Double.parseDouble(open.get("OPC").toString());
					ppc[4]=Double.parseDouble(open.get("PPC").toString());
					psc[4]=Double.parseDouble(open.get("PSC").toString());
					total[4]=(opc[4]+ppc[4]+psc[4]);
					
				}
			}
			catch (Exception e)
			{
				// The exception is only printed; response keeps whatever value it had, so
				// onPostExecute still decides based on it.
				System.out.println(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			customProgressDialog.dismiss();


			// response is still null here if the facade call itself threw.
			if (response == null || !response.isSuccess())
			{
				Toast.makeText(OfficerTargetVsActualReportActivity.this, "No reports data found", Toast.LENGTH_SHORT).show();

			}
			else
			{
				initialise();
				
			}
		}
	}
}
