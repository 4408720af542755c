/*
 * Runs the sign-in screen: it checks the typed username, password and server URL, then builds the
 * server endpoints in Constants from that URL and calls the login facade through an ApplicationAsk
 * task. The task's execute step stores the result in the shared response field, and postExecute
 * reads it. On success it saves the session JSON and the login parameters, starts the MDM and
 * location services, then either starts a sync or opens dealer selection. In offline login mode
 * onCreate pre-fills and locks the URL and pre-fills the username. The options menu also offers
 * sign-in, a diagnostics dialog and a log viewer.
 */
package com.dratevan.android.msales.login.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.bugtacker.uncaughtexceptionhandling.IExceptionHandler;
import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.model.DownloadWebPageTask;
import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.commons.view.BaseActivity;
import com.dratevan.android.msales.commons.view.CustomAlertDialog;
import com.dratevan.android.msales.commons.view.OnCustomAlertDialogClickListener;
import com.dratevan.android.msales.dailycallreporting.view.DailyCallReportingDealerSelectionActivity2;
import com.dratevan.android.msales.logcat.LogActivity;
import com.dratevan.android.msales.menu.MenuActivity;
import com.dratevan.android.msales.shared.SessionData;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msales.util.CustomCommands;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.mLocation.main.MainService;
import com.dratevan.mdmutility.MDMService;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.login.interfaces.ILoginFacade;
import com.dratevan.msales.loggger.LoggerUtility;

