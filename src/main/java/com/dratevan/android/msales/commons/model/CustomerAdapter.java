/*
 * Binds a list of customer or beat records, each a JSON string, to the rows of a daily call
 * reporting screen and wires each row's actions. Tapping a row stores the selected customer, fills
 * the shared dailyCallReporting object and opens product division selection. In beat mode the
 * row's check-in box must be ticked first. The history button opens the DCR history, and the geo
 * tag button runs onGeoTagClick, then findLocation's listener, then SendLocationTask, which writes
 * the tagged coordinates back into the list. One JSONParser instance is shared by all these paths,
 * so each calls setJson right before reading values.
 */
package com.dratevan.android.msales.commons.model;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.db.Clause;
import com.dratevan.android.component.db.QueryItem;
import com.dratevan.android.component.db.SQLiteDatabaseManager;
import com.dratevan.android.component.db.SearchCondition;
import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.view.CustomAlertDialog;
import com.dratevan.android.msales.commons.view.CustomProgressDialog;
import com.dratevan.android.msales.commons.view.GPSTracker;
import com.dratevan.android.msales.commons.view.GoogleJSONParser;
import com.dratevan.android.msales.commons.view.OnCustomAlertDialogClickListener;
import com.dratevan.android.msales.dailycallreporting.view.DailyCallReportingActivity;
import com.dratevan.android.msales.dailycallreporting.view.DcrHistorySummaryActivity;
import com.dratevan.android.msales.dailycallreporting.view.ProductDivisionSelectionActivity;
import com.dratevan.android.msales.storage.StateStorage;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;
import com.dratevan.msales.client.attendance.IAttendanceFacade;
import com.dratevan.msales.client.dailycallreporting.DefaultDailyCallReporting;
import com.dratevan.msales.client.dailycallreporting.IDailyCallReporting;
import com.dratevan.msales.client.dailycallreporting.IDailyCallReportingFacade;
import com.dratevan.msales.client.location.ILocation;
import com.dratevan.msales.client.location.ILocationFacade;
import com.dratevan.msales.client.salesorder.ISalesOrder;
import com.dratevan.msales.client.sync.state.SyncEnum;

import java.io.IOException;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

/**
 * Most adapter state is package-private and shared across handlers. getView captures the row
 * position in each listener, but the geo tag and visit-detail flows keep their pending row in
 * fields, so a second tap overwrites the first.
 */
public class CustomerAdapter extends BaseAdapter
{
	ProgressDialog	dialog1;

	ProgressDialog	dialog2;

	/**
	 * True for beat rows: visit date, priority and status are shown, check-in is required before a
	 * DCR, and saved tags are stored under the BEATS sync name. False for plain customer rows.
	 */
	boolean							isBeatSearch;

	Context							context;

	LayoutInflater					viewInflater;

	/**
	 * One JSON string per row. getView re-parses the string on each bind, and SendLocationTask
	 * replaces an entry in place after a successful tag.
	 */
	Vector<String>					customerList;

	IDailyCallReportingFacade		dailyCallReportingFacade;

	IDailyCallReporting				dailyCallReporting;

	IDailyCallReporting.ILocationForDCR	locationBODCR;

	ILocation						locationBO;

	ILocationFacade					locationFacade;

	/**
	 * Button of the currently checked row, kept so the next check-in click can reset it to
	 * unchecked.
	 */
	ImageButton						prevCheckIn;

	/**
	 * Position of the single checked row, or -1 for none. getView restores the check state from it
	 * because row views are recycled, and a tag alone would follow the view rather than the row.
	 */
	int								checkedPosition	= -1;

	JSONArray						dCRJsonArray;

	/**
	 * Shared singleton parser. setJson replaces its content, so any getValue call reads whichever
	 * JSON was set last by any method here.
	 */
	JSONParser						jsonParser;

	/**
	 * Saved DCRs, fetched once when the adapter is built.
	 */
	Vector							fetchedDCR;

	View							inflateView;

	Boolean							checked	= false;

	ISalesOrder						salesOrderBo;

	private String					userId;

	IApplicationFacade				applicationFacade;
	/**
	 * Reset to false before each capture and set to true by the location listener on a usable
	 * reading. The 5-second timeout reads it to decide whether to show the failure toast.
	 */
	boolean							isLocationSubmitted;

	protected IAttendanceFacade			attendanceFacade;

	/**
	 * Created in findLocation. The timeout runnable and the listener both call removeUpdates with
	 * these two fields.
	 */
	LocationManager						mLocManager;
	LocationListener					mLocListener;
	/**
	 * Progress dialog of the current location capture. It is dismissed by the listener when a
	 * reading arrives, or by the timeout.
	 */
	private CustomProgressDialog		progressDialog;
	/**
	 * Address sent with a punch-in. It keeps its previous value whenever getPunchInObject does not
	 * take a new geocoded address.
	 */
	private String					mappedAddress = "NOT AVAILABLE";
	final String					TAG			= "CustomerAdapter";
	/**
	 * Kept in a field so the dialog's own OK handler can dismiss it.
	 */
	private CustomAlertDialog				dialog			= null;
	private SQLiteDatabaseManager		databaseManager;
	// gps location
	private GPSTracker gpsTracker;
	private boolean								viewDCRHistory	= false;
	// distance and time travelled
	private double distanceValue;
	/**
	 * Whole minutes since the last saved punch-in time, added to the customer's timeTaken.
	 */
	private int timeTakenInMin;
	private String distanceText;
	/**
	 * Geo tag button of the row last tapped. SendLocationTask switches its icon to the tagged
	 * image on success.
	 */
	private ImageView geoTagImageView;
	/**
	 * Parsed copy of the row being tagged. SendLocationTask adds isTagged and the coordinates,
	 * then writes it back to customerList.
	 */
	private JSONObject selectedCustomerObject;
/**
 * Creates the adapter for the customer list
 * @param isBeatSearch
 * @param customerList
 * @param context
 * @param inflateView
 * @param dailyCallReportingFacade
 * @param dailyCallReporting
 * @param locationBO
 * @param locationBODCR
 * @param locationFacade
 * @param viewDCRHistory
 */
	public CustomerAdapter(boolean isBeatSearch, Vector<String> customerList, Context context, View inflateView, IDailyCallReportingFacade dailyCallReportingFacade, IDailyCallReporting dailyCallReporting,
			ILocation locationBO, IDailyCallReporting.ILocationForDCR locationBODCR, ILocationFacade locationFacade, boolean viewDCRHistory)
	{
		super();
		// Database used by getDistributionChannel to read a customer's stored record.
		databaseManager = (SQLiteDatabaseManager) SQLiteDatabaseManager.getInstance(context);
		this.viewDCRHistory = viewDCRHistory;
		this.customerList = customerList;
		this.context = context;
		viewInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.isBeatSearch = isBeatSearch;
		this.dailyCallReportingFacade = dailyCallReportingFacade;
		this.inflateView = inflateView;
		this.locationBODCR = locationBODCR;
		this.dailyCallReporting = dailyCallReporting;
		jsonParser = JSONParser.getInstance();
		this.locationBO = locationBO;
		this.locationBODCR = locationBODCR;
		this.locationFacade = locationFacade;
		fetchedDCR = dailyCallReportingFacade.fetchSavedDailyCallReporting();
		// Facades are looked up by bean name from the container for the given context.
		applicationFacade = (IApplicationFacade) IOCContainer.getInstance(context).getBean("ApplicationFacade");
		attendanceFacade = (IAttendanceFacade) IOCContainer.getInstance(this.context).getBean("AttendanceFacade");
		// dcr user id
		Response response = applicationFacade.getUserDtail();
		if (response.isSuccess())
		{
			String user = (String) response.getData();
			jsonParser.setJson(user);
			userId = jsonParser.getValue("userId");
			this.dailyCallReporting.setUserId(userId);
		}
	}

