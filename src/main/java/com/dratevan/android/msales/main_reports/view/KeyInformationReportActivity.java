/*
 * Shows a two-column title/value table of key figures for one customer, whose code and name arrive
 * as intent extras. A background task fetches key information records and finds the entry for that
 * customer code. It fills the parallel titles and data lists in keySequence order, and also sets
 * the report date fields and the flag for a positive balance. onPostExecute then calls initialise,
 * which builds a header row and one row per title. The row counter is the field i, shared between
 * initialise and createInnerLayout.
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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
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

public class KeyInformationReportActivity extends BaseActivity
{

	/**
	 * Column headings; the length of this array sets the number of columns in every row.
	 */
	protected final String headers[] = {"Title", "Values"};
	String customerCode;
	String customerName;
	int width;
	Display display;
	TableLayout tableLayout;
	TextView headertext, seperator;
	TableRow tableRow;
	TextView dateTextView;
	ScrollView verticalScrollView;
	/**
	 * i is the row index that createInnerLayout reads. date, month and year come from the last
	 * record's date, with month zero-based as Calendar returns it.
	 */
	int i = 0, date, month, year, days;
	/**
	 * titles and data are index-aligned, so titles.get(n) and data.get(n) make up row n.
	 */
	protected ArrayList<String> titles, data;
	/**
	 * Set when a Customer Balance rounds to a positive value, which turns the first data row red
	 * instead of green.
	 */
	boolean flag = false;
	private JSONArray keyList;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_key_information_report);
		initView();
		customerCode = getIntent().getStringExtra("customercode");
		customerName = getIntent().getStringExtra("customerName");
		titles = new ArrayList<String>();
		data = new ArrayList<String>();
		new DBasyncTask().execute();
	}

	@Override
	protected void initView()
	{
		super.initBase();
		super.setTitleBarTextView("Key Information");
		super.setHomeBtnVisible(true);
	}

	public void initialise()
	{
		try
		{
			display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Each cell gets half of this display width, so the two columns fill the screen.
			width = display.getWidth();
			dateTextView = (TextView) findViewById(R.id.dateTextView);
			tableLayout = (TableLayout) findViewById(R.id.table);
			tableLayout.removeAllViews();
			tableLayout.setOrientation(LinearLayout.VERTICAL);
			// Calendar months count from zero, hence the +1 for display.
			dateTextView.setText(customerName + " As On " + date + "/" + (month + 1) + "/" + year);
			// The header row is built in the tableRow field because createHeader adds its views to
			// that field.
			tableRow = new TableRow(this);
			if (titles.size() > 0)
			{

				for (int i = 0; i < headers.length; i++)
					createHeader(i);

				tableLayout.addView(tableRow);

				// The loop variable is the field i rather than a local, because createInnerLayout
				// reads i to pick the row's text and colour.
				for (i = 0; i < titles.size(); i++)
				{
					tableRow = new TableRow(this);

					for (int j2 = 0; j2 < headers.length; j2++)
						createInnerLayout(j2);

					tableLayout.addView(tableRow);
				}
				verticalScrollView = new ScrollView(this);

			}
			else
			{
				Toast.makeText(KeyInformationReportActivity.this, "No Data Found for this customer", Toast.LENGTH_SHORT).show();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void createHeader(int columnHeader)
	{

		headertext = new TextView(this);
		seperator = new TextView(this);
		// Each cell is preceded by a 2-pixel separator view, so a row holds four views for its two
		// columns.
		seperator.setWidth(2);
		seperator.setHeight(2);
		headertext.setHeight(40);
		headertext.setText(headers[columnHeader]);
		headertext.setPadding(5, 5, 5, 5);
		if (columnHeader == 0)
		{
			headertext.setWidth(width / 2 );
		}
		else
		{
			headertext.setWidth(width / 2);
		}
		headertext.setEllipsize(TextUtils.TruncateAt.END);
		headertext.setTextSize(14);
		headertext.setGravity(Gravity.CENTER);
		headertext.setBackgroundColor(getResources().getColor(R.color.header_tabs_erp));
		headertext.setTextColor(Color.BLACK);
		tableRow.addView(seperator);
		tableRow.addView(headertext);
	}

	private void createInnerLayout(int col)
	{
		seperator = new TextView(this);
		seperator.setWidth(2);
		seperator.setHeight(2);
		headertext.setHeight(40);
		headertext = new TextView(this);
		// Row 0 is red when flag is set and green otherwise; after that, even rows are light grey
		// and odd rows grey. With three titles, the rows are green or red, then grey, then light
		// grey.
		if (i == 0 && flag == true)
		{
			headertext.setBackgroundColor(Color.RED);
		}
		else if (i == 0 && flag == false)
		{
			headertext.setBackgroundColor(Color.GREEN);
		}

		else if (i % 2 == 0)
		{
			headertext.setBackgroundColor(Color.LTGRAY);
		}
		else
		{
			headertext.setBackgroundColor(Color.GRAY);
		}
		headertext.setGravity(Gravity.CENTER);
		headertext.setWidth(width / 2);
		headertext.setTextSize(14);
		// Column 0 holds the title and column 1 the value at the same index.
		if (col == 0)
		{
			headertext.setPadding(4, 0, 0, 0);
			headertext.setText(titles.get(i));
			headertext.setWidth(width / 2);
			headertext.setGravity(Gravity.CENTER_VERTICAL);
		}
		else if (col == 1)
		{
			headertext.setText(String.format(data.get(i)));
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
		protected void onPreExecute()
		{

			super.onPreExecute();
			customProgressDialog = new CustomProgressDialog(KeyInformationReportActivity.this, "Please Wait", "Loading...", 0);
			customProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
			{

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
				{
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

		@SuppressWarnings("unused")
		protected Void doInBackground(Void... urls)
		{
			try
			{
				Response response;
				IApplicationFacade applicationFacade = (IApplicationFacade) IOCContainer.getInstance(KeyInformationReportActivity.this).getBean("ApplicationFacade");
				response = applicationFacade.getKeyInformation();

				JSONParser jsonParser = JSONParser.getInstance();
				if (response.isSuccess())
				{
					Vector v;
					v = (Vector) response.getData();
					DratevanLogger.info("Key Information", "response.getData()" + response.getData());

					for (int k = 0; k < v.size(); k++)
					{
						// Each record is a JSON string loaded into the parser, and its date is
						// parsed as yyyy-MM-dd; a later record overwrites the date fields set by
						// an earlier one.
						jsonParser.setJson(v.get(k).toString());
						Calendar calendar = Calendar.getInstance();
						DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						calendar.setTime(sdf.parse(jsonParser.getValue("date")));
						date = calendar.get(Calendar.DAY_OF_MONTH);
						month = calendar.get(Calendar.MONTH);
						year = calendar.get(Calendar.YEAR);
						days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

						JSONObject jsonObject = new JSONObject(jsonParser.getValue("customerReportData"));
						Enumeration e = jsonObject.keys();

						while (e.hasMoreElements())
						{
							String key = (String) e.nextElement();
							// Only the entry whose key equals the customer code passed in is used;
							// if none matches, titles stays empty and initialise shows the no-data
							// toast.
							if (key.equals(customerCode))
							{
								JSONObject pertiCustomerData = new JSONObject(jsonParser.getValue(key));
								System.out.println("pertiCustomerData " + pertiCustomerData);
								// keySequence fixes the order of the titles and therefore the row
								// order of the table.
								keyList = pertiCustomerData.getJSONArray("keySequence");

								for (int i = 0; i < keyList.length(); i++)
								{
									int value;
									String valueText = new String();
									String mainTitle = keyList.get(i).toString();
									titles.add(mainTitle);
									System.out.println("  " + mainTitle);
									// Values are rounded to whole numbers, and for Customer
									// Balance the sign becomes a suffix. 1234.6 gives 1235 Dr and
									// sets flag; -50.4 rounds to -50 and shows 50 Cr; a value that
									// rounds to 0 leaves the text empty.
									if (mainTitle.equalsIgnoreCase("Customer Balance"))
									{
										value = Math.round(Float.parseFloat(pertiCustomerData.getValue(mainTitle).toString()));
										if (value > 0)
										{
											valueText = String.valueOf(value) + " Dr";
											flag = true;
										}
										else if (value < 0)
										{
											value = Math.abs(value);
											valueText = String.valueOf(value) + " Cr";
										}
									}
									else
									{
										value = Math.round(Float.parseFloat(pertiCustomerData.getValue(mainTitle).toString()));
										valueText = String.valueOf(value);

									}
									// One value is added per title, which keeps row n's title and
									// value at the same index.
									data.add(valueText);

								}
							}
						}

					}

				}
			}
			catch (Exception e)
			{
				// Any exception ends the whole loop, and titles and values added before it are
				// still shown.
				e.printStackTrace();
			}

			return null;
		}

		protected void onPostExecute(Void result)
		{

			// The dialog is dismissed before the table is built; onPostExecute runs on the main
			// thread, so initialise can touch the views.
			customProgressDialog.dismiss();
			initialise();
		}

	}

}
