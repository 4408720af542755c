/*
 * Shows up to two saved images for the record chosen by Constants.isPersonNotMet, loading each PNG
 * named by the list entry's "image" value from app-private storage. Tapping a loaded image offers
 * a retake, which starts PhotoIntentActivity in replace mode with that index. A long press offers
 * deletion, and the take-another button starts the same screen in add mode. setImages runs on
 * every resume and after each deletion, so the views always follow the current list. When the
 * photo screen returns OK with its count extra, this screen finishes too.
 */
package com.dratevan.android.msales.commons.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.dailycallreporting.view.DailyCallReportingActivity;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;

import java.io.BufferedInputStream;
import java.io.IOException;

import org.json.me.JSONException;
import org.json.me.JSONObject;

public class SavedImagesActivity extends DailyCallReportingActivity implements View.OnClickListener, View.OnLongClickListener
{

	/**
	 * List index i is shown in capturedImages[i], so the list is expected to hold at most two
	 * entries, the limit PhotoIntentActivity keeps.
	 */
	private ImageView[]	capturedImages	= new ImageView[2];
	private ImageView	imageView1;
	private ImageView	imageView2;
	private Button		takeAnotherImg;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_images);
		initView();

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		setImages();
	}

	private void setImages()
	{
		int size = 0 ;

		// this is for both the modules
		if (Constants.isPersonNotMet)
		{
			size = dailyCallReporting.getDCRImagesSize();
		}
		else
		{
			size = Constants.currentIssueRecord.getIssueImageSize();
		}
		

		DratevanLogger.debug(" SavedImages ", " size " + size);
		// Clears both bitmaps and tags before reloading, so a slot freed by a deletion no longer
		// shows or reacts to clicks.
		defaultInitialise();
		if (size > 0)
		{

			for (int i = 0; i < size; i++)
			{
				try
				{
					
					JSONObject obj;
					
					if (Constants.isPersonNotMet)
					{
						// Each entry is stored as a JSON string; its "image" value plus ".png"
						// names the file that PhotoIntentActivity wrote.
						obj = new JSONObject(dailyCallReporting.getDCRImages().getString(i));
					}
					else
					{
						obj = new JSONObject(Constants.currentIssueRecord.getIssueImages().getString(i));
					}
					
					String fileName = obj.getString("image");
					DratevanLogger.debug("Saved Pic ", "fileName " + fileName);
					BufferedInputStream in = new BufferedInputStream(openFileInput(fileName + ".png"));
					Bitmap bitmapImg = BitmapFactory.decodeStream(in);
					capturedImages[i].setImageBitmap(bitmapImg);
					capturedImages[i].setVisibility(View.VISIBLE);
					// The tag marks a view as holding a loaded image; the click handlers act only
					// when the tag equals the view's own slot index. A failed load leaves the tag
					// null, so that slot is ignored.
					capturedImages[i].setTag(i);
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	private void defaultInitialise()
	{
		
		imageView1.setImageBitmap(null);
		imageView2.setImageBitmap(null);
		imageView1.setTag(null);
		imageView2.setTag(null);
		int size = 0 ;
		
		// this is for both the modules
		if (Constants.isPersonNotMet)
		{
			size = dailyCallReporting.getDCRImagesSize();
		}
		else
		{
			size = Constants.currentIssueRecord.getIssueImageSize();
		}
		

		// At two images no further capture is offered; below two the button is shown again, for
		// example after a deletion.
		if (size == 2)
		{
			takeAnotherImg.setVisibility(View.GONE);
		}
		else
		{
			takeAnotherImg.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void initView()
	{
		super.initBase();
		super.setTitleBarTextView("Saved Images");
		super.setHomeBtnVisible(false);
		imageView1 = (ImageView) findViewById(R.id.image1);
		imageView2 = (ImageView) findViewById(R.id.image2);
		imageView1.setOnClickListener(this);
		imageView2.setOnClickListener(this);
		imageView1.setOnLongClickListener(this);
		imageView2.setOnLongClickListener(this);
		takeAnotherImg = (Button) findViewById(R.id.takeAnotherPicture);

		takeAnotherImg.setOnClickListener(this);
		capturedImages[0] = imageView1;
		capturedImages[1] = imageView2;
	}

	@Override
	public void onClick( View v )
	{
		Intent i;
		switch (v.getId())
		{

			case R.id.image1:
				// The tag is an Integer; concatenating it into a string and parsing it back yields
				// the slot index, and a null tag means the slot is empty.
				if (v.getTag() != null && ( Integer.parseInt(v.getTag() + "") == 0 ))
				{
					confirmDialog(0);
				}				
				break;
			case R.id.image2:
				if (v.getTag() != null && ( Integer.parseInt(v.getTag() + "") == 1 ))
				{
					confirmDialog(1);				
				}				
				break;

			case R.id.takeAnotherPicture:
				i = new Intent(SavedImagesActivity.this, PhotoIntentActivity.class);
				// Request code 3 is the one onActivityResult checks.
				startActivityForResult(i, 3);
				break;
		}
	}

	private void confirmDialog( final int position )
	{
		CustomAlertDialog customAlertDialog = new CustomAlertDialog(SavedImagesActivity.this, new OnCustomAlertDialogClickListener(){
			
			@Override
			public void positiveButtonOnClick( Context context )
			{
				Intent i;
				i = new Intent(SavedImagesActivity.this, PhotoIntentActivity.class);
				i.putExtra("image_position", position);
				i.putExtra("replace_image", true);
				startActivityForResult(i, 3);
			}
			
			@Override
			public void negativeButtonOnClick( Context context )
			{
			}
		});
		customAlertDialog.setMessage("Do you want to take a new?");
		customAlertDialog.setTitle("Alert");
		// "Take new" starts PhotoIntentActivity in replace mode; "Keep this only" does nothing.
		customAlertDialog.displayDialog(true, "Take new", true, "Keep this only");

	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();

	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK)

			if ((requestCode == 3))
			{
				// PhotoIntentActivity.finish always adds this extra with RESULT_OK, so any return
				// from that screen closes this one as well.
				if (data.hasExtra("isImageTakenCount"))
				{
					finish();
				}
			}
	}

	@Override
	public boolean onLongClick( View v )
	{
		switch (v.getId())
		{
			case R.id.image1:				
					if (v.getTag() != null && ( Integer.parseInt(v.getTag() + "") == 0 ))
					{
						confirmDeleteDialog(0);
					}
				break;
			case R.id.image2:				
					if (v.getTag() != null && ( Integer.parseInt(v.getTag() + "") == 1 ))
					{
						confirmDeleteDialog(1);
					}				
				break;
			default:
				break;
		}
		// Returning true consumes the long press, so no click fires after it.
		return true;
	}

	private void confirmDeleteDialog( final int position )
	{
		CustomAlertDialog customAlertDialog = new CustomAlertDialog(SavedImagesActivity.this, new OnCustomAlertDialogClickListener(){
			
			@Override
			public void positiveButtonOnClick( Context context )
			{
				if (Constants.isPersonNotMet)
				{
					dailyCallReporting.deleteDCRImageAt(position);
				}
				else
				{
					Constants.currentIssueRecord.deleteIssueImageAt(position);
				}
								
				// Reloads so that the views and tags match the shortened list.
				setImages();
				
				
			}
			
			@Override
			public void negativeButtonOnClick( Context context )
			{
				
			}
		});
		customAlertDialog.setMessage("Do you want to delete this image?");
		customAlertDialog.setTitle("Alert");
		customAlertDialog.displayDialog(true, "Yes", true, "No");

	}
}
