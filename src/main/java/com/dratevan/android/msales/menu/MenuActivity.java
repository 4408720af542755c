/*
 * Drives the main menu screen. On create and on every resume it compares the number of stored
 * master tables with the number it expects, saves the result as the sync boolean in shared
 * preferences, and copies it into the static masterSyncDone, which gates the feature buttons. The
 * user's stored activity list, together with CoreConstants.SYNC_SAP_REPORT, decides whether the
 * report layout is shown. The download-masters button first logs in online with the saved
 * credentials on a worker thread, then calls startSync on the UI thread. startSync's SyncTask runs
 * the DefaultSyncFacade and turns the shared result string into success, upgrade or failure
 * dialogs. Options-menu titles route to logout, clear-data, diagnostics, version, backup and log
 * screens, and a logout broadcast finishes the activity.
 */
package com.dratevan.android.msales.menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.db.SQLiteDatabaseManager;
import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.change_password.view.ChangePasswordActivity;
import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.model.CreateDbBackUp;
import com.dratevan.android.msales.commons.model.DownloadWebPageTask;
import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.commons.model.SendBackUP;
import com.dratevan.android.msales.commons.view.CustomAlertDialog;
import com.dratevan.android.msales.commons.view.CustomProgressDialog;
import com.dratevan.android.msales.commons.view.OnCustomAlertDialogClickListener;
import com.dratevan.android.msales.dailycallreporting.view.DailyCallReportingSubMenuActivity;
import com.dratevan.android.msales.distrubutorstockpositon.DistributionStockPositionSubMenuActivity;
import com.dratevan.android.msales.incompletevisit.view.IncompleteVisitSubMenuActivity;
import com.dratevan.android.msales.issue.view.IssueSubMenuActivity;
import com.dratevan.android.msales.logcat.LogActivity;
import com.dratevan.android.msales.login.view.LoginActivity;
import com.dratevan.android.msales.main_reports.view.ReportsSelectionActivity;
import com.dratevan.android.msales.main_reports.view.SyncReportsCustomerSelectionActivity;
import com.dratevan.android.msales.mastersync.DefaultSyncCommunicationService;
import com.dratevan.android.msales.mastersync.DefaultSyncPersistenceService;
import com.dratevan.android.msales.mastersync.SyncTask;
import com.dratevan.android.msales.reports.view.ReportsMenuActivity;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msales.util.CustomCommands;
import com.dratevan.android.msales.util.Utility;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.CoreConstants;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;
import com.dratevan.msales.client.login.interfaces.ILoginFacade;
import com.dratevan.msales.client.login.interfaces.ILoginPersistenceService;
import com.dratevan.msales.client.sync.implementation.DefaultSyncFacade;
import com.dratevan.msales.client.sync.interfaces.ISyncCommunicationService;
import com.dratevan.msales.client.sync.interfaces.ISyncFacade;
import com.dratevan.msales.client.sync.interfaces.ISyncObserver;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;
import com.dratevan.msales.client.sync.state.SyncEnum;

