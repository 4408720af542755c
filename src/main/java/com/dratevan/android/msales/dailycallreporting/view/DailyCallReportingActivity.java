/*
 * Serves as the shared base screen for daily call reporting. At construction it pulls facades and
 * their current business objects from the IOC container into fields; several of those fields are
 * static, so every instance and subclass sees the latest ones. Subclasses fill dailyCallReporting,
 * can call encodeImages to turn Bitmap images into Base64 strings, and then call sendDtr or
 * sendProfileData. Each of these runs the submission in execute and shows the result in
 * postExecute, passing the reply through the shared response field. After a successful DCR, the OK
 * button updates inventory from the order line items and opens an invoice, USSD or receipt print
 * screen, while a logout broadcast closes the screen.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.bugtacker.uncaughtexceptionhandling.IExceptionHandler;
import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.commons.view.BaseActivity;
import com.dratevan.android.msales.commons.view.CustomAlertDialog;
import com.dratevan.android.msales.commons.view.OnCustomAlertDialogClickListener;
import com.dratevan.android.msales.dailycallreporting.model.ImageSubmissionTask;
import com.dratevan.android.msales.invoice.view.InvoicePrintingActivity;
import com.dratevan.android.msales.receipt.view.ReceiptPrintActivity;
import com.dratevan.android.msales.ussd.USSDActivity;
import com.dratevan.android.msales.util.Base64;
import com.dratevan.android.msales.util.BitmapUtils;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msales.util.StopWatch;
import com.dratevan.android.msales.util.Utility;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;
import com.dratevan.msales.client.application.IApplicationPersistence;
import com.dratevan.msales.client.createcustomer.ICreateCustomer;
import com.dratevan.msales.client.createcustomer.ICreateCustomerFacade;
import com.dratevan.msales.client.customerprofile.DefaultCustomerProfileSubmitBo;
import com.dratevan.msales.client.customerprofile.DefaultCustomerVolume;
import com.dratevan.msales.client.customerprofile.DefaultGetCustomerProfileRquest;
import com.dratevan.msales.client.customerprofile.DefaultRemarks;
import com.dratevan.msales.client.customerprofile.ICustomerProfileFacade;
import com.dratevan.msales.client.customerprofile.ICustomerProfileSubmitBo;
import com.dratevan.msales.client.customerprofile.ICustomerVolume;
import com.dratevan.msales.client.customerprofile.IGetCustomerProfileRequest;
import com.dratevan.msales.client.customerprofile.IRemarks;
import com.dratevan.msales.client.dailycallreporting.DefaultDailyCallReporting;
import com.dratevan.msales.client.dailycallreporting.IDailyCallReporting;
import com.dratevan.msales.client.dailycallreporting.IDailyCallReportingFacade;
import com.dratevan.msales.client.dailycallreportinghistory.IDailyCallReportingHistory;
import com.dratevan.msales.client.dailycallreportinghistory.IDailyCallReportingHistoryFacade;
import com.dratevan.msales.client.invoice.IInvoice;
import com.dratevan.msales.client.location.ILocation;
import com.dratevan.msales.client.location.ILocationFacade;
import com.dratevan.msales.client.outstanding.reports.salesorder.ISalesOrderStatusReport;
import com.dratevan.msales.client.outstanding.reports.salesorder.ISalesOrderStatusReportFacade;
import com.dratevan.msales.client.receipt.IReceiptOrder;
import com.dratevan.msales.client.receipt.IReceiptOrderFacade;
import com.dratevan.msales.client.salesorder.ISalesOrder;
import com.dratevan.msales.client.salesorder.ISalesOrderFacade;
import com.dratevan.msales.loggger.LoggerUtility;

import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

/**
 * Implements IExceptionHandler so that handleException can attach the current report to a crash
 * log.
 */
public class DailyCallReportingActivity extends BaseActivity implements IExceptionHandler
{

	/**
	 * Static, so each new instance overwrites it with the sales order facade's current object, and
	 * sendDtr resets this shared object when the server returns an order number.
	 */
	public static ISalesOrder						salesOrderBO;

	protected IReceiptOrder							salesRecieptBO;

	protected IApplicationFacade					applicationFacade;

	protected IApplicationPersistence				applicationPersistance;

	protected ISalesOrderFacade						salesOrderFacade;

