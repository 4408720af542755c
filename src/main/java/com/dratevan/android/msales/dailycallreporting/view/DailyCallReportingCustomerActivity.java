/*
 * Shows the retailers of the session's current territory as a table, lets the user filter them by
 * name, and starts a check-in, edit, history or report flow from the tapped cell. The list is
 * loaded on an ApplicationAsk background task, each retailer is tagged as checked in or not by
 * matching it against saved daily call reports, and drawTable renders it. A check-in registers
 * location listeners, waits five seconds, then stores coordinates and a geocoded address (or
 * zeros) in the inherited dailyCallReporting and locationBO and saves the report.
 * retailerJsonArray holds the array last drawn, so a clicked row index maps back to its retailer.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.view.TableComponent;
import com.dratevan.android.msales.reports.view.OutstandingSummaryActivity;
import com.dratevan.android.msales.shared.SessionData;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.dailycallreporting.DefaultDailyCallReporting;
import com.dratevan.msales.client.dailycallreporting.IDailyCallReporting;
import com.dratevan.msales.client.outstanding.reports.salesorder.ISalesOrderStatusReport;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

/**
 * Implements ITableComponent, whose onClickTableComponent receives the row and column of each
 * tapped cell in the tables built here.
 */
public class DailyCallReportingCustomerActivity extends DailyCallReportingActivity implements ITableComponent
{
    /**
     * Used only as per-column view types inside columnViewType; this class never adds them to a
     * layout itself.
     */
    private Button checkInButton, editButton, buttonDCRhistory;

    /**
     * jsonArray is the full list built by runningTerritoryCustomerList; retailerJsonArray points
     * at whichever array, full or filtered, was last drawn and is indexed by the clicked row;
     * dataJSonArray collects the outstanding summary for checkBlockedStatus.
     */
    private JSONArray jsonArray, retailerJsonArray, dataJSonArray;

    private TextView retailerNameTextView, srNoTextView;

    private TableComponent customerTable, customerHeaderTable;

    private TableLayout tableLayout;

    /**
     * Maps each header label to the JSON key of its column; LinkedHashMap keeps insertion order,
     * so the columns stay in tableHeader order.
     */
    private LinkedHashMap<String, String> mapkeyJson;

    private String[] tableHeader;

    private String[] columnsKeyArray;

    private Object[] columnViewType;

    /**
     * Raw retailer JSON strings returned by getTerritoryCustomerList; its size decides whether the
     * no-retailer dialog appears.
     */
    private Vector<String> customerVector;

    /**
     * Assigned to Constants.REQUEST_PARAM when a check-in starts.
     */
    private static final String URL = "/post/customer/?";
    
    /**
     * Copied into Constants.REQUEST_TYPE by checkBlockedStatus.
     */
    private String requestType = "outstanding";
    
    /**
     * Rows that match the current search text, rebuilt from scratch on each text change.
     */
    private JSONArray searchJsonArray = null;
    
    /**
     * Transaction type set on locationBO for every check-in in setLocationBODCRData.
     */
    private String KEY_UPDATE_RETAILER_ADDRESS = "updateRetailerAddress";
    
    private AutoCompleteTextView customerTextView;
    
    /**
     * Non-null while the no-match dialog is open; the null check stops repeated keystrokes from
     * stacking dialogs, and the OK handler clears it again.
     */
    private AlertDialog.Builder noRetailerdialog = null;
    