import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener, IExceptionHandler {

    public EditText userName;
    public EditText passWord;

    protected Context context;
    private EditText url;
    private Button login;
    public ILoginFacade iLoginFacade;
    ComponentName mAdminName;
    DevicePolicyManager mDPM;
    private SharedPreferences prefs;
    /**
     * Filled by the login task's execute step and then read by postExecute, showErrorPrompt and
     * showInvalidUserPrompt, so the dialogs show the message of the latest sign-in attempt.
     */
    protected Response response;
    private LinearLayout mDotsLayout;
    /**
     * Static, so the array is shared by every instance of this activity; getComponent replaces it
     * on each onCreate.
     */
    static TextView mDotsText[];
    private int mDotsCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.login_activity);
        this.context = this;

        // The views must be bound here before the offline branch below writes into url and
        // userName.
        initView();
        getComponent();
        // The context is set on the container first, and the login facade bean is then fetched
        // with this activity.
        IOCContainer.getInstance().setContext(this);
        iLoginFacade = (ILoginFacade) IOCContainer.getInstance(this).getBean("loginFacade");
        prefs = this.getSharedPreferences("com.dratevan.android.msales", Context.MODE_PRIVATE);

        Response offlineDetail = iLoginFacade.isOffineLoginMode();
        // In offline mode the URL field is locked to the last saved "pointing_to_url", and the
        // username comes from data.userDetail.login of the stored response. The whole stored
        // object becomes SessionData.userInfo.
        if (offlineDetail.isSuccess()) {
            url.setEnabled(false);
            url.setText(prefs.getString("pointing_to_url", ""));
            try {
                if (offlineDetail.getData() instanceof JSONObject) {
                    JSONObject data = ((JSONObject) offlineDetail.getData()).getJSONObject("data");
                    JSONObject user = data.getJSONObject("userDetail");
                    userName.setText(user.getString("login"));
                    SessionData.userInfo = ((JSONObject) offlineDetail.getData()).toString();
                }
            } catch (JSONException e) {
                Log.e("JSON Exception", "" + e.toString());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the user to the launcher instead of finishing, so Back never closes this activity
        // or returns to the screen below it.
        Intent setIntent = new Intent();
        setIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        setIntent.setAction(Intent.ACTION_MAIN);
        setIntent.addCategory(Intent.CATEGORY_HOME);
        startActivity(setIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getComponent() {

        userName = (EditText) findViewById(R.id.login_editText);
        passWord = (EditText) findViewById(R.id.password_editText);
        url = (EditText) findViewById(R.id.url_editText);

        // One bold gray "." TextView is created per dot and added to mDotsLayout, so the array
        // length always equals mDotsCount.
        mDotsText = new TextView[mDotsCount];
        for (int i = 0; i < mDotsCount; i++) {
            mDotsText[i] = new TextView(this);
            mDotsText[i].setText(".");
            mDotsText[i].setTextSize(45);
            mDotsText[i].setTypeface(null, Typeface.BOLD);
            mDotsText[i].setTextColor(Color.GRAY);
            mDotsLayout.addView(mDotsText[i]);
        }

        login = (Button) findViewById(R.id.login);
        login.setOnClickListener(this);

    }

    /**
     * method to verify the user, password and url entered by user and sign in.
     */
    public void loginExecute() {

        // The checks run in order and only the first failing one gives its toast and focus; input
        // made only of spaces counts as empty because every value is trimmed. For example, an
        // empty username with a filled password gives "Please enter valid username.".
        if (userName.getText().toString().trim().equals("") && passWord.getText().toString().trim().equals("")) {
            userName.requestFocus();
            Toast.makeText(this, "Please enter username and password.", Toast.LENGTH_SHORT).show();
        } else if (userName.getText().toString().trim().equals("")) {
            userName.requestFocus();
            Toast.makeText(this, "Please enter valid username.", Toast.LENGTH_SHORT).show();
        } else if (passWord.getText().toString().trim().equals("")) {
            passWord.requestFocus();
            Toast.makeText(this, "Please enter valid password.", Toast.LENGTH_SHORT).show();
        } else if (url.getText().toString().trim().equals("")) {
            url.requestFocus();
            Toast.makeText(this, "Please enter url.", Toast.LENGTH_SHORT).show();
        } else if (!Patterns.WEB_URL.matcher(url.getText().toString().trim()).matches()) {
            url.requestFocus();
            Toast.makeText(this, "Please enter valid url.", Toast.LENGTH_SHORT).show();
        } else {

            new ApplicationAsk(this, new ApplicationService() {
                @Override
                public void postExecute() {
                    Log.d("Login ", "Postexecute");
                    Log.d("Response : ", response.toString());

                    // A successful response with null data matches neither branch, so nothing
                    // happens and the user stays on this screen.
                    if (response.isSuccess() && response.getData() != null) {
                        SessionData.userInfo = response.getData().toString();
                        Log.d("SessionData.userInfo", SessionData.userInfo);

                        // For username a, password b and version name 1.0 this gives
                        // "login=a&password=b&version=1.0" with versionCheckParam appended. It is
                        // saved under LOGIN_PARAM_PRE.
                        Constants.LOGIN_PARAM = "login=" + userName.getText().toString().trim() + "&" + "password="
                                + passWord.getText().toString().trim();
                        Constants.LOGIN_PARAM = Constants.LOGIN_PARAM.trim();
                        Constants.LOGIN_PARAM = Constants.LOGIN_PARAM + "&version=" + Constants.VERSION_NAME.trim();
                        Constants.LOGIN_PARAM = Constants.LOGIN_PARAM + Constants.versionCheckParam;
                        prefs.edit().putString(Constants.LOGIN_PARAM_PRE, Constants.LOGIN_PARAM).commit();

                        // JSONParser is a shared instance, so setJson replaces whatever JSON it
                        // held; userId, name and sageUserId are read from the login response.
                        JSONParser jsonParser = JSONParser.getInstance();
                        jsonParser.setJson(SessionData.userInfo);
                        Constants.USERID = jsonParser.getValue("userId");
                        prefs.edit().putString(Constants.USER_NAME, jsonParser.getValue("name")).commit();
                        Constants.SAGEUSERID = jsonParser.getValue("sageUserId");
                        Log.d("USER ID", "" + Constants.USERID);
                        // Both services take their server address from the URL field, so they must
                        // start while it still holds the value just used to sign in.
                        startMDMService(Constants.USERID);// starting MDM service after
                        // login successful
                        startmLocationService();// Starting mLocation service
                        // after login

                        Log.d("offline detail get user data ", iLoginFacade.isOffineLoginMode().getData().toString());

                        // When the sync flag is missing it reads as false, so the first login runs
                        // startSync. Later logins go straight to dealer selection, and finish()
                        // keeps Back from returning here.
                        masterSyncDone = isSync.getBoolean("com.dratevan.msales.usha.sync", false);
                        if (!masterSyncDone) {
                            startSync();
                        } else {
                            DratevanLogger.info("MODEL " + Build.MODEL + " MANUFACTURER " + Build.MANUFACTURER);
                            Intent dealerSelectionIntent = new Intent(LoginActivity.this,
                                    DailyCallReportingDealerSelectionActivity2.class);
                            dealerSelectionIntent.putExtra("is_beat", true);
                            startActivity(dealerSelectionIntent);
                            finish();
                        }
                    } else if (!response.isSuccess()) {
                        passWord.setText("");
                        if (response.getMessage() != null && !response.getMessage().isEmpty()) {
                            if (ApplicationAsk.isShowServerMsg) {
                                showErrorPrompt();
                            }
                        }
                    }

                }

                @Override
                public void execute() {
                    try {
                        // For a typed URL U, LOGIN_URL becomes U +
                        // "/msales-sage-erp-server-mobility/api/post/login/?version=" +
                        // versionName + versionCheckParam. DIAGNOSTIC_URL is saved as
                        // "pointing_to_server" and U as "pointing_to_url".
                        Constants.URL = LoginActivity.this.url.getText().toString().trim();

                        Constants.DIAGNOSTIC_URL = Constants.URL + "/msales-sage-erp-server-mobility/";
                        Constants.FIRST_URL = Constants.DIAGNOSTIC_URL + "api";
                        Constants.VERSION_NAME = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

                        Constants.LOGIN_URL = Constants.FIRST_URL + "/post/login/?";
                        Constants.LOGIN_URL = Constants.LOGIN_URL + "version=" + Constants.VERSION_NAME + Constants.versionCheckParam;

                        prefs.edit().putString("pointing_to_server", Constants.DIAGNOSTIC_URL).commit();
                        prefs.edit().putString("pointing_to_url", Constants.URL).commit();

                        // The facade gets the same trimmed credentials that postExecute later puts
                        // into LOGIN_PARAM.
                        response = iLoginFacade.signIn(userName.getText().toString().trim(), passWord.getText().toString()
                                .trim(), "test");
                        Log.v("login activity", response.toString());
                    } catch (Exception e) {
                        Log.e("loginExecute", "" + e.toString());
                    }
                }
            }).execute();
        }
    }

    public void goHome(View v) {
        Intent intent = new Intent(LoginActivity.this, MenuActivity.class);
        startActivity(intent);

    }

    // method use for check user is valid or not
    private Boolean checkWhetherValidUser() {
        // The user counts as valid unless the "activities" array in data[0].profile contains
        // INVALID_HANDHELD_USER. A JSONException leaves the default true. For example, activities
        // ["X","INVALID_HANDHELD_USER"] returns false and stops at the second entry.
        Boolean isValidUser = true;
        JSONParser jSONParser = JSONParser.getInstance();
        jSONParser.setJson(SessionData.userInfo);
        Log.v("SessionData.userInfo>>", SessionData.userInfo);
        Vector profiles = jSONParser.getArray("data");

        try {
            JSONObject userProfileObject = new JSONObject(profiles.get(0).toString());
            Log.v("userProfileObject>>", ">>" + userProfileObject.toString());
            JSONObject object = new JSONObject(userProfileObject.getJSONObject("profile").toString());
            Log.v("Object>>", ">>" + object.toString());
            JSONArray activitiesArray = object.getJSONArray("activities");
            Log.v("activities array length>>", ">>" + activitiesArray.length());
            for (int i = 0; i < activitiesArray.length(); i++) {
                if (activitiesArray.get(i).equals("INVALID_HANDHELD_USER")) {
                    isValidUser = false;
                    break;
                }
            }
        } catch (JSONException e) {

            Log.e("LoginActivity", "checkWhetherValidUser()", e);
        }

        return isValidUser;
    }

    /**
     * Method to show the login error message returned by the server.
     */
    private void showErrorPrompt() {
        // Both button callbacks are empty, so pressing Ok only closes the dialog; the text comes
        // from the response of the failed attempt.
        final CustomAlertDialog submitCompleteDialog = new CustomAlertDialog(this, new OnCustomAlertDialogClickListener() {
            @Override
            public void positiveButtonOnClick(Context context) {

            }

            @Override
            public void negativeButtonOnClick(Context context) {

            }
        });
        submitCompleteDialog.setTitle("Login");
        submitCompleteDialog.setMessage(response.getMessage());
        submitCompleteDialog.displayDialog(true, "Ok", false, null);
        submitCompleteDialog.changeIcon(R.drawable.error);

    }

    /**
     * Method to display Invalid user prompt.
     */
    private void showInvalidUserPrompt() {
        // The single button is a negative button labelled OK that just dismisses; the message is
        // taken from the current response.
        AlertDialog.Builder invalidUserDialog = new AlertDialog.Builder(this);
        invalidUserDialog.setTitle("Login");
        invalidUserDialog.setMessage(response.getMessage());

        invalidUserDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        invalidUserDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Items are matched by title. "Sign In" and "Diagnostic" ignore case, but the log item
        // must equal CustomCommands.LOG_CAT exactly. Every path still calls super.
        if (item.getTitle().toString().equalsIgnoreCase("Sign In")) {
            // Same steps as onClick: the trimmed credentials are saved first, then loginExecute
            // validates and signs in.
            prefs.edit().putString(Constants.USERNAME, userName.getText().toString().trim()).commit();
            prefs.edit().putString(Constants.PASSWORD, passWord.getText().toString().trim()).commit();

            DratevanLogger.info("Constants.USERNAME" + Constants.USERNAME);
            DratevanLogger.info("Constants.PASSWORD" + Constants.PASSWORD);
            loginExecute();
        } else if (item.getTitle().toString().equalsIgnoreCase("Diagnostic")) {
            // The diagnostics dialog has two tappable checks, internet and server. Each runs a
            // DownloadWebPageTask that reports into the dialog's internet and server views.
            final Dialog dialog = new Dialog(this);

            dialog.setTitle("Diagnostics");
            dialog.setContentView(R.layout.diagnostic);
            dialog.setCancelable(true);

            TextView internetAccess = (TextView) dialog.findViewById(R.id.internetAccess);
            TextView serverAccess = (TextView) dialog.findViewById(R.id.serverAccess);

            internetAccess.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    callThread(dialog, "internet");
                }
            });

            serverAccess.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    callThread(dialog, "server");

                }
            });

            Button ok = (Button) dialog.findViewById(R.id.diagnostic_ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        } else if (item.getTitle().equals(CustomCommands.LOG_CAT)) {
            Intent intent = new Intent(this, LogActivity.class);
            this.startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The Handler is created on the calling thread, so the worker thread only posts back and
     * task.execute runs on that calling thread. "internet" probes a fixed public page; any other
     * type probes Constants.LOGIN_URL, which changes only when a login attempt builds it.
     */
    private void callThread(final Dialog dd, final String type) {
        final DownloadWebPageTask task = new DownloadWebPageTask(context, dd.findViewById(R.id.internet), dd.findViewById(R.id.server), type);
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                handler.post(new Runnable() {

                    @Override
                    public void run() {

                        if (type.equals("internet")) {
                            task.execute(new String[] { "http://www.google.co.in/" });
                        } else {
                            task.execute(new String[] { Constants.LOGIN_URL });
                        }
                    }
                });
            }
        };

        Thread t = new Thread(runnable);
        t.start();
    }

    /**
     * Start MDM Service method call
     *
     * @param userID
     */
    public void startMDMService(String userID) {
        // The static MDMService.URL and the USER_ID entry in "MDMConfigFile" are both written
        // before startService. commit() writes synchronously, so the saved id is in place before
        // the service is started.
        MDMService.URL = url.getText().toString().trim() + "/msales-sage-erp-server-mobility/api/post/devicehealth/";
        Log.d("LoginActivity", "startMDMService(String userID) userID : " + userID);
        Intent myMDMIntent = new Intent(getApplicationContext(), MDMService.class);
        SharedPreferences settings = getSharedPreferences("MDMConfigFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("USER_ID", userID);
        editor.commit();
        startService(myMDMIntent);
    }

    /**
     * Start mLocation Service method call
     */
    public void startmLocationService() {
        Log.d("LoginActivity", "startmLocationService()");
        try {
            // The location server path differs from the mSales API path, and only the first
            // CONNECTION_URL entry is set. Failures are logged so the login flow continues.
            com.dratevan.mLocation.utility.Constants.CONNECTION_URL[0] = url.getText().toString().trim()
                    + "/sage-erp-locationTracker-server-mobility/api/post/location/";
            Intent mLocationIntent = new Intent(this, MainService.class);
            startService(mLocationIntent);
        } catch (Exception e) {
            Log.e("LoginActivity", " startmLocationService Exception " + e.toString());
        }
    }

    /**
     * Method to initialize the UI Element
     */

    @Override
    protected void initView() {
        // The base class setup runs before getComponent binds this screen's views.
        super.initBase();
    }

    public void handleException(Throwable e) {
        // Old log files are cleared first, so after a crash only the new log for this class and
        // throwable remains.
        LoggerUtility.clearLogFiles();
        Log.v("AppLogger", "Before getLogger");
        LoggerUtility.createLog(getClass().getSimpleName(), e, null);
        Log.v("AppLogger", "After getLogger");
    }

    @Override
    public void onClick(View view) {
        // The login button is the only view in this class given this listener, so every click
        // saves the trimmed credentials and then runs loginExecute.
        prefs.edit().putString(Constants.USERNAME, userName.getText().toString().trim()).commit();
        prefs.edit().putString(Constants.PASSWORD, passWord.getText().toString().trim()).commit();

        DratevanLogger.info("Constants.USERNAME" + Constants.USERNAME);
        DratevanLogger.info("Constants.PASSWORD" + Constants.PASSWORD);
        loginExecute();
    }

}
