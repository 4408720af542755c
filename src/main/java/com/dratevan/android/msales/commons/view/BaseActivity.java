/*
 * Base screen for the app's activities: onCreate sets a shared layout, attaches a left-side menu
 * drawer and wires each drawer entry to navigation, diagnostics, database backup, reset, logout or
 * master sync. Subclasses get the title bar helpers and drawer handlers. State is shared through
 * fields: the static masterSyncDone flag, loaded from preferences in initBase and stored after a
 * confirmed sync, gates the beat and reports entries. The result string carries the sync outcome
 * from the background step to the dialogs shown afterwards. A sync runs in stages: optional online
 * login, syncAll through the facade, then serial number and inventory fetches, then a completion,
 * upgrade or failure dialog.
 */
package com.dratevan.android.msales.commons.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.attendance.view.AttendancePunchInActivity;
import com.dratevan.android.msales.bugtacker.uncaughtexceptionhandling.IExceptionHandler;
import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.model.CreateDbBackUp;
import com.dratevan.android.msales.commons.model.DownloadWebPageTask;
import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.commons.model.SendBackUP;
import com.dratevan.android.msales.customer.view.SearchCustomerActivity;
import com.dratevan.android.msales.dailycallreporting.view.DailyCallReportingDealerSelectionActivity2;
import com.dratevan.android.msales.dailycallreporting.view.SavedDTRListActivity;
import com.dratevan.android.msales.dashboard.view.DashboardActivity;
import com.dratevan.android.msales.logcat.LogActivity;
import com.dratevan.android.msales.login.view.LoginActivity;
import com.dratevan.android.msales.main_reports.view.ReportsSelectionActivity;
import com.dratevan.android.msales.mastersync.DefaultSyncCommunicationService;
import com.dratevan.android.msales.mastersync.DefaultSyncPersistenceService;
import com.dratevan.android.msales.mastersync.SyncTask;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;
import com.dratevan.msales.client.dailycallreporting.IDailyCallReportingFacade;
import com.dratevan.msales.client.login.interfaces.ILoginFacade;
import com.dratevan.msales.client.login.interfaces.ILoginPersistenceService;
import com.dratevan.msales.client.salesorder.ISalesOrderFacade;
import com.dratevan.msales.client.sync.implementation.DefaultSyncFacade;
import com.dratevan.msales.client.sync.interfaces.ISyncCommunicationService;
import com.dratevan.msales.client.sync.interfaces.ISyncFacade;
import com.dratevan.msales.client.sync.interfaces.ISyncObserver;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;
import com.dratevan.msales.loggger.ErrorLogActivity;

import java.io.File;
import java.util.Vector;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

import org.json.me.JSONException;
import org.json.me.JSONObject;

/**
 * Subclasses must let super.onCreate run before touching any inherited view or facade field,
 * because onCreate attaches the drawer and initBase then fills those fields.
 */
public abstract class BaseActivity extends Activity {

	public ImageView homeImg;

	public TextView titleBarTextView;

	public ILoginFacade iLoginFacade;

	/**
	 * Filled by getSerialNos from the user detail response and reused by getInventory; it keeps
	 * its previous value, empty at first, when that response fails.
	 */
	String userId = "";

	private ImageView separator;

	protected MenuDrawer menuDrawer;

	protected TextView dashboard;

	protected TextView beat;

	protected TextView reports;

	protected TextView sync;

	protected TextView diagnostic;

	protected TextView reset;

	protected TextView logout;

	protected TextView savedDCR;

	protected TextView attendance;

	public TextView searchCustomer;

	private TextView applicationLog;

	private TextView dbBackup;

	private IDailyCallReportingFacade dailyCallReportingFacade;

	private ISalesOrderFacade salesOrderFacade;

	/**
	 * Static, so every screen reads the same flag; initBase reloads it from preferences, so a
	 * value cleared by reset takes effect on the next screen that initializes.
	 */
	public static boolean masterSyncDone = false;

	/**
	 * Starts empty in initMenuDrawer and is refilled only by goHomeClick, so goToSavedDCR sees the
	 * list as it was when the drawer was last opened that way.
	 */
	Vector fetchedDCR;

	protected SharedPreferences prefs;

	/**
	 * Holds the sync-done flag and the last sync dates, while prefs holds the stored user name and
	 * login values.
	 */
	protected SharedPreferences isSync;

	protected ISyncObserver syncObserver;

