/*
 * Lets the user build a list of competitor-reporting rows and fold them into the daily call
 * report. Each row is inflated into issueLayout, and its spinner, description field and camera
 * button are read by child position. A camera tap stores the captured image's MediaStore URI as a
 * tag on that row. Choosing Summary walks every row and turns it into a line item. Those items are
 * added to report objects inherited from DailyCallReportingActivity, and each row's image URI goes
 * into imagefiles.
 */
package com.dratevan.android.msales.dailycallreporting.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.view.TableComponent;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.dailycallreporting.DefaultDailyCallReporting;
import com.dratevan.msales.client.dailycallreporting.IDailyCallReporting;

import java.util.LinkedHashMap;
import java.util.Vector;

import org.json.me.JSONArray;

public class CompetitorReportingActivity extends DailyCallReportingActivity implements ITableComponent{

	/**
	 * Holds one LinearLayout per reported row; the Summary and delete handlers expect each child
	 * to have a Spinner at index 0, an EditText at 1 and a Button at 2.
	 */
	public LinearLayout issueLayout;
	private Button cameraButton,deleteButton;
	private EditText editDesc;
	private TextView retailerTxt, criNameTxt,productDivTxt,visitTypeTxt;
	private ArrayAdapter<String> issueCategoryAdapter;
	private Spinner issueSpinner;
	private int rowCount;
	private JSONArray jsonArray;
	private LinkedHashMap<String, String> mapkeyJson;
	private TableComponent[] tableComponent;
	private Object[] columnViewType;
	private String[] columnsKeyArray;
	private String[] tableHeader;
	private Response response;
	/**
	 * Static, so every instance shares them, and the most recent onCreate overwrites the values.
	 */
	public static int HEIGHT, WIDTH;
	int IMAGE_ID=0;
	/**
	 * Used as the request code for the camera intent; as an int field with no initializer it is 0.
	 */
	int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE;
	private IDailyCallReporting.IDCRForProductDivision.ICompetitor.IOTHERREPORTINGJSON otherReportingJson;
	private String[] issueCategoryList;
	

	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_competitor_reporting);

		// If init throws, the error is only logged and onCreate still goes on to look up
		// issueLayout and read the display size.
		try {
			this.init();

		} catch (Exception e) {
			Log.e(getClass().getName(), "" + e.toString());
		}
		
		Display display = getWindowManager().getDefaultDisplay();

		
		issueLayout = (LinearLayout)findViewById(R.id.tableCompetitor);
		HEIGHT = display.getHeight();
		WIDTH = display.getWidth();

	}

	@Override	    
	protected void onStart() {
		super.onStart();
		Vector vectorIssueList = new Vector();
		vectorIssueList.add("{stype :\"adsafsdfgdg\"} ") ;
		vectorIssueList.add("{stype :\"wasdsfsdgdfg\"} ") ;		
		vectorIssueList.add("{stype :\"sdfdgdfgfhfgh\"} ") ;		
		
		// The vector only decides the array length (three); the entries themselves are then set by
		// index.
		issueCategoryList = new String[vectorIssueList.size()];
		
		issueCategoryList[0] = "adsafsdfgdg";
		issueCategoryList[1] = "dfgdfhfghfgh";		
		issueCategoryList[2] = "fghfhfghgfh";		
		
		// Rebuilt on every onStart, replacing the adapter from the previous start.
		issueCategoryAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item, issueCategoryList);

		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// onOptionsItemSelected matches these exact titles, so a title changed here must also be
		// changed there.
		menu.add("Cancel");
		menu.add("Summary");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getTitle().equals("Summary")) {
			// A new competitor item is made on each Summary tap, so tapping twice adds two items
			// to dcrBOForProductDivision.
			dcrBOForCompetitor = new DefaultDailyCallReporting.DefaultDCRForProductDivision.DefaultCompetitorLineItem();
			for(int i=0;i<issueLayout.getChildCount();i++){
				Log.w(IssueReportingActivity.class.getName()," for(int i=0;i<issueLayout.getChildCount();i++) ");
				LinearLayout issueRow = (LinearLayout)issueLayout.getChildAt(i);
				// The casts rely on the row layout's child order; a row built another way would
				// throw ClassCastException here.
				String subtype =  ((Spinner)issueRow.getChildAt(0)).getSelectedItem().toString();
				String description =  ((EditText)issueRow.getChildAt(1)).getText().toString();
				Button button = (Button)issueRow.getChildAt(2);
				IDailyCallReporting.IDCRForProductDivision.ICompetitor.IOTHERREPORTINGJSON otherReportingJson = new DefaultDailyCallReporting.DefaultDCRForProductDivision.DefaultCompetitorLineItem.DefaultOTHERCategoriesLineItem();
				otherReportingJson.setSubType(subtype);
				otherReportingJson.setDescription(description);
				// The URI is looked up under the button's id, while onCameraClick stores it under
				// R.id.cameraButton; a row without a photo puts null. Because the key is the
				// subtype, two rows with the same category leave only the later row's URI.
				imagefiles.put(subtype, (Uri)issueRow.getTag(button.getId()));
				dcrBOForCompetitor.addOTHERReportingJsonItem(otherReportingJson);
			}

			// Added once, after all rows have been collected into the competitor item.
			dcrBOForProductDivision.addCompetitorItem(dcrBOForCompetitor);
			dailyCallReporting.addDCRForPrductDivision(dcrBOForProductDivision);
		}

		if (item.getTitle().equals("Cancel")) {

			// Opens the submenu screen; this activity is not finished here.
			startActivity(new Intent(CompetitorReportingActivity.this,NewDailyCallReportingSubMenuActivity.class));
		}
		
		// Both menu branches fall through to the superclass result.
		return super.onOptionsItemSelected(item);
	}


	private void init() {

		retailerTxt = (TextView) findViewById(R.id.dealer_Name_txt);
		retailerTxt.setText("" + dailyCallReporting.getRetailerName());
		
		this.tableHeader = new String[] { "Issue Category", "Description","Image" ,"Delete" };
		this.columnsKeyArray = new String[]{"stype","desc","delete"};	
		issueSpinner = new Spinner(this);
		editDesc = new EditText(this);
		deleteButton = new Button(this);
		cameraButton = new Button(this);
		cameraButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_menu_camera));
		// Lists the column views in the same order as tableHeader.
		columnViewType = new Object[] { issueSpinner, editDesc ,cameraButton,deleteButton};

	}



	public void onAddRow(View v) {
		DratevanLogger.debug(IssueReportingActivity.class.getName(),
		"public void onAddRow(View v)");
		TableRow tableRow = new TableRow(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		// With a null parent, the row's root layout parameters are not applied until addView gives
		// it its container's defaults.
		View rowLayoutVIew = inflater.inflate(
				R.layout.new_reporting_row_layout, null);
		issueLayout.addView(rowLayoutVIew);
		tableRow.setVisibility(TableRow.VISIBLE);

	}

	public void onDeleteRow(View v) {
				LinearLayout currentRow = (LinearLayout) v.getParent();
				// Removing the row also discards its tagged image URI, so Summary no longer sees
				// it.
				issueLayout.removeView(currentRow);
	}

	/**
	 * On the first tap this creates a MediaStore entry and launches the camera; on later taps it
	 * previews the stored image and offers a retake.
	 */
	public void onCameraClick(View v) {
	 final LinearLayout currentRow = (LinearLayout) v.getParent();
	 // the captured image URI of a row is kept as a tag on the row
	 if(currentRow.getTag(R.id.cameraButton)==null){
		 	// The title comes from the selected category, e.g. selecting "A" gives "A.jpg", so
		 	// rows with the same category get the same title.
		 	String fileName = ((Spinner)currentRow.getChildAt(0)).getSelectedItem().toString()+".jpg";
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, fileName);
			values.put(MediaStore.Images.Media.DESCRIPTION,
					"Image capture by camera");
		
			Uri mImageCaptureUri = getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
			// The tag is set before the camera returns, so a later tap takes the preview branch
			// whether or not a picture was actually saved.
			currentRow.setTag(R.id.cameraButton,mImageCaptureUri);
		
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		
			startActivityForResult(intent,
					CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
	 }
	 else{
		new Dialog(this);
		
		ImageView img = new ImageView(this);
			// The preview loads the image from the URI kept on the row.
			img.setImageURI( (Uri)currentRow.getTag(R.id.cameraButton) );
		
		
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
				 builder.setView(img);
			
		
			builder.setMessage("Do you want to take a new?");
			// A retake inserts a fresh MediaStore entry and replaces the row's tag with the new
			// URI; the earlier entry is left in place.
			builder.setPositiveButton(R.string.New,
				new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int id) {
				String fileName =((Spinner)currentRow.getChildAt(0)).getSelectedItem().toString()+".jpg";
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.TITLE, fileName);
				values.put(MediaStore.Images.Media.DESCRIPTION,
						"Image capture by camera");

					Uri mImageCaptureUri = getContentResolver()
							.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									values);
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							mImageCaptureUri);
					currentRow.setTag(R.id.cameraButton,mImageCaptureUri);
					
					intent.putExtra(
							MediaStore.EXTRA_VIDEO_QUALITY, 1);
	
					startActivityForResult(intent,
							CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
	
				}
			});
						// The empty listener just closes the dialog, keeping the row's existing
						// URI.
						builder.setNegativeButton(R.string.old,
							new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
								int id) {
						}
					});
			builder.show();
	 }
	}

	/**
	 * Required by ITableComponent; taps on table cells have no effect here.
	 */
	@Override
	public void onClickTableComponent(TableLayout tablelayout,int tableRow, int tableColumn,View selectedViewRow, View selectedView) {
		
	}
}
