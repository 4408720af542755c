/*
 * Lets the user report issues for one customer call: pick an issue category, multi-select its
 * subcategories, then enter a description, photos and an open/closed flag for each one in a table
 * row. The category list loads on start. Choosing a category fetches and caches its subcategories,
 * which fill the multi-select spinner, and every newly selected subcategory becomes a row whose
 * tag holds an issue record. Records already in issueBo are rebuilt as rows when the screen opens.
 * On Summary, each row's widgets are copied back into its record, the records are added to
 * issueBo, and its JSON goes into dailyCallReporting before SummaryActivity starts for a result.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.commons.view.CustomAlertDialog;
import com.dratevan.android.msales.commons.view.CustomProgressDialog;
import com.dratevan.android.msales.commons.view.MultiselectSpinnerComponent;
import com.dratevan.android.msales.commons.view.OnCustomAlertDialogClickListener;
import com.dratevan.android.msales.commons.view.PhotoIntentActivity;
import com.dratevan.android.msales.commons.view.SavedImagesActivity;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;
import com.dratevan.msales.client.dailycallreporting.DefaultDailyCallReporting.DefaultDCRForProductDivision.DefaultIssueLineItem.DefaultIssueRecordJson;
import com.dratevan.msales.client.dailycallreporting.IDailyCallReporting.IDCRForProductDivision.IIssue.IIssueRecords;
import com.dratevan.msales.loggger.LoggerUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class IssueReportingActivity extends DailyCallReportingActivity implements ITableComponent, View.OnClickListener
{

	static final String TAG = "IssueReportingActivity";

	private ArrayAdapter<String> issueCategoryAdapter;

	/**
	 * Screen size in pixels, refreshed in every onCreate; all row and header cell widths are
	 * fractions of WIDTH.
	 */
	public static int HEIGHT, WIDTH;

	public  LinearLayout issueLayout;

	private ImageView summaryIcon, summarySeparator;

	private EditText descriptionEditText;

	private CheckBox closedCheckBox;

	private TextView issueNameTextView;

	private TableLayout issuetableLayout, headerTableLayout;

	private Button cameraButton;

	int IMAGE_ID = 0;

	int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE;

	Display display; // to fetch display height& width

	private Intent data;

	/**
	 * Number of subcategories in the latest multi-spinner selection; it bounds the loop in
	 * addIssueRow.
	 */
	private int count = 0;

	// spinner for issues
	private MultiselectSpinnerComponent issuesSubCategorymultiSpinner;

	private Spinner issueCategoriesSpinner;

	protected JSONArray issueJsonArray; // variable for json array with issue record

	private List<String> issueCategoryList; // category name spinner list

	private List<String> issueSubCategoryList = new ArrayList<String>(); // issue subcategory names

	private int REQUEST_CODE = 3;

	/**
	 * Category JSON strings in the same order as issueCategoryList, so a spinner position indexes
	 * both.
	 */
	protected Vector<String> issueVector; // category vector

	protected Vector<String> issueSubCategoryVector; // issue subcategory vector

	protected CustomProgressDialog progressDialog; // progress dialog for loading time

	/**
	 * Subcategory JSON strings keyed by category display name; being static, it is shared by every
	 * instance and outlives the activity, and each category selection refetches and overwrites its
	 * entry.
	 */
	private static Map<String, Vector<String>> categorySubCategoryMap = new HashMap<String, Vector<String>>();

	private IApplicationFacade applicationFacade;
	
	/**
	 * True when the caller passed isEditSummary; collectIssueRecords then finishes right after
	 * saving instead of opening the summary.
	 */
	private boolean isDirectFinish = false;
	
	/**
	 * Set only from an activity result carrying isImageTakenCount with request code REQUEST_CODE.
	 */
	private int imageTakenCount;
	/**
	 * Subcategory names already shown as rows, used to block duplicate rows; entries are removed
	 * when a row is deleted.
	 */
	private List<String> issueSelected = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// HEIGHT and WIDTH must be set before initView, because renderTableHeader and
		// addIssueRecordRow size their cells from WIDTH.
		display = getWindowManager().getDefaultDisplay();
		HEIGHT = display.getHeight();
		WIDTH = display.getWidth();

		setContentView(R.layout.activity_issuue_reporting_page);
		try
		{
			initView();
			Bundle bundle = getIntent().getExtras();
			if(bundle!=null && bundle.containsKey("isEditSummary")){
				isDirectFinish = bundle.getBoolean("isEditSummary");
			}
		}
		catch (Exception e)
		{
			Log.e(this.getClass().getName(), "" + e.toString());
		}
		// Runs even if initView threw, so the category spinner is still filled.
		getIssues();
		
		// Discards the names added by the addIssueRecordRow call inside initView; the call below
		// clears the table and rebuilds it, leaving one issueSelected entry per stored record.
		issueSelected = new ArrayList<String>();
			addIssueRecordRow();
		

	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	/**
	 * Fetches the issue categories through the facade; execute() stores the response and
	 * postExecute() reads it, filling issueVector and the category spinner only on success.
	 */
	private void getIssues()
	{
		applicationFacade = (IApplicationFacade) IOCContainer.getInstance(this).getBean("ApplicationFacade");
		new ApplicationAsk(this, new ApplicationService() {
			private Response issueResponse;

			@Override
			public void postExecute()
			{
				if (issueResponse.isSuccess())
				{
					issueVector = (Vector<String>) issueResponse.getData();
					issueCategoryList = new ArrayList<String>(applicationFacade.getIssueNameDisplayList(issueVector));
					DratevanLogger.debug("IssueReporting ", "getIssues " + issueCategoryList.size());
					setIssueCategorySpinner();
				}
			}

			@Override
			public void execute()
			{
				issueResponse = applicationFacade.getIssueCategory();

			}
		}).execute();
	}

	/**
	 * Loads the subcategories of the category at the given spinner position, using the "id" field
	 * of that category's JSON; nothing happens until the categories have loaded.
	 */
	private void getIssueSubCategory(final int position)
	{
		if (issueVector != null && issueVector.size() > 0)
		{
			jsonParser.setJson((String)issueVector.get(position));
			final String issueCategoryId = jsonParser.getValue("id");
			DratevanLogger.debug(TAG, "getIssueSubCategory issueCategoryId " + issueCategoryId);
			new ApplicationAsk(this, new ApplicationService() {
				private Response issueSubCategoryResponse;
	
				@Override
				public void postExecute()
				{
					if (issueSubCategoryResponse.isSuccess())
					{
						// Caches under the display name at that position, the same key
						// getIssueSubCatId and setIssueSpinner look up.
						categorySubCategoryMap.put(issueCategoryList.get(position), (Vector<String>) issueSubCategoryResponse.getData());
						setIssueSpinner();
					}
				}
	
				@Override
				public void execute()
				{
					issueSubCategoryResponse = applicationFacade.getIssueSubCategoryAndroid(issueCategoryId);
				}
			}).execute();
		}
	}

	/**
	 * Fills the multi-select spinner from the cache entry of the category currently selected in
	 * the spinner, not from the fetched position.
	 */
	private void setIssueSpinner()
	{

		issueSubCategoryVector = categorySubCategoryMap.get((String) issueCategoriesSpinner.getSelectedItem());
		issueSubCategoryList = new ArrayList<String>(applicationFacade.getIssueNameDisplayList(issueSubCategoryVector));

		DratevanLogger.debug("IssueReporting ", "getIssueSubCategory " + issueSubCategoryList.size());
		issuesSubCategorymultiSpinner.setItems(issueSubCategoryList, "Issues", new com.dratevan.android.msales.commons.view.MultiselectSpinnerComponent.MultiSpinnerListener()
		{

			@Override
			public void onItemsSelected(ArrayList selected)
			{
				// Stores the selection size first because addIssueRow loops over count rather than
				// selected.size().
				count = selected.size();
				addIssueRow(selected);
			}
		});

	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{

		// Menu items are matched by title text, so renaming them in the menu stops these branches
		// from firing.
		if (item.getTitle().equals("Summary"))
		{
			collectIssueRecords();
		}
		if (item.getTitle().equals("Cancel"))
		{
			finish();
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Copies every table row into its issue record and stores them in issueBo. All of this work
	 * happens in onPreExecute on the UI thread, and doInBackground does nothing, so the progress
	 * dialog is shown and dismissed around that work. onPostExecute then decides whether to
	 * finish, warn or open SummaryActivity.
	 */
	private void collectIssueRecords()
	{
		new AsyncTask<Void, Void, Void>()
		{

			// Shadows the activity's count field and only tallies rows with a missing description.
			int count = 0;

			boolean isDesciptionPresent = true;

			@Override
			protected void onPostExecute(Void result)
			{
				super.onPostExecute(result);
				if (progressDialog != null)
				{
					progressDialog.dismiss();
				}

				// In edit-summary mode the activity finishes without the empty-table and
				// description checks below.
				if(isDirectFinish){
					IssueReportingActivity.this.finish();
					
				}else{
					
				
				if (issuetableLayout.getChildCount() == 0)
				{
					Toast.makeText(IssueReportingActivity.this, "Please select at least one issue.", Toast.LENGTH_SHORT).show();
				}
				else if (isDesciptionPresent)
				{

					Intent intent = new Intent(IssueReportingActivity.this, SummaryActivity.class);
					intent.putExtra("is_issue_reporting", true);
					startActivityForResult(intent, SUMMARY_INTENT);
				}

			}
			}

			@Override
			protected void onPreExecute()
			{
				super.onPreExecute();

				// The dialog is created once and reused on later Summary presses.
				if (progressDialog == null)
				{
					progressDialog = new CustomProgressDialog(IssueReportingActivity.this, " Please Wait", "Loading...", 0);
				}
				progressDialog.show();
				jsonParser = JSONParser.getInstance();

				for (int i = 0; i < issuetableLayout.getChildCount(); i++)
				{

					// Child positions follow the row layout: 0 name, 1 spacer, 2 description, 3
					// spacer, 4 camera button, 5 spacer, 6 closed checkbox; changing that order
					// breaks these casts.
					TableRow tableRow = (TableRow) issuetableLayout.getChildAt(i);
					TextView issueName = (TextView) tableRow.getChildAt(0);
					EditText issueDesc = (EditText) tableRow.getChildAt(2);
					CheckBox issueStatus = (CheckBox) tableRow.getChildAt(6);

					String subName = issueName.getText().toString();

					IIssueRecords issuerecord = (IIssueRecords) tableRow.getTag();

					// passing issue name and issue description to model layer
					if(issuerecord.getIssueSubCategoryId() == null || issuerecord.getIssueSubCategoryId().equals("")){
						// Fills in a subcategory id missing from the record by looking the row
						// name up in the cached subcategories of the record's category; it stays
						// empty if no name matches.
						String subId = getIssueSubCatId(issuerecord.getIssueCategoryName(), subName);
						issuerecord.setIssueSubCategoryId(subId);
					}
					issuerecord.setIssueSubCategoryName(subName);
					// The checkbox is the only source of status, so an unchecked box always saves
					// "Open".
					if(issueStatus.isChecked() == true){
						issuerecord.setIssueStatus("Closed");
					}else{
						issuerecord.setIssueStatus("Open");
					}
					if(issuerecord.getIssueIdentifier() == null || issuerecord.getIssueIdentifier().equals("")){
						// The identifier joins "issue#", the call's dtrId, the product division
						// and category ids, and the issue category and subcategory ids, with no
						// separator; an identifier already set, for example by onCameraClick, is
						// kept.
						Constants.IMAGE_PATH = "issue#" + dailyCallReporting.getDtrId() + issueBo.getProductDivisionId() + issueBo.getProductCategoryId() + issuerecord.getIssueCategoryId() + issuerecord.getIssueSubCategoryId();
						issuerecord.setIssueIdentifier(Constants.IMAGE_PATH);
					}
					// Only rows with a non-empty description are added to issueBo.
					if (!issueDesc.getText().toString().equals(""))
					{
						issuerecord.setIssueDescription(issueDesc.getText().toString());
						issueBo.addIssueInRecords(issuerecord);
					}
					else
					{
						isDesciptionPresent = false;
						count++;
						Toast.makeText(IssueReportingActivity.this, "Please enter description.", Toast.LENGTH_SHORT).show();
						issueDesc.requestFocus();
						// Stops at the first empty description: with three rows where row 2 is
						// blank, row 1 is added, rows 2 and 3 are not, and no summary opens.
						break;
					}
					
				}
				// Runs even after the break, so issueBo's JSON at that point, including rows added
				// before it, goes into the call report.
				dailyCallReporting.addReportingJSON((JSONObject) issueBo.toJSON());
			}

			@Override
			protected Void doInBackground(Void... params)
			{
				return null;

			}
		}.execute();
	}
	
	/**
	 * Returns the "id" of the first subcategory whose "name" equals subName in the cached list for
	 * the category issueName, or "" when the category is not cached, no name matches, or a JSON
	 * string fails to parse.
	 */
	private String getIssueSubCatId(String issueName, String subName){
		String issueSubCatId = "";
		try {
			Vector<String> subCatVector = categorySubCategoryMap.get(issueName);
			if(subCatVector != null){
				for(int j = 0 ; j < subCatVector.size(); j++){
					JSONObject jsonObject = new JSONObject((String)subCatVector.get(j));
					String name = jsonObject.getString("name");
					if (subName.equals(name)) {
						issueSubCatId = jsonObject.getString("id");
						DratevanLogger.debug(TAG, "getIssueSubCatId id  " + issueSubCatId);
						break;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return issueSubCatId;
	}

	/**
	 * Binds the views, shows customer name and code, and draws the fixed header row. It needs
	 * dailyCallReporting and issueBo to be set already, since it reads both.
	 */
	@Override
	protected void initView()
	{
		super.initBase();
		super.setTitleBarTextView("Issue Reporting");
		super.setHomeBtnVisible(true);

		summaryIcon = (ImageView) findViewById(R.id.summaryIcon);
		summarySeparator = (ImageView) findViewById(R.id.summarySeparator);
		summaryIcon.setVisibility(View.VISIBLE);
		summarySeparator.setVisibility(View.VISIBLE);
		DratevanLogger.debug(TAG, " initView " + "dailyCallReporting " + dailyCallReporting.toJSON().toString());
		((TextView) findViewById(R.id.dealer_Name_txt)).setText(dailyCallReporting.getCustomerName());
		((TextView) findViewById(R.id.dealer_custCode_txt)).setText(dailyCallReporting.getCustomerCode());

		issueJsonArray = new JSONArray();

		issueLayout = (LinearLayout) findViewById(R.id.tableIssue);
		
		issuetableLayout = (TableLayout) findViewById(R.id.tableLayout1);
		headerTableLayout = (TableLayout) findViewById(R.id.headerTableLayout);

		issuesSubCategorymultiSpinner = (MultiselectSpinnerComponent) findViewById(R.id.multi_spinner);

		issueCategoriesSpinner = (Spinner) findViewById(R.id.issuecategoriesspinner);
		// The header lives in its own table, so the body table can be cleared by addIssueRecordRow
		// without losing it.
		renderTableHeader();
		
			// This call runs before onCreate resets issueSelected; onCreate calls it again afterwards.
			addIssueRecordRow();
		

	}

	/**
	 * Layout click handler that does the same as the Summary menu item.
	 */
	public void goToSummary(View v)
	{
		collectIssueRecords();
	}

	/**
	 * Rebuilds the table from the records already stored in issueBo, so reopening the screen shows
	 * earlier issues with their description and status. When issueBo has no records, the table is
	 * left untouched.
	 */
	private void addIssueRecordRow()
	{

    if(issueBo.getIssueRecordsArray().length()>0 ){
		
    	// Clearing first keeps the second call from onCreate from duplicating the rows added
    	// during initView.
    	issuetableLayout.removeAllViews();
    	
    	
		JSONArray issurReportingRecordsArray = issueBo.getIssueRecordsArray();
		for (int i = 0; i < issurReportingRecordsArray.length(); i++)
		{

			TableRow row = new TableRow(IssueReportingActivity.this);

			// Name and description take a third of the width each, camera and checkbox a sixth
			// each, plus three 1-pixel spacers; with WIDTH 720 that is 240, 240, 120 and 120.
			android.view.ViewGroup.LayoutParams cellwidth = new LayoutParams(WIDTH / 3, LayoutParams.WRAP_CONTENT);

			try
			{

				
				DratevanLogger.debug(TAG, " issue bo " + issurReportingRecordsArray.getString(i));
				IIssueRecords issueRecords = new DefaultIssueRecordJson(issurReportingRecordsArray.getJSONObject(i));
				DratevanLogger.debug(TAG, " issue cat id " + " " + issueRecords.getIssueCategoryName());
				row.setTag(issueRecords);
				// The subcategory id becomes the row's view id when it parses as an integer.
				try { row.setId(Integer.parseInt(issueRecords.getIssueSubCategoryId())); } catch (NumberFormatException e) { e.printStackTrace(); }
				issueNameTextView = new TextView(IssueReportingActivity.this);
				issueNameTextView.setText((String) issueRecords.getIssueSubCategoryName());
				// Registers the stored name so the multi-spinner cannot add a second row for it.
				issueSelected.add(issueRecords.getIssueSubCategoryName()+ "");
				issueNameTextView.setLayoutParams(cellwidth);
				row.addView(issueNameTextView);

				TextView blank4 = new TextView(IssueReportingActivity.this); blank4.setText("");
				blank4.setWidth(1); row.addView(blank4);

				descriptionEditText = new EditText(IssueReportingActivity.this);
				descriptionEditText.setText(issueRecords.getDescription());
				descriptionEditText.setLayoutParams(cellwidth);
				// description textView
				row.addView(descriptionEditText);

				TextView blank5 = new TextView(IssueReportingActivity.this); 
				blank5.setText("");
				blank5.setWidth(1); row.addView(blank5);

				android.view.ViewGroup.LayoutParams cellwidthSmall = new LayoutParams(WIDTH / 6, LayoutParams.WRAP_CONTENT);			

				cameraButton = new Button(IssueReportingActivity.this);
				cameraButton.setBackgroundResource(R.drawable.ic_menu_camera);
				cameraButton.setId(R.id.cameraButton);
				cameraButton.setLayoutParams(cellwidthSmall);
				cameraButton.setGravity(Gravity.CENTER);
				cameraButton.setOnClickListener(IssueReportingActivity.this);
				row.addView(cameraButton);
				
				TextView blank6 = new TextView(IssueReportingActivity.this); blank6.setText("");
				blank6.setWidth(1); row.addView(blank6);
				
				closedCheckBox = new CheckBox(IssueReportingActivity.this);
				closedCheckBox.setLayoutParams(cellwidthSmall);
				closedCheckBox.setGravity(Gravity.CENTER);
				// Any status other than "Open", compared without case, shows as checked, that is
				// closed.
				if((issueRecords.getIssueStatus()).equalsIgnoreCase("Open")){
					closedCheckBox.setChecked(false);
				}else {
					closedCheckBox.setChecked(true);
				}
				
				
				// checkBoxButton
				row.addView(closedCheckBox);

				issuetableLayout.addView(row);

				// Long press asks for confirmation before removing the row and its record.
				row.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View arg0) {
						removeIssue(row);
						return false;
					}
				});

				

			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}

		

	}
	}

	/**
	 * Adds one row per newly selected subcategory of the current category, with an empty
	 * description and an unchecked closed box. Each row's tag is a new issue record holding the
	 * category id and name, the subcategory name, and an id found by getIssueSubCatId.
	 */
	private void addIssueRow(ArrayList<String> selected)
	{

		jsonParser = JSONParser.getInstance();

		// logic for adding a row per spinner selected value

		for (int i = 0; i < count; i++)
		{

			TableRow row = new TableRow(IssueReportingActivity.this);

			android.widget.TableLayout.LayoutParams tableRowParams = new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

			tableRowParams.setMargins(0, 10, 0, 10);

			row.setLayoutParams(tableRowParams);

			android.view.ViewGroup.LayoutParams cellwidth = new LayoutParams(WIDTH / 3, LayoutParams.FILL_PARENT);

			boolean contains = false;

			// Names already in the table are skipped; for a selection of ["A", "B"] with "A"
			// present, only "B" gets a row, but when the single selected name is present, the
			// method warns and returns.
			if(issueSelected.contains(selected.get(i))) {
			     DratevanLogger.info("issueSelected " + issueSelected + " selected " + selected.get(i));
			     if (selected.size() == 1) {
							Toast.makeText(IssueReportingActivity.this, "Issue already present.", Toast.LENGTH_SHORT).show();
						return;
					}
					contains = true; 
					
				}
			
			if(!contains){
				
			       issueNameTextView = new TextView(IssueReportingActivity.this);
					issueNameTextView.setText((String) selected.get(i));
					issueNameTextView.setLayoutParams(cellwidth);
					issueNameTextView.setPadding(5, 0, 0, 0);
					issueNameTextView.setGravity(Gravity.CENTER_VERTICAL);
					issueSelected.add(selected.get(i));
					
					// Category id and name come from the spinner's current position in
					// issueVector, so a row belongs to the category selected when it was added.
					jsonParser.setJson((String)issueVector.get(issueCategoriesSpinner.getSelectedItemPosition()));
					
					IIssueRecords issueRecords1 = new DefaultIssueRecordJson();
					
					DratevanLogger.debug(TAG, " issue in add raw " + " " +jsonParser.getValue("id") + " ::: " + jsonParser.getValue("name"));	
					
					issueRecords1.setIssueCategoryId(jsonParser.getValue("id"));
					issueRecords1.setIssueCategoryName(jsonParser.getValue("name"));
					Log.w("1", "row1 "+ row.getId());
					// Looks up by the category JSON's "name", while the cache is keyed by the
					// spinner's display text, so the id comes back "" unless the two agree.
					String issueSubCatId = getIssueSubCatId(jsonParser.getValue("name"), issueNameTextView.getText().toString());
					issueRecords1.setIssueSubCategoryId(issueSubCatId);
					issueRecords1.setIssueSubCategoryName(issueNameTextView.getText().toString());
					
					row.addView(issueNameTextView);

					TextView blank4 = new TextView(IssueReportingActivity.this);
					blank4.setText("");
					blank4.setWidth(1);
					row.addView(blank4);

					descriptionEditText = new EditText(IssueReportingActivity.this);
					descriptionEditText.setText("");
					descriptionEditText.setLayoutParams(cellwidth);
					descriptionEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
					descriptionEditText.setSingleLine(true);
					descriptionEditText.setBackgroundResource(R.drawable.text_selector_large);
					// description textView
					row.addView(descriptionEditText);

					TextView blank5 = new TextView(IssueReportingActivity.this);
					blank5.setText("");
					blank5.setWidth(1);
					row.addView(blank5);

					android.view.ViewGroup.LayoutParams cellwidthSmall = new LayoutParams(WIDTH / 6, LayoutParams.WRAP_CONTENT);
					
					
					cameraButton = new Button(IssueReportingActivity.this);
					cameraButton.setBackgroundResource(R.drawable.camera_icon);
					cameraButton.setId(R.id.cameraButton);
					cameraButton.setLayoutParams(cellwidthSmall);
					cameraButton.setGravity(Gravity.CENTER);

					cameraButton.setOnClickListener(IssueReportingActivity.this);
					row.addView(cameraButton);

					TextView blank6 = new TextView(IssueReportingActivity.this);
					blank6.setText("");
					blank6.setWidth(1);
					row.addView(blank6);
					
					closedCheckBox = new CheckBox(IssueReportingActivity.this);
					closedCheckBox.setLayoutParams(cellwidthSmall);
					closedCheckBox.setGravity(Gravity.CENTER);

					// checkBoxButton
					row.addView(closedCheckBox);

					issuetableLayout.addView(row);

				row.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View arg0) {
						removeIssue(row);
						return false;
					}
				});

				// The tag is what collectIssueRecords, onCameraClick and removeIssue read, so
				// every row needs one.
				row.setTag(issueRecords1);
			}

			

		}

	}

	/**
	 * Builds the header with the same column pattern as the body rows, four titled cells separated
	 * by 1-pixel spacers, each cell 60 pixels high, so the columns line up.
	 */
	private void renderTableHeader()
	{
		TableRow headingRow = new TableRow(getApplicationContext());
		android.view.ViewGroup.LayoutParams cellwidth = new LayoutParams(WIDTH / 3, 60);

	    TextView headingIssueNameTextView = new TextView(getApplicationContext());
		headingIssueNameTextView.setText("IssueName");
		headingIssueNameTextView.setTextColor(Color.WHITE);
		headingIssueNameTextView.setBackgroundColor(getResources().getColor(R.color.header_tabs_erp));
		headingIssueNameTextView.setPadding(0, 3, 0, 3);
		headingIssueNameTextView.setLayoutParams(cellwidth);
		headingIssueNameTextView.setGravity(Gravity.CENTER); 

		headingRow.addView(headingIssueNameTextView);
		
		TextView blank1 = new TextView(getApplicationContext());
		blank1.setText("");
		blank1.setWidth(1);
		headingRow.addView(blank1);

		TextView headingDescriptionTextView = new TextView(getApplicationContext());
		headingDescriptionTextView.setText("Description");
		headingDescriptionTextView.setTextColor(Color.WHITE);
		headingDescriptionTextView.setBackgroundColor(getResources().getColor(R.color.header_tabs_erp));
		headingDescriptionTextView.setPadding(0, 3, 0, 3);
		headingDescriptionTextView.setLayoutParams(cellwidth);
		headingDescriptionTextView.setGravity(Gravity.CENTER);
		headingRow.addView(headingDescriptionTextView);
		
		TextView blank2 = new TextView(getApplicationContext());
		blank2.setText("");
		blank2.setWidth(1);
		headingRow.addView(blank2);
		android.view.ViewGroup.LayoutParams cellwidthSmall = new LayoutParams(WIDTH / 6, 60);

		TextView headingImageTextView = new TextView(getApplicationContext());
		headingImageTextView.setText("Image");
		headingImageTextView.setTextColor(Color.WHITE);
		headingImageTextView.setBackgroundColor(getResources().getColor(R.color.header_tabs_erp));
		headingImageTextView.setPadding(0, 3, 0, 3);
		headingImageTextView.setLayoutParams(cellwidthSmall);
		headingImageTextView.setGravity(Gravity.CENTER);
		headingRow.addView(headingImageTextView);
		
		TextView blank3 = new TextView(getApplicationContext());
		blank3.setText("");
		blank3.setWidth(1);
		headingRow.addView(blank3);

		TextView headingClosedTextView = new TextView(getApplicationContext());
		headingClosedTextView.setText("Closed");
		headingClosedTextView.setTextColor(Color.WHITE);
		headingClosedTextView.setBackgroundColor(getResources().getColor(R.color.header_tabs_erp));
		headingClosedTextView.setPadding(0, 3, 0, 3);
		headingClosedTextView.setLayoutParams(cellwidthSmall);
		headingClosedTextView.setGravity(Gravity.CENTER);
		headingRow.addView(headingClosedTextView);

		
		headerTableLayout.addView(headingRow);

	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		// Every camera button shares R.id.cameraButton, so this case covers them all and the row
		// is found from the button's parent.
		switch (v.getId())
		{
				case R.id.cameraButton :
					onCameraClick(v);
					break;
			
			default :
				break;
		}
	}

	public void onDeleteRow(View v)
	{
		
	}

	/**
	 * Points the shared Constants.currentIssueRecord and Constants.IMAGE_PATH at the clicked row's
	 * record, overwriting its identifier with the same pattern collectIssueRecords uses. It then
	 * opens the camera screen when the record has no images yet, or the saved images screen
	 * otherwise.
	 */
	public void onCameraClick(View v)
	{
						// The parent view of the clicked button
						TableRow currentRow = (TableRow) v.getParent();
						DratevanLogger.debug(TAG, " onCameraClick issue name  " + ((IIssueRecords)currentRow.getTag()).getIssueCategoryName());
						Constants.currentIssueRecord = (IIssueRecords)currentRow.getTag();
						
						Constants.IMAGE_PATH = "issue#" + dailyCallReporting.getDtrId() + issueBo.getProductDivisionId() + issueBo.getProductCategoryId() + Constants.currentIssueRecord.getIssueCategoryId() + Constants.currentIssueRecord.getIssueSubCategoryId();
						Constants.currentIssueRecord.setIssueIdentifier(Constants.IMAGE_PATH);
						DratevanLogger.debug(IssueReportingActivity.TAG, "onCamera click " + Constants.IMAGE_PATH);
						if (Constants.currentIssueRecord.getIssueImageSize() == 0)
						{
							Intent intent = new Intent(this, PhotoIntentActivity.class);
							startActivity(intent);
						}
						else
						{
							Intent intent = new Intent(this, SavedImagesActivity.class);
							startActivity(intent);

						}

	}
	
	@Override
	public void onClickTableComponent(TableLayout tableLayout, int tableRow, int tableColumn, View selectedViewRow, View selectedView)
	{
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		DratevanLogger.debug("ISsueReporting ", "onActivityResult  " + resultCode);

		super.onActivityResult(requestCode, resultCode, data);

		// Only successful results are handled.
		if (resultCode == RESULT_OK)
		{
			// Both conditions must hold; a result with this request code but without the extra
			// leaves imageTakenCount unchanged.
			if (requestCode == this.REQUEST_CODE && data.hasExtra("isImageTakenCount"))
			{
				imageTakenCount = data.getExtras().getInt("isImageTakenCount");
				DratevanLogger.debug("ISsueReporting ", "IMg Count  " + imageTakenCount);
				
			}
			else if(requestCode == SUMMARY_INTENT){
				// Keeps the summary's result intent so the finish override passes it back to this
				// activity's caller.
				this.data = data;
				finish();
			}
		}
	}
	
	/**
	 * Every exit reports RESULT_OK, with the summary's intent when one came back and null
	 * otherwise, including Cancel and the edit-summary finish.
	 */
	@Override
	public void finish() {
		setResult(RESULT_OK,data);
		super.finish();
	}

	/**
	 * Asks before deleting; on Yes, it removes the row, frees its name for reselection and deletes
	 * the matching category and subcategory record from issueBo. No does nothing.
	 */
	private void removeIssue(final TableRow row) {
		CustomAlertDialog exit = new CustomAlertDialog(this);
		exit.setTitle("Remove Issue");
		exit.setCancelable(false);
		exit.changeIcon(R.drawable.warning);
		exit.setTitle("Remove Issue");
		exit.setMessage("Do You Want To Remove This Issue?");
		exit.setOnDialogClickListener(new OnCustomAlertDialogClickListener() {

			@Override
			public void positiveButtonOnClick(Context context) {
				issuetableLayout.removeView(row);
				if(row.getTag() != null){
					IIssueRecords records = (IIssueRecords) row.getTag();
					if(issueSelected.contains(records.getIssueSubCategoryName())){
						issueSelected.remove(records.getIssueSubCategoryName());
					}
					// Deletes by category and subcategory id, so a record whose subcategory id is
					// empty is matched by that empty id.
					issueBo.deleteIssueInRecords(records.getIssueCategoryId(), records.getIssueSubCategoryId());
					
				}
				
			}

			@Override
			public void negativeButtonOnClick(Context context) {
				
			}
		});
		
		exit.displayDialog(true, "Yes", true, "No");
	}
	
	/**
	 * Fills the category spinner once the categories arrive. Android also reports the initial
	 * selection after the adapter is set, so the first category's subcategories load without a
	 * tap.
	 */
	private void setIssueCategorySpinner() {
		 
		
		issueCategoryAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, issueCategoryList);
		issueCategoryAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		issueCategoriesSpinner.setAdapter(issueCategoryAdapter);
		issueCategoriesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

			@Override
			public void onItemSelected(AdapterView<?> adapetrView, View view,
					int position, long arg3) {
				String itemName = (String) adapetrView.getSelectedItem();
				Log.w("1", "itemname " + itemName);
				
					// Each selection refetches, even for a category already in the cache.
					getIssueSubCategory( position);

			}
		});
	}



	/**
	 * Writes a log of the throwable together with the call report, issue and secondary sales
	 * objects, after clearing old log files.
	 */
	@Override
	public void handleException(Throwable throwable)
	{
		LoggerUtility.clearLogFiles();
        Log.v("AppLogger", "Before getLogger");
        Map<String, Object> list = new HashMap<String, Object>();
        list.put("dailyCallReportingBo", this.dailyCallReporting);
        list.put("issueBo", issueBo);
        list.put("secondarySalesBo", secondarySalesBo);
        LoggerUtility.createLog(this.getClass().getSimpleName(), throwable, list); 
        Log.v("AppLogger", "After getLogger");
	}
}