	protected ISalesOrderStatusReport				salesReportBO;

	protected ISalesOrderStatusReportFacade			salesOrderStatusReportFacade;

	public static IInvoice							invoiceBo;

	protected IReceiptOrderFacade					receiptFacade;

	protected ILocation								locationBO;

	public static IRemarks							remarks;

	protected ISalesOrderStatusReport				salesorderreport;

	protected ILocationFacade						locationFacade;

	protected ICreateCustomerFacade					createCustomerFacade;

	protected ICreateCustomer						createCustomer;

	protected ICreateCustomer						createCustomerBo;

	protected ICreateCustomerFacade					createRetailerFacade;

	protected IDailyCallReportingFacade				dailyCallReportingFacade;

	protected ICustomerProfileFacade				customerProfileFacade;

	protected IDailyCallReporting					dailyCallReporting;

	protected IDailyCallReporting.IDCRForProductDivision dcrBOForProductDivision;

	protected IDailyCallReporting.IDCRForProductDivision.IDCR dcrBOForDSR;

	public static IDailyCallReporting.IDCRForProductDivision.ISecondarySales secondarySalesBo;

	protected IDailyCallReporting.IDCRForProductDivision.ICompetitor dcrBOForCompetitor;

	public static IDailyCallReporting.IDCRForProductDivision.IIssue issueBo;

	protected IDailyCallReporting.IDCRForProductDivision.IFeedback dcrBOForFeedback;

	protected IDailyCallReportingHistoryFacade		dailyCallReportingHistoryFacade;

	protected IDailyCallReportingHistory			dailyCallReportingHistory;

	/**
	 * Reset to false at the start of every sendDtr call.
	 */
	public static boolean							isBeatVisited				= false;

	/**
	 * Replaced with an empty array each time an instance is constructed, which drops whatever an
	 * earlier screen left in it.
	 */
	public static JSONArray							dCRJsonArray;

	public HashMap<String, Uri>						imagefiles					= new HashMap<String, Uri>();
	
	/**
	 * Static and true by default. When false, sendDtr moves the customer into a beat instead of
	 * marking the beat visited, and sendProfileData sends an empty beatId.
	 */
	protected static boolean						isBeatSearch = true;
	
	protected ICustomerVolume						customerVolumeBo;

	/**
	 * A singleton fetched once when the class is initialised and shared by every instance.
	 */
	protected static ICustomerProfileSubmitBo		customerProfileSubmitBo		= DefaultCustomerProfileSubmitBo.getInstance();

	protected IGetCustomerProfileRequest			getCustomerProfileRequestBo;

	protected JSONParser							jsonParser;

	/**
	 * Shared by sendDtr and sendProfileData: each execute step stores the server reply here, and
	 * the matching postExecute reads it back.
	 */
	protected Response								response;

	protected Response								customerResponse;

	/**
	 * Wiring happens in the constructor, so all facade fields are set before onCreate runs.
	 */
	public DailyCallReportingActivity()
	{
		this.defaultInitialization();

	}