	protected ISyncFacade syncFacade;

	/**
	 * Each startSync adds its SyncTask here and passes the whole vector to a new
	 * DefaultSyncFacade; nothing in this class removes entries.
	 */
	protected Vector observers = new Vector();

	protected ISyncPersistenceService persistenceService;

	protected ISyncCommunicationService communicationService;

	protected IApplicationFacade applicationFacade;

	/**
	 * Written by the sync background step: empty before syncAll, "true" on success, otherwise the
	 * exception message or "SYNC FAILED"; the follow-up dialogs branch on it.
	 */
	protected String result;

	protected JSONParser parserInstance;

	/**
	 * Warehouse code of the first warehouse entry, set in getSerialNos; stays empty if the
	 * warehouse call fails or returns no entries.
	 */
	private String location = "";
	
	/**
	 * Set in the backup task's background step to whether the zip was made, so postExecute can
	 * tell "made but not sent" from a full failure.
	 */
	protected boolean backUP;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);

		// The drawer is attached before initBase because initMenuDrawer finds its entries through
		// menuDrawer, not through the activity's own layout.
		menuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, Position.LEFT, MenuDrawer.MENU_DRAG_WINDOW);
		menuDrawer.setMenuView(R.layout.menu_drawer_activity);
		// With touch mode off, swiping does not open the drawer; goHomeClick is the path that
		// opens it.
		menuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_NONE);
		initBase();

	}

	protected abstract void initView();

	/**
	 * Captured once when the class loads, so onResume can restore the platform handler for screens
	 * that do not handle crashes themselves.
	 */
	private static final Thread.UncaughtExceptionHandler systemHandler = Thread.getDefaultUncaughtExceptionHandler();

	/**
	 * An uncaught exception goes to the screen in front, which writes the crash log; the error-log
	 * screen then starts in a new process to send it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Set on every resume so the handler follows the screen in front; a screen without
		// IExceptionHandler gets the handler captured at class load.
		Thread.setDefaultUncaughtExceptionHandler(!(this instanceof IExceptionHandler) ? systemHandler : new Thread.UncaughtExceptionHandler() {

			@Override
			public void uncaughtException(Thread thread, Throwable e) {
				((IExceptionHandler) BaseActivity.this).handleException(e);
				// The process is killed right after this call, so the error screen is started in a
				// fresh, cleared task instead of on top of the dying one.
				startActivity(new Intent(BaseActivity.this, ErrorLogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
	}

	/**
	 * INVISIBLE keeps the views' layout space, so the title does not shift; initBase must have run
	 * first or homeImg and separator are still null.
	 */
	public void setHomeBtnVisible(boolean isSetVisible) {

		if (isSetVisible) {

			homeImg.setVisibility(View.VISIBLE);
			separator.setVisibility(View.VISIBLE);

		} else {
			homeImg.setVisibility(View.INVISIBLE);
			separator.setVisibility(View.INVISIBLE);

		}

	}

	/**
	 * This method would initialize all common property eg. Title bar text view
	 * ,home button, title separator image.
	 */
	public void initBase() {

		// These ids live in activity_base, which onCreate set as the content view before calling
		// initBase.
		titleBarTextView = (TextView) findViewById(R.id.titleBarTextId);
		homeImg = (ImageView) findViewById(R.id.titleBarHomeBtn);
		separator = (ImageView) findViewById(R.id.titleBarSeparator);

		// Facades are fetched by bean name from IOCContainer; each name must match a registration
		// there or the cast receives whatever that container returns.
		dailyCallReportingFacade = (IDailyCallReportingFacade) IOCContainer.getInstance(this).getBean("DefaultDailyCallReportingFacade");
		salesOrderFacade = (ISalesOrderFacade) IOCContainer.getInstance(this).getBean("DefaultSalesOrderFacade");
		iLoginFacade = (ILoginFacade) IOCContainer.getInstance(this).getBean("loginFacade");
		isSync = getSharedPreferences("com.dratevan.Msales_USHA", MODE_PRIVATE);
		prefs = getSharedPreferences("com.dratevan.android.msales", Context.MODE_PRIVATE);
		// Reloaded on every screen creation so the static flag follows the stored value, for
		// example false right after a reset.
		masterSyncDone = isSync.getBoolean("com.dratevan.msales.usha.sync", false);
		// The sync and upgrade paths also call JSONParser.getInstance, and each calls setJson
		// before reading a value.
		parserInstance = JSONParser.getInstance();
		initMenuDrawer();

	}

	/**
	 * This method initiates the menuDrawer content and sets the handlers,
	 * listeners.
	 */
	public void initMenuDrawer() {
		// Looked up on menuDrawer because the entries belong to menu_drawer_activity, set as the
		// drawer's menu view in onCreate.
		dashboard = (TextView) menuDrawer.findViewById(R.id.dashboard);
		attendance = (TextView) menuDrawer.findViewById(R.id.attendance);
		beat = (TextView) menuDrawer.findViewById(R.id.beat);
		reports = (TextView) menuDrawer.findViewById(R.id.reports);
		sync = (TextView) menuDrawer.findViewById(R.id.sync);
		diagnostic = (TextView) menuDrawer.findViewById(R.id.diagnostic);
		reset = (TextView) menuDrawer.findViewById(R.id.reset);
		dbBackup = (TextView) menuDrawer.findViewById(R.id.dbBackup);
		logout = (TextView) menuDrawer.findViewById(R.id.logout);
		savedDCR = (TextView) menuDrawer.findViewById(R.id.savedDCR);
		searchCustomer = (TextView) menuDrawer.findViewById(R.id.searchCustomer);
		applicationLog = (TextView) menuDrawer.findViewById(R.id.applicationLog);

		fetchedDCR = new Vector();

		// Each entry only delegates to a method below; the public ones can be overridden by
		// subclasses to change a single entry's behaviour.
		savedDCR.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goToSavedDCR();
			}
		});
		attendance.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goToAttendance();
			}
		});
		
		applicationLog.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goToApplicationLog();
			}
		});
		
		dbBackup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				createDbBackUp();
			}

		});

		searchCustomer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goToSearchCustomer(v);
			}
		});

		dashboard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goToDashboard();
			}
		});
		beat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goToBeat();
			}
		});

		sync.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goToSync();
			}
		});
		diagnostic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goToDiagnostic();
			}
		});

		reset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goToReset();
			}
		});

		logout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goToLogout();
			}
		});
		reports.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goToReports();
			}
		});

	}

	/**
	 * This opens the application log of the application.
	 */
	public void goToApplicationLog(){
		Intent intent = new Intent(BaseActivity.this, LogActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Creates a zip file and send it to the server.
	 */
	private void createDbBackUp() {
		// execute holds the zip-and-send work and postExecute chooses a toast from the response
		// and the backUP flag that execute left behind.
		new ApplicationAsk(this, new ApplicationService() {
			private Response response;

			@Override
			public void postExecute() {
				// Three outcomes: sent successfully removes the local zip; zip made but upload not
				// successful shows the generated message; zip not made shows the error toast,
				// because response stays null and backUP is false.
				if (response != null && response.isSuccess()) {
					Toast.makeText(BaseActivity.this, "BackUp file sent successfully", Toast.LENGTH_SHORT).show();
					CreateDbBackUp.removeFile("/data/data/com.dratevan.android.msalescrm/databases/dbbackup.zip");
				}
				else if (backUP) {
					Toast.makeText(BaseActivity.this, "Back up file generated successfully.",Toast.LENGTH_SHORT).show();
				}
				 else {
					Toast.makeText(BaseActivity.this, "Some error has occured. Plz try again.",Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void execute() {
				try {
					// Called before a new zip is made and again in the catch block, so a zip from
					// an earlier or broken run is not left at that path.
					CreateDbBackUp.removeFile("/data/data/com.dratevan.android.msalescrm/databases/dbbackup.zip");
					boolean zipDbBackup = CreateDbBackUp.checkOutDBFile("/mnt/sdcard/Sage.zip");
					backUP = zipDbBackup;
					if (zipDbBackup) {
						// The upload runs only when checkOutDBFile returned true; otherwise
						// response stays null and postExecute decides by backUP alone.
						response = SendBackUP.sendBackUp(Constants.URL + "/jk-errorhandling/InboundGateway", BaseActivity.this);
					}
					System.out.println("Response:" + response);
				} catch (Exception e) {
					// If the upload throws after the zip was made, backUP is already true, so the
					// user sees the generated message rather than the error one.
					CreateDbBackUp.removeFile("/data/data/com.dratevan.android.msalescrm/databases/dbbackup.zip");
					Log.e(BaseActivity.this.getClass().toString(), "Exception" + e.toString());
				}
			}
		}).execute();

	}

	/**
	 * This method would redirect to the attendance punch-in activity.
	 */
	private void goToAttendance() {

		Intent intent = new Intent(BaseActivity.this, AttendancePunchInActivity.class);
		startActivity(intent);

	}

	/**
	 * this method display all saved DCR.
	 */
	private void goToSavedDCR() {

		// Empty until goHomeClick has fetched saved reports, in which case an informational dialog
		// is shown instead of the list screen.
		if (fetchedDCR.isEmpty()) {
			CustomAlertDialog dialog = new CustomAlertDialog(BaseActivity.this, new OnCustomAlertDialogClickListener() {

				@Override
				public void positiveButtonOnClick(Context context) {
				}

				@Override
				public void negativeButtonOnClick(Context context) {
				}
			});

			dialog.setTitle("Message");
			dialog.setCancelable(false);
			dialog.setMessage("No Saved DCR");
			dialog.changeIcon(R.drawable.error);
			// Only an OK button is shown and both handlers are empty, so the dialog just closes.
			dialog.displayDialog(true, "OK", false, "");
		} else {
			Intent intent = new Intent(BaseActivity.this, SavedDTRListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	public String getTitleBarTextView() {
		return titleBarTextView.getText().toString();
	}

	public void setTitleBarTextView(String titleBarText) {
		DratevanLogger.debug(" BaseActivity ", " setTitleBarTextView " + titleBarText);
		titleBarTextView.setText(titleBarText);
	}

	/**
	 * Handles event onClick goHome button
	 * 
	 * @param v
	 */
	public void goHomeClick(View v) {
		// Refreshed on each open so the label counts current saved reports, e.g. three saved gives
		// "Offline Data (3)"; the same vector decides goToSavedDCR's branch.
		fetchedDCR = dailyCallReportingFacade.fetchSavedDailyCallReporting();
		savedDCR.setText("Offline Data (" + fetchedDCR.size() + ")");
		menuDrawer.openMenu();

	}

	public void goToDashboard() {
		Intent intent = new Intent(BaseActivity.this, DashboardActivity.class);
		// Passes the stored user name under the "username" extra, or an empty string when none is
		// stored.
		intent.putExtra("username", prefs.getString(Constants.USER_NAME, ""));
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	public void goToBeat() {
		// Beat and reports need downloaded master data; the flag stays false until a sync finishes
		// and its completion dialog is confirmed.
		if (masterSyncDone == true) {
			Intent intent = new Intent(BaseActivity.this, DailyCallReportingDealerSelectionActivity2.class);
			intent.putExtra("is_beat", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else {
			Toast.makeText(BaseActivity.this, "Please sync with download masters", Toast.LENGTH_SHORT).show();
		}
	}

	public void goToReports() {
		if (masterSyncDone == true) {
			Intent intent = new Intent(BaseActivity.this, ReportsSelectionActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else {
			Toast.makeText(BaseActivity.this, "Please sync with download masters", Toast.LENGTH_SHORT).show();
		}

	}

	public void goToSync() {
		final CustomProgressDialog progressDialog = new CustomProgressDialog(this, "Loading", "Loading", 0);
		progressDialog.show();
		Handler handler = new Handler();
		// The work is posted with a 1000 ms delay on a Handler of the calling thread, so login and
		// startSync run on the main thread after the progress dialog has been shown.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Online login is tried only when both the stored username and password are
				// non-empty; either way startSync runs afterwards.
				if (prefs.contains(Constants.USERNAME) && !prefs.getString(Constants.USERNAME, "").equals("")) {
					if (prefs.contains(Constants.PASSWORD) && !prefs.getString(Constants.PASSWORD, "").equals("")) {

						DratevanLogger.info("MenuActivity", "Username" + prefs.getString(Constants.USERNAME, ""));
						JSONObject jObject = null;

						try {
							jObject = new JSONObject();
							jObject.put("login", prefs.getString(Constants.USERNAME, ""));
							jObject.put("password", prefs.getString(Constants.PASSWORD, ""));

						} catch (JSONException e) {
							Log.e("DefaultLoginCommunicationService", "getRequestJsonObject()", e);

						}
						// If a put fails, jObject is still the partly filled object, not null, and
						// it is sent as is.
						Response response = iLoginFacade.setOnlineLoginMode(jObject);

						// The login result is only logged; a failed login does not stop the sync.
						if (response.getData() != null && response.isSuccess()) {
							DratevanLogger.info("Nenu Activity", "setOnlineLoginMode" + response);
						}

					}

				}

				startSync();
				// Hidden once startSync has returned; the sync reports its outcome through its own
				// task and dialogs.
				progressDialog.hide();
			}
		}, 1000);
	}

	/**
	 * Diagnostic setting
	 */

	public void goToDiagnostic() {
		// Each label starts one reachability check through callThread, and the OK button only
		// dismisses the dialog.
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setTitle("Diagnostics");
		dialog.setContentView(R.layout.diagnostic);
		dialog.setCancelable(true);

		final TextView internetAccess = (TextView) dialog.findViewById(R.id.internetAccess);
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
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Checks whether the internet or the server can be reached, using the
	 * dialog's indicator views.
	 */
	private void callThread(Dialog dialog, String which) {

		// The task receives both indicator views from the dialog plus which check to run.
		final DownloadWebPageTask task = new DownloadWebPageTask(BaseActivity.this, dialog.findViewById(R.id.internet), dialog.findViewById(R.id.server), which);

		final Handler handler = new Handler();

		// The new thread only posts back to handler, which was created on the calling thread, so
		// task.execute itself runs there.
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				handler.post(new Runnable() {

					@Override
					public void run() {

						// which is trimmed and compared ignoring case; any value other than
						// "internet" checks LOGIN_URL instead.
						if ((which.trim()).equalsIgnoreCase("internet")) {
							task.execute(new String[] { "http://www.google.co.in/" });

						} else {
							task.execute(new String[] { Constants.LOGIN_URL });
						}

					}
				});
			}
		};
		Thread thread = new Thread(runnable);
		thread.start();
	}

	/**
	 * This method would reset everything i.e.it would delete all offline data
	 * from device.
	 */
	public void goToReset() {

		CustomAlertDialog dialog = new CustomAlertDialog(BaseActivity.this, new OnCustomAlertDialogClickListener() {

			@Override
			public void positiveButtonOnClick(Context context) {
				// Reset order: clear stored data, blank both last-sync values, clear the sync-done
				// flag, delete downloaded images except default-login.png, then return to login.
				ILoginPersistenceService persistenceService = (ILoginPersistenceService) IOCContainer.getInstance(BaseActivity.this).getBean("persistenceService");
				persistenceService.clearData(true);
				isSync.edit().putString(Constants.lastSyncDatekey, "").commit();
				isSync.edit().putString(Constants.lastSyncDate, "").commit();
				isSync.edit().putBoolean("com.dratevan.msales.usha.sync", false).commit();
				File file = new File("/data/data/com.dratevan.android.msales/image");
				File[] allFile = file.listFiles();
				// listFiles returns null when the path is not a readable directory, and then no
				// files are deleted.
				if (allFile != null) {
					for (int i = 0; i < allFile.length; i++) {
						if (!allFile[i].getName().equals("default-login.png")) {
							allFile[i].delete();
						}
					}
				}
				Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
				// CLEAR_TOP finishes every screen above LoginActivity if it is already in the back
				// stack.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}

			@Override
			public void negativeButtonOnClick(Context context) {
				// Declining leaves all data in place and only closes the drawer.
				menuDrawer.closeMenu();

			}

		});
		dialog.setTitle("Reset Data");
		dialog.setMessage("Do you want to reset offline data?");
		dialog.displayDialog(true, "YES", true, "NO");

	}

	/**
	 * This method would go to login activity.
	 */
	public void goToLogout() {

		CustomAlertDialog dialog = new CustomAlertDialog(BaseActivity.this, new OnCustomAlertDialogClickListener() {

			@Override
			public void positiveButtonOnClick(Context context) {
				// Logout only navigates; stored preferences and offline data are left as they are.
				Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}

			@Override
			public void negativeButtonOnClick(Context context) {
				menuDrawer.closeMenu();
			}
		});
		dialog.setTitle("Application Logout");
		dialog.setCancelable(false);
		dialog.setMessage("Do you want to logout?");
		dialog.displayDialog(true, "YES", true, "NO");

	}

	public void goToSearchCustomer(View v) {
		Intent intent = new Intent(BaseActivity.this, SearchCustomerActivity.class);
		// is_beat false marks the customer search opened from the drawer, while the beat entry
		// passes true to its own screen.
		intent.putExtra("is_beat", false);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

	}

	public void startSync() {
		// Services and the application facade are fetched again on every sync, before the facade
		// that uses them is built.
		persistenceService = DefaultSyncPersistenceService.getPersistenceService(BaseActivity.this);
		communicationService = DefaultSyncCommunicationService.getDefaultSyncCommunicationService();
		applicationFacade = (IApplicationFacade) IOCContainer.getInstance(this).getBean("ApplicationFacade");

		// execute runs syncAll and records the outcome in result; postExecute starts a second
		// ApplicationAsk that fetches serial numbers and inventory, then shows a dialog chosen by
		// result.
		SyncTask syncTask = new SyncTask(BaseActivity.this, new ApplicationService() {

			@Override
			public void postExecute() {

				final ApplicationAsk applicationAsk = new ApplicationAsk(BaseActivity.this, new ApplicationService() {

					@Override
					public void postExecute() {
						{
							// "true" only when syncAll returned without a RuntimeException;
							// failures in the serial number or inventory calls do not change it.
							if (result.equals("true")) {
								CustomAlertDialog dialog = new CustomAlertDialog(BaseActivity.this, new OnCustomAlertDialogClickListener() {

									@Override
									public void positiveButtonOnClick(Context context) {
										result = "";
										// The flag is stored only when the user taps OK, then the
										// static field is read back; finish runs before the beat
										// screen starts so this screen leaves the stack.
										isSync.edit().putBoolean("com.dratevan.msales.usha.sync", true).commit();
										masterSyncDone = isSync.getBoolean("com.dratevan.msales.usha.sync", false);

										Intent intent = new Intent(BaseActivity.this, DailyCallReportingDealerSelectionActivity2.class);
										intent.putExtra("is_beat", true);
										finish();
										startActivity(intent);
									}

									@Override
									public void negativeButtonOnClick(Context context) {
									}

								});
								dialog.setTitle("Sync Completion");
								dialog.setMessage("Sync Completed Successfully.");
								dialog.changeIcon(R.drawable.success);
								dialog.displayDialog(true, "OK", false, null);

							} else {
								// A non-"true" result is parsed as JSON: a status containing MINOR
								// or MAJOR in any case opens an upgrade dialog, a status with
								// neither word shows nothing, and no status shows the raw text.
								JSONParser jsonParser = JSONParser.getInstance();
								jsonParser.setJson(result);
								String status = jsonParser.getValue("status");
								if (status != null && !status.equals("")) {
									if (status.toUpperCase().indexOf("MINOR") != -1) {
										CustomAlertDialog dialog = new CustomAlertDialog(BaseActivity.this, new OnCustomAlertDialogClickListener() {

											@Override
											public void positiveButtonOnClick(Context context) {
												onPositiveButton(result);
											}

											@Override
											public void negativeButtonOnClick(Context context) {
												// Declining a minor upgrade sets versionCheckParam
												// to "&versionCheck=false" and calls
												// addVersionCheckParam; the log then prints
												// LOGIN_URL.
												Constants.versionCheckParam = "&versionCheck=false";
												Constants.addVersionCheckParam();
												Log.v("ApplicationAsk", "PARSERESPONSE: " + Constants.LOGIN_URL);

											}
										});
										dialog.setTitle("Upgrade Minor");
										parserInstance.setJson(result);
										dialog.setMessage(parserInstance.getValue("message"));
										dialog.changeIcon(R.drawable.success);
										dialog.displayDialog(true, "YES", true, "NO");

									} else if (status.toUpperCase().indexOf("MAJOR") != -1) {
										CustomAlertDialog dialog = new CustomAlertDialog(BaseActivity.this, new OnCustomAlertDialogClickListener() {

											@Override
											public void positiveButtonOnClick(Context context) {
												onPositiveButton(result);
											}

											@Override
											public void negativeButtonOnClick(Context context) {
											}
										});
										dialog.setTitle("Upgrade Major");
										parserInstance.setJson(result);
										dialog.setMessage(parserInstance.getValue("message"));
										dialog.changeIcon(R.drawable.warning);
										// The major upgrade dialog has only YES, so the user has
										// no decline path there.
										dialog.displayDialog(true, "YES", false, null);

									}
								} else {

									CustomAlertDialog dialog = new CustomAlertDialog(BaseActivity.this, new OnCustomAlertDialogClickListener() {

										@Override
										public void positiveButtonOnClick(Context context) {
											result = "";
										}

										@Override
										public void negativeButtonOnClick(Context context) {
										}

									});
									// Reached for results without a status, such as "SYNC FAILED";
									// the raw result text becomes the message.
									dialog.setTitle("Sync Failed");
									dialog.setMessage(result);
									dialog.changeIcon(R.drawable.error);
									dialog.displayDialog(true, "OK", false, null);
								}

							}
						}

					}

					@Override
					public void execute() {
						getSerialNos();
					}
				});
				applicationAsk.execute();

			}

			@Override
			public void execute() {
				try {
					result = "";
					// syncFacade is assigned in startSync before syncTask.execute, so it is set by
					// the time this runs.
					syncFacade.syncAll();
					result = "true";
				} catch (RuntimeException e) {
					Log.d("MenuActivity", " startSync Execute " + e.toString());
					// Only RuntimeException is caught; one without a message is recorded as "SYNC
					// FAILED" so result is never null afterwards.
					if (e.getMessage() == null) {
						result = "SYNC FAILED";
					} else {
						result = e.getMessage();
					}
				}

			}
		});
		observers.add(syncTask);

		// Must be built before syncTask.execute because execute calls syncAll on this field; it
		// receives the observer list holding this task and the user detail data as a string.
		syncFacade = new DefaultSyncFacade(observers, persistenceService, communicationService, "" + applicationFacade.getUserDtail().getData(), applicationFacade);
		syncTask.execute();
	}

	private void getSerialNos() {

		// REQUEST_PARAM is set before each of these calls; getInventory sets the same value again
		// before its own call.
		Constants.REQUEST_PARAM = "/get/dashboard/?";
		Response warehouseResponse = applicationFacade.getWareHouseList();
		if (warehouseResponse.isSuccess()) {
			Vector vector = (Vector) warehouseResponse.getData();
			if (vector != null && !vector.isEmpty()) {
				try {
					// Only the first warehouse's code is used; a parse failure leaves location
					// unchanged.
					JSONObject jectJsonObject = new JSONObject(vector.get(0).toString());
					location = jectJsonObject.getString("warehouseCode");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		try {
			JSONParser parserInstance = JSONParser.getInstance();
			Response response = applicationFacade.getUserDtail();
			// If the user detail call fails, userId keeps its earlier value and the request still
			// goes out with it.
			if (response.isSuccess()) {
				parserInstance.setJson(response.getData().toString());
				userId = parserInstance.getValue("userId");
			}
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("ttype", "locationItemSrno");
			jsonObject.put("uid", userId);
			jsonObject.put("locationId", location);
			Response serialNoResponse = salesOrderFacade.getSerialNumbers(jsonObject);
			// Inventory is fetched only after the serial numbers succeed; any exception in this
			// block ends the chain with a printed stack trace.
			if (serialNoResponse.isSuccess()) {
				getInventory();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void getInventory() {

		Constants.REQUEST_PARAM = "/get/dashboard/?";

		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("ttype", "inventoryReport");
			jsonObject.put("uid", userId);
			jsonObject.put("locationId", location);
			// An empty itemCategory is sent along with the same uid and locationId used for the
			// serial numbers.
			jsonObject.put("itemCategory", "");
			salesOrderFacade.checkInventory(jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Used by both upgrade dialogs: reads the "data" field of the result as a URL, opens it with
	 * ACTION_VIEW, then finishes this screen.
	 */
	protected void onPositiveButton(String resultJson) {
		JSONParser parserInstance = JSONParser.getInstance();
		parserInstance.setJson(resultJson);
		String url = parserInstance.getValue("data");
		Log.d("openbrowser with url", url);
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
		finish();
	}

	/**
	 * Not called in this class; it gives an AlertDialog.Builder the "message" text and a button
	 * that opens the "data" URL and finishes this screen.
	 */
	protected void setPositiveButton(String positiveButton, AlertDialog.Builder submitCompleteDialog, String resultJson) {
		final JSONParser parserInstance = JSONParser.getInstance();
		parserInstance.setJson(resultJson);
		submitCompleteDialog.setMessage(parserInstance.getValue("message"));
		submitCompleteDialog.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int whichButton) {

				dialog.dismiss();
				// The value is read at click time from the parser captured here, not when the
				// button was set up.
				String url = parserInstance.getValue("data");
				Log.d("openbrowser with url", url);
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
				finish();

			}
		});
	}
}
