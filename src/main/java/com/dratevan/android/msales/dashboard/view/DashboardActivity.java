/*
 * Shows a sales dashboard. On the first open of a day, or from goToRefresh, it posts two requests
 * to the server, a finance one and then a category one, and keeps each raw reply in a Constants
 * field. A second background task parses both replies into SQLite tables, and the screen then
 * fills two ListViews from those tables. The static reqType picks which request body is built and
 * which field the reply lands in, and counter drives the pair of calls. The shared JSONParser
 * singleton holds one document at a time, so each setJson must come just before the reads that
 * depend on it.
 */
package com.dratevan.android.msales.dashboard.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.db.Clause;
import com.dratevan.android.component.db.QueryItem;
import com.dratevan.android.component.db.SQLiteDatabaseManager;
import com.dratevan.android.component.db.SearchCondition;
import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.model.Communication;
import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.commons.view.BaseActivity;
import com.dratevan.android.msales.commons.view.CustomAlertDialog;
import com.dratevan.android.msales.commons.view.OnCustomAlertDialogClickListener;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.component.string.StringUtil;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class DashboardActivity extends BaseActivity implements android.view.View.OnClickListener {

    private Response response;

    private Context context;

    private ImageView refresh;

    private ImageView refreshSeparator;

    private SQLiteDatabaseManager databaseManager;

    /**
     * Path appended to Constants.FIRST_URL; cacheDashboardData adds the login, password, version
     * and client query parameters after the trailing question mark.
     */
    private static final String URL = "/get/dashboard/?";

    /**
     * Body of the most recent request; it is static because sendGetRequest is static, and each
     * call overwrites it.
     */
    private static String postData = "";

    private String finalURL = "";

    /**
     * Requests sent in the current round: 0 before the finance request, 1 before the category
     * request. cacheDashboardData stops at 2 and setDashboardData resets it to 0, so a round sends
     * both requests only when it starts from 0.
     */
    private int counter = 0;

    /**
     * Shared by the static sendGetRequest and readStream: it chooses the request's ttype and which
     * Constants field receives the reply, so it must be set before each call to sendGetRequest.
     */
    private static Constants.DashboardRequests reqType;

    private String loginVal, pwdVal, userId, name;

    /**
     * Preferences holding the stamp of the last day the dashboard was built; initView compares it
     * with today to decide whether to fetch again.
     */
    private SharedPreferences lastSyncDt;

    private TextView lastSyncDate;

    private String lastSyncDateValue;

    private Calendar cal;

    private TextView days, totalOS;

    private RadioButton current, previous;

    private RadioGroup radioGroup;

    private ListView categoryRow, outstandingRow;

    private TextView welcome;

    private ArrayList<CategorywiseSales> categoryList, outstandingList;

    /**
     * Filled in setCategorywiseSales' execute step and read in its postExecute step, so
     * postExecute relies on execute having run first.
     */
    Vector catewiseSalesList;

    private TableLayout categoryTable, outstandingTable;

    private Vector territoryList;

    private ArrayList<String> territoryCodeList;

    private JSONParser jsonParser;

    private Bundle mBundle;

    private WebView chartWebView;

    private JavaScriptInterface JSInterface;

    private LinearLayout targetVsActualGraph;

    /**
     * territoryCodeJsonArray is what the requests actually send as territoryCode.
     */
    private JSONArray jsonArray, territoryCodeJsonArray;

    /**
     * Holds the last territory cd read by getTerritoryList, or stays empty when the list is null
     * or empty.
     */
    private String territoryCode = "";

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        context = this;
        initView();
    }

    @Override
    protected void initView() {
        super.initBase();
        super.setTitleBarTextView("Dashboard");
        super.setHomeBtnVisible(true);
        refresh = (ImageView) findViewById(R.id.refresh);
        refreshSeparator = (ImageView) findViewById(R.id.refreshSeparator);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        current = (RadioButton) findViewById(R.id.current);
        previous = (RadioButton) findViewById(R.id.previous);

        // Both radio buttons route through onClick, which switches the category list between the
        // current and previous month tables.
        current.setOnClickListener(this);
        previous.setOnClickListener(this);

        refresh.setVisibility(View.VISIBLE);
        refreshSeparator.setVisibility(View.VISIBLE);
        cal = Calendar.getInstance();

        // The database manager and parser are obtained through getInstance, and the parser's
        // current document changes with every setJson in this class.
        databaseManager = (SQLiteDatabaseManager) SQLiteDatabaseManager.getInstance(context);
        jsonParser = JSONParser.getInstance();
        applicationFacade = (IApplicationFacade) IOCContainer.getInstance(this).getBean("ApplicationFacade");

        // lastSyncDt stores this screen's day stamp; the text shown below comes from isSync
        // instead, falling back to today's date in dd/MM/yyyy form.
        lastSyncDt = getSharedPreferences("com.dratevan.Msales_USHA", MODE_PRIVATE);
        lastSyncDateValue = lastSyncDt.getString(Constants.lastSyncDatekey, "");
        lastSyncDate = (TextView) findViewById(R.id.lastSyncDate);
        DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        String today = formatter.format(new Date());
        DratevanLogger.info("Last Sync Date : " + isSync.getString(Constants.lastSyncDate, today));
        lastSyncDate.setText("Last Sync Date : " + isSync.getString(Constants.lastSyncDate, today));
        // User details and territory codes must be loaded before any request, since
        // cacheDashboardData and callGetRequest read userId, loginVal, pwdVal and
        // territoryCodeJsonArray.
        getUserDetail();
        getTerritoryList();
        // refresh from the server only once per day, otherwise show the cached data
        if (!(lastSyncDateValue.equalsIgnoreCase("" + cal.get(Calendar.DATE) + cal.get(Calendar.MONTH)
                + cal.get(Calendar.YEAR)))) {
            // The stamp is the day, the 0-based month and the year joined with no separators, e.g.
            // day 5 with month index 2 gives "52" followed by the year digits. A stamp from any
            // other day leads here to a fresh fetch.
            callAsyncTask();

        } else {
            // Same day: show what the tables already hold without contacting the server.
            setDashboardData();
        }
    }

    /**
     * Sets Constants.Refresh so that, once the data is saved, a confirmation dialog appears and
     * the screen is rebuilt only when OK is pressed.
     */
    public void goToRefresh(View v) {
        Constants.Refresh = true;
        callAsyncTask();
    }

    public void callAsyncTask() {// Dashboard request

        // Every round starts with the finance request; cacheDashboardData switches reqType to
        // CATEGORY for the second one.
        reqType = Constants.DashboardRequests.FINANCIALSTMT;
        callAsyncTask(territoryCode, userId);
    }

    /**
     * Two chained ApplicationAsk tasks: this one fetches, and its postExecute starts the one that
     * parses and stores, so saving always follows the network step.
     */
    private void callAsyncTask(final String territoryListStr, final String userId) {
        new ApplicationAsk(this, new ApplicationService() {

            @Override
            public void execute() {
                // With no territory list nothing is fetched, but postExecute still runs saveData
                // on whatever replies the Constants fields held before.
                if (territoryList != null) {
                    cacheDashboardData(territoryList.toString(), userId);
                }

            }

            @Override
            public void postExecute() {
                saveDataAsyncTask();
            }

        }).execute();
    }

    private void saveDataAsyncTask() {

        new ApplicationAsk(this, new ApplicationService() {

            @Override
            public void execute() {
                saveData();
            }

            @Override
            public void postExecute() {
                // After a manual refresh the screen is rebuilt only from the dialog's OK handler,
                // which also clears the flag; without the flag the screen is rebuilt at once.
                if (Constants.Refresh) {
                    CustomAlertDialog alertDialog = new CustomAlertDialog(context, new OnCustomAlertDialogClickListener() {

                        @Override
                        public void positiveButtonOnClick(Context context) {
                            setDashboardData();
                            Constants.Refresh = false;
                        }

                        @Override
                        public void negativeButtonOnClick(Context context) {

                        }
                    });
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Dashboard Refreshed Successfully");
                    alertDialog.setTitle("Message");
                    alertDialog.displayDialog(true, "OK", false, "");
                } else {
                    setDashboardData();
                }

            }

        }).execute();

    }

    private void setDashboardData() {// fetch data from database and set to GUI
        // Writes today's stamp first, so reopening the screen the same day skips the fetch;
        // counter is reset here so the next round sends both requests again.
        lastSyncDt.edit().putString(Constants.lastSyncDatekey, "" + cal.get(Calendar.DATE) + cal.get(Calendar.MONTH)
                + cal.get(Calendar.YEAR)).commit();
        counter = 0;
        initComponent();
    }

    /**
     * Returns every row's data column for the table in cursor order; an empty table gives an empty
     * Vector.
     */
    public Vector fetchDashboard(String entity) {
        Vector allDashboard = new Vector();
        String data = null;
        Cursor cursor = null;
        try {

            cursor = this.databaseManager.search(entity, null);
            while (cursor.moveToNext()) {
                data = cursor.getString(cursor.getColumnIndex("data"));
                allDashboard.add(data);
            }
            cursor.close();
        } catch (NullPointerException e) {
            cursor.close();
            throw new RuntimeException("DATA NOT PRESENT");
        }
        return allDashboard;

    }

    public void saveData() {// save data into database
        try {

            // Reads the finance reply that readStream stored; a data value equal to the string
            // "null" leaves the existing financial_stmnt table untouched.
            jsonParser.setJson(Constants.finStmt);
            jsonArray = null;
            DratevanLogger.info("Constants.finStmt" + Constants.finStmt);
            if (!jsonParser.getValue("data").equals("null")) {
                jsonArray = new JSONArray(jsonParser.getValue("data").toString());
                // The table is dropped and recreated so rows from an older sync never mix with the
                // new reply.
                dropTable("financial_stmnt");
                createDashboardTable("financial_stmnt");

                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonParser.setJson(jsonArray.get(i).toString());

                    // saveTerritoryDashboard updates the first row when one exists, so with
                    // several entries the table keeps a single row holding the last entry's
                    // aggrValues.
                    if (jsonParser.getValue("aggrValues") != null) {
                        saveTerritoryDashboard("financial_stmnt", jsonParser.getValue("aggrValues"));
                    }
                }
            }
            // Category
            jsonParser.setJson(Constants.categoryResponse);
            jsonArray = null;
            if (!jsonParser.getValue("data").equals("null")) {
                jsonArray = new JSONArray(jsonParser.getValue("data").toString());

                // Only the first element of data is used, loaded once for aggrigate and again for
                // terrWise, because reading aggrigate moves the parser into that nested object.
                jsonParser.setJson(jsonArray.get(0).toString());
                if (jsonParser.getValue("aggrigate") != null) {
                    jsonParser.setJson(jsonParser.getValue("aggrigate"));
                    // Only the currentMonth part of aggrigate is kept, stored whole as one row of
                    // the category table.
                    JSONObject categoryObject = new JSONObject(jsonParser.getValue("currentMonth"));
                    dropTable("category");
                    createDashboardTable("category");
                    saveDashboard("category", categoryObject.toString());
                }
                // territoryWise
                jsonParser.setJson(jsonArray.get(0).toString());
                if (jsonParser.getValue("terrWise") != null) {
                    // From here jsonArray points at terrWise rather than data.
                    jsonArray = null;
                    jsonArray = new JSONArray(jsonParser.getValue("terrWise").toString());
                    // Both month tables are emptied together, so an entry matching neither month
                    // leaves nothing behind.
                    dropTable("category_current_territory");
                    createDashboardTable("category_current_territory");
                    dropTable("category_previous_territory");
                    createDashboardTable("category_previous_territory");
                    String dateServer;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jObj = new JSONObject(jsonArray.get(i).toString());
                        dateServer = jObj.getValue("date").toString();
                        // check with current month and previous month
                        Calendar c = Calendar.getInstance();
                        // Date.getMonth is 0-based, hence the +1 below: in March currentMonth is 2
                        // and previousMonth 1, so dates ending in "3" go to the current table and
                        // those ending in "2" to the previous one; in January, Calendar.add rolls
                        // back to December, giving index 11 and suffix "12".
                        int currentMonth = c.getTime().getMonth();
                        c.add(Calendar.MONTH, -1);
                        int previousMonth = c.getTime().getMonth();
                        DratevanLogger.info("currentMonth " + currentMonth + " previousMonth " + previousMonth);
                        // The current-month test runs first, so an entry whose date matches both
                        // suffixes is stored as current.
                        if (dateServer.endsWith(String.valueOf(currentMonth + 1))) {
                            saveDashboard("category_current_territory", jsonArray.get(i).toString());
                        } else if (dateServer.endsWith(String.valueOf(previousMonth + 1))) {
                            saveDashboard("category_previous_territory", jsonArray.get(i).toString());
                        }
                    }
                }
            }
            jsonArray = null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception from createTable is swallowed, so an existing table does not stop saveData.
     */
    public void createDashboardTable(String entity) {// create dashboard table
        DratevanLogger.info("createDashboardTable entity" + entity);
        try {
            databaseManager.createTable(entity);
        } catch (Exception e) {

        }
    }

    public void saveTerritoryDashboard(String entity, String data) {// create
                                                                    // territory
                                                                    // dashboard
                                                                    // list
        try {
            // Loads data into the shared parser, replacing the element saveData's loop had loaded;
            // the loop calls setJson again on its next element before reading.
            jsonParser.setJson(data);
            Cursor cursor;
            try {
                cursor = this.databaseManager.search(entity, null);
                // Upsert: update the first row by _id when the table has rows, otherwise insert.
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        int rowId = cursor.getInt(cursor.getColumnIndex("_id"));
                        this.databaseManager.update(entity, data, rowId);
                    }
                } else {
                    this.databaseManager.add(entity, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dropTable(String entity) {
        this.databaseManager.dropTable(entity);
    }

    public void saveDashboard(String entity, String data) {// create dashboard
                                                           // list
        try {
            this.databaseManager.add(entity, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes rows one by one by _id while iterating the same cursor.
     */
    public void clearDashBoard(String entity) {
        Cursor cursor = this.databaseManager.search(entity, null);
        while (cursor.moveToNext()) {
            this.databaseManager.delete(entity, cursor.getInt(cursor.getColumnIndex("_id")));
        }
        this.databaseManager.search(entity, null);

    }

    /** Dashboard request **/

    public void cacheDashboardData(final String territoryListStr, final String userId) {
        // Rebuilds the URL from scratch on each call, so the recursive call does not append the
        // parameters twice; null user details become the text "null" through string concatenation.
        finalURL = Constants.FIRST_URL + URL;
        finalURL = finalURL + "login=" + loginVal + "&password=" + pwdVal + "&version=" + Constants.VERSION_NAME
                + "&client=android";
        if (Communication.isNetworkAvailable()) {
            callGetRequest(finalURL, territoryCode, userId);
        } else {
            // Without a network the request is skipped but counter still advances, so the category
            // step runs too and shows the same message.
            Toast.makeText(context, "Network Unavailable", Toast.LENGTH_LONG).show();
        }
        // Round trace: the first call sends finance with counter 0, counter becomes 1, reqType
        // switches to CATEGORY and the method calls itself; the second call sends category,
        // counter becomes 2 and the recursion stops.
        counter++;
        if (counter < 2) {
            switch (counter) {
            case 1:
                reqType = Constants.DashboardRequests.CATEGORY;
                break;
            default:
                break;
            }
            // The recursive call runs in the same execute step and the connection blocks, so both
            // replies are stored before saveData runs.
            cacheDashboardData(territoryList.toString(), userId);
        }
    }

    private void callGetRequest(final String finalURL, String territoryStr, String userIdStr) {// method
                                                                                               // to
                                                                                               // call
                                                                                               // webservice
        try {
            // Ignores the territory string and user id passed in and sends territoryCodeJsonArray
            // and the userId field instead; an IOException is printed and the round continues.
            sendGetRequest(finalURL, territoryCodeJsonArray, userId);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Despite its name it sends a POST with a JSON body; for any reqType other than the two
     * handled cases the body is an empty JSON object.
     */
    public static void sendGetRequest(String u_faceBook, JSONArray territoryList, String userId) throws IOException {// dashboard
                                                                                                                     // request
                                                                                                                     // to
                                                                                                                     // server
        HttpURLConnection conn = null;
        try {
            JSONObject requestobject = new JSONObject();
            switch (reqType) {
            case FINANCIALSTMT:
                try {
                    requestobject.put("uid", userId);
                    requestobject.put("ttype", "finance");
                    requestobject.put("territoryCode", territoryList);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                break;
            case CATEGORY:
                try {
                    requestobject.put("uid", userId);
                    requestobject.put("ttype", "categorySale");
                    requestobject.put("territoryCode", territoryList);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                break;
            default:
                break;
            }
            try {

                postData = requestobject.toString();

            } catch (Exception e) {
                e.printStackTrace();
            }
            DratevanLogger.info("postData:" + postData);
            final URL url = new URL(u_faceBook);
            conn = (HttpURLConnection) url.openConnection();
            // The later setConnectTimeout(60000) replaces this connect value, leaving a 200 s read
            // and a 60 s connect timeout.
            conn.setReadTimeout(200000/* milliseconds */);
            conn.setConnectTimeout(200000 /* milliseconds */);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Keep-Alive", "60000");
            conn.setRequestProperty("Content-Length", "" + Integer.toString(postData.getBytes().length));
            conn.setConnectTimeout(60000);
            // Opening the output stream connects, so the later connect call has no further effect.
            final OutputStream out = conn.getOutputStream();
            final BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out, "UTF-8"));
            writer.write(postData);
            writer.flush();
            writer.close();
            conn.connect();
            final int response = conn.getResponseCode();
            // Only an HTTP 200 reply is read; any other status leaves the matching Constants field
            // with its previous value.
            if (response == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                readStream(is);
            }
        } catch (final MalformedURLException e) {
            // handle invalid URL
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Joins lines with no separator, so newlines in the reply are dropped, then files the text
     * under reqType; on any exception the error is printed and the field is left unchanged.
     */
    private static void readStream(InputStream is) {

        try {

            BufferedReader in = new BufferedReader(new InputStreamReader(is));
            StringBuffer sb = new StringBuffer();
            String line = "";
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }
            String str = sb.toString();
            DratevanLogger.info("Dashbord Response:" + str);
            switch (reqType) {
            case FINANCIALSTMT:
                Constants.finStmt = str;
                break;
            case CATEGORY:
                Constants.categoryResponse = str;
                break;
            default:
                break;
            }
            if (in != null) {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getTerritoryList() {// get territory code for request
        // Each territory is a JSON string whose cd goes into both the list and the request array;
        // territoryCode keeps only the last one.
        territoryCodeList = new ArrayList<String>();
        response = applicationFacade.getTerritoryList();
        territoryList = (Vector) response.getData();
        territoryCodeJsonArray = new JSONArray();
        if (territoryList != null) {
            for (int terList = 0; terList < territoryList.size(); terList++) {
                jsonParser.setJson((territoryList.get(terList).toString()));
                territoryCodeList.add(jsonParser.getValue("cd"));
                territoryCodeJsonArray.add(jsonParser.getValue("cd"));
                territoryCode = jsonParser.getValue("cd");
            }

        }
        DratevanLogger.info("territoryCodeJsonArray" + territoryCodeJsonArray);
    }

    private void getUserDetail() {// get user detail

        Response response = applicationFacade.getUserDtail();
        // On failure userId, loginVal, pwdVal and name keep their earlier values, which are null
        // on the first open.
        if (response.isSuccess()) {
            String user = (String) response.getData();
            jsonParser.setJson(user);
            jsonParser.setJson(jsonParser.getValue("userDetail"));
            userId = jsonParser.getValue("userId");
            loginVal = jsonParser.getValue("login");
            pwdVal = jsonParser.getValue("password");
            name = jsonParser.getValue("name");

        }
    }

    @SuppressWarnings("deprecation")
    private void initComponent() {

        welcome = (TextView) findViewById(R.id.welcome);
        categoryRow = (ListView) findViewById(R.id.categoryRow);
        outstandingRow = (ListView) findViewById(R.id.outstandingRow);
        // Lets a ListView nested in a scrolling parent scroll on its own: the parent is told not
        // to intercept, and returning false leaves the event to the list's normal handling.
        categoryRow.setOnTouchListener(new View.OnTouchListener() {

            // Setting on Touch Listener for handling the touch inside
            // ScrollView
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of
                // child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        outstandingRow.setOnTouchListener(new View.OnTouchListener() {

            // Setting on Touch Listener for handling the touch inside
            // ScrollView
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of
                // child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        setAdapter();

        getIntent();
        welcome.setText("Welcome " + name);
    }

    private void plotGraph() {
    }

    /**
     * Looks up the SYNC row matched by task with ENDS_WITH and returns its lastSyncDate as a long;
     * the result is 0 when no row matches or StringUtil.isValid rejects the value.
     */
    public long getLastSyncDate(String task) {

        jsonParser = JSONParser.getInstance();
        long returnvalue = 0;
        String entity = "SYNC"; // fixed value for this table
        SearchCondition searchCondition = SearchCondition.ENDS_WITH;
        QueryItem queryItem = new QueryItem(entity, task, searchCondition);
        Clause clause = new Clause(queryItem, null, null);
        Cursor cursor = null;
        cursor = this.databaseManager.search(entity, clause);
        try {
            String data = null;
            if (cursor.moveToFirst()) {
                data = cursor.getString(cursor.getColumnIndex("data"));
                jsonParser.setJson(data);
                String dataToSend = jsonParser.getValue("lastSyncDate");
                returnvalue = (StringUtil.isValid(dataToSend)) ? Long.valueOf(dataToSend) : 0;
            }

            cursor.close();

        } catch (NullPointerException e) {
            Log.e("DefaultSyncPersistenceService", "getLastSyncDate()", e);
        }
        return returnvalue;
    }

    /**
     * Category rows come from the current-month table; the outstanding list uses only the first
     * financial_stmnt row, split into seven labeled amounts with an empty third column.
     */
    private void setAdapter() {

        categoryList = new ArrayList<CategorywiseSales>();
        outstandingList = new ArrayList<CategorywiseSales>();
        try {

            Vector catewiseSalesList1 = (Vector) fetchDashboard("category_current_territory");
            if (!catewiseSalesList1.isEmpty()) {
                for (int i = 0; i < catewiseSalesList1.size(); i++) {
                    jsonParser.setJson(catewiseSalesList1.get(i).toString());
                    categoryList.add(new CategorywiseSales(jsonParser.getValue("proCatName"), jsonParser
                            .getValue("targetVal"), jsonParser.getValue("actualVal")));
                }

            }
            CategoryListAdapter adapter = new CategoryListAdapter(this, categoryList);
            categoryRow.setAdapter(adapter);

            Vector financialStmntList = (Vector) fetchDashboard("financial_stmnt");
            if (!financialStmntList.isEmpty()) {
                jsonParser.setJson(financialStmntList.get(0).toString());
                outstandingList.add(new CategorywiseSales("0-24", jsonParser.getValue("os0To24Sum"), ""));
                outstandingList.add(new CategorywiseSales("25-30", jsonParser.getValue("os25To30Sum"), ""));
                outstandingList.add(new CategorywiseSales("31-40", jsonParser.getValue("os31To40Sum"), ""));
                outstandingList.add(new CategorywiseSales("Above 40", jsonParser.getValue("osabove40Sum"), ""));
                outstandingList.add(new CategorywiseSales("Total", jsonParser.getValue("totalOSSum"), ""));
                outstandingList.add(new CategorywiseSales("Overdue", jsonParser.getValue("overdueOSSum"), ""));
                outstandingList.add(new CategorywiseSales("Exposure", jsonParser.getValue("exposureSum"), ""));

            }

        } catch (Exception e) {
            // If a fetch throws, the category adapter may not have been set, but the outstanding
            // adapter below is always set, possibly with an empty list.
            e.printStackTrace();
        }

        CategoryListAdapter adapter = new CategoryListAdapter(this, outstandingList);
        outstandingRow.setAdapter(adapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key logs out through goToLogout; every key returns false and super is never
        // called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goToLogout();
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.current) {
            setCategorywiseSales("category_current_territory");
        } else if (v.getId() == R.id.previous) {
            setCategorywiseSales("category_previous_territory");
        }
    }

    /**
     * Loads the chosen table in execute and binds it in postExecute through the catewiseSalesList
     * field; an empty table yields an empty adapter, so the other month's rows are cleared.
     */
    private void setCategorywiseSales(final String table) {

        new ApplicationAsk(this, new ApplicationService() {

            @Override
            public void postExecute() {
                categoryList = new ArrayList<CategorywiseSales>();
                if (!catewiseSalesList.isEmpty()) {
                    for (int i = 0; i < catewiseSalesList.size(); i++) {
                        jsonParser.setJson(catewiseSalesList.get(i).toString());
                        categoryList.add(new CategorywiseSales(jsonParser.getValue("proCatName"), jsonParser
                                .getValue("targetVal"), jsonParser.getValue("actualVal")));
                    }
                    CategoryListAdapter adapter = new CategoryListAdapter(DashboardActivity.this, categoryList);
                    categoryRow.setAdapter(adapter);
                } else {
                    CategoryListAdapter adapter = new CategoryListAdapter(DashboardActivity.this, categoryList);
                    categoryRow.setAdapter(adapter);
                }
            }

            @Override
            public void execute() {
                catewiseSalesList = (Vector) fetchDashboard(table);
            }

        }).execute();

    }
}
