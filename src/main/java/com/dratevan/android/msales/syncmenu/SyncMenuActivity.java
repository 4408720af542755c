/*
 * Runs a two-stage data sync screen: one button downloads the master data, and the other, allowed
 * only once master sync is complete, lets the user pick territories and downloads their secondary
 * data. onResume decides completeness from the persisted table count, stores it in a preference
 * and in the static masterSyncDone, and when complete loads territory names and ids into parallel
 * lists shown with remove buttons. The territory dialog offers whatever remains in those lists,
 * all pre-checked, and its OK button collects the checked ids into a JSON array that
 * downloadSecondaryMaters hands to the sync facade. Both downloads wrap the facade call in a
 * SyncTask whose postExecute shows a completion dialog.
 */
package com.dratevan.android.msales.syncmenu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.mastersync.DefaultSyncCommunicationService;
import com.dratevan.android.msales.mastersync.DefaultSyncPersistenceService;
import com.dratevan.android.msales.mastersync.SyncTask;
import com.dratevan.android.msales.menu.MenuActivity;
import com.dratevan.android.msales.shared.SessionData;
import com.dratevan.android.msales.util.ListUtility;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;
import com.dratevan.msales.client.login.interfaces.ILoginPersistenceService;
import com.dratevan.msales.client.sync.implementation.DefaultSyncFacade;
import com.dratevan.msales.client.sync.interfaces.ISyncCommunicationService;
import com.dratevan.msales.client.sync.interfaces.ISyncFacade;
import com.dratevan.msales.client.sync.interfaces.ISyncObserver;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;
import com.dratevan.msales.client.sync.state.SyncEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.me.JSONArray;