    /**
     * The selected retailer's getAddress value; onCreateDialog submits the location only when this
     * equals TRUE, ignoring case, and then sets it to FALSE.
     */
    private String getAddressFlag = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daily_call_reporting_find_retailer);
        // Views must be looked up before initialiseValues, which attaches the search watcher to
        // customerTextView.
        getComponents();
        initialiseValues();
        // Loading starts last, after mapkeyJson and columnViewType exist, because postExecute
        // draws the table with them.
        runningTerritoryCustomerList();
    }
    private void getComponents()
    {
        customerTextView = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);
    }
    /**
     * Fetches the territory's retailers in execute, off the UI thread, and then either draws them
     * or reports the result in postExecute.
     */
    private void runningTerritoryCustomerList()
    {
        new ApplicationAsk(this, new ApplicationService() {
            @Override
            public void postExecute()
            {
               if(response.isSuccess())
               {
                   // An empty list and a failed response both end in the dialog that closes this
                   // screen.
                   if(customerVector.size() == 0)
                   {
                       showDialogForNoRetailer();
                   }else
                   {
                       drawTable();
                   }
               }else
               {
                   showDialogForNoRetailer();
               }
            }
            @Override
            public void execute()
            {
                    // Uses SessionData.currentDelaerTerritoryId, not the territoryId intent extra.
                    response = applicationFacade.getTerritoryCustomerList(SessionData.currentDelaerTerritoryId);
    
                    try
                    {
                        // Replaces the array created in initialiseValues so rows are not appended
                        // twice.
                        jsonArray = new JSONArray();
                        if (response.isSuccess())
                        {
                            customerVector = (Vector<String>) response.getData();
                            // Saved daily call reports, each a JSON string that carries a
                            // customerId.
                            Vector<String> fetchedDCR = dailyCallReportingFacade.fetchSavedDailyCallReporting();
                            if(customerVector.size() != 0)
                            {
                                for (int i = 0; i < customerVector.size(); i++)
                                {
                                    JSONObject object = new JSONObject(customerVector.get(i).toString());
                                    // checkInDone ends as YES if any saved report's customerId
                                    // equals this retailerId, and NO otherwise. With reports for
                                    // customers 7 and 9 and retailer 9, k=0 writes NO, then k=1
                                    // overwrites it with YES and breaks. With no saved reports the
                                    // loop never runs and the key stays absent, which the click
                                    // handler reads as NO.
                                    for(int k = 0 ; k < fetchedDCR.size() ; k++)
                                    {
                                        jsonParser.setJson(fetchedDCR.get(k).toString());
                                        if(jsonParser.getValue("customerId").equals(object.getString("retailerId")))
                                        {
                                            object.put("checkInDone", "YES");
                                            break;
                                        }else
                                        {
                                            object.put("checkInDone", "NO");
                                        }
                                    }
                                    // These constant labels fill the Edit, Check In and DTR
                                    // History cells, which are read through columnsKeyArray.
                                    object.put("edit", "Edit");
                                    object.put("checkIn", "CheckIn");
                                    object.put("dcrhistory", "DTRHistory");
                                    jsonArray.add(object);
                                }
                            }
                        }else
                        {
                            Log.i("RESPONSE", response.toString());
                        }
                    } catch (Exception e)
                    {
                        // After a parse failure, jsonArray holds only the retailers that were
                        // added before it.
                        Log.e("runningTerritoryCustomerThread  ",  " " +  e.toString());
                    }
            }
        }).execute();
    }
    /**
     * Not cancellable; OK closes the activity because there is nothing to show.
     */
    private void showDialogForNoRetailer()
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("No Retailers Found");
        dialog.setCancelable(false);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }
    /**
     * Builds the column model. The i-th header, JSON key and view type describe the same column,
     * so the three arrays must keep the same length and order.
     */
    private void initialiseValues()
    {
        jsonArray = new JSONArray();
        retailerNameTextView = new TextView(this);
        srNoTextView = new TextView(this);
        editButton = new Button(this);
        checkInButton = new Button(this);
        buttonDCRhistory = new Button(this);

        tableHeader = new String[] { "ID", "Retailer Name", "Edit", "Check In", "DTR History" };
        columnsKeyArray = new String[] { "retailerId", "dnm", "edit", "checkIn", "dcrhistory" };
        columnViewType = new Object[] { srNoTextView, retailerNameTextView,editButton, checkInButton, buttonDCRhistory };
        mapkeyJson = new LinkedHashMap<String, String>();

        // For example, "Retailer Name" maps to "dnm", the key shown in column 1 and searched by
        // the filter.
        for (int i = 0; i < tableHeader.length; i++)
        {
            mapkeyJson.put(tableHeader[i], columnsKeyArray[i]);
        }
        customerTextView.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
            @Override
            public void afterTextChanged(Editable arg0)
            {
                // Any non-empty text filters the list; clearing the box redraws the full list.
                if (customerTextView.length() >= 1)
                {
                    prepareRetailerListAccordingToSearchWord();
                } else
                {
                    drawTable();
                }
            }
        });
   }
    /**
     * Redraws the header and then the full retailer list into tableLayout1. This leaves
     * tableLayout pointing at the body, which the search filter clears and refills.
     */
    private void drawTable()
    {
        drawHeader();
        tableLayout = (TableLayout) findViewById(R.id.tableLayout1);
        tableLayout.removeAllViews();
        // From here on, clicks index the full list.
        retailerJsonArray = jsonArray;
        customerTable = new TableComponent(this, mapkeyJson, tableLayout, jsonArray, R.layout.show_summary, this);
        customerTable.setColumnViewType(columnViewType);
        customerTable.setAlternateRowColorEnabled(false);
        // Widths for ID, name, Edit, Check In and DTR History, in column order.
        customerTable.setColumnWidth(new int[] { 100, 690, 60, 80,100 });
        customerTable.createTableWithoutHeader();
     }
    private void drawHeader()
    {
        tableLayout = (TableLayout) findViewById(R.id.tableLayoutForHeader);
        tableLayout.removeAllViews();
        // The header table is given an empty data array; only its header is created.
        customerHeaderTable = new TableComponent(this, mapkeyJson, tableLayout, new JSONArray(), R.layout.show_summary, this);
        customerHeaderTable.setColumnViewType(columnViewType);
        customerHeaderTable.setAlternateRowColorEnabled(false);
        customerHeaderTable.setColumnWidth(new int[] { 100, 690, 60, 60, 60 });
        customerHeaderTable.createTableHeader();
    }
    
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Calls the private no-argument overload below, not Activity.findViewById(int), to refresh
        // the search view reference.
        findViewById();
    }
    private void findViewById()
    {
        customerTextView = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The title string also serves as the identifier checked in onOptionsItemSelected, so both
        // strings must match exactly.
        menu.add("Create Retailer");
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getTitle().equals("Create Retailer"))
        {
            Intent createRetailerActivityIntent = new Intent(this,CreateCustomerActivity.class);
            // Passes on the territory and distribution channel ids this activity was started with,
            // defaulting to 0 when they are absent.
            createRetailerActivityIntent.putExtra("territoryId", getIntent().getIntExtra("territoryId", 0));
            createRetailerActivityIntent.putExtra("dcid", getIntent().getIntExtra("dcid", 0));
            startActivity(createRetailerActivityIntent);
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onClick(View v)
    {
        Log.v("daily call reporting customer activity","on click get called");
    }
    
    
    /**
     * Loads the outstanding summary in the background and opens OutstandingSummaryActivity with it
     * as a JSON array string. Constants.REQUEST_TYPE and REQUEST_CONTAIN are static, and they stay
     * set to the outstanding type after this call.
     */
    public void checkBlockedStatus()
    {
        dataJSonArray = new JSONArray();
        new ApplicationAsk(this, new ApplicationService() {
            @Override
            public void postExecute()
            {
                Intent intent = new Intent(DailyCallReportingCustomerActivity.this, OutstandingSummaryActivity.class);
                intent.putExtra("DataJSonArray", dataJSonArray.toString());
                startActivity(intent);
            }
            @Override
            public void execute()
            {
                        Constants.REQUEST_TYPE = requestType;
                        Constants.REQUEST_CONTAIN = "&requestType=" + Constants.REQUEST_TYPE;
                        Log.i("Constants.REQUEST_CONTAIN  " ,Constants.REQUEST_CONTAIN  );
                        Response response = salesOrderStatusReportFacade.fatchViewOutstandingSummeryInfo(salesReportBO);
    
                        salesorderreport = (ISalesOrderStatusReport) response.getData();
    
                        ISalesOrderStatusReport.IViewOutstandingSummeryReport items = salesorderreport.getViewOutstandingSummeryReport();
                        // The array holds a single element, the summary report's JSON.
                        dataJSonArray.put(items.toJSON());
                        if (!response.isSuccess())
                        {
                            throw new RuntimeException("Error Occured During Reports Creation.") ;
                        }
            }
          }).execute();
    }
    /**
     * Filters the full jsonArray, never the previous result, by a case-insensitive substring match
     * on the retailer name (dnm): typing "mart" keeps a retailer named "Green Mart". If there are
     * matches, they replace the body table and become retailerJsonArray. If there are none, the
     * old table stays and a dialog is shown.
     */
    private void prepareRetailerListAccordingToSearchWord()
    {
        try
        {
            if (customerTextView.length() >= 1)
            {
                searchJsonArray = new JSONArray();
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject retailerObject = (JSONObject) jsonArray.get(i);
                    if (retailerObject.get("dnm").toString().toLowerCase().contains(customerTextView.getText().toString().toLowerCase()))
                    {
                       searchJsonArray.add(retailerObject);
                    }
                }
                if (searchJsonArray.length() > 0)
                {
                    retailerJsonArray = searchJsonArray;
                    // tableLayout is the body set by drawTable; drawHeader also reassigns it, so
                    // drawTable's later assignment is what makes this the body table.
                    tableLayout.removeAllViews();
                    customerTable = new TableComponent(this, mapkeyJson, tableLayout, searchJsonArray, R.layout.show_summary, this);
                    customerTable.setColumnViewType(columnViewType);
                    customerTable.setAlternateRowColorEnabled(false);
                    customerTable.setColumnWidth(new int[] { 100, 690, 60, 80,100 });
                    customerTable.createTableWithoutHeader();

                } else
                {
                    if(noRetailerdialog == null)
                    {
                        noRetailerdialog = new AlertDialog.Builder(this);
                        noRetailerdialog.setMessage("No Retailer Found ");
                        noRetailerdialog.setCancelable(false);
                        noRetailerdialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Clearing the text triggers afterTextChanged with length 0, which
                                // redraws the full list.
                                customerTextView.setText("");
                                dialog.dismiss();
                                noRetailerdialog = null;
                            }
                        });
                        noRetailerdialog.create();
                        noRetailerdialog.show();
                    }
                }
            }
        } catch (JSONException e)
        {
            // On a JSON error the table keeps its previous rows.
            Log.e("in " + String.valueOf(e.getClass()), "" + e.toString());
        }
    }
    /**
     * Set by findLocation; both updateWithNewLocation and setLocationBODCRData use it to remove
     * the same listener.
     */
    private LocationManager mLocManager;

    private LocationListener mLocListener;

    /**
     * null means no fix has arrived yet. getLocation clears it, updateWithNewLocation fills it,
     * and setLocationBODCRData substitutes zeros if it is still null.
     */
    private IDailyCallReporting.ILocationForDCR locationBODCR;

    /**
     * Registers a single listener whose fixes go to updateWithNewLocation.
     */
    private void findLocation(Context context)
    {

        Log.v(getPackageName(), "in find location");     
        mLocManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        mLocListener = new LocationListener()
        {
            public void onLocationChanged(Location location)
            {
                updateWithNewLocation(location);
            }

            public void onStatusChanged(String provider, int status, Bundle extras) {}

            public void onProviderEnabled(String provider) {}

            public void onProviderDisabled(String provider) {}
        };

        // Network updates are requested only when that provider is enabled. GPS is always
        // requested. With time and distance both 0, every fix is delivered until
        // updateWithNewLocation or setLocationBODCRData removes the listener.
        if (mLocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
        {
            mLocManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, mLocListener);
        }

        mLocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mLocListener);
    }

    /**
     * Records the first fix. The coordinates go to both the DCR location item and locationBO, the
     * Geocoder supplies at most one address, and the report is saved as checked in. The listener
     * is removed at the end, so later fixes are ignored.
     */
    private void updateWithNewLocation(Location location)
    {

        Log.v(getPackageName(), "in update with new location");        

        if (location != null)
        {

            // Assigning this makes locationBODCR non-null, which tells setLocationBODCRData that a
            // fix arrived.
            locationBODCR = DefaultDailyCallReporting.DefaultLocationItemForDCR.getInstance();

            double lat = location.getLatitude();

            double lng = location.getLongitude();
            locationBODCR.setLatitude(String.valueOf(lat));
            locationBODCR.setLongitude(String.valueOf(lng));
            locationBO.setLatitude(String.valueOf(lat));
            locationBO.setLongitude(String.valueOf(lng));
            int maxResults = 1;
            Geocoder gc = new Geocoder(getApplicationContext(), Locale.getDefault());
            try
            {
                List<Address> addresses = gc.getFromLocation(lat, lng, maxResults);
                // Only exactly one result yields an address, built by joining its first three
                // address lines with ", ". Zero results, a null list or a geocoder IOException
                // store an empty address instead.
                if(addresses != null && addresses.size() == 1)
                {
                    locationBO.setMappedAddress(addresses.get(0).getAddressLine(0)+", "+addresses.get(0).getAddressLine(1)+", "+addresses.get(0).getAddressLine(2));
                    locationBODCR.setMappedAddress(addresses.get(0).getAddressLine(0)+", "+addresses.get(0).getAddressLine(1)+", "+addresses.get(0).getAddressLine(2));
                }else
                {
                    locationBO.setMappedAddress("");
                    locationBODCR.setMappedAddress("");
                }
            } catch (IOException e)
            {
                locationBO.setMappedAddress("");
                locationBODCR.setMappedAddress("");
                Log.e("DailyCallReportingCustomerActivity" , "updateWithNewLocation()" , e);
            }
            
            TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            locationBODCR.setImeiOfDevice(telephonyManager.getDeviceId());

            // Pattern is day, abbreviated month name in the default locale, four-digit year, then
            // 24-hour time.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");

            locationBODCR.setLocationTrackedDate(sdf.format(new Date()));
            locationBODCR.setOrderType("DCR");
            locationBODCR.setTrackingType("create");
            locationBODCR.setType("DCR");
            Log.v("locationbodcr :", locationBODCR.toJSON().toString());
            dailyCallReporting.setCheckInDone("YES");
            dailyCallReporting.setTransactionType("checkin");
            // This save happens before the location item is attached; setLocationBODCRData adds
            // the item and saves again after the five-second wait.
            dailyCallReportingFacade.saveDailyCallReporting(dailyCallReporting);

            

        } else
        {
            DratevanLogger.debug("Location is Null", "");
            // setLocationBODCRData later overwrites this with YES: locationBODCR stays null, and
            // its null branch marks the check-in done.
            dailyCallReporting.setCheckInDone("NO");
            
        }

        mLocManager.removeUpdates(mLocListener);

    }
    
    /**
     * Dialog id passed to showDialog after a check-in; onCreateDialog uses it only as a trigger
     * for the location submission.
     */
    private static final int SUBMIT_DIALOG = 0;
    
    /**
     * No dialog is built for any id. For SUBMIT_DIALOG it only starts a background
     * locationFacade.submitLocation when the retailer's getAddress flag is TRUE.
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        switch (id)
        {
            case SUBMIT_DIALOG:
            {
                new ApplicationAsk(this, new ApplicationService() {
                    @Override
                    public void postExecute()
                    {
                    }
                    @Override
                    public void execute()
                    {
                        if("TRUE".equalsIgnoreCase(getAddressFlag))
                        {
                            // Cleared before submitting, so another showDialog call without a new
                            // check-in does not submit twice.
                            getAddressFlag = "FALSE";
                            response = locationFacade.submitLocation();
                        }
                   }
                 }).execute();
                 break;
            }
            default:
        }
        return null;
    }
    /**
     * True only when all eight fields are present and non-blank after trimming. A missing key
     * makes getString throw, which is caught and yields false. Example: a street of "  " trims to
     * empty, so the result is false and the edit prompt appears.
     */
    private boolean isRetailerAllInfoAvailable(JSONObject retailerJsonObject)
    {
        boolean flagForRetailerInfo = false;
        try
        {
            if(!isEmptyString(retailerJsonObject.getString("customerName"))&&
                    !isEmptyString(retailerJsonObject.getString("contactNumber")) &&
                    !isEmptyString(retailerJsonObject.getString("street")) && 
                    !isEmptyString(retailerJsonObject.getString("state")) && 
                    !isEmptyString(retailerJsonObject.getString("pincode")) && 
                    !isEmptyString(retailerJsonObject.getString("shopNumber")) &&
                    !isEmptyString(retailerJsonObject.getString("place")) &&
                    !isEmptyString(retailerJsonObject.getString("contactPerson")))
            {
                flagForRetailerInfo = true;
            }
            
        }catch(Exception e)
        {
            Log.e("DailyCallReportingCustomerActivity", "One of feild Not availble in JSON need to set it");
        }
        return flagForRetailerInfo;
    }
    /**
     * Trims first, so values made only of whitespace count as empty.
     */
    private boolean isEmptyString(String checkString)
    {
        return checkString.trim().equals("");
    }
    /**
     * OK loads the retailer JSON into createRetailerFacade before opening EditRetailerActivity,
     * which reads that state; Cancel only closes the dialog.
     */
    private void showAlertForTheEditRetailer(final JSONObject retailerJsonObject)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage("Retailer info is incomplete. Do you want to edit ?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        createRetailerFacade.initCreateRetailerCycleWithSavedCreateRetailer(retailerJsonObject.toString());
                        startActivity(new Intent(DailyCallReportingCustomerActivity.this, EditRetailerActivity.class));
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel", null);

        builder.setCancelable(false);
        builder.create();
        builder.show();
    }
    /**
     * Set by check-in, history and report clicks. The delayed check-in runnable reads it five
     * seconds later, so if a different row is tapped in that window, the runnable uses that row.
     */
    private JSONObject selectedRetailerJsonObject;

    
    /**
     * Routes by column index from tableHeader: 2 is Edit, 3 is Check In, 4 is DTR History, and any
     * other column (ID or name) opens the report flow. tableRow indexes retailerJsonArray, the
     * array currently drawn, so filtered rows resolve to the right retailer.
     */
    @Override
    public void onClickTableComponent(TableLayout tableLayout, int tableRow, int tableColumn, View selectedViewRow, View selectedView)
    {
        if (tableColumn == 3)
        {

            Constants.REQUEST_PARAM = URL;
            // Resets the report instance before filling it, so data from a previous retailer does
            // not carry over.
            dailyCallReporting = DefaultDailyCallReporting.getInstance();
            dailyCallReporting.resetDailyCallReporting();

            Log.v("daily call reporting in checkin>>", dailyCallReporting.toJSON().toString());
            // Hides the tapped Check In button for this drawing of the table.
            selectedView.setVisibility(View.INVISIBLE);
            try
            {
                selectedRetailerJsonObject = retailerJsonArray.getJSONObject(tableRow);
                Log.v("selected retailer: ", selectedRetailerJsonObject.toString());
                // Cast to String; this is the getAddress value that onCreateDialog reads later.
                getAddressFlag = (String) selectedRetailerJsonObject.get("getAddress");
                dailyCallReporting.setCustomerCode(String.valueOf(selectedRetailerJsonObject.get("customerCode")));
                dailyCallReporting.setCustomerId(String.valueOf(selectedRetailerJsonObject.get("retailerId")));
                dailyCallReporting.setDistributionChannelId(selectedRetailerJsonObject.getString("dcid"));
                dailyCallReporting.setRetailerName(selectedRetailerJsonObject.getString("dnm"));
                dailyCallReporting.setCustomerType("retailer");
            } catch (JSONException e)
            {
                Log.e("inside onClickTableComponent when column=3 " + String.valueOf(e.getClass()), "" + e.toString());
            }

            // Location work and saving continue asynchronously; this method returns at once.
            getLocation();

             
        } else if (tableColumn == 4)
        {

            try
            {
                selectedRetailerJsonObject = retailerJsonArray.getJSONObject(tableRow);
                // History is keyed by the customer code and the logged-in user's id, parsed from
                // SessionData.userInfo.
                dailyCallReportingHistory.setCustomerCode(String.valueOf(selectedRetailerJsonObject.get("customerCode")));
                jsonParser.setJson(SessionData.userInfo);
                String userId = jsonParser.getValue("userId");
                dailyCallReportingHistory.setUserId(userId);
            } catch (JSONException e)
            {
                Log.e("In " + e.getClass().getName(), "Exception " + e.toString());
            }

            startActivity(new Intent(this, DailyCallReportingHistoryActivity.class));

        } else if (tableColumn == 2)
        {

            try
            {
                // Loads the row's JSON into createRetailerFacade before EditRetailerActivity
                // starts.
                createRetailerFacade.initCreateRetailerCycleWithSavedCreateRetailer(retailerJsonArray.getJSONObject(tableRow).toString());
                startActivity(new Intent(this, EditRetailerActivity.class));

            } catch (JSONException e)
            {
                Log.e("In " + e.getClass().getName(), "Exception " + e.toString());
            }

        } else if (tableColumn != 2)
        {
            // Reached for columns 0, 1 and any other column besides 2, 3 and 4; the saved reports
            // are searched for this retailer's report.
            Vector<String> fetchedDCR = dailyCallReportingFacade.fetchSavedDailyCallReporting();
            Log.v("starting product division selection:", "fetched dcr length:: " + fetchedDCR.size());
            String temp;
            try
            {
                selectedRetailerJsonObject = retailerJsonArray.getJSONObject(tableRow);
                // A missing checkInDone key (no saved reports at load time) throws here and falls
                // back to NO.
                temp = (String) selectedRetailerJsonObject.get("checkInDone");

            } catch (JSONException e1)
            {
                Log.e(this.getClass().getName(), "onClickTableComponent - " + e1.toString());
                temp = "NO";
            }

            // For YES, the matching saved report is loaded if one is found, and the retailer
            // information screen opens either way.
            if (temp.equals("YES"))
            {
                for (int i = 0; i < fetchedDCR.size(); i++)
                {
                    try
                    {
                        JSONObject checkDCRJSON = new JSONObject(fetchedDCR.get(i).toString());
                        if (checkDCRJSON.get("customerId").toString().equals(selectedRetailerJsonObject.get("retailerId").toString()))
                        {
                           
                            dailyCallReportingFacade.initDailyCallReportingCycleWithSavedDailyCallReporting(fetchedDCR.get(i).toString());
                            break;
                        }
                    } catch (Exception e)
                    {
                        Log.e(this.getClass().getSimpleName(), "onClickTableComponent " + e.toString());
                    }
                }

                startActivity(new Intent(this, DailyCallReportingRetailerInformationActivity.class));
            } else
            {
                // NO was fixed at load time. A report saved since then, such as one from a
                // check-in on this screen, still counts if its customerId matches, and it flips
                // temp to YES.
                for (int i = 0; i < fetchedDCR.size(); i++)
                {
    
                    try
                    {
                        JSONObject checkDCRJSON = new JSONObject(fetchedDCR.get(i).toString());
                        if (checkDCRJSON.get("customerId").toString().equals(selectedRetailerJsonObject.get("retailerId").toString()))
                        {
                            dailyCallReportingFacade.initDailyCallReportingCycleWithSavedDailyCallReporting(fetchedDCR.get(i).toString());
                            temp = "YES";
                            break;
                        }
    
                    } catch (Exception e)
                    {
                        Log.e(this.getClass().getSimpleName(), "onClickTableComponent - " + e.toString());
                    }
                }

                // There is no saved report for this retailer, so the report flow is blocked until
                // a check-in is done.
                if(temp.equals("NO"))
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    
                    builder.setMessage("Please Do CheckIn Before Creating DTR")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {   
                                    dialog.dismiss();
                                }
                            });
                    builder.setCancelable(false);
                    builder.create();
                    builder.show();
                    
                }else
                {
                    startActivity(new Intent(this, DailyCallReportingRetailerInformationActivity.class));
                }
            }
        }
    }
    
    /**
     * Check-in sequence: clear locationBODCR, register listeners and show a modal progress dialog.
     * After 5000 ms it saves whatever location arrived, submits it, and prompts an edit if the
     * retailer record is incomplete.
     */
    public void getLocation()
    {
        locationBODCR = null;
        findLocation(getApplicationContext());

        final ProgressDialog progressDialog = ProgressDialog.show(DailyCallReportingCustomerActivity.this, "", "Detecting Location...", true);
        progressDialog.show();
        // Give the location providers five seconds before saving the check-in
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                progressDialog.dismiss();
                setLocationBODCRData();
                // Runs after setLocationBODCRData, so locationBO already holds the retailer, user
                // and coordinates when onCreateDialog submits it.
                showDialog(SUBMIT_DIALOG);
                if (!isRetailerAllInfoAvailable(selectedRetailerJsonObject))
                {
                    showAlertForTheEditRetailer(selectedRetailerJsonObject);
                }
            }
        }, 5000);
    }
    /**
     * Completes the check-in after the wait. It stamps the retailer id and user id and removes the
     * listener so no late fix changes the data. It then attaches locationBODCR to the report,
     * using zero coordinates and an empty address if no fix came, and saves.
     */
    public void setLocationBODCRData()
    {
        // userId comes from the session JSON, the same source the history click uses.
        jsonParser.setJson(SessionData.userInfo);

        String userId =  jsonParser.getValue("userId");
        try
        {
            locationBO.setRetailerId(selectedRetailerJsonObject.getString("retailerId"));

          } catch (JSONException e)
        {
            Log.e("inside onClickTableComponent " + String.valueOf(e.getClass()), "" + e.toString());
        }

        // Needed when no fix arrived, because updateWithNewLocation removes the listener only when
        // it runs.
        mLocManager.removeUpdates(mLocListener);
        // In case of NULL Location
        if (locationBODCR == null)
        {
            locationBODCR = DefaultDailyCallReporting.DefaultLocationItemForDCR.getInstance(); 
            Log.v("after find location", "location bo dcr null");
            // "0.0" coordinates with an empty address mark a check-in that had no fix.
            locationBODCR.setLatitude("0.0");
            locationBODCR.setLongitude("0.0");
            locationBODCR.setMappedAddress("");
            locationBO.setLatitude("0.0");
            locationBO.setLongitude("0.0");
            locationBO.setMappedAddress("");
            TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            locationBODCR.setImeiOfDevice(telephonyManager.getDeviceId());

            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");

            locationBODCR.setLocationTrackedDate(sdf.format(new Date()));
            locationBODCR.setOrderType("DCR");
            locationBODCR.setTrackingType("create");
            locationBODCR.setType("DCR");
            dailyCallReporting.addLocationItem(locationBODCR);

            dailyCallReporting.setCheckInDone("YES");
            dailyCallReporting.setTransactionType("checkin");
            locationBO.setUserId(userId);
            locationBO.setTransactionType(KEY_UPDATE_RETAILER_ADDRESS);
            locationBODCR.setUserId(userId);
        } else
        {
            locationBO.setUserId(userId);
            locationBO.setTransactionType(KEY_UPDATE_RETAILER_ADDRESS);
            locationBODCR.setUserId(userId);
            dailyCallReporting.addLocationItem(locationBODCR);
            dailyCallReporting.setCheckInDone("YES");
        }
        dailyCallReporting.setUserId(userId);
        // Saves the report with its location item; when a fix came, this save follows the earlier
        // one from updateWithNewLocation.
        dailyCallReportingFacade.saveDailyCallReporting(dailyCallReporting);
    }

}