	/**
	 * Looks up each facade by bean name and caches that facade's current business object.
	 * dcrBOForProductDivision and dcrBOForDSR are created fresh rather than taken from a facade.
	 * DefaultCreateCustomerFacade is fetched twice, once into createCustomerFacade and once into
	 * createRetailerFacade.
	 */
	public void defaultInitialization()
	{
		this.jsonParser = JSONParser.getInstance();

		this.salesOrderFacade = (ISalesOrderFacade) IOCContainer.getInstance(this).getBean("DefaultSalesOrderFacade");

		this.applicationFacade = (IApplicationFacade) IOCContainer.getInstance(this).getBean("ApplicationFacade");

		this.applicationPersistance = (IApplicationPersistence) IOCContainer.getInstance(this).getBean("ApplicationPersistanceService");

		this.createCustomerFacade = (ICreateCustomerFacade) IOCContainer.getInstance(this).getBean("DefaultCreateCustomerFacade");

		this.salesOrderStatusReportFacade = (ISalesOrderStatusReportFacade) IOCContainer.getInstance(this).getBean("DefaultSalesOrderStatusReportFacade");

		// Writes the static field, so the most recently constructed instance decides which sales
		// order every instance shares.
		this.salesOrderBO = this.salesOrderFacade.getCurrentSalesOrderBO();

		this.receiptFacade = (IReceiptOrderFacade) IOCContainer.getInstance(this).getBean("DefaultReceiptOrderFacade");

		this.salesRecieptBO = this.receiptFacade.getCurrentSalesOrderBO();

		this.locationFacade = (ILocationFacade) IOCContainer.getInstance(this).getBean("DefaultLocationFacade");

		this.locationBO = this.locationFacade.getCurrentLocationBO();

		this.createRetailerFacade = (ICreateCustomerFacade) IOCContainer.getInstance(this).getBean("DefaultCreateCustomerFacade");

		this.createCustomerBo = this.createRetailerFacade.getCurrentCreateRetailer();

		this.dailyCallReportingFacade = (IDailyCallReportingFacade) IOCContainer.getInstance(this).getBean("DefaultDailyCallReportingFacade");

		this.dailyCallReporting = this.dailyCallReportingFacade.getCurrentDailyCallReporting();

		this.dcrBOForProductDivision = new DefaultDailyCallReporting.DefaultDCRForProductDivision();

		this.dailyCallReportingHistoryFacade = (IDailyCallReportingHistoryFacade) IOCContainer.getInstance(this).getBean("DefaultDailyCallReportingHistoryFacade");

		this.dailyCallReportingHistory = this.dailyCallReportingHistoryFacade.getCurrentDailyCallReportingHistory();

		this.salesReportBO = this.salesOrderStatusReportFacade.getCurrentSalesOrderStatusReportBO();

		dCRJsonArray = new JSONArray();

		this.dcrBOForDSR = new DefaultDailyCallReporting.DefaultDCRForProductDivision.DefaultDCRLineItem();

		remarks = DefaultRemarks.getInstance();
		
		this.getCustomerProfileRequestBo = new DefaultGetCustomerProfileRquest();
		
		this.customerProfileFacade = (ICustomerProfileFacade) IOCContainer.getInstance(this).getBean("DefaultCustomerProfileFacade");
		
		customerVolumeBo = DefaultCustomerVolume.getInstance();
		
	}
	
	
	/**
	 * Finishes this screen for any broadcast it receives; the filter in logOutReceiver limits that
	 * to the logout action.
	 */
	protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent)
		{
			DratevanLogger.debug("onReceive", "Logout in progress --> Reports");
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		logOutReceiver();

		SharedPreferences prefs = null;
		prefs = this.getSharedPreferences("com.dratevan.android.msales", MODE_PRIVATE);
		// Falls back to an empty string when no login parameter was stored, so
		// Constants.LOGIN_PARAM is not left null by this step.
		Constants.LOGIN_PARAM = prefs.getString(Constants.LOGIN_PARAM_PRE, "");
	}

	private void logOutReceiver()
	{
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.dratevan.ACTION_LOGOUT");
		// Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, or
		// unregistering fails or the receiver outlives the screen.
		this.registerReceiver(broadcastReceiver, intentFilter);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(broadcastReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		// finish is requested, but the event still goes to super, so the default back handling
		// runs as well.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	public void resignKeyBoard()
	{
		InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		View focusedView = getCurrentFocus();
		// With nothing focused there is no window token to pass, so the keyboard is left as it is.
		if (focusedView != null)
		{
			in.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * Empty here; subclasses override it to handle clicks.
	 */
	public void onClick(View view)
	{
	}

	@Override
	public void goHomeClick(View v)
	{
		super.goHomeClick(v);
	}

	/**
	 * Empty here; subclasses override it to react to a table cell by row and column id.
	 */
	public void onClickTableComponent(int tableRowId, int tableColumnId)
	{
	}

	@Override
	protected void initView()
	{
		// Delegates to the base class's initBase.
		super.initBase();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	protected static final int SUMMARY_INTENT = 10;

	/**
	 * isFromSaved true means the report was stored earlier, so its stored date is kept instead of
	 * being stamped with the current time.
	 */
	protected void sendDtr(final boolean isFromSaved)
	{
		isBeatVisited = false;

		new ApplicationAsk(this, new ApplicationService() {

			@Override
			public void postExecute()
			{

				DratevanLogger.debug("DaillyCallReporting", " result " + response);

				// Starts as the server's message; the parsing below only appends document numbers
				// to it.
				String message = response.getMessage();

				try
				{
					if (response.isSuccess())
					{
						DratevanLogger.debug("JSONObject" + response.getData().toString());

						// Only array-shaped data is parsed. For example, data
						// [{"shipmentNo":"S1","invoiceNo":"I1"}] turns the message into the server
						// message followed by the lines Shipment No-S1 and Invoice No-I1.
						// Object-shaped data leaves the message unchanged.
						if (response.getData().toString().startsWith("[") && response.getData().toString().endsWith("]"))
						{
							JSONArray dataArray = new JSONArray(response.getData().toString());

							if (dataArray != null && !dataArray.isEmpty())
							{
								JSONObject dataObj = new JSONObject(dataArray.get(0).toString());

								if (dataObj != null)
								{
									// The shipment branch needs both keys and takes precedence. An
									// orderNumber in the same object is then ignored, and the
									// sales order is reset only in the orderNumber branch.
									if (dataObj.has("shipmentNo") && dataObj.has("invoiceNo"))
									{
										message = response.getMessage() + "\nShipment No-" + dataObj.getString("shipmentNo") + "\nInvoice No-" + dataObj.getString("invoiceNo");
										DratevanLogger.debug("shipmentNo--" + dataObj.getString("shipmentNo"));
										DratevanLogger.debug("invoiceNo--" + dataObj.getString("invoiceNo"));
									}
									else if (dataObj.has("orderNumber"))
									{
										DratevanLogger.debug("orderNumber--" + dataObj.getString("orderNumber"));

										message = response.getMessage() + "\nOrder No-" + dataObj.getString("orderNumber");
										salesOrderBO.reset();
									}
								}
							}

						}
					}

				}
				catch (Exception e)
				{
					// A parse failure keeps whatever message was built so far, and the dialog is
					// still shown.
					e.printStackTrace();
				}

				final CustomAlertDialog dialog = new CustomAlertDialog(DailyCallReportingActivity.this);
				dialog.setCancelable(false);
				dialog.setTitle("DCR Submission");
				dialog.setMessage(message);
				if (response.isSuccess())
				{
					// Image upload starts as soon as the submission succeeds, before the user taps
					// OK, and the task is keyed by the report's DCR id.
					startImageSubmission();
					dialog.setOnDialogClickListener(new OnCustomAlertDialogClickListener() {

						@Override
						public void positiveButtonOnClick(Context context)
						{
							boolean isETopUpProduct = false;
							String invoiceAmount = "";
							JSONArray orderLineItems;

							try
							{
								// Shipment and sales order are handled alike. Each line item's
								// quantity goes to updateInventory. An item code that starts with
								// MP after trimming and upper-casing marks the order as e-top-up;
								// for example, " mp12 " becomes MP12.
								JSONArray shipment = dailyCallReporting.getDCRForObjectArrayOfType("shipment");

								if (shipment != null && (!shipment.isEmpty()))
								{
									JSONObject shipmentObject = shipment.getJSONObject(0);
									invoiceAmount = shipmentObject.get("amount").toString();
									orderLineItems = shipmentObject.getJSONArray("order_line_item");

									if (orderLineItems != null && (!orderLineItems.isEmpty()))
									{
										for (int i = 0; i < orderLineItems.length(); i++)
										{
											JSONObject orderLineItem = orderLineItems.getJSONObject(i);

											dailyCallReportingFacade.updateInventory(orderLineItem.getString("item_no"), orderLineItem.getString("productCategoryCode"), orderLineItem.getString("order_qty"));
										}

										for (int i = 0; i < orderLineItems.length(); i++)
										{
											if (orderLineItems.getJSONObject(i).getString("item_no").trim().toUpperCase().startsWith("MP"))
											{
												DratevanLogger.info("Line Item found MP000000");
												isETopUpProduct = true;
												break;
											}
										}
									}
								}

								// When both a shipment and a sales order exist, invoiceAmount ends
								// up as the sales order's amount, because this block runs second.
								JSONArray salesOrder = dailyCallReporting.getDCRForObjectArrayOfType("salesOrder");

								if (salesOrder != null && (!salesOrder.isEmpty()))
								{
									JSONObject salesOrderObject = salesOrder.getJSONObject(0);
									invoiceAmount = salesOrderObject.get("amount").toString();

									orderLineItems = salesOrderObject.getJSONArray("order_line_item");

									if (orderLineItems != null && (!orderLineItems.isEmpty()))
									{
										for (int i = 0; i < orderLineItems.length(); i++)
										{
											JSONObject orderLineItem = orderLineItems.getJSONObject(i);

											dailyCallReportingFacade.updateInventory(orderLineItem.getString("item_no"), orderLineItem.getString("productCategoryCode"), orderLineItem.getString("order_qty"));
										}

										for (int i = 0; i < orderLineItems.length(); i++)
										{
											if (orderLineItems.getJSONObject(i).getString("item_no").trim().toUpperCase().startsWith("MP"))
											{
												DratevanLogger.info("Line Item found MP000000");
												isETopUpProduct = true;
												break;
											}
										}
									}
								}

								// The subclass hook runs before any print screen is started.
								afterDtrSuccessfullSubmisssion(true);

								// Parses the response data again. A shipmentNo selects the invoice
								// or USSD screen and a batchNumber selects the receipt screen;
								// each receives the first data object as the DCR extra.
								if (response.getData().toString().startsWith("[") && response.getData().toString().endsWith("]"))
								{
									JSONArray dataArray = new JSONArray(response.getData().toString());
									DratevanLogger.info("Receipt dataArray" + dataArray);

									if (dataArray != null && !dataArray.isEmpty())
									{
										JSONObject dataObj = new JSONObject(dataArray.get(0).toString());

										DratevanLogger.info("Receipt dataObj" + dataObj);

										if (dataObj != null)
										{
											if (dataObj.has("shipmentNo"))
											{
												if (!isETopUpProduct)
												{
													Intent intent = new Intent(DailyCallReportingActivity.this, InvoicePrintingActivity.class);
													intent.putExtra("DCR", dataObj.toString());
													startActivity(intent);
												}
												else
												{
													// E-top-up orders go to the USSD screen, which also
													// gets the amount taken from the report rather than
													// from the response.
													Intent intent = new Intent(DailyCallReportingActivity.this, USSDActivity.class);
													intent.putExtra("DCR", dataObj.toString());
													intent.putExtra("InvoiceAmount", invoiceAmount);
													startActivity(intent);
												}
											}
											else if (dataObj.has("batchNumber"))
											{
												Intent intent = new Intent(DailyCallReportingActivity.this, ReceiptPrintActivity.class);
												intent.putExtra("DCR", dataObj.toString());
												startActivity(intent);
											}
										}
									}
								}
							}
							catch (Exception e)
							{
								// An exception here, such as a line item lacking one of the keys
								// read above, skips every remaining step, including the hook and
								// any navigation.
								e.printStackTrace();
							}
						}

						public void negativeButtonOnClick(android.content.Context context)
						{

						};
					});

					dialog.changeIcon(R.drawable.success);
					dialog.displayDialog(true, "OK", false, null);
				}
				else if (ApplicationAsk.isShowServerMsg)
				{
					dialog.setOnDialogClickListener(new OnCustomAlertDialogClickListener() {

						@Override
						public void negativeButtonOnClick(android.content.Context context)
						{

						};

						@Override
						public void positiveButtonOnClick(Context context)
						{
						}
					});

					dialog.changeIcon(R.drawable.error);
					dialog.displayDialog(true, "OK", false, null);
				}
				else
				{
					afterDtrSuccessfullSubmisssion(false);
				}

			}

			@Override
			public void execute()
			{
				// When isBeatSearch is false the customer is moved into a beat. Otherwise the beat
				// is marked visited, but only if the report carries a beat id.
				if (!isBeatSearch)
				{
					DratevanLogger.debug("summary ", " custId " + dailyCallReporting.getCustomerId());
					applicationFacade.customerMoveToBeat(dailyCallReporting.getCustomerId());
				}
				else if (null != dailyCallReporting.getBeatId())
				{
					applicationFacade.setBeatVisited(dailyCallReporting.getBeatId());
				}

				// Busy-wait for 10 seconds before submitting
				StopWatch stopWatch = new StopWatch();
				stopWatch.start();
				while (stopWatch.getElapsedTimeSecs() < 10)
				{

				}

				if (!isFromSaved)
				{
					// Only new reports get today's date; saved ones keep the date they were stored
					// with.
					dailyCallReporting.setDailyCallReportingDate(Utility.dateToString(new Date().getTime()));
				}

				// Must come before the submit call, since submitDailyCallReporting takes no
				// arguments and works from the facade's state.
				dailyCallReportingFacade.refactorIssueRecords(dailyCallReporting.getDCRForObjectArrayOfType("issueCategory"));
				response = dailyCallReportingFacade.submitDailyCallReporting();

			}
		}).execute();

	}

	/**
	 * Adds a beatId to profileJSON in place before submitting, so the caller's object carries it
	 * afterwards.
	 */
	protected void sendProfileData(final JSONObject profileJSON)
	{
		new ApplicationAsk(this, new ApplicationService() {

			@Override
			public void postExecute()
			{

				DratevanLogger.debug("DaillyCallReporting", " result " + response);

				CustomAlertDialog dialog = new CustomAlertDialog(DailyCallReportingActivity.this);
				try
				{
					// Built from the ttype value; for example, "Retailer" gives " Retailer
					// Submisson". If ttype is missing, the exception is caught and the dialog
					// keeps no custom title.
					dialog.setTitle(" " + profileJSON.getString("ttype") + " Submisson");
				}
				catch (JSONException e)
				{

					e.printStackTrace();
				}
				dialog.setMessage(response.getMessage());
				if (response.isSuccess())
				{
					dialog.setOnDialogClickListener(new OnCustomAlertDialogClickListener() {

						@Override
						public void positiveButtonOnClick(Context context)
						{
							// The success hook runs only when the user taps OK, not when the
							// dialog appears.
							afterSuccessfullProfileSubmisssion(true);
						}

						public void negativeButtonOnClick(android.content.Context context) {

						};
					});

					dialog.changeIcon(R.drawable.success);
					dialog.displayDialog(true, "OK", false, null);
				}
				else if (ApplicationAsk.isShowServerMsg)
				{
					dialog.setOnDialogClickListener(new OnCustomAlertDialogClickListener() {

						@Override
						public void negativeButtonOnClick(android.content.Context context) {

						};

						@Override
						public void positiveButtonOnClick(Context context)
						{
						}
					});

					dialog.changeIcon(R.drawable.error);
					dialog.displayDialog(true, "OK", false, null);
				}
				else
				{
					// Reached on failure when server messages are hidden, so the hook is told the
					// submission failed and no dialog is shown.
					afterSuccessfullProfileSubmisssion(false);
				}

			}

			@Override
			public void execute()
			{
				try
				{
					if(isBeatSearch)
					{
						// A beat search sends the current beat from Constants; an off-beat
						// customer gets an empty string instead of omitting the key.
						profileJSON.put("beatId", Constants.beatId);
					}
					else
					{
						profileJSON.put("beatId", "");
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

				
				response = customerProfileFacade.submitCustomerProfile(profileJSON);

			}
		}).execute();

	}

	/**
	 * Passes the application context rather than the activity, together with the report's DCR id.
	 */
	private void startImageSubmission()
	{

		ImageSubmissionTask imageSubmissionTask = new ImageSubmissionTask(getApplicationContext(), dailyCallReporting.getDtrId());
		imageSubmissionTask.execute();

	}


	protected void afterDtrSuccessfullSubmisssion(boolean isSuccessfull)
	{

	}

	protected void afterSuccessfullProfileSubmisssion(boolean isSuccessfull)
	{

	}
	
	/**
	 * Replaces each Bitmap in the issue records and in the DCR-level images with its Base64 string
	 * at the same index. Each rebuilt issue is then added back to the report through
	 * addReportingJSON.
	 */
	protected void encodeImages()
	{

		JSONArray issurReportingRecordsArray = dailyCallReporting.getDCRForObjectArrayOfType("issueCategory");

		DratevanLogger.debug("Summary", "AddIssueRow " + issurReportingRecordsArray.toString());

		try
		{
			DratevanLogger.debug("Summary ", " addIssueRows issurReportingRecordsArray length " + issurReportingRecordsArray.length());

			for (int i = 0; i < issurReportingRecordsArray.length(); i++)
			{
				IDailyCallReporting.IDCRForProductDivision.IIssue issue = new DefaultDailyCallReporting.DefaultDCRForProductDivision.DefaultIssueLineItem(issurReportingRecordsArray.getJSONObject(i));
				JSONArray issueRecordsArray = issue.getIssueRecordsArray();

				DratevanLogger.debug("Summary ", " addIssueRows issueRecordsArray length " + issueRecordsArray.length());

				for (int j = 0; j < issueRecordsArray.length(); j++)
				{

					IDailyCallReporting.IDCRForProductDivision.IIssue.IIssueRecords issueRecord = new DefaultDailyCallReporting.DefaultDCRForProductDivision.DefaultIssueLineItem.DefaultIssueRecordJson(issueRecordsArray.getJSONObject(j));
					JSONArray imgArray = issueRecord.getIssueImages();

					for (int k = 0; k < imgArray.length(); k++)
					{
						try
						{
							JSONObject imgJsonObject = imgArray.getJSONObject(k);

							DratevanLogger.debug("Summary ", "" + imgJsonObject.get("image").getClass());

							// A value that is not a Bitmap, such as an image already encoded by an
							// earlier call, throws ClassCastException. The catch below swallows
							// it, so that image stays as it was.
							Bitmap mImageBitmap = (Bitmap) imgJsonObject.get("image");

							ByteArrayOutputStream blob = new ByteArrayOutputStream();

							// These PNG bytes serve only to detect an empty encoding. PNG is
							// lossless, so the quality argument 0 has no effect, and the bytes
							// actually encoded come from BitmapUtils.getByteArray.
							mImageBitmap.compress(Bitmap.CompressFormat.PNG, 0, blob);
							byte[] bitmapdata = blob.toByteArray();

							if (bitmapdata == null || (bitmapdata != null && bitmapdata.length == 0))
							{
								// Returns from the whole method, not just this image. The
								// remaining images, issues and DCR-level images stay unencoded,
								// and the current issue is not added back.
								return;
							}

							byte[] imgBytes = BitmapUtils.getByteArray(mImageBitmap);

							String imageStr = Base64.encode(imgBytes, 0, imgBytes.length);
							IDailyCallReporting.IImages defaultImage = new DefaultDailyCallReporting.DefaultImage();
							defaultImage.setImage(imageStr);
							issueRecord.addIssueImage(defaultImage, k);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}

					// Called once per record after all of that record's images are processed, so
					// partly encoded records are still stored.
					issue.addIssueInRecords(issueRecord);
				}
				dailyCallReporting.addReportingJSON((JSONObject) issue.toJSON());
			}

			// DCR-level images are processed only when the report holds at least one.
			if (dailyCallReporting.getDCRImagesSize() > 0)
			{

				JSONArray imgArray = dailyCallReporting.getDCRImages();
				for (int i = 0; i < imgArray.length(); i++)
				{
					try
					{
						JSONObject imgJsonObject = imgArray.getJSONObject(i);
						DratevanLogger.debug("" + getClass(), "" + imgJsonObject.get("image").getClass());
						Bitmap mImageBitmap = (Bitmap) imgJsonObject.get("image");

						ByteArrayOutputStream blob = new ByteArrayOutputStream();

						mImageBitmap.compress(Bitmap.CompressFormat.PNG, 0, blob);
						byte[] bitmapdata = blob.toByteArray();

						if (bitmapdata == null || (bitmapdata != null && bitmapdata.length == 0))
						{
							// As in the issue loop, an empty encoding stops all further encoding,
							// not only this image.
							return;
						}

						byte[] imgBytes = BitmapUtils.getByteArray(mImageBitmap);

						String imageStr = Base64.encode(imgBytes, 0, imgBytes.length);

						IDailyCallReporting.IImages defaultImage = new DefaultDailyCallReporting.DefaultImage();
						defaultImage.setImage(imageStr);
						dailyCallReporting.addDCRImage(defaultImage, i);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}

			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Clears earlier log files first, then writes a new log under this class's simple name, with
	 * the throwable and the current report stored under the key dailyCallReportingBo.
	 */
	public void handleException(Throwable throwable)
	{
		LoggerUtility.clearLogFiles();

		Log.v("AppLogger", "Before getLogger");
		Map<String, Object> list = new HashMap<String, Object>();
		list.put("dailyCallReportingBo", dailyCallReporting);
		LoggerUtility.createLog(getClass().getSimpleName(), throwable, list);
		Log.v("AppLogger", "After getLogger");
	}
}