public class SyncMenuActivity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Every SyncTask created by either download is appended here and never removed, and the list
	 * is passed as the observer Vector to each new DefaultSyncFacade, so a later facade also
	 * receives the earlier tasks.
	 */
	private List observers = new Vector();

	private IApplicationFacade applicationFacade;

	private ISyncObserver syncObserver;


	private ISyncPersistenceService persistenceService;
	private ISyncCommunicationService communicationService;

	private ISyncFacade syncFacade;

	private LayoutInflater layoutInflater;

	/**
	 * Used as both name and id when no territories are loaded; onCreateDialog tests the first
	 * entry against it to turn selection off.
	 */
	private static final String NO_TERRITORY = "No Territory";

	/**
	 * Dialog ids passed to showDialog and dispatched in onCreateDialog.
	 */
	private final int ALERT_DAILOG = 1;
	private final int NO_TERRITORY_SELECTED = 2;

	private AlertDialog.Builder territoryDialogBuilder;
	private List<String> territoryList;
	private List<String> territoryIdList;
	private List<String> territorySearchList;
	/**
	 * Parallel to filteredTerritoryIdListOnCharacterBasis: index i of one is the name shown and
	 * index i of the other the id sent to the sync; both are rebuilt on each showTerritoryDialog.
	 */
	private List<String> filteredListOnCharecterBasis;
	private List<String> filteredTerritoryIdListOnCharacterBasis;
	private List<String> territoryVector;
	private Response response;
	private ListView selectedTerritoriesListView;
	private JSONParser jsonParser;

	private SharedPreferences isSync;
	
	/**
	 * Static, so the value outlives this activity instance; onResume recomputes it and the master
	 * sync's execute sets it after syncAll returns.
	 */
	private static boolean masterSyncDone = false;
	
	/**
	 * Created once in getComponent and only appended to, so each OK press adds the checked ids to
	 * whatever earlier presses added, and the secondary sync sends the whole array.
	 */
	private JSONArray selectedTerritoriesJsonArray ;
	private IconicAdapter iconicAdapter;
			


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sync_menu_new);
		// Must run after setContentView, since it looks up the territory ListView in that layout.
		getComponent();

		// setTerritoryList needs this parser, and onResume can call it right after onCreate
		// returns.
		jsonParser = JSONParser.getInstance();
		Log.v("syncmenu activity", "in on create sync menu activity");

		
	}

	private void getComponent() {

		layoutInflater = LayoutInflater.from(this);
		territoryDialogBuilder = new AlertDialog.Builder(this);
		territoryDialogBuilder.setCancelable(false);
		
		selectedTerritoriesJsonArray = new JSONArray();         
		selectedTerritoriesListView = (ListView)findViewById(R.id.selectedTerritory_listView);

	}

	/**
	 * Replaces territoryList and territoryIdList with fresh lists from the facade, so territories
	 * removed with the row buttons come back each time this runs.
	 */
	private void setComponentsWithData() {
		 setTerritoryList();
         iconicAdapter = new IconicAdapter();
        selectedTerritoriesListView.setAdapter(iconicAdapter);
	}

	/***************************************************************************************************************
	 * METHOD: showTerritoryDialog PURPOSE: Builds the territory choice lists and
	 * shows the territory dialog
	 * 
	 ***************************************************************************************************************/

	private void showTerritoryDialog() {
		filteredListOnCharecterBasis = new ArrayList();
		filteredTerritoryIdListOnCharacterBasis = new ArrayList();
         // contains("") is true for every string, so every territory and its id are copied in
         // order; the loop condition also covers a null territoryList.
         for(int i=0;territoryList!=null && i<territoryList.size();i++){
			if(territoryList.get(i).toLowerCase().contains("")){
				filteredListOnCharecterBasis.add(territoryList.get(i));
				filteredTerritoryIdListOnCharacterBasis.add(territoryIdList.get(i));
			}
		}
		// With no territories the single placeholder keeps both lists the same length and gives
		// onCreateDialog a first entry to test.
		if(filteredListOnCharecterBasis .size() ==0){
			filteredListOnCharecterBasis.add(NO_TERRITORY);
			filteredTerritoryIdListOnCharacterBasis.add(NO_TERRITORY);
		}
		
		try {
			showDialog(ALERT_DAILOG);
		} catch (IllegalArgumentException e) {
			Log.e(SyncMenuActivity.class.getSimpleName(), "showTerritoryDialog()", e);
		}
	}

	/***************************************************************************************************************
	 * METHOD: onCreateDialog() PURPOSE: Create required dialog according to
	 * dialog Id
	 * 
	 ***************************************************************************************************************/
	@Override
	protected Dialog onCreateDialog(int id) {
		// Each case builds and shows its dialog itself, and the method returns null for every id.
		switch (id) {
		case ALERT_DAILOG: {
			View territoryListview = layoutInflater.inflate(R.layout.productlist, null);
			territoryDialogBuilder.setView(territoryListview);
			final AlertDialog territoryDialog = territoryDialogBuilder.create();

			ArrayAdapter<String> territoryAdapter = new ArrayAdapter<String>(SyncMenuActivity.this, R.layout.mylist, filteredListOnCharecterBasis);
			ListView listView = (ListView) territoryListview.findViewById(R.id.listItem);
			listView.setAdapter(territoryAdapter);
			// Because the filtered list copies territoryList, every row starts checked, so
			// pressing OK unchanged selects all territories; the placeholder list gets no choice
			// mode and no checks.
			if (!filteredListOnCharecterBasis.get(0).toString().equalsIgnoreCase(NO_TERRITORY)) {
				listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
				for (int i = 0; i < filteredListOnCharecterBasis.size(); i++) {
					if (territoryList.contains(filteredListOnCharecterBasis.get(i))) {
						listView.setItemChecked(i, true);
					}
				}
			} else {
				listView.setChoiceMode(ListView.CHOICE_MODE_NONE);

			}

			// len and checked are captured for the OK handler; with the placeholder list no
			// position is checked, so nothing is added and NO_TERRITORY_SELECTED follows.
			final int len = listView.getCount();
			final SparseBooleanArray checked = listView.getCheckedItemPositions();
			territoryDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// When setTerritoryList has never run, OK just closes the dialog without
					// selecting or syncing.
					if (territoryList != null) {
						setSelectedTerritoryListView(territoryDialog, len, checked);
						Log.v("selectedTerritoriesJsonArray length",": "+selectedTerritoriesJsonArray.length());
						// An empty selection shows NO_TERRITORY_SELECTED instead of starting
						// the secondary sync.
						if(selectedTerritoriesJsonArray.length()>0){
							territoryDialog.dismiss();
							downloadSecondaryMaters();
						}else{
							Log.v("territory list dialog", "ok button clicked");
							showDialog(NO_TERRITORY_SELECTED);
						}
						
					}
				}

			});

			territoryDialog.show();
		}
			break;
		// OK rebuilds the territory dialog through showDialog, while Cancel leaves the user on
		// this screen with no sync started.
		case NO_TERRITORY_SELECTED: {
			Log.v("case no territory selected", "no territory selected");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(false);
			builder.setMessage("Please Select Atleast One Territory").setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
					showDialog(ALERT_DAILOG);

				}
			});

			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});
			builder.create();
			builder.show();
			break;
		}

		}
		return null;
	}

	/**
	 * Copies the id, not the name, of each checked position into selectedTerritoriesJsonArray in
	 * list order; for rows A, B, C with only B and C checked, the ids at positions 1 and 2 are
	 * added.
	 */
	private void setSelectedTerritoryListView(AlertDialog itemdialog, int len, SparseBooleanArray checked) {

		try {
			for (int i = 0; i < len; i++) {

				if (checked != null && checked.get(i)) {
					Log.v("selected territory list view", filteredListOnCharecterBasis.get(i) );
					selectedTerritoriesJsonArray.add(filteredTerritoryIdListOnCharacterBasis.get(i)); 
				}
			}
		} catch (NullPointerException e) {
			Log.e(SyncMenuActivity.class.getSimpleName(), "setSelectedTerritoryListView()", e);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
     		
	}

	/**
	 * Secondary sync needs masterSyncDone, which onResume or a finished master sync sets; without
	 * it only a toast appears.
	 */
	public void onClickFeature(View v){
		Log.v("sync menu activity", "onclickfeature");
		int id = v.getId();
		switch(id){
		case R.id.home_btn_feature1:
			downloadMasters();
			break;
			
		case R.id.home_btn_feature2:
			
			if(masterSyncDone)
			showTerritoryDialog();
			else
				Toast.makeText(this, "Please complete initial sync first", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		isSync = getSharedPreferences("com.dratevan.Msales_USHA", MODE_PRIVATE);
		
		// Master data counts as complete once getTableNamesCount reaches the number of entries in
		// SyncEnum.masterSyncEntites; with 10 entries, a count of 7 stores false and skips loading
		// territories, while 10 or more stores true.
		int masterDataCount = ((ILoginPersistenceService)IOCContainer.getInstance(this).getBean("persistenceService")).getTableNamesCount();
		
		if(masterDataCount >= SyncEnum.masterSyncEntites.length){
			isSync.edit().putBoolean("com.dratevan.msales.usha.sync", true).commit();
		}else{
			isSync.edit().putBoolean("com.dratevan.msales.usha.sync", false).commit();
		}
		
		// Reading back the value just committed gives masterSyncDone the same result, replacing
		// whatever an earlier master sync stored.
		masterSyncDone = isSync.getBoolean("com.dratevan.msales.usha.sync", false);
		
		if(masterSyncDone){
			setComponentsWithData();
		}
	}

	private void downloadMasters() {

		persistenceService = DefaultSyncPersistenceService.getPersistenceService(SyncMenuActivity.this);
		communicationService = DefaultSyncCommunicationService.getDefaultSyncCommunicationService();
		applicationFacade = (IApplicationFacade) IOCContainer.getInstance(this).getBean("ApplicationFacade");

		// execute reads the syncFacade field when it runs, so the facade is assigned below before
		// syncTask.execute() is called.
		final SyncTask syncTask = new SyncTask(this, new ApplicationService() {

			public void postExecute() {

				// Reloads the territory lists and adapter so the newly synced territories appear
				// without leaving the screen.
				setComponentsWithData();
				AlertDialog.Builder synCompleteDialog = new AlertDialog.Builder(SyncMenuActivity.this);
				synCompleteDialog.setTitle("Sync Completion");
				synCompleteDialog.setMessage("Sync Completed Successfully");
				synCompleteDialog.setCancelable(false);
				synCompleteDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				synCompleteDialog.show();

			}

			public void execute() {
				syncFacade.syncAll();
				// Set only after syncAll returns, which unlocks secondary sync; onResume later
				// recomputes the flag from the table count.
				isSync.edit().putBoolean("com.dratevan.msales.usha.sync", true).commit();
				masterSyncDone = isSync.getBoolean("com.dratevan.msales.usha.sync", false);
			}

		});
		observers.add(syncTask);
		Log.d("sync menu activity before default sync facade initialasation",SessionData.userInfo );
		// The observers Vector already holds the task added just above, so this facade receives it
		// among its observers.
		syncFacade = new DefaultSyncFacade((Vector) observers, persistenceService, communicationService, SessionData.userInfo , applicationFacade);
		syncTask.execute();
	}
	

	/**
	 * Rebuilds both lists from the facade's territory response: each entry is a JSON string whose
	 * dnm value becomes the name and whose id value becomes the id at the same index. On a failed
	 * response both lists stay empty.
	 */
	private void setTerritoryList() {

		territoryList = new ArrayList<String>();
		territoryIdList = new ArrayList<String>();
		applicationFacade = (IApplicationFacade) IOCContainer.getInstance(this).getBean("ApplicationFacade");

		response = applicationFacade.getTerritoryList();
		Log.v("response ", response.toString());

		if (response.isSuccess()) {
			Log.v("in sync menu activity ", "in response.isSuccess()");
			territoryVector = (Vector<String>) response.getData();
			for (int i = 0; i < territoryVector.size(); i++) {
				Log.v("in sync menu activity", territoryVector.get(i).toString());
				jsonParser.setJson(territoryVector.get(i).toString());
				String territoryName = jsonParser.getValue("dnm");
				String territoryId = jsonParser.getValue("id");
				territoryList.add(territoryName);
				territoryIdList.add(territoryId);
			}

		}

	}
	
/**
 * Called only from the territory dialog's OK handler once selectedTerritoriesJsonArray is
 * non-empty; it builds its task and facade in the same order as downloadMasters.
 */
private void downloadSecondaryMaters() {

	persistenceService = DefaultSyncPersistenceService.getPersistenceService(SyncMenuActivity.this);
	communicationService = DefaultSyncCommunicationService.getDefaultSyncCommunicationService();
	applicationFacade = (IApplicationFacade) IOCContainer.getInstance(this).getBean("ApplicationFacade");

	final SyncTask syncTask = new SyncTask(this, new ApplicationService() {

		public void postExecute() {
			AlertDialog.Builder synCompleteDialog = new AlertDialog.Builder(SyncMenuActivity.this);
			synCompleteDialog.setTitle("Sync Completion");
			synCompleteDialog.setMessage("Sync Completed Successfully");
			synCompleteDialog.setCancelable(false);
			synCompleteDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Closing the completion notice returns to MenuActivity through goHome.
					goHome(null);
				}
			});
			synCompleteDialog.show();
		}

		public void execute() {
			Log.v("territory id", selectedTerritoriesJsonArray.toString());
			Response userdetails = applicationFacade.getUserDtail();
			
			JSONArray userJson = new JSONArray();
			userJson.put(userdetails.getData());
			// syncSecondary receives the accumulated territory ids.
			syncFacade.syncSecondary(selectedTerritoriesJsonArray);
			
		}

	});
	observers.add(syncTask);
	Log.d("sync menu activity before default sync facade initialasation",SessionData.userInfo );
	syncFacade = new DefaultSyncFacade((Vector) observers, persistenceService, communicationService, SessionData.userInfo , applicationFacade);
	syncTask.execute();
}
	
	


	/**
	 * CLEAR_TOP with SINGLE_TOP reuses an existing MenuActivity in the task and finishes the
	 * activities above it instead of stacking a new copy; v is ignored, so null is accepted.
	 */
	public void goHome(View v){
		
		Intent i = new Intent(this, MenuActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(i);
	}
	

	/**
	 * Rows are bound directly to territoryList, so removing from that list and calling
	 * notifyDataSetChanged updates the screen, and the dialog later offers only the remaining
	 * territories.
	 */
	class IconicAdapter extends ArrayAdapter<String> {

		IconicAdapter() {
			super(SyncMenuActivity.this, R.layout.reviewlistlitem, R.id.listText, territoryList);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			View rows = super.getView(position, convertView, parent);
			final int pos = position;
			Button removeButton = (Button)rows.findViewById(R.id.removeButton);
			// Each getView attaches a fresh listener with this row's position, so recycled views
			// never remove a stale index; both parallel lists drop the same index to stay aligned,
			// so removing row 1 of A, B, C leaves A, C and their ids.
			removeButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					territoryList.remove(pos);
					territoryIdList.remove(pos);
					notifyDataSetChanged();
					ListUtility.setListViewHeightBasedOnChildren(selectedTerritoriesListView);
				}
			});
			
			return rows;
		}
	}

	public ISyncObserver getSyncObserver() {
		return syncObserver;
	}

	public void setSyncObserver(ISyncObserver syncObserver) {
		this.syncObserver = syncObserver;
	}

	public List<String> getTerritorySearchList() {
		return territorySearchList;
	}

	public void setTerritorySearchList(List<String> territorySearchList) {
		this.territorySearchList = territorySearchList;
	}

}