import java.io.File;
import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class MenuActivity extends Activity implements OnClickListener
{
	/**
	 * Ids passed to showDialog by onOptionsItemSelected and switched on in onCreateDialog; each
	 * value must stay distinct.
	 */
	private static final int				CLEAR_DIALOG			= 0;
	private static final int				DIAGNOSTICS_DIALOG		= 1;
	private static final int				LOG_OUT_DIALOG			= 2;

	Button									log_out_btn;
	Button									diagnostics_btn;
	Button									clearOffLineData_btn;
	Button									changePwd_btn;
	IApplicationFacade						applicationFacade;
	/**
	 * Finishes this activity when the logout action arrives. logOutReceiver registers it and
	 * onDestroy unregisters it, so the two calls must stay paired or unregisterReceiver throws.
	 */
	protected BroadcastReceiver				broadcastReceiver		= new BroadcastReceiver()
																	{

																		@Override
																		public void onReceive(Context context, Intent intent)
																		{
																			Log.d("onReceive", "Logout in progress Reports");
																			MenuActivity.this.finish();
																		}
																	};

	public ILoginFacade						iLoginFacade;
	/**
	 * Preferences file that holds only the master-sync boolean, rewritten in onCreate, onResume,
	 * clearData and after a successful sync.
	 */
	private SharedPreferences				isSync;
	private SharedPreferences				prefs;
	private SQLiteDatabaseManager			databaseManager;
	private JSONParser						jsonParser;
	protected JSONParser					parserInstance;
	protected ISyncFacade					syncFacade;
	/**
	 * Static, so its value outlives this instance and is seen by any instance. It is recomputed
	 * from the table count in onCreate and onResume, and set after a successful sync.
	 */
	public static boolean					masterSyncDone;
	ISyncPersistenceService					persistenceService;
	ISyncCommunicationService				communicationService;
	protected ISyncObserver					syncObserver;
	/**
	 * Handoff between the SyncTask's execute and postExecute. It holds "true" on success,
	 * otherwise the exception message (which may be JSON with status, message and data) or "SYNC
	 * FAILED".
	 */
	protected String						result;
	/**
	 * Each startSync call appends its new SyncTask here before the vector is handed to a new
	 * DefaultSyncFacade.
	 */
	protected Vector<ISyncObserver>			observers				= new Vector<ISyncObserver>();
	/**
	 * Set by the backup worker when the database file was checked out, so postExecute can tell
	 * "generated but not sent" from a failure.
	 */
	protected boolean						backUP;
	/**
	 * True when a user row grants the report activity; read in onCreate alongside
	 * CoreConstants.SYNC_SAP_REPORT and cleared by clearData.
	 */
	private boolean							FLAG					= false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu);

		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout2);

		// Registered before anything else in onCreate so the unregister in onDestroy always has a
		// matching registration.
		logOutReceiver();

		parserInstance = JSONParser.getInstance();

		applicationFacade = (IApplicationFacade) IOCContainer.getInstance(MenuActivity.this).getBean("ApplicationFacade");

		iLoginFacade = (ILoginFacade) IOCContainer.getInstance(this).getBean("loginFacade");

		isSync = this.getSharedPreferences("com.dratevan.Msales_USHA", MODE_PRIVATE);

		prefs = this.getSharedPreferences("com.dratevan.android.msales", MODE_PRIVATE);

		databaseManager = (SQLiteDatabaseManager) SQLiteDatabaseManager.getInstance(MenuActivity.this);
		jsonParser = JSONParser.getInstance();

		ILoginPersistenceService persistenceService = (ILoginPersistenceService) IOCContainer.getInstance(MenuActivity.this).getBean(
				"persistenceService");

		// The count of stored master tables is the only test of whether a master sync has
		// completed.
		int masterDataCount = persistenceService.getTableNamesCount();
		Log.d("MenuActivity ", "onCreate masterDatacount " + masterDataCount + " SyncEntityCount "
				+ (SyncEnum.masterSyncEntites.length + applicationFacade.getProductCategoryList().size() + 2));

		// The expected count is the master sync entities plus the product categories plus 2. For
		// example, 20 entities and 5 categories need at least 27 tables before the flag is stored
		// as true.
		if (masterDataCount >= (SyncEnum.masterSyncEntites.length + applicationFacade.getProductCategoryList().size() + 2))
		{
			isSync.edit().putBoolean("com.dratevan.msales.usha.sync", true).commit();
		}
		else
		{
			isSync.edit().putBoolean("com.dratevan.msales.usha.sync", false).commit();
		}

		// Read back from the preferences just written, so it always equals the branch taken above.
		masterSyncDone = isSync.getBoolean("com.dratevan.msales.usha.sync", false);

		SapReports();

		// The report layout is visible when either the global sync setting or the user's activity
		// grant allows it; otherwise it takes no space (GONE).
		if (CoreConstants.SYNC_SAP_REPORT || FLAG)
		{
			linearLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			linearLayout.setVisibility(View.GONE);
		}

		findViewByID();

	}

	/**
	 * Collects every "data" column of the user table, then walks each row's JSON as data → profile
	 * → activities, setting FLAG when the report activity is present.
	 */
	private void SapReports()
	{
		Cursor cursor = databaseManager.search("user", null);
		Vector<String> data = new Vector<String>();
		if (cursor != null)
		{
			while (cursor.moveToNext() == true)
			{
				data.add(cursor.getString(cursor.getColumnIndex("data")));
			}
			cursor.close();
		}

		// Rows are handled in turn, so the value left in FLAG comes from the last row whose
		// activities array is non-empty. A row whose JSON fails to parse is printed and skipped.
		for (int i = 0; i < data.size(); i++)
		{
			jsonParser.setJson(data.get(i).toString());
			try
			{
				JSONObject userdata = new JSONObject(jsonParser.getValue("data"));
				jsonParser.setJson(userdata.toString());
				JSONObject profile = new JSONObject(jsonParser.getValue("profile"));
				jsonParser.setJson(profile.toString());

				JSONArray activities = new JSONArray(jsonParser.getValue("activities"));
				System.out.println("activities" + activities);

				for (int j = 0; j < activities.length(); j++)
				{
					if ((activities.get(j) != null) && activities.get(j).equals("VIEW_SAP_REPORTS_DEVICE"))
					{
						FLAG = true;
						break;
					}
					// Reset for each non-matching entry before a match. For ["A",
					// "VIEW_SAP_REPORTS_DEVICE"], FLAG is false after "A", then true at index 1
					// and the loop breaks.
					FLAG = false;

				}

			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}

	}

	private void findViewByID()
	{

	}

	/**
	 * Each case builds and shows its own dialog directly and null is returned, so no dialog is
	 * handed to showDialog to manage.
	 */
	protected Dialog onCreateDialog(int id)
	{
		switch (id)
		{
			case CLEAR_DIALOG:
				clearData();
				break;
			case DIAGNOSTICS_DIALOG:
				showDiagnostics();
				break;
			case LOG_OUT_DIALOG:
				final AlertDialog.Builder logoutBuilder = new AlertDialog.Builder(this);
				final AlertDialog logoutDialog = logoutBuilder.create();
				logoutDialog.setTitle("Application Logout");
				logoutBuilder.setCancelable(false);
				logoutDialog.setMessage("Do you want to logout?");
				logoutDialog.setButton("Yes", new DialogInterface.OnClickListener()
				{
					public void onClick(final DialogInterface arg0, final int arg1)
					{
						// Finishes this screen before opening LoginActivity, so Back from the
						// login screen does not return to the menu.
						MenuActivity.this.finish();
						MenuActivity.this.startActivity(new android.content.Intent(MenuActivity.this, LoginActivity.class));
					}
				});
				logoutDialog.setButton2("No", new DialogInterface.OnClickListener()
				{

					public void onClick(final DialogInterface arg0, final int arg1)
					{
						logoutDialog.dismiss();
					}
				});
				logoutDialog.show();
				break;
		}
		return null;
	}

	/**
	 * On Yes it clears both report-visibility flags and the persisted data, marks the app
	 * unsynced, deletes downloaded images and returns to the login screen. No just dismisses the
	 * dialog.
	 */
	private void clearData()
	{
		final AlertDialog.Builder submitBuilder = new AlertDialog.Builder(this);
		final AlertDialog submit = submitBuilder.create();
		submit.setTitle("Clear Data");
		submit.setCancelable(false);
		submit.setMessage("Are you sure you want to delete offline data?");
		submit.setButton("Yes", new DialogInterface.OnClickListener()
		{
			public void onClick(final DialogInterface arg0, final int arg1)
			{
				CoreConstants.SYNC_SAP_REPORT = false;
				FLAG = false;

				ILoginPersistenceService persistenceService = (ILoginPersistenceService) IOCContainer.getInstance(MenuActivity.this).getBean(
						"persistenceService");
				persistenceService.clearData(true);
				// Marking unsynced here keeps the feature buttons blocked even before onResume
				// recounts the tables.
				isSync.edit().putBoolean("com.dratevan.msales.usha.sync", false).commit();

				File filesDir = new File("/data/data/com.dratevan.android.msales/image");
				// listFiles returns null when the directory is missing or unreadable, in which
				// case nothing is deleted.
				File[] allFile = filesDir.listFiles();
				if (allFile != null)
				{
					for (int i = 0; i < allFile.length; i++)
					{
						// The default login image is kept; every other file in the image directory
						// is deleted.
						if (!allFile[i].getName().equals("default-login.png"))
						{
							allFile[i].delete();
						}
					}
				}
				MenuActivity.this.startActivity(new android.content.Intent(MenuActivity.this, LoginActivity.class));
				submit.dismiss();
				MenuActivity.this.finish();
			}
		});
		submit.setButton2("No", new DialogInterface.OnClickListener()
		{
			public void onClick(final DialogInterface arg0, final int arg1)
			{
				submit.dismiss();
			}
		});
		submit.show();
	}

	@Override
	public void onClick(final View arg0)
	{

	}

	/**
	 * Tapping either text view starts a check through callThread, which passes the dialog's
	 * internet and server result views to the task; OK only dismisses.
	 */
	private void showDiagnostics()
	{
		final Dialog dialog = new Dialog(this);
		dialog.setTitle("Diagnostics");
		dialog.setContentView(R.layout.diagnostic);
		dialog.setCancelable(true);

		TextView internetAccess = (TextView) dialog.findViewById(R.id.internetAccess);
		TextView serverAccess = (TextView) dialog.findViewById(R.id.serverAccess);

		internetAccess.setOnClickListener(new OnClickListener()
		{

			public void onClick(View v)
			{
				callThread(dialog, "internet");

			}
		});

		serverAccess.setOnClickListener(new OnClickListener()
		{

			public void onClick(View v)
			{
				callThread(dialog, "server");
			}
		});

		Button ok = (Button) dialog.findViewById(R.id.diagnostic_ok);

		ok.setOnClickListener(new OnClickListener()
		{

			public void onClick(View arg0)
			{
				dialog.dismiss();

			}
		});

		dialog.show();
	}

	/**
	 * A new DownloadWebPageTask is built for every tap. The worker thread only posts back to the
	 * Handler created here on the calling UI thread, so task.execute always runs on the UI thread.
	 */
	private void callThread(Dialog dialog, String option)
	{
		final String which = option;

		final DownloadWebPageTask task = new DownloadWebPageTask(MenuActivity.this, dialog.findViewById(R.id.internet),
				dialog.findViewById(R.id.server), which);

		final Handler handler = new Handler();
		Runnable runnable = new Runnable()
		{
			@Override
			public void run()
			{
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						// The "internet" option probes a public site; any other option probes
						// Constants.LOGIN_URL.
						if (which.equals("internet"))
							task.execute("http://www.google.co.in/");
						else
							task.execute(Constants.LOGIN_URL);
					}
				});
			}
		};

		Thread thread = new Thread(runnable);
		thread.start();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		// Back is intercepted and true is returned, so the default back handling never finishes
		// the activity; only the dialog's Yes exits.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			final AlertDialog.Builder exitBuilder = new AlertDialog.Builder(MenuActivity.this);
			final AlertDialog exit = exitBuilder.create();
			exit.setTitle("Application Exit");
			exit.setCancelable(false);
			exit.setMessage("Are you sure you want to exit the application?");
			exit.setButton("Yes", new DialogInterface.OnClickListener()
			{
				public void onClick(final DialogInterface arg0, final int arg1)
				{

					// The logout broadcast goes out first so every registered screen, including
					// this one, finishes before the process exits.
					Intent broadcastIntent = new Intent();
					broadcastIntent.setAction("com.dratevan.ACTION_LOGOUT");
					MenuActivity.this.sendBroadcast(broadcastIntent);

					MenuActivity.this.moveTaskToBack(true);
					System.runFinalizersOnExit(true);
					System.exit(0);
				}
			});
			exit.setButton2("No", new DialogInterface.OnClickListener()
			{
				public void onClick(final DialogInterface arg0, final int arg1)
				{
					exit.dismiss();
				}
			});
			exit.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		unregisterReceiver(this.broadcastReceiver);

	}

	private void logOutReceiver()
	{
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.dratevan.ACTION_LOGOUT");
		this.registerReceiver(this.broadcastReceiver, intentFilter);
	}

	/**
	 * Every button except feature3 acts only when masterSyncDone is true and otherwise shows the
	 * same sync reminder toast. Feature3 starts a sync regardless of the flag.
	 */
	public void onClickFeature(final View v)
	{
		int id = v.getId();

		switch (id)
		{
		// dailyFeature Submenu list activity
			case R.id.home_btn_feature1:
				if (masterSyncDone)
				{
					this.startActivity(new Intent(this.getApplicationContext(), DailyCallReportingSubMenuActivity.class));
				}
				else
				{
					Toast.makeText(MenuActivity.this, "Please sync with download masters", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.home_btn_feature2:
				if (masterSyncDone)
				{
					this.startActivity(new Intent(this.getApplicationContext(), ReportsMenuActivity.class));
				}
				else
				{
					Toast.makeText(MenuActivity.this, "Please sync with download masters", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.home_btn_feature4:
				if (masterSyncDone)
				{
					this.startActivity(new Intent(this.getApplicationContext(), IssueSubMenuActivity.class));
				}
				else
				{
					Toast.makeText(MenuActivity.this, "Please sync with download masters", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.home_btn_feature5:
				if (masterSyncDone)
				{
					this.startActivity(new Intent(this.getApplicationContext(), DistributionStockPositionSubMenuActivity.class));
				}
				else
				{
					Toast.makeText(MenuActivity.this, "Please sync with download masters", Toast.LENGTH_SHORT).show();
				}
				break;

			// The spinner stays up while the worker thread optionally logs in online. Control then
			// returns to the UI thread to call startSync and hide the spinner, whether or not the
			// login succeeded.
			case R.id.home_btn_feature3:
				final CustomProgressDialog dialog = new CustomProgressDialog(MenuActivity.this, "Loading", "Loading",
						ProgressDialog.STYLE_SPINNER);
				dialog.show();
				new Thread(new Runnable()
				{

					@Override
					public void run()
					{

						// An online login is tried only when both the username and password keys
						// exist and are non-empty.
						if (prefs.contains(Constants.USERNAME) && !"".equals(prefs.getString(Constants.USERNAME, ""))
								&& prefs.contains(Constants.PASSWORD) && !"".equals(prefs.getString(Constants.PASSWORD, "")))
						{

							DratevanLogger.info("MenuActivity", "Username" + prefs.getString(Constants.USERNAME, ""));
							JSONObject jObject = null;
							try
							{
								jObject = new JSONObject();
								jObject.put("login", prefs.getString(Constants.USERNAME, ""));
								jObject.put("password", prefs.getString(Constants.PASSWORD, ""));
							}
							catch (JSONException e)
							{
								Log.e("DefaultLoginCommunicationService", "getRequestJsonObject()", e);
							}

							// The response is only logged; a failed or empty response does not
							// stop the sync that follows.
							Response response = iLoginFacade.setOnlineLoginMode(jObject);
							if (response.getData() != null && response.isSuccess())
							{
								DratevanLogger.info("Nenu Activity", "setOnlineLoginMode" + response);

							}
						}
						MenuActivity.this.runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								startSync();
								dialog.hide();
							}
						});

					}
				}).start();
				Log.v("menu activity", "download masters button clicked");
				break;
			// This case opens nothing; when synced it does nothing at all.
			case R.id.home_btn_feature7:
				if (!masterSyncDone)
				{
					Toast.makeText(MenuActivity.this, "Please sync with download masters", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.home_btn_feature8:
				if (masterSyncDone)
				{
					this.startActivity(new Intent(this.getApplicationContext(), IncompleteVisitSubMenuActivity.class));
				}
				else
				{
					Toast.makeText(MenuActivity.this, "Please sync with download masters", Toast.LENGTH_SHORT).show();
				}
				break;
			// The disclaimer must be accepted before report selection opens; Return only dismisses
			// it.
			case R.id.reoprtsButton:
				if (masterSyncDone)
				{

					final AlertDialog.Builder reportBuilder = new AlertDialog.Builder(this);
					final AlertDialog reportDialog = reportBuilder.create();
					reportDialog.setTitle("Disclaimer");
					reportBuilder.setCancelable(false);
					reportDialog
							.setMessage("This  information provided shall not necessarily tally with the Official Ledger which is the authentic document issued by Acme Industries Ltd. This has been provided strictly for reporting and has no legal standing and hence we  disclaim any  liability for errors or omissions in this information while  data transfer or presentation. All information is upto previous day mid night.");
					reportDialog.setButton("I understand and agree", new DialogInterface.OnClickListener()
					{
						public void onClick(final DialogInterface arg0, final int arg1)
						{

							MenuActivity.this.startActivity(new Intent(MenuActivity.this.getApplicationContext(), ReportsSelectionActivity.class));
						}
					});
					reportDialog.setButton2("Return", new DialogInterface.OnClickListener()
					{

						public void onClick(final DialogInterface arg0, final int arg1)
						{
							reportDialog.dismiss();
						}
					});
					reportDialog.show();
				}
				else
				{
					Toast.makeText(MenuActivity.this, "Please sync with download masters", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.customerSync:
				if (masterSyncDone)
				{
					MenuActivity.this.startActivity(new Intent(MenuActivity.this.getApplicationContext(), SyncReportsCustomerSelectionActivity.class));
				}
				else
				{
					Toast.makeText(MenuActivity.this, "Please sync with download masters", Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
		}

	}

	/**
	 * Items carry no ids; onOptionsItemSelected matches these exact titles, so renaming an item
	 * means changing both methods.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		final Menu m = menu;
		m.add("Log Out");
		m.add("Clear Offline Data");
		m.add("Change Password");
		m.add("Diagnostics");
		m.add("Application Version");
		m.add("Backup");
		
		m.add(CustomCommands.LOG_CAT);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getTitle().equals("Log Out"))
		{
			showDialog(LOG_OUT_DIALOG);
		}
		else if (item.getTitle().equals("Clear Offline Data"))
		{
			showDialog(CLEAR_DIALOG);
		}
		else if (item.getTitle().equals("Diagnostics"))
		{
			showDialog(DIAGNOSTICS_DIALOG);
		}
		else if (item.getTitle().equals("Change Password"))
		{
			this.startActivity(new Intent(this, ChangePasswordActivity.class));
		}
		else if (item.getTitle().equals("Application Version"))
		{

			// The version name is fetched from the package manager only once and cached in
			// Constants. If the lookup fails it stays empty and the dialog shows no version.
			if (Constants.VERSION_NAME.equals(""))
			{
				try
				{
					Constants.VERSION_NAME = MenuActivity.this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
				}
				catch (PackageManager.NameNotFoundException e)
				{
					e.printStackTrace();
				}
			}
			Utility.displayAlertDialog("Your current application version is " + Constants.VERSION_NAME, this);

		}else if (item.getTitle().equals("Backup"))
		{
			createDbBackUp();
			
		}
		else if (item.getTitle().equals(CustomCommands.LOG_CAT))
		{
			Intent intent = new Intent(this,LogActivity.class);
			startActivity(intent);
		}
		
		
		
		return super.onOptionsItemSelected(item);
	}

	
	/*
	 * This method is called when system backup button is clicked.
	 */
	private void createDbBackUp()
	{
		// The worker removes any stale zip, checks out the database file and, only when that
		// succeeds, sends it. postExecute then toasts success and deletes the zip, or reports
		// "generated" when checkout succeeded but sending did not, or reports a general error.
		ApplicationAsk backUpAsync = new ApplicationAsk(
				this, new ApplicationService()
				{
					
					private Response	response;

					
					@Override
					public void postExecute()
					{
						if (response != null && response.isSuccess())
						{
							Toast.makeText(MenuActivity.this, "BackUp file sent successfully", Toast.LENGTH_SHORT).show();
							
							//Remove dbbackup file from mobile provided sending information is succesfull.
							CreateDbBackUp.removeFile("/data/data/com.dratevan.android.msalescrm/databases/dbbackup.zip");
						}
						else
						{
							if (backUP)
							{
								Toast.makeText(MenuActivity.this, "Back up file generated successfully.", Toast.LENGTH_SHORT).show();
							}
							else
							{
							Toast.makeText(MenuActivity.this, "Some error has occured. Plz try again.", Toast.LENGTH_SHORT).show();
							}
						}
					}
					
					@Override
					public void execute()
					{
						//Take out Db File
						try
						{
							//Remove dbbackup file from mobile before proceeding
							CreateDbBackUp.removeFile("/data/data/com.dratevan.android.msalescrm/databases/dbbackup.zip");
							
							 // A false result skips sending, leaving response null, so postExecute
							 // falls to the backUP test.
							 backUP =	CreateDbBackUp.checkOutDBFile("/mnt/sdcard/Sage.zip");
							 
							 if(backUP){
								 
								//Send back up database file
								 response =	SendBackUP.sendBackUp(Constants.URL + "/errorhandling/InboundGateway", MenuActivity.this);
							    
							 }
							 System.out.println("Response:" + response);
												    
						}
						catch(Exception e){
							
							// Any exception also removes the partial zip. backUP keeps the value
							// already assigned, or its previous value if checkout itself threw.
							CreateDbBackUp.removeFile("/data/data/com.dratevan.android.msalescrm/databases/dbbackup.zip");
							Log.e(MenuActivity.this.getClass().toString(), "Exception" + e.toString());
						}
						
					}
				});

		backUpAsync.execute();
	
	
	}
	
	
	
	/**
	 * Repeats the table-count check from onCreate so returning from another screen refreshes the
	 * gate.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		isSync = this.getSharedPreferences("com.dratevan.Msales_USHA", MODE_PRIVATE);
		ILoginPersistenceService persistenceService = (ILoginPersistenceService) IOCContainer.getInstance(MenuActivity.this).getBean(
				"persistenceService");

		int masterDataCount = persistenceService.getTableNamesCount();
		if (masterDataCount >= (SyncEnum.masterSyncEntites.length + applicationFacade.getProductCategoryList().size() + 2))
		{
			isSync.edit().putBoolean("com.dratevan.msales.usha.sync", true).commit();
		}
		else
		{
			isSync.edit().putBoolean("com.dratevan.msales.usha.sync", false).commit();
		}

		masterSyncDone = isSync.getBoolean("com.dratevan.msales.usha.sync", false);
	}

	private void startSync()
	{
		// The persistence and communication services and the application facade are looked up
		// fresh on every sync.
		this.persistenceService = DefaultSyncPersistenceService.getPersistenceService(MenuActivity.this);
		this.communicationService = DefaultSyncCommunicationService.getDefaultSyncCommunicationService();
		applicationFacade = (IApplicationFacade) IOCContainer.getInstance(MenuActivity.this).getBean("ApplicationFacade");

		SyncTask syncTask = new SyncTask(MenuActivity.this, new ApplicationService()
		{

			@Override
			public void postExecute()
			{

				// "true" is written only when syncAll returned without a RuntimeException.
				if (result.equals("true"))
				{
					CustomAlertDialog syncCompletion = new CustomAlertDialog(MenuActivity.this, new OnCustomAlertDialogClickListener()
					{

						@Override
						public void positiveButtonOnClick(Context context)
						{
							// OK clears result, stores the synced flag, then restarts this
							// activity with its own intent so onCreate rebuilds the screen and the
							// report-layout check.
							result = "";

							isSync.edit().putBoolean("com.dratevan.msales.usha.sync", true).commit();
							masterSyncDone = isSync.getBoolean("com.dratevan.msales.usha.sync", false);

							Intent intent = MenuActivity.this.getIntent();
							MenuActivity.this.finish();
							MenuActivity.this.startActivity(intent);
						}

						@Override
						public void negativeButtonOnClick(Context context)
						{

						}
					});

					syncCompletion.setTitle("Sync Completion");
					syncCompletion.setMessage("Sync Completed Successfully.");
					syncCompletion.changeIcon(R.drawable.success);
					syncCompletion.displayDialog(true, "Ok", false, null);

				}
				else
				{
					// Any other result is parsed as JSON. A status containing MINOR or MAJOR
					// (case-insensitive) opens an upgrade dialog, and a missing or empty status
					// shows the raw result as a failure. A status matching neither shows no
					// dialog.
					JSONParser jsonParser = JSONParser.getInstance();
					jsonParser.setJson(result);

					String status = jsonParser.getValue("status");

					if (status != null && !status.equals(""))
					{
						if (status.toUpperCase().indexOf("MINOR") != -1)
						{
							CustomAlertDialog syncCompletion = new CustomAlertDialog(MenuActivity.this, new OnCustomAlertDialogClickListener()
							{

								@Override
								public void positiveButtonOnClick(Context context)
								{
									onPositiveButton(result);
								}

								@Override
								public void negativeButtonOnClick(Context context)
								{
									// Declining a minor upgrade stores the versionCheck=false
									// parameter and calls Constants.addVersionCheckParam; the log
									// shows LOGIN_URL afterwards.
									Constants.versionCheckParam = "&versionCheck=false";
									Constants.addVersionCheckParam();
									Log.v("ApplicationAsk", "PARSERESPONSE: " + Constants.LOGIN_URL);
								}
							});

							syncCompletion.setTitle("Upgrade Minor");
							parserInstance.setJson(result);
							syncCompletion.setMessage(parserInstance.getValue("message"));
							syncCompletion.changeIcon(R.drawable.success);
							syncCompletion.displayDialog(true, "Yes", true, "No");

						}
						else if (status.toUpperCase().indexOf("MAJOR") != -1)
						{
							CustomAlertDialog syncCompletion = new CustomAlertDialog(MenuActivity.this, new OnCustomAlertDialogClickListener()
							{

								@Override
								public void positiveButtonOnClick(Context context)
								{
									onPositiveButton(result);
								}

								@Override
								public void negativeButtonOnClick(Context context)
								{
									// Nothing to do as its a major upgradation

								}
							});

							syncCompletion.setTitle("Upgrade Major");
							parserInstance.setJson(result);
							syncCompletion.setMessage(parserInstance.getValue("message"));
							syncCompletion.changeIcon(R.drawable.warning);
							// A major upgrade offers only Yes, which opens the upgrade URL and
							// finishes the menu.
							syncCompletion.displayDialog(true, "Yes", false, null);
						}
					}
					else
					{
						CustomAlertDialog syncCompletion = new CustomAlertDialog(MenuActivity.this, new OnCustomAlertDialogClickListener()
						{

							@Override
							public void positiveButtonOnClick(Context context)
							{
								result = "";
							}

							@Override
							public void negativeButtonOnClick(Context context)
							{

							}
						});

						syncCompletion.setTitle("Sync Failed");
						syncCompletion.setMessage(result);
						syncCompletion.changeIcon(R.drawable.error);
						syncCompletion.displayDialog(true, "ok", false, null);
					}

				}

			}

			@Override
			public void execute()
			{
				try
				{

					// Cleared before the call so a value from an earlier sync never survives. A
					// RuntimeException with a null message becomes "SYNC FAILED".
					result = "";
					syncFacade.syncAll();
					result = "true";
				}
				catch (RuntimeException e)
				{
					Log.d("MenuActivity", " startSync Execute " + e.toString());
					if (e.getMessage() == null)
					{
						result = "SYNC FAILED";
					}
					else
					{
						result = e.getMessage();
					}

				}

			}
		});
		// The task is added as an observer before the facade is built with this vector.
		observers.add(syncTask);

		// syncFacade is assigned before syncTask.execute because the task's execute calls
		// syncFacade.syncAll.
		syncFacade = new DefaultSyncFacade(observers, persistenceService, communicationService, "" + applicationFacade.getUserDtail().getData(),
				applicationFacade);

		syncTask.execute();
	}

	/**
	 * Reads the "data" field of the result JSON as a URL, opens it with an ACTION_VIEW intent,
	 * then finishes the menu.
	 */
	protected void onPositiveButton(String result)
	{

		JSONParser parserInstance = JSONParser.getInstance();
		parserInstance.setJson(result);
		String url = parserInstance.getValue("data");
		Log.d("openbrowser with url", url);
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		MenuActivity.this.startActivity(i);
		MenuActivity.this.finish();
	}

	/**
	 * Sets the dialog message from the result's "message" field. The URL in "data" is read only
	 * when the button is clicked, so it comes from whatever JSON parserInstance holds at that
	 * moment.
	 */
	protected void setPositiveButton(String positiveButton, AlertDialog.Builder submitCompleteDialog, String result)
	{
		final JSONParser parserInstance = JSONParser.getInstance();
		parserInstance.setJson(result);
		submitCompleteDialog.setMessage(parserInstance.getValue("message"));

		submitCompleteDialog.setPositiveButton(positiveButton, new DialogInterface.OnClickListener()
		{

			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				String url = parserInstance.getValue("data");
				Log.d("openbrowser with url", url);
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				MenuActivity.this.startActivity(i);
				MenuActivity.this.finish();
			}
		});
	}

}