	// for getting the total number of item of list
	/**
	 * get the count items
	 */
	@Override
	public int getCount()
	{
		// Row count equals the number of JSON strings, so an empty list shows no rows.
		return customerList.size();
	}

	/**
	 * get item from the list at particular position
	 */
	@Override
	public Object getItem(int position)
	{
		return customerList.get(position);
	}

	/**
	 * get item id
	 */
	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0, so item ids cannot tell rows apart; callers must use the
		// position.
		return 0;
	}

	/**
	 * get the view for ListView Item
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// Cleared on every bind; only a row click sets the selected customer again.
		Constants.selectedCustomerObject = null;

		ViewHolder viewHolder;
		// A new view is inflated and its holder stored as the view's tag by getSetComponent. A
		// recycled view returns that same holder.
		if (convertView == null)
		{

			convertView = viewInflater.inflate(R.layout.daily_call_reporting_dealer_selection_list_item, null);
			viewHolder = new ViewHolder();
			getSetComponent(position, convertView, parent, viewHolder);

		}
		else
		{
			viewHolder = (ViewHolder)convertView.getTag();
		}

		TableRow customerNameDateLayout = (TableRow) convertView.findViewById(R.id.tableRow4);

		// Listeners are set again on every bind so they capture this bind's position, replacing
		// the ones from the row the view showed before.
		customerNameDateLayout.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				System.out.println("-----------on customerNameDateLayout click " + customerList.get(position));

				ImageButton checkInBtn = ((ImageButton) v.findViewById(R.id.checkIn));

				// A tag other than "checked" blocks the DCR only in beat mode. Customer rows go on
				// without check-in.
				if ((checkInBtn.getTag() == null) || !checkInBtn.getTag().toString().equalsIgnoreCase("checked"))
				{
					if (isBeatSearch)
					{
						dialog = new CustomAlertDialog(context, new OnCustomAlertDialogClickListener()
						{

							@Override
							public void positiveButtonOnClick(Context context)
							{
								dialog.dismiss();
							}

							@Override
							public void negativeButtonOnClick(Context context)
							{

							}
						});
						dialog.setCancelable(false);
						dialog.setTitle("Message");
						dialog.setMessage("Please Do CheckIn Before Creating DCR");
						dialog.displayDialog(true, "OK", false, "");
						dialog.show();

						return;
					}
				}

				try
				{
					
					// customerID and obj are taken here because getDistributionChannel, called
					// later, replaces the shared parser's JSON with the database record.
					jsonParser.setJson(customerList.get(position));
					String customerID = jsonParser.getValue("customerId");
					JSONObject obj = new JSONObject(customerList.get(position));
					// store the selected customer
					SharedPreferences mPrefs = context.getSharedPreferences("selectedCustomerObject",Context.MODE_PRIVATE);
					SharedPreferences.Editor mEditor = mPrefs.edit();
					mEditor.putString("SelectedCustomer", customerList.get(position));
					mEditor.commit();
					Constants.selectedCustomerObject = obj;
					// data is not sufficient for this beat hence return
					if (!isCustomerDataPresent(jsonParser.getValue("customerId")))
					{
						Toast.makeText(context, "Insufficient data for this beat", Toast.LENGTH_SHORT).show();
						return;
					}

					// Clears items and locations left from a previous customer before this DCR is
					// set up.
					dailyCallReporting.resetReportingJsonItemList();
					dailyCallReporting.resetLocationList();
					dailyCallReporting.setTransactionType("dcr");
					if (isBeatSearch)
					{
						// isFromCustomer "T" marks a customer row inside a beat search. The DCR
						// gets a blank beat id, while Constants.beatId still takes the row's
						// beatId value.
						if (jsonParser.getValue("isFromCustomer") != null && jsonParser.getValue("isFromCustomer").equals("T"))
						{
							dailyCallReporting.setBeatId("");
						}

						else
						{
							dailyCallReporting.setBeatId(jsonParser.getValue("beatId"));
						}
						Constants.beatId = jsonParser.getValue("beatId");
					}
					else
					{
						// Customer rows carry no beat, so Constants.beatId takes the customerId
						// instead.
						dailyCallReporting.setBeatId("");
						Constants.beatId = jsonParser.getValue("customerId");
					}
					dailyCallReporting.setDistributionChannelId(jsonParser.getValue("dcid"));
					dailyCallReporting.setCustomerCode(jsonParser.getValue("customerCode"));
					dailyCallReporting.setCustomerId(jsonParser.getValue("customerId"));
					dailyCallReporting.setDtrId();
					
					dailyCallReporting.setCustomerName(jsonParser.getValue("nm"));
					// Customer_CODE keeps its previous value when the row has none, and that value
					// is what the distribution channel lookup uses.
					if (jsonParser.getValue("customerCode") != null)
						Constants.Customer_CODE = jsonParser.getValue("customerCode");
					if (jsonParser.getValue("distributionChannelName") != null)
						Constants.DISTRIBUTION_CHANNEL = jsonParser.getValue("distributionChannelName");
					else
						getDistributionChannel(Constants.Customer_CODE);
				
					// Both branches open the same screen with the row JSON; only the is_beat extra
					// differs. The result returns under PRODUCT_DIVISION_SCREEN.
					if (isBeatSearch)
					{
						Intent intent = new Intent(context, ProductDivisionSelectionActivity.class);
						intent.putExtra("is_beat", true);
						intent.putExtra("customerID", customerID);
						intent.putExtra("selectedCustomer", obj.toString());
						((Activity) context).startActivityForResult(intent, Constants.Intents.PRODUCT_DIVISION_SCREEN);
					}
					else
					{
						Intent intent = new Intent(context, ProductDivisionSelectionActivity.class);
						intent.putExtra("is_beat", false);
						intent.putExtra("customerID", customerID);
						intent.putExtra("selectedCustomer", obj.toString());
						((Activity) context).startActivityForResult(intent, Constants.Intents.PRODUCT_DIVISION_SCREEN);
					}
				}
				catch (Exception e)
				{
					// Any parse or facade exception ends the click after only being printed, so no
					// screen opens.
					System.out.println("-----------on customerNameDateLayout setOnClickListener exception " + e.toString());
				}
			}
		});

		// geo tag button shows whether the customer location is already tagged
		final ImageButton btnGeoTag = (ImageButton) convertView.findViewById(R.id.btnGeoTag);

		// set geo tag results
		{
			// Coordinates stay 0 when the row's latitude is the string "null".
			double latitude = 0;
			double longitude =0;
			try
			{
				JSONObject locObject = new JSONObject(customerList.get(position));
				if (!locObject.getString("latitude").equals("null"))
				{
					latitude = Double.parseDouble(locObject.getString("latitude"));
					longitude = Double.parseDouble(locObject.getString("longitude"));
				}
				
				if (btnGeoTag != null)
				{
					if (!locObject.getString("latitude").isEmpty()&&!locObject.getString("longitude").isEmpty() && latitude != 0.0||longitude != 0.0)
						btnGeoTag.setImageResource(R.drawable.geo_tag_location);
					else
						btnGeoTag.setImageResource(R.drawable.location);	
				}
			}
			catch (Exception e)
			{
				// A row without latitude or longitude keys throws here, and the icon keeps
				// whatever the recycled view last showed.
				e.printStackTrace();
			}
		}
		btnGeoTag.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				try
				{
					// Button and parsed row are stored before the dialog opens, because the
					// submission finishes asynchronously and needs them afterwards.
					geoTagImageView = btnGeoTag;
					selectedCustomerObject = new JSONObject(customerList.get(position));
					onGeoTagClick(customerList.get(position), position);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		// check In

		ImageButton checkInBtn = (ImageButton) convertView.findViewById(R.id.checkIn);
		// The "checked"/"unchecked" tag is what the row click reads. It is reset from
		// checkedPosition on each bind.
		if (position == checkedPosition)
		{
			checkInBtn.setTag("checked");
			checkInBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.check_box_2));
			prevCheckIn = checkInBtn;
		}
		else
		{
			checkInBtn.setTag("unchecked");
			checkInBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.check_box_1));
		}

		checkInBtn.setOnClickListener(new View.OnClickListener()
		{
			private Object	customProgressDialog;

			@Override
			public void onClick(View v)
			{
				// Only one row is checked at a time: the previous button is reset before this one
				// is marked.
				if (prevCheckIn != null)
				{
					prevCheckIn.setTag("unchecked");
					prevCheckIn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.check_box_1));
				}
				v.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.check_box_2));
				v.setTag("checked");
				prevCheckIn = (ImageButton) v;
				checkedPosition = position;

			}
		});

		// on click of DCR history

		ImageButton btnDcrHistory = (ImageButton) convertView.findViewById(R.id.btnDcrHistory);

		// Sets Constants.beatId the same way a row click does: blank for rows with isFromCustomer
		// "T", the beatId in beat mode, the customerId otherwise. It then opens the history screen
		// for the customer code and name.
		btnDcrHistory.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				jsonParser.setJson(customerList.get(position));

				// data is not sufficient for this beat hence return
				if (!isCustomerDataPresent(jsonParser.getValue("customerId")))
				{
					Toast.makeText(context, "Insufficient data for this beat", Toast.LENGTH_SHORT).show();
					return;
				}

				dailyCallReporting.resetReportingJsonItemList();
				if (isBeatSearch)
				{
					if (jsonParser.getValue("isFromCustomer") != null && jsonParser.getValue("isFromCustomer").equals("T"))
					{
						Constants.beatId = "";
					}

					else
					{
						Constants.beatId = jsonParser.getValue("beatId");
					}
				}
				
				else
				{
					Constants.beatId = jsonParser.getValue("customerId");
				}
				Intent intent = new Intent(context, DcrHistorySummaryActivity.class);
				intent.putExtra("customer_code", jsonParser.getValue("customerCode"));
				intent.putExtra("customer_name", jsonParser.getValue(Constants.DNM));
				((Activity) context).startActivityForResult(intent, Constants.Intents.CUSTOMER_DCR_HISTORY);

			}
		});

		// object is this bind's parse of the row. customerObject is the full record from the
		// facade, and stays null when the lookup fails or its data is not valid JSON.
		JSONObject object = null, customerObject = null;
		try
		{

			System.out.println("" + position + " customerList item:: " + customerList.get(position).toString());

			object = new JSONObject(customerList.get(position));

			jsonParser.setJson(object.toString());

			// get the customer data
			Response response = applicationFacade.getCustomerDetailsFor("customerId", jsonParser.getValue("customerId"));

			if ((response != null) && response.isSuccess())
			{
				try
				{
					customerObject = new JSONObject(response.getData().toString());
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

			// Beat rows show visit date, priority and status. The name turns red when the facade
			// reports the beat as visited.
			if (isBeatSearch)
			{
				viewHolder.getVisitDate().setVisibility(View.VISIBLE);
				viewHolder.getPriority().setVisibility(View.VISIBLE);
				viewHolder.getStatus().setVisibility(View.VISIBLE);
				viewHolder.get_txt().setVisibility(View.VISIBLE);

				jsonParser.setJson(object.toString());
				if (applicationFacade.isBeatVisited(jsonParser.getValue("beatId")))
					viewHolder.getCustomerName().setTextColor(Color.RED);
				else
					viewHolder.getCustomerName().setTextColor(context.getResources().getColor(R.color.text_color_erp));
			}
			else
			{
				// Customer rows hide the beat fields, the check-in box and the history button,
				// show the code, and let the name fill the row.
				viewHolder.getVisitDate().setVisibility(View.INVISIBLE);
				viewHolder.getPriority().setVisibility(View.INVISIBLE);
				viewHolder.get_txt().setVisibility(View.INVISIBLE);
				checkInBtn.setVisibility(View.GONE);
				viewHolder.getBtnDcrHistory().setVisibility(View.GONE);
				viewHolder.getCustomerCode().setVisibility(View.VISIBLE);
				viewHolder.getCustomerName().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				viewHolder.getCustomerName().setPadding(5, 5, 0, 0);
			}

		}
		catch (JSONException e)
		{
			Log.e("CustomerAdapter" + " " + "DailyCallReportingDealerSelectionActivity2", "runningFetchDealerList()", e);
		}
		try
		{
			if (isBeatSearch)
			{
				// The visit date arrives as yyyyMMdd and is rewritten as dd-MM-yyyy only in this
				// bind's parsed copy. The stored string keeps the raw form and is parsed again on
				// the next bind.
				DateFormat formatreceived = new SimpleDateFormat("yyyyMMdd");
				DateFormat formatwanted = new SimpleDateFormat("dd-MM-yyyy");
				Calendar cal = Calendar.getInstance();
				cal.add(Calendar.DAY_OF_MONTH, 1);
				Date d = cal.getTime();
				Date received = formatreceived.parse(object.getString("vd"));
				String formatted = formatwanted.format(received);
				object.put("vd", formatwanted.format(received));

			}
			// setting customer Name
			System.out.println("customer name::" + object.getValue(Constants.DNM));
			viewHolder.getCustomerName().setText(object.getValue(Constants.DNM).toString());
			// setting customer Code
			viewHolder.getCustomerCode().setText(object.getValue("customerCode").toString());
			// setting visit date
			if (isBeatSearch)
			{
				viewHolder.getVisitDate().setText(object.getString("vd"));

				// setting priority
				viewHolder.getPriority().setText(object.getString("priority"));

				// The "-" separator appears only when a non-empty customerStatus exists. Otherwise
				// both separator and status are blanked, so a recycled view shows neither.
				if (customerObject != null && customerObject.has("customerStatus") && !customerObject.getString("customerStatus").isEmpty())
				{
					// setting status
					viewHolder._txt.setText("-");
					viewHolder.getStatus().setText(customerObject.getString("customerStatus"));
				}
				else
				{
					viewHolder._txt.setText("");
					viewHolder.getStatus().setText("");
				}
			}
			else
			{
				// Customer rows show the status without a separator.
				if (customerObject != null && customerObject.has("customerStatus") && !customerObject.getString("customerStatus").isEmpty())
				{
					// setting status

					viewHolder.getStatus().setText(customerObject.getString("customerStatus"));
				}
				else
				{
					viewHolder.getStatus().setText("");
				}
			}

			viewHolder.getBtnDcrHistory().setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{

					jsonParser.setJson(customerList.get(position));

					// data is not sufficient for this beat hence return
					if (!isCustomerDataPresent(jsonParser.getValue("customerId")))
					{
						Toast.makeText(context, "Insufficient data for this beat", Toast.LENGTH_SHORT).show();
						return;
					}

					dailyCallReporting.resetReportingJsonItemList();
					if (isBeatSearch)
					{
						if (jsonParser.getValue("isFromCustomer") != null && jsonParser.getValue("isFromCustomer").equals("T"))
						{
							Constants.beatId = "";
						}

						else
						{
							Constants.beatId = jsonParser.getValue("beatId");
						}
					}
					else
					{
						Constants.beatId = jsonParser.getValue("customerId");
					}
					Intent intent = new Intent(context, DcrHistorySummaryActivity.class);
					intent.putExtra("customer_code", jsonParser.getValue("customerCode"));
					intent.putExtra("customer_name", jsonParser.getValue(Constants.DNM));
					((Activity) context).startActivityForResult(intent, Constants.Intents.CUSTOMER_DCR_HISTORY);
				}
			});

			convertView.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{

				}
			});
		}
		catch (ParseException e)
		{
			Log.e("Exception in Initialise values", " " + e.toString());
		}
		catch (Exception e)
		{
			Log.e("Exception in Initialise values", " " + e.toString());
		}

		return convertView;
	}

	/**
	 * Looks up the customer table by code. For the first matching row it sets
	 * Constants.DISTRIBUTION_CHANNEL from distributionChannelName in that row's data JSON; with no
	 * match the old value stays.
	 */
	private void getDistributionChannel(String Customer_CODE)
	{
		jsonParser = JSONParser.getInstance();
		Cursor c = databaseManager.search("customer", new Clause(new QueryItem("customerCode", Customer_CODE, SearchCondition.EQUALS), null, null));
		try
		{
			if (c.moveToFirst())
			{
				String customerString = c.getString(c.getColumnIndex("data"));
				jsonParser.setJson(customerString);
				String disCH = jsonParser.getValue("distributionChannelName");
				String distributionChannel=disCH;
				Constants.DISTRIBUTION_CHANNEL = distributionChannel;
			}
			c.close();
		}
		catch (NullPointerException e)
		{
			Log.e("DefaultSyncPersistenceService", "getLastSyncDate()", e);
		}

	}

	/**
	 * geo tag functionality
	 * @param selectedObject
	 * @param position
	 */
	public void onGeoTagClick(String selectedObject, final int position)
	{

		try
		{

			// Reads the row's coordinates to choose between offering capture directly and first
			// showing the stored coordinates. A value that is neither "null", empty nor numeric
			// makes parseDouble throw, and no dialog appears.
			jsonParser.setJson(selectedObject.toString());
			final String customerId = jsonParser.getValue("customerId");

			final CustomAlertDialog dialog = new CustomAlertDialog(context);

			dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
			{
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
				{
					return false;
				}
			});
			// The customer counts as untagged when either coordinate is the string "null" or empty or
			// both are 0. In that case capture is offered directly.
			if (jsonParser.getValue("latitude").toString().equals("null") || jsonParser.getValue("longitude").toString().equals("null") || jsonParser.getValue("latitude").toString().isEmpty() || jsonParser.getValue("longitude").toString().isEmpty() || (Double.parseDouble(jsonParser.getValue("latitude")) == 0.0 && Double.parseDouble(jsonParser.getValue("longitude")) == 0.0))
			{
				dialog.setTitle("  Location");
				dialog.setMessage("Do you want to capture location?");
				dialog.setOnDialogClickListener(new OnCustomAlertDialogClickListener()
				{

					@Override
					public void positiveButtonOnClick(final Context context)
					{
						// Capture starts with the flag cleared and a progress dialog shown. A
						// 5-second timeout then stops updates and reports failure if no usable
						// reading arrived.
						isLocationSubmitted = false;
						progressDialog = new CustomProgressDialog(context, "Please Wait", "Detecting Location...", 0);
						progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
						{
							@Override
							public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
							{
								if (keyCode == KeyEvent.KEYCODE_MENU)
								{
									Log.v("SyncTask", "** MENU Pressed progressDialog ");
									return true;
								}
								return false;
							}
						});
						progressDialog.show();

						final Handler handler = new Handler();
						handler.postDelayed(new Runnable()
						{
							@Override
							public void run()
							{

								progressDialog.dismiss();
								mLocManager.removeUpdates(mLocListener);
								if (!isLocationSubmitted)
								{
									Toast.makeText(context, "Location could not be fetched", Toast.LENGTH_LONG).show();
								}
							}
						}, 5000);
						// findLocation assigns mLocManager and mLocListener right away, before the
						// 5-second runnable reads them.
						findLocation(context, customerId, position);

					}

					@Override
					public void negativeButtonOnClick(Context context)
					{

					}

				});

				dialog.displayDialog(true, "Yes", true, "No");
				dialog.changeIcon(R.drawable.location_icon);
				dialog.show();
			}
			else
			{
				// Tagged customers first see their stored coordinates; OK leads to the same
				// capture prompt as the untagged branch.
				if (Double.parseDouble(jsonParser.getValue("latitude")) != 0.0 || Double.parseDouble(jsonParser.getValue("longitude")) != 0.0)
				{
					dialog.setTitle("  Current Location");
					dialog.setMessage("Latitude : " + jsonParser.getValue("latitude") + "\nLongitude : " + jsonParser.getValue("longitude"));
					dialog.setOnDialogClickListener(new OnCustomAlertDialogClickListener()
					{
						@Override
						public void positiveButtonOnClick(Context context)
						{
							final CustomAlertDialog dialog = new CustomAlertDialog(context);
							dialog.setTitle("  Location");
							dialog.setMessage("Do you want to capture location?");
							dialog.setOnDialogClickListener(new OnCustomAlertDialogClickListener()
							{

								@Override
								public void positiveButtonOnClick(final Context context)
								{
									isLocationSubmitted = false;
									progressDialog = new CustomProgressDialog(context, "Please Wait", "Detecting Location...", 0);
									progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
									{
										@Override
										public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
										{
											if (keyCode == KeyEvent.KEYCODE_MENU)
											{
												Log.v("SyncTask", "** MENU Pressed progressDialog ");
												return true;
											}
											return false;
										}
									});
									progressDialog.show();

									final Handler handler = new Handler();
									handler.postDelayed(new Runnable()
									{
										@Override
										public void run()
										{

											progressDialog.dismiss();
											mLocManager.removeUpdates(mLocListener);
											if (!isLocationSubmitted)
											{
												Toast.makeText(context, "Location could not be fetched", Toast.LENGTH_LONG).show();
											}
										}
									}, 5000);
									findLocation(context, customerId, position);
								}

								@Override
								public void negativeButtonOnClick(Context context)
								{

								}
							});
							dialog.changeIcon(R.drawable.location_icon);
							dialog.displayDialog(true, "Yes", true, "No");
						}

						@Override
						public void negativeButtonOnClick(Context context)
						{

						}
					});
					dialog.changeIcon(R.drawable.info);
					dialog.displayDialog(true, "Ok", false, null);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	protected boolean isCustomerDataPresent(String customerID)
	{
		// True only when the facade returns a successful customer detail response; the response
		// data itself is discarded.
		Response response = applicationFacade.getCustomerDetailsFor("customerId", customerID);

		return response.isSuccess();
	}

	public void getSetComponent(final int position, View convertView, ViewGroup parent, ViewHolder viewHolder)
	{
		// Looks up each row widget once, at inflation, and stores the holder as the view's tag for
		// reuse by later binds.
		viewHolder.setCustomerNameDateLayout((LinearLayout) convertView.findViewById(R.id.customerNameDateLayout));
		viewHolder.setBtnDcrHistory((ImageButton) convertView.findViewById(R.id.btnDcrHistory));
		viewHolder.setCustomerName((TextView) convertView.findViewById(R.id.txtCustomerName));
		viewHolder.setCustomerCode((TextView) convertView.findViewById(R.id.txtCustomerCode));
		viewHolder.setVisitDate((TextView) convertView.findViewById(R.id.txtVisitDate));
		viewHolder.setStatus((TextView) convertView.findViewById(R.id.txtStatus));
		viewHolder.set_txt((TextView) convertView.findViewById(R.id._txt));
		viewHolder.setPriority((TextView) convertView.findViewById(R.id.txtPriority));
		convertView.setTag(viewHolder);
	}

	/**
	 * Caches a row's widgets so recycled views skip findViewById; getSetComponent fills the fields
	 * it uses.
	 */
	class ViewHolder
	{

		LinearLayout				customerNameDateLayout;
		TextView					customerName;
		TextView					customerCode;
		TextView					priority;
		TextView					status;
		TextView					_txt;
		TextView					visitDate;
		ImageButton					btnCustomerProfile;
		ImageButton					btnDcrHistory;
		int							viewPosition;
		LinearLayout				invoiceListview;

		public LinearLayout getCustomerNameDateLayout()
		{
			return customerNameDateLayout;
		}

		public void setCustomerNameDateLayout(LinearLayout customerNameDateLayout)
		{
			this.customerNameDateLayout = customerNameDateLayout;
		}

		public TextView getCustomerName()
		{
			return customerName;
		}

		public void setCustomerName(TextView custName)
		{
			this.customerName = custName;
		}

		public TextView getCustomerCode()
		{
			return customerCode;
		}

		public void setCustomerCode(TextView custCode)
		{
			this.customerCode = custCode;
		}

		public TextView getPriority()
		{
			return priority;
		}

		public void setPriority(TextView priority)
		{
			this.priority = priority;
		}

		public TextView getStatus()
		{
			return status;
		}

		public void setStatus(TextView status)
		{
			this.status = status;
		}

		public TextView get_txt()
		{
			return _txt;
		}

		public void set_txt(TextView _txt)
		{
			this._txt = _txt;
		}

		public TextView getVisitDate()
		{
			return visitDate;
		}

		public void setVisitDate(TextView visitDate)
		{
			this.visitDate = visitDate;
		}

		public ImageButton getBtnCustomerProfile()
		{
			return btnCustomerProfile;
		}

		public void setBtnCustomerProfile(ImageButton btnEdit)
		{
			this.btnCustomerProfile = btnEdit;
		}

		public ImageButton getBtnDcrHistory()
		{
			return btnDcrHistory;
		}

		public void setBtnDcrHistory(ImageButton btnDtrHistory)
		{
			this.btnDcrHistory = btnDtrHistory;
		}

		public LinearLayout getInvoiceListview()
		{
			return invoiceListview;
		}

		public void setInvoiceListview(LinearLayout invoiceListview)
		{
			this.invoiceListview = invoiceListview;
		}

	}

	private void updateWithNewLocation(Location location)
	{
		// Turns a location into a DCR check-in. It fills the shared DCR location item,
		// reverse-geocodes one address, then marks check-in done and saves the DCR.
		Log.v("Adapter", "in update with new location: " + location.toString());
		if (location != null)
		{
			DefaultDailyCallReporting.DefaultLocationItemForDCR locationBODCR = (DefaultDailyCallReporting.DefaultLocationItemForDCR) DefaultDailyCallReporting.DefaultLocationItemForDCR.getInstance();
			double lat = location.getLatitude();
			double lng = location.getLongitude();
			locationBODCR.setLatitude(String.valueOf(lat));
			locationBODCR.setLongitude(String.valueOf(lng));

			int acquiredAccuracy = 1;
			TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			locationBODCR.setImeiOfDevice(tManager.getDeviceId());

			DateFormat dateformat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
			locationBODCR.setLocationTrackedDate(dateformat.format(new Date()));
			locationBODCR.setOrderType("DCR");
			locationBODCR.setTrackingType("create");
			locationBODCR.setType("DCR");
			List<Address> addresses = null;
			Geocoder gc = new Geocoder(context, Locale.getDefault());
			try
			{
				// At most one address is requested. The comma-joined first three lines are stored
				// only when exactly one comes back; otherwise both address fields are set empty.
				addresses = gc.getFromLocation(lat, lng, acquiredAccuracy);

				if (addresses != null && !addresses.isEmpty())
					Log.v("mapped address>>", addresses.get(0).getAddressLine(0) + ", " + addresses.get(0).getAddressLine(1) + ", " + addresses.get(0).getAddressLine(2));
				if (addresses != null && addresses.size() == 1)
				{
					locationBO.setMappedAddress(addresses.get(0).getAddressLine(0) + ", " + addresses.get(0).getAddressLine(1) + ", " + addresses.get(0).getAddressLine(2));

					locationBODCR.setMappedAddress(new StringBuilder().append(addresses.get(0).getAddressLine(0)).append(", ").append(addresses.get(0).getAddressLine(1)).append(", ").append(
							addresses.get(0).getAddressLine(2)).toString());
				}

				else
				{
					locationBO.setMappedAddress("");
					locationBODCR.setMappedAddress("");
				}

			}
			catch (IOException e)
			{
				// On a geocoder IOException the address fields keep their earlier values and the
				// DCR is still saved.
				Log.e(getClass().getSimpleName(), "updateWithNewLocation - " + e.toString());
			}

			Log.v("locationbodcr ", locationBODCR.toJSON().toString());
			// Transaction type checkin together with checkInDone YES marks this save as a
			// check-in.
			dailyCallReporting.setTransactionType("checkin");
			dailyCallReporting.setCheckInDone("YES");
			dailyCallReportingFacade.saveDailyCallReporting(dailyCallReporting);

		}
		mLocManager.removeUpdates(mLocListener);
	}

	public void setLocationBODCRData()
	{

		// Refreshes userId and makes sure a DCR location item exists. It then attaches that item
		// to the DCR as a check-in, adds the DCR to the activity's list and saves it.
		Response response = applicationFacade.getUserDtail();
		if (response.isSuccess())
		{
			String user = (String) response.getData();
			jsonParser.setJson(user);
			userId = jsonParser.getValue("userId");
		}

		// With no location item, a placeholder is built with coordinates 0.0 and an empty address,
		// so the check-in still carries a location entry.
		if (locationBODCR == null)
		{
			mLocManager.removeUpdates(mLocListener);
			locationBODCR = DefaultDailyCallReporting.DefaultLocationItemForDCR.getInstance();
			Log.v("after find location", "location bo dcr null");

			locationBODCR.setLatitude("0.0");
			locationBODCR.setLongitude("0.0");
			locationBODCR.setMappedAddress("");
			TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			locationBODCR.setImeiOfDevice(tManager.getDeviceId());
			DateFormat dateformat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
			locationBODCR.setLocationTrackedDate(dateformat.format(new Date()));
			locationBODCR.setOrderType("DCR");
			locationBODCR.setTrackingType("create");
			locationBODCR.setType("DCR");
			dailyCallReporting.addLocationItem(locationBODCR);
			dailyCallReporting.setCheckInDone("YES");
			dailyCallReporting.setTransactionType("checkin");

			// locationBO gets the user and the updateDealerAddress transaction in both branches.
			locationBO.setUserId(userId);
			locationBO.setTransactionType("updateDealerAddress");
			locationBODCR.setUserId(userId);
		}

		else
		{
			locationBO.setUserId(userId);
			locationBO.setTransactionType("updateDealerAddress");
			locationBODCR.setUserId(userId);

			dailyCallReporting.addLocationItem(locationBODCR);
			dailyCallReporting.setTransactionType("checkin");
			dailyCallReporting.setCheckInDone("YES");
		}

		// The DCR is added to the activity's static list before being saved.
		DailyCallReportingActivity.dCRJsonArray.add(dailyCallReporting);
		dailyCallReportingFacade.saveDailyCallReporting(dailyCallReporting);

	}

	class SendLocationTask extends AsyncTask<Object, Object, Response>
	{
		/**
		 * Submits locationBO, already filled by the location listener, behind a progress dialog.
		 * It then reports the result and, on success, records the tag in the row, the local store
		 * and the icon.
		 */
		private CustomProgressDialog	customProgressDialog;
		private int position;
		/**
		 * constructor 
		 * @param position
		 */
		public SendLocationTask(int position)
		{
			this.position = position;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			// Menu key presses are consumed so they do not reach the screen while the request
			// runs.
			customProgressDialog = new CustomProgressDialog(context, "Please Wait", "Sending Request...", 0);
			customProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
			{
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
				{
					if (keyCode == KeyEvent.KEYCODE_MENU)
					{
						Log.v("SyncTask", "** MENU Pressed progressDialog ");
						return true;
					}

					return false;
				}
			});

			customProgressDialog.show();

		}

		@Override
		protected Response doInBackground(Object... param)
		{
			// The facade submits its own current location data; nothing is passed in.
			return locationFacade.submitLocation();
		}

		@Override
		protected void onPostExecute(final Response result)
		{
			super.onPostExecute(result);
			final CustomAlertDialog customAlertDialog = new CustomAlertDialog(context, new OnCustomAlertDialogClickListener()
			{

				@Override
				public void positiveButtonOnClick(Context context)
				{
					// The list entry is replaced only when the user presses OK. By then
					// selectedCustomerObject already holds isTagged and the new coordinates, put
					// below.
					if(result != null && result.isSuccess())
					{
						// replace the tagged item and refresh the list
						customerList.remove(position);
						customerList.add(position, selectedCustomerObject.toString());
						notifyDataSetChanged();
					}
				}

				@Override
				public void negativeButtonOnClick(Context context)
				{
				}
			});
			customAlertDialog.setTitle(" Location Submission");

			// The server message is shown when present. A result without a message shows a
			// not-found text with a warning icon.
			if (result != null)
			{
				if (result.getMessage() != null)
				{
					customAlertDialog.setMessage(result.getMessage());
				}
				else
				{
					customAlertDialog.changeIcon(R.drawable.warning);
					customAlertDialog.setMessage("Sorry! No results found.");
				}

			}

			if (result != null && result.isSuccess())
			{
				customAlertDialog.changeIcon(R.drawable.success);
				try
				{
					// The row JSON is marked tagged with the submitted coordinates before it is
					// saved locally.
					selectedCustomerObject.put("isTagged", "T");
					selectedCustomerObject.put("latitude", locationBO.getLatitude());
					selectedCustomerObject.put("longitude", locationBO.getLongitude());
					
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
				// Customer rows go to the customer store and beat rows to the beats store, both as
				// the full JSON.
				if (!isBeatSearch)
					applicationFacade.saveData(SyncEnum.getName(SyncEnum.CUSTOMER),selectedCustomerObject.toString());
				else
				applicationFacade.saveData(SyncEnum.getName(SyncEnum.BEATS), selectedCustomerObject.toString());
				
				geoTagImageView.setImageResource(R.drawable.geo_tag_location);
			}
			else
			{
				customAlertDialog.changeIcon(R.drawable.warning);
			}
			customProgressDialog.dismiss();
			customAlertDialog.displayDialog(true, "Ok", false, null);
		}
	}

	private void findLocation(final Context context, final String customerId, final int position)
	{
		// Registers a listener for every update (0 ms, 0 m). On the first usable reading it fills
		// locationBO and locationBODCR, geocodes an address, stops updates and starts
		// SendLocationTask.
		System.out.println("\n\nFindLocation");
		mLocManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		mLocListener = new LocationListener()
		{
			@Override
			public void onStatusChanged(String provider, int status, Bundle extras)
			{
			}

			@Override
			public void onProviderEnabled(String provider)
			{

			}

			@Override
			public void onProviderDisabled(String provider)
			{
				Log.v("on provider disabled", "provider disabled");
			}

			@Override
			public void onLocationChanged(Location location)
			{

				Log.v("onLocationChanged(Location location)", "onLocationChanged(Location location)");
				if (location != null)
				{
					// A reading with either coordinate exactly 0.0 is rejected: updates stop and
					// the flag stays false.
					if (location.getLatitude() == 0.0 || location.getLongitude() == 0.0)
					{
						mLocManager.removeUpdates(mLocListener);
						Toast.makeText(context, "Location could not be fetched", Toast.LENGTH_LONG).show();
					}
					else
					{
						isLocationSubmitted = true;

						// User id comes from the location facade's user detail. On failure both
						// items keep their previous ids.
						Response response = locationFacade.getUserDtail();
						if (response.isSuccess())
						{
							String user = (String) response.getData();
							jsonParser.setJson(user);
							locationBO.setUserId(jsonParser.getValue("userId"));
							locationBODCR.setUserId(jsonParser.getValue("userId"));
						}
						SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
						String date = dateFormat.format(new Date());
						TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
						locationBODCR.setImeiOfDevice(tManager.getDeviceId());
						locationBODCR.setLocationTrackedDate(date);
						locationBODCR.setTrackingType("submit");
						locationBODCR.setType("DCR");
						locationBODCR.setLongitude(String.valueOf(location.getLongitude()));
						locationBODCR.setLatitude(String.valueOf(location.getLatitude()));
						locationBO.setCustomerId(customerId);
						// updateRetailerGeoAddress tells the submission that this updates the
						// customer's geo address.
						locationBO.setTransactionType("updateRetailerGeoAddress");
						locationBO.setLongitude(String.valueOf(location.getLongitude()));
						locationBO.setLatitude(String.valueOf(location.getLatitude()));
						int acquiredAccuracy = 1;

						List<Address> addresses = null;
						Geocoder gc = new Geocoder(context, Locale.getDefault());
						try
						{
							addresses = gc.getFromLocation(location.getLatitude(), location.getLongitude(), acquiredAccuracy);

							// One address is requested. Exactly one result gives a comma-joined
							// address of its first three lines; otherwise, and on IOException,
							// both address fields are cleared.
							if (addresses != null && addresses.size() == 1)
							{
								Log.v("mapped address>>", addresses.get(0).getAddressLine(0) + ", " + addresses.get(0).getAddressLine(1) + ", " + addresses.get(0).getAddressLine(2));
								locationBO.setMappedAddress(addresses.get(0).getAddressLine(0) + ", " + addresses.get(0).getAddressLine(1) + ", " + addresses.get(0).getAddressLine(2));

								locationBODCR.setMappedAddress(new StringBuilder().append(addresses.get(0).getAddressLine(0)).append(", ").append(addresses.get(0).getAddressLine(1)).append(", ").append(
										addresses.get(0).getAddressLine(2)).toString());

								locationBODCR.setMappedAddress(new StringBuilder().append(addresses.get(0).getAddressLine(0)).append(", ").append(addresses.get(0).getAddressLine(1)).append(", ").append(
										addresses.get(0).getAddressLine(2)).toString());
							}

							else
							{
								locationBO.setMappedAddress("");
								locationBODCR.setMappedAddress("");
							}

						}
						catch (IOException e)
						{
							locationBO.setMappedAddress("");
							locationBODCR.setMappedAddress("");
							Log.e(getClass().getSimpleName(), "findLocation - " + e.toString());

						}
						// submit the captured location
						progressDialog.dismiss();
						mLocManager.removeUpdates(mLocListener);

						new SendLocationTask(position).execute();
					}
				}

			}

		};

		// The network provider is used when enabled, otherwise GPS.
		if (mLocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
			mLocManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, mLocListener);
		else
			mLocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mLocListener);

	}
   
	private void getDistanceTimeDetails(final int position, final JSONObject customerJson) {
		// Computes travel since the last punch-in. execute builds a directions request from the
		// saved coordinates to the tracker's current ones and measures minutes since the saved
		// time. postExecute then reads the distance and calls submitVisitDetails, with mapResult
		// carrying the response between the two.
		new ApplicationAsk((Activity)context, new ApplicationService() {
			String mapResult = "";
			@Override
			public void postExecute() {
				DratevanLogger.debug("postExecute()");
				try{
			    	if(!mapResult.equals(""))
			    	{
			    		JSONObject mapObject = new JSONObject(mapResult);
				    	
				    		 // Only status OK is used. Any other status, or an empty result, shows
				    		 // "Please try again." and submits nothing.
				    		 if(mapObject.getString("status").equalsIgnoreCase("OK"))
				    		 {

				    		   
				    		 // Distance comes from the first leg of the first route, in metres,
				    		 // and is turned into kilometres: 2500 becomes 2.5.
				    		 JSONObject distance = mapObject.getJSONArray("routes").getJSONObject(0).getJSONArray("legs").getJSONObject(0).getJSONObject("distance");
				    		 distanceValue = distance.getDouble("value")/(double)1000;
				    		 DratevanLogger.error("distanceDouble----"+ distance.getDouble("value"));
				    		 DratevanLogger.error("distanceLong----"+ distance.getLong("value"));
				    		
				    		 // Rounded up to four decimals: 1.23451 km becomes "1.2346Km".
				    		 DecimalFormat df = new DecimalFormat("#.####");
				    		 df.setRoundingMode(RoundingMode.CEILING);
				    		 distanceText = df.format(distanceValue) + "Km";
   				    		
				    		 submitVisitDetails(position,customerJson);
				    		 DratevanLogger.info("timeTakenInMin---" + timeTakenInMin);
				    		 DratevanLogger.info("distanceText---" + distanceText);

				    		
			              }
			    		 else
			    		 {   final CustomAlertDialog dialog = new CustomAlertDialog(context, new OnCustomAlertDialogClickListener() {

								@Override
								public void positiveButtonOnClick(Context context) {

								}

								@Override
								public void negativeButtonOnClick(Context context) {

								}
							});
							dialog.setMessage("Please try again.");
							dialog.setCancelable(false);
							dialog.setTitle("Alert");
							dialog.displayDialog(true, "OK",false , "");
			    		   return; 
			    		 }
			              
			        
			    	}
			    	else
			    	{
			    		final CustomAlertDialog dialog = new CustomAlertDialog(context, new OnCustomAlertDialogClickListener() {

							@Override
							public void positiveButtonOnClick(Context context) {

							}

							@Override
							public void negativeButtonOnClick(Context context) {

							}
						});
						dialog.setMessage("Please try again.");
						dialog.setCancelable(false);
						dialog.setTitle("Alert");
						dialog.displayDialog(true, "OK",false , "");
			    	}
			    	}
				catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void execute() {
				Date currTime = new Date();
				try{
					GoogleJSONParser googleJsonParser = new GoogleJSONParser();
					String url = "https://maps.googleapis.com/maps/api/directions/json?origin="+StateStorage.getSavedLat(context) +","+ StateStorage.getSavedLong(context)+"&destination="+gpsTracker.getLatitude()+","+gpsTracker.getLongitude()+"";
					DratevanLogger.error("url--" + url);
					// Elapsed time is truncated to whole minutes: 5,430,000 ms since the saved
					// time gives 90.
					Long prevDate = Long.parseLong(StateStorage.getSavedDate(context));
					long difference = (currTime.getTime() - prevDate);
					DratevanLogger.debug("currTime--" + currTime.getTime() + "prevDate" + prevDate);
					timeTakenInMin = (int) TimeUnit.MILLISECONDS.toMinutes(difference);
					DratevanLogger.debug("TimeUnit" + TimeUnit.MILLISECONDS.toMinutes(difference));
					DratevanLogger.info("timeTakenInMin---" + timeTakenInMin);
					// The fetched JSON is kept for postExecute. Any exception in this block leaves
					// mapResult empty, which postExecute answers with the retry dialog.
					mapResult = googleJsonParser.getJSONFromUrl(url);
				  }
				catch(Exception e)
				{
					
				}
			
				
			}
		}).execute();
		
		
	}

	private void submitVisitDetails(final int position, final JSONObject custObject)
	{
		// Sends a CHECK-IN punch for the customer. On success it makes the current position and
		// time the origin of the next distance check, accumulates time and distance on the
		// customer record, updates the beat and opens product division selection.
		new ApplicationAsk((Activity) context, new ApplicationService()
		{
			Response response;

			@Override
			public void execute()
			{
				try
				{
					// getPunchInObject uses timeTakenInMin and distanceValue as set by
					// getDistanceTimeDetails.
					JSONObject sendingObject = getPunchInObject(position,custObject.get("customerId").toString());
					DratevanLogger.info("punchInObject"+sendingObject);
					 response = attendanceFacade.submitAttendance(sendingObject);
					DratevanLogger.error("response" + response);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void postExecute()
			{

				if (response.isSuccess())
				{
					
					Date currDateTime = new Date();
					// The saved lat, long and time become the origin of the next
					// getDistanceTimeDetails run.
					StateStorage.setSavedLat(context, "" + gpsTracker.getLatitude());
					StateStorage.setSavedLong(context, "" + gpsTracker.getLongitude());
					StateStorage.setSavedDate(context, String.valueOf(currDateTime.getTime()));
					try {
						custObject.put("latitude", gpsTracker.getLatitude());
						custObject.put("longitude", gpsTracker.getLongitude());
						custObject.put("address", mappedAddress);
						custObject.put("currtime", currDateTime.getTime());
						// Travel time accumulates as a string: a stored "30" plus 15 minutes
						// becomes "45". A missing or null value starts at this trip's minutes.
						if(custObject.has("timeTaken") && !custObject.isNull("timeTaken"))
						{
							int addTime = Integer.parseInt(custObject.getString("timeTaken"))+ timeTakenInMin;
							custObject.put("timeTaken", addTime +"");
						}
						else
						{
							custObject.put("timeTaken", "" +timeTakenInMin);
						}
						
						if(custObject.has("distanceTravelled") && !custObject.isNull("timeTaken"))
						{
							// Distance accumulates the same way in kilometres: a stored "2.5" plus
							// 1.5 becomes "4.0".
							double addDistance = Double.parseDouble(custObject.getString("distanceTravelled")) + distanceValue;
							custObject.put("distanceTravelled", addDistance + "");
						}
						else
						{
							custObject.put("distanceTravelled", "" + distanceValue);
						}
						// customerId is rewritten as a string before the beat is updated by
						// customerCode.
						custObject.put("customerId", ""+custObject.get("customerId").toString());
						applicationFacade.updateBeat(custObject.toString() , custObject.getString("customerCode"));
						DratevanLogger.info("custObject"+custObject.toString());
						Intent intent = new Intent(context, ProductDivisionSelectionActivity.class);
						intent.putExtra("is_beat", true);
						intent.putExtra("customerID", custObject.get("customerId").toString());
						intent.putExtra("selectedCustomer", custObject.toString());
						((Activity) context).startActivityForResult(intent, Constants.Intents.PRODUCT_DIVISION_SCREEN);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
				else
				{
					CustomAlertDialog dialog = new CustomAlertDialog(context, new OnCustomAlertDialogClickListener()
					{

						@Override
						public void positiveButtonOnClick(Context context)
						{

						}

						@Override
						public void negativeButtonOnClick(Context context)
						{

						}

					});
					// On failure the response's message is shown in an alert.
					dialog.setMessage(response.getMessage());
					dialog.setCancelable(false);
					dialog.setTitle("Alert");
					dialog.displayDialog(true, "OK", false, "");
				}
			}
		}).execute();
	}
	
	
	private JSONObject getPunchInObject(int position, String customerId)
	{
		Date d = new Date();
		// Builds the attendance JSON for a CHECK-IN linked to a customer: user id, capture time in
		// ms, coordinates as strings, address, and this trip's time and distance. A JSONException
		// stops filling and returns what was put so far.
		JSONObject attendanceTable = new JSONObject();
		try {

            Response response = applicationFacade.getUserDtail();
            if (response.isSuccess()) {
            	// The id is read from the userDetail object inside the response data. On failure
            	// no userId is put.
            	String userId = new JSONObject(response.getData().toString()).getJSONObject("userDetail").get("userId").toString();
            	attendanceTable.put("userId", userId);
            }

			attendanceTable.put("deviceCaptureTime", Calendar.getInstance().getTimeInMillis());
			attendanceTable.put("long", new StringBuilder().append(gpsTracker.getLongitude()).toString());
			List<Address> addresses = gpsTracker.getGeocoderAddress(context); 

			if(addresses != null && addresses.size() == 1 && gpsTracker.getLongitude() != 0.0 && gpsTracker.getLongitude() != 0.0)
			{
				mappedAddress = new StringBuilder().append(addresses.get(0).getAddressLine(0)).append(", ").append(addresses.get(0).getAddressLine(1)).append(", ").append(addresses.get(0).getAddressLine(2)).toString();
			 
			} 
			// When the condition above is not met, mappedAddress keeps its last value, initially
			// "NOT AVAILABLE".
			attendanceTable.put("mapAddress", mappedAddress);

			attendanceTable.put("linkedEntity", "CUSTOMER");
			// The linked entity id is the fixed "1" and imei is sent empty; the customer itself
			// goes in customerId.
			attendanceTable.put("linkedEntityId", "1");
			attendanceTable.put("lat", new StringBuilder().append(gpsTracker.getLatitude()).toString());
			attendanceTable.put("imei", "");
			attendanceTable.put("punchType", "CHECK-IN");

	        attendanceTable.put("timeTaken",timeTakenInMin+"");
	        attendanceTable.put("distanceTravelled", distanceValue+"");
			attendanceTable.put("customerId",customerId);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return attendanceTable;
	}

}
