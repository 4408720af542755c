/*
 * Crash-report screen that packages the app's databases with an annotated log file, encrypts the
 * bundle, and either uploads it (Send) or leaves it on the device (Cancel). onResume binds the
 * views and listeners. Each button starts an ApplicationAsk whose execute appends remarks and
 * device details to the log, zips the databases directory, encrypts the zip and deletes the plain
 * copies. For Send, execute stores the server reply in the response field and postExecute parses
 * it. Both paths end by opening LoginActivity with a crashed flag, because back navigation is
 * blocked here.
 */
package com.dratevan.msales.loggger;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dratevan.android.component.db.SQLiteDatabaseManager;
import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.login.view.LoginActivity;
import com.dratevan.android.msales.util.CompressUtility;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.parser.JSONParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONObject;

public class ErrorLogActivity extends Activity {

    private EditText remarks;
    private Button send, cancel;
    /**
     * Raw server reply, written by the Send task's execute through SendErrorLog and parsed by its
     * postExecute. It is assigned only when encryption succeeds and is never cleared, so in every
     * other case postExecute parses the earlier value or null.
     */
    private String response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the layout is set here. Views and listeners are bound in initComponent from
        // onResume, so they are rebound each time the screen comes back to the foreground.
        setContentView(R.layout.email_errorlog);
        super.onCreate(savedInstanceState);
    }

    /**
     * Looks up the remark field and both buttons and installs their click handlers. Both handlers
     * share one shape: execute builds and encrypts the bundle, and postExecute reports the result
     * and navigates to LoginActivity.
     */
    private void initComponent() {
        remarks = (EditText) findViewById(R.id.remark_editText);
        send = (Button) findViewById(R.id.btn_send);
        cancel = (Button) findViewById(R.id.btn_cancel);
        // Because this runs on every resume, an encrypted log left at ENCRYPTED_ERRORLOG_PATH by
        // an earlier attempt is deleted before a new one can be built.
        LoggerUtility.removeFile(Constants.ENCRYPTED_ERRORLOG_PATH);

        send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                new ApplicationAsk(ErrorLogActivity.this, new ApplicationService() {

                    @Override
                    public void postExecute() {
                        // Reads the status field from the reply. Only "success" shows the sent
                        // message and deletes the encrypted file. "failure", any other value and a
                        // missing status all show the same message and keep the file.
                        JSONParser jsonParser = JSONParser.getInstance();
                        jsonParser.setJson(response);
                        String status = jsonParser.getValue("status");
                        if (null != status) {
                            if (status.equals("success")) {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        Toast.makeText(ErrorLogActivity.this, "Email sent Successfully", Toast.LENGTH_LONG).show();
                                    }
                                });
                                // Deleted only after the server reported success, so after every
                                // other outcome the encrypted bundle stays on the device, as the
                                // toast says.
                                LoggerUtility.removeFile(Constants.ENCRYPTED_ERRORLOG_PATH);
                            } else if (status.equals("failure")) {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        Toast.makeText(ErrorLogActivity.this, "There was an error connecting to the server \n log file is saved on device", Toast.LENGTH_LONG).show();
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        Toast.makeText(ErrorLogActivity.this, "There was an error connecting to the server \n log file is saved on device", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        } else {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    Toast.makeText(ErrorLogActivity.this, "There was an error connecting to the server \n log file is saved on device", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                        // Runs whatever the status was: it returns to LoginActivity, clears the
                        // activities above it, and sets the crashed extra to true.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Intent intent = new Intent(ErrorLogActivity.this, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("crashed", true);
                                startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void execute() {
                        // Remarks and device details go into LOG_PATH first. They are then in the
                        // log before anything is packaged, and before the log is deleted at the
                        // end of this method.
                        addExtraLogInfo();
                        CompressUtility config = CompressUtility.getCompressUtility();
                        // When checkDB returns false, nothing is zipped, encrypted or sent. A
                        // toast is shown and response keeps its previous value, but the cleanup at
                        // the end still runs.
                        if (LoggerUtility.checkDB()) {
                            // Called on the same databases directory that zipIt packs below, and
                            // before it.
                            config.generateFileList(new File("/data/data/com.dratevan.android.msalescrm/databases"),"/data/data/com.dratevan.android.msalescrm/databases");
                            
                            try{
                            // strip the password from the stored user while the databases are zipped, then put it back
                     		SQLiteDatabaseManager databaseManager = (SQLiteDatabaseManager) SQLiteDatabaseManager.getInstance(ErrorLogActivity.this.getApplicationContext());
                            
                            // Takes the first row of the user table. Two JSON objects are parsed
                            // from its data column: one stays untouched as the copy to restore,
                            // and the other is edited.
                            Cursor cursor = databaseManager.search("user", null);
                            cursor.moveToFirst();
                            JSONObject preservedOrigional = new JSONObject(cursor.getString(cursor.getColumnIndex("data")));
                            JSONObject jsonMainObject = new JSONObject(cursor.getString(cursor.getColumnIndex("data")));
                            // The user details sit at data.userDetail inside the stored JSON. This
                            // object is edited in place and put back under the same key.
                            JSONObject jsonUserObject = jsonMainObject.getJSONObject("data").getJSONObject("userDetail");
                            jsonUserObject.remove("password");
                            jsonMainObject.remove("user");
                            jsonMainObject.getJSONObject("data").put("userDetail",jsonUserObject);
                            Log.v("jsonUserObject", "jsonUserObject" + jsonUserObject);
                            // The row is rewritten by deleting it by _id and adding the edited
                            // JSON as a new row.
                            databaseManager.delete("user", cursor.getInt(cursor.getColumnIndex("_id")));
                            databaseManager.add("user", jsonMainObject.toString());
                            cursor.close();
                            Log.v("jsonMainObject", "jsonMainObject after pass removed" + jsonMainObject);
                            // The zip is taken between the two rewrites, so it holds the edited
                            // user row.
                            config.zipIt("/data/data/com.dratevan.android.msalescrm/databases/dbbackup.zip", "/data/data/com.dratevan.android.msalescrm/databases");
                            
                            // The table is queried again because add created a new row, and that
                            // row's _id is needed to delete the edited record before the restored
                            // one is added.
                            Cursor  cursor1  = databaseManager.search("user", null);
                             cursor1.moveToFirst();
                             // Puts the original userDetail back into the edited object. The rest
                             // of jsonMainObject came from the same data column, so the rewritten
                             // row differs from the original only in the top-level user key
                             // removed above.
                             JSONObject fetchingOroginal = preservedOrigional.getJSONObject("data").getJSONObject("userDetail");
                             jsonMainObject.remove("user");
                             jsonMainObject.getJSONObject("data").put("userDetail",fetchingOroginal);
                             databaseManager.delete("user", cursor1.getInt(cursor1.getColumnIndex("_id")));
                             databaseManager.add("user", jsonMainObject.toString());

                             cursor1.close();
                             if(null != cursor)
                             {
                            	 cursor.close();
                             }
                             
                             if(null != cursor1)
                             {
                            	 cursor1.close();
                             }
                         } 
                            catch (Exception e) {
                            // Any failure in the block above, including an empty user table or
                            // missing keys, is only printed. The remaining steps in the try are
                            // skipped, and encryption below still runs on whatever zip exists.
                            e.printStackTrace();
								}
                         
                            // Encrypts the zip into ENCRYPTED_ERRORLOG_PATH. The result is false
                            // when the zip was never created or the AES step threw.
                            if (EncryptLogFiles.encryptLogFiles("/data/data/com.dratevan.android.msalescrm/databases/dbbackup.zip", Constants.ENCRYPTED_ERRORLOG_PATH)) {
                                // The upload address is the base URL saved in the app's shared
                                // preferences under URL_POINTING, with the gateway servlet path
                                // appended.
                                String url = getSharedPreferences("com.dratevan.android.msales", MODE_PRIVATE).getString(Constants.URL_POINTING, "") + "/msales/InboundGatewayServlet";
                                // Stored in the field because postExecute, not this method,
                                // interprets the reply.
                                response = SendErrorLog.sendLog(url, ErrorLogActivity.this);
                            } else {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        Toast.makeText(ErrorLogActivity.this, "Some Error has Occured Email not Sent", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        } else {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    Toast.makeText(ErrorLogActivity.this, "Some Error has Occured email not sent", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                        // Removes the unencrypted zip and the plain log on every branch, so only
                        // the encrypted bundle can remain.
                        LoggerUtility.removeFile("/data/data/com.dratevan.android.msalescrm/databases/dbbackup.zip");
                        LoggerUtility.removeFile(Constants.LOG_PATH);

                    }
                }).execute();
            }
        });

        // Cancel builds the same encrypted bundle but never contacts the server. The file stays at
        // ENCRYPTED_ERRORLOG_PATH until a later resume or a successful send deletes it.
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                new ApplicationAsk(ErrorLogActivity.this, new ApplicationService() {

                    @Override
                    public void postExecute() {
                        // Navigation happens whatever execute achieved, as on the Send path.
                        Intent intent = new Intent(ErrorLogActivity.this, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("crashed", true);
                        startActivity(intent);

                    }

                    @Override
                    public void execute() {
                        addExtraLogInfo();
                        CompressUtility config = CompressUtility.getCompressUtility();
                        if (LoggerUtility.checkDB()) {
                            config.generateFileList(new File("/data/data/com.dratevan.android.msalescrm/databases"),"/data/data/com.dratevan.android.msalescrm/databases");
                             // Declared outside the try so the finally block can close whichever
                             // cursor was opened, even when a JSON or database step throws.
                             Cursor cursor = null;
                             Cursor  cursor1 = null;                          
                            
                           try{
                             // strip the password from the stored user while the databases are zipped, then put it back
                        		SQLiteDatabaseManager databaseManager = (SQLiteDatabaseManager) SQLiteDatabaseManager.getInstance(ErrorLogActivity.this.getApplicationContext());
                               
                                cursor = databaseManager.search("user", null);
                               cursor.moveToFirst();
                               JSONObject preservedOrigional = new JSONObject(cursor.getString(cursor.getColumnIndex("data")));
                               JSONObject jsonMainObject = new JSONObject(cursor.getString(cursor.getColumnIndex("data")));
                               JSONObject jsonUserObject = jsonMainObject.getJSONObject("data").getJSONObject("userDetail");
                               jsonUserObject.remove("password");
                               jsonMainObject.remove("user");
                               jsonMainObject.getJSONObject("data").put("userDetail",jsonUserObject);
                               Log.v("jsonUserObject", "jsonUserObject" + jsonUserObject);
                               databaseManager.delete("user", cursor.getInt(cursor.getColumnIndex("_id")));
                               databaseManager.add("user", jsonMainObject.toString());
                               cursor.close();
                               Log.v("jsonMainObject", "jsonMainObject after pass removed" + jsonMainObject);
                               config.zipIt("/data/data/com.dratevan.android.msalescrm/databases/dbbackup.zip", "/data/data/com.dratevan.android.msalescrm/databases");
                               
                                cursor1  = databaseManager.search("user", null);
                                cursor1.moveToFirst();
                                JSONObject fetchingOroginal = preservedOrigional.getJSONObject("data").getJSONObject("userDetail");
                                jsonMainObject.remove("user");
                                jsonMainObject.getJSONObject("data").put("userDetail",fetchingOroginal);
                                databaseManager.delete("user", cursor1.getInt(cursor1.getColumnIndex("_id")));
                                databaseManager.add("user", jsonMainObject.toString());

                                cursor1.close();
                               
                            } 
                               catch (Exception e) {
                            e.printStackTrace();
                               }
                                finally
                                {
                                	if(null != cursor)
                                    {
                                   	 cursor.close();
                                    }
                                    
                                    if(null != cursor1)
                                    {
                                   	 cursor1.close();
                                    }
                                	
                                }
                                            
                            // On success the encrypted bundle stays on the device and the user is
                            // told so.
                            if (EncryptLogFiles.encryptLogFiles("/data/data/com.dratevan.android.msalescrm/databases/dbbackup.zip", Constants.ENCRYPTED_ERRORLOG_PATH)) {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        Toast.makeText(ErrorLogActivity.this, "log file created on sd card", Toast.LENGTH_LONG).show();
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                Toast.makeText(ErrorLogActivity.this, "Some Error has Occured log file not created", Toast.LENGTH_LONG).show();
                                            }
                                        });

                                    }
                                });
                            }
                        } else {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    Toast.makeText(ErrorLogActivity.this, "Some Error has Occured log file not created", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                        // Same cleanup as Send: the plain zip and the log are removed on every
                        // branch.
                        LoggerUtility.removeFile("/data/data/com.dratevan.android.msalescrm/databases/dbbackup.zip");
                        LoggerUtility.removeFile(Constants.LOG_PATH);

                    }
                }).execute();

            }
        });

    }

    @Override
    protected void onResume() {
        // initComponent runs before super.onResume, so each resume rebinds the views, reattaches
        // the listeners and deletes the previous encrypted file.
        initComponent();
        super.onResume();
    }

    @Override// back press is disabled on this screen
    public void onBackPressed() {

    }

    /**
     * Appends a block of remarks, device, memory, time and client-version lines to LOG_PATH. The
     * writer opens in append mode, so existing content is kept. Any I/O error is printed, and the
     * writer is closed in finally.
     */
    private void addExtraLogInfo() {
        File f1 = new File(Constants.LOG_PATH);
        FileWriter fw = null;
        try {
            // VERSION_NAME is a static cache filled from the package manager on first use. If the
            // lookup fails, it stays empty and the version line is written blank.
            if (Constants.VERSION_NAME.equals("")) {
                try {
                    Constants.VERSION_NAME = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            fw = new FileWriter(f1, true);
            // Reads the remark text typed before the button was pressed. This runs from execute,
            // so it depends on remarks having been bound by initComponent.
            fw.append("\n\nRemarks: " + remarks.getText().toString());
            fw.append("\n\nDevice Name: " + LoggerUtility.getDeviceName());
            fw.append("\n\nAndroid Version: " + LoggerUtility.getAndroidVersion());
            fw.append("\n\nTotal Internal Memory: " + LoggerUtility.getTotalInternalMemorySize());
            fw.append("\n\nAvailable Internal Memory: " + LoggerUtility.getAvailableInternalMemorySize());
            fw.append("\n\nTotal External Memory: " + LoggerUtility.getTotalExternalMemorySize());
            fw.append("\n\nAvailable External Memory: " + LoggerUtility.getAvailableExternalMemorySize());
            fw.append("\n\nDate-Time: " + LoggerUtility.getDateTime());
            fw.append("\n\nClient Version : " + Constants.VERSION_NAME);
            
            fw.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
        	if(fw!=null ){
        		try {
						fw.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
        	}
        }
    }
}
