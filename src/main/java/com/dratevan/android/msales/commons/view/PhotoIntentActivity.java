/*
 * Captures a photo with the system camera app and records it as one of two image slots. The slots
 * belong to the daily call reporting record or to Constants.currentIssueRecord, chosen by
 * Constants.isPersonNotMet. The capture button inserts an empty MediaStore row into imageUri and
 * starts ACTION_IMAGE_CAPTURE. onActivityResult then scales the returned thumbnail, rotates it by
 * the EXIF orientation of imageUri's file, shows it, and lets savePictures pick a slot name and
 * write a PNG to app-private storage; only after that is the MediaStore row deleted. imageUri is
 * the state shared by dispatch, rotation and deletion, and it survives recreation through the
 * saved-state Bundle. Every exit through finish reports the current image count to the caller.
 */
package com.dratevan.android.msales.commons.view;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.dratevan.android.msales.dailycallreporting.view.DailyCallReportingActivity;
import com.dratevan.android.msales.util.BitmapUtils;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.dailycallreporting.DefaultDailyCallReporting;
import com.dratevan.msales.client.dailycallreporting.IDailyCallReporting;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.me.JSONException;

public class PhotoIntentActivity extends DailyCallReportingActivity
{

	private String				TAG						= "PhotoIntentActivity";

	/**
	 * Request code passed to startActivityForResult; onActivityResult only handles a result that
	 * carries this code.
	 */
	private static final int	ACTION_TAKE_PHOTO_S		= 2;
	/**
	 * Bundle keys for saved state; the visibility key stores only whether a bitmap existed, not
	 * the view's real visibility.
	 */
	private static final String	BITMAP_STORAGE_KEY		= "viewbitmap";
	private static final String	IMAGEVIEW_VISIBILITY_STORAGE_KEY	= "imageviewvisibility";
	private static final String	IMAGE_URI_STORAGE_KEY	= "imageuri";
	private ImageView			mImageView;
	private Bitmap				mImageBitmap;
	/**
	 * Base name of the form Constants.IMAGE_PATH + "#" + slot, chosen in savePictures;
	 * savePictureInApp appends ".png", and SavedImagesActivity reads the file back by the same
	 * name plus ".png".
	 */
	private String				FILENAME;
	private byte[]				bitmapdata;

	private Button				picSBtn;

	private Button				done;

	private Button				save;

	/**
	 * Zero-based slot from the "image_position" extra, stored as slot replacePosition + 1 when
	 * replacing.
	 */
	private int					replacePosition;

	private boolean				replacImage				= false ;
	/**
	 * MediaStore row created just before the camera launches; rotateImage resolves its file path
	 * and deleteingCapturedImage removes it.
	 */
	private Uri					imageUri;
	private ContentResolver		contentResolver;

	@Override
	protected void onStart()
	{

		super.onStart();

	}

	public void onCreate( Bundle savedInstanceState )
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.save_image);

		initView();

		// SavedImagesActivity passes these extras only from its retake dialog; without extras the
		// fields keep 0 and false, so the screen adds a new image.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			replacePosition = bundle.getInt("image_position");
			replacImage = bundle.getBoolean("replace_image");
			Log.d(TAG, "onCreate replacePosition " + replacePosition);

		}

		// Restoring the Uri here lets a camera result that arrives after the activity was
		// recreated still find and delete the row.
		if (savedInstanceState != null)
		{
			imageUri = savedInstanceState.getParcelable(IMAGE_URI_STORAGE_KEY);
		}
		contentResolver = getContentResolver();

		mImageBitmap = null;
		jsonParser = JSONParser.getInstance();
	}



	@Override
	protected void onResume()
	{
		super.onResume();

		// The image view is shown only after a photo was displayed, so the buttons are unlocked
		// only once a capture has happened.
		if (mImageView.isShown())
		{
			save.setEnabled(true);
			done.setEnabled(true);
			int size = 0 ;

			// this is to handle both the modules journey plan and daily call reporting.
			if (Constants.isPersonNotMet)
			{
				size = dailyCallReporting.getDCRImagesSize();
			}
			else
			{
				size = Constants.currentIssueRecord.getIssueImageSize();
			}

			// With two images already recorded, capture stays disabled.
			if (size == 2)
			{
				picSBtn.setEnabled(false);
			}

			Log.d(TAG, "saved button enabled");
		}

		Log.d(TAG, "onResume");

	}

	private void dispatchTakePictureIntent( int actionCode )
	{

		String state = Environment.getExternalStorageState();
		Log.d(TAG, "state " + state);
		boolean mExternalStorageWriteable = false;
		boolean mExternalStorageAvailable = false;
		// Only MEDIA_MOUNTED allows the camera launch; read-only and every other state end in the
		// "SD Card not found" toast.
		if (Environment.MEDIA_MOUNTED.equals(state))
		{
			// We can read and write the media
			mExternalStorageAvailable = mExternalStorageWriteable = true;
		}
		else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
		{
			// We can only read the media
			mExternalStorageAvailable = true;
			mExternalStorageWriteable = false;
		}
		else
		{
			// Something else is wrong. It may be one of many other states, but
			// all we need
			// to know is we can neither read nor write
			mExternalStorageAvailable = mExternalStorageWriteable = false;
		}
		if ((mExternalStorageAvailable) && (mExternalStorageWriteable))
		{

			Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, "NewPicture");
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
			contentResolver = getContentResolver();
			// Inserts an empty PNG row titled "NewPicture"; the returned Uri is kept in the field
			// because both the rotation and the cleanup after the result depend on it.
			imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			takePictureIntent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			// The result comes back to onActivityResult with actionCode as its request code.
			startActivityForResult(takePictureIntent, actionCode);
		}
		else
		{
			Toast.makeText(this, "SD Card not found", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Builds a rotated copy of mImageBitmap from the EXIF orientation. Only 90 and 180 degrees are
	 * handled; any other value leaves the matrix as identity. Any exception, including an empty
	 * path from getRealPathFromURI, returns the given image unrotated.
	 */
	private Bitmap rotateImage( Bitmap img ) {
		
		Bitmap bit = img;
		try{

			ExifInterface ei = new ExifInterface(getRealPathFromURI(imageUri));
			int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);

			Matrix mat = new Matrix();
			switch(orientation) {

			case ExifInterface.ORIENTATION_ROTATE_90:
				mat.postRotate(90);
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				mat.postRotate(180);
				break;
				}
			// With ROTATE_90, a bitmap 150 wide and 100 tall comes back 100 wide and 150 tall;
			// filter=true smooths the resampling.
			bit = Bitmap.createBitmap(mImageBitmap, 0, 0, mImageBitmap.getWidth(), mImageBitmap.getHeight(), mat, true);
		}catch(Exception e){
			Log.e(TAG,"rotateImage() - "+e.toString());
		}
		return bit;
	}
	/**
	 * Reads the thumbnail Bitmap from the result's "data" extra, re-decodes it through BitmapUtils
	 * with 200 and 200 as bounds, rotates and displays it, then saves it at once. Any exception,
	 * such as a result without extras, is only logged and leaves the view empty.
	 */
	protected void handleSmallCameraPhoto( Intent intent )
	{

		try
		{
			// Clearing first means a failed capture never leaves the previous photo on screen.
			mImageView.setImageBitmap(null);
			mImageBitmap = null;
			Bitmap bit = (Bitmap) intent.getExtras().get("data");
			mImageBitmap = BitmapUtils.loadBitmap(BitmapUtils.getByteArray(bit),200,200);
			Log.d(TAG, "cr " + contentResolver.getType(imageUri));
			mImageBitmap = rotateImage(mImageBitmap);
			mImageView.setImageBitmap(mImageBitmap);
			mImageView.setVisibility(View.VISIBLE);
			save.setEnabled(true);
			// Saving happens automatically here, which is why initView hides the save button.
			savePictures();			
		}catch(Exception e){
			Log.e(TAG, "handleSmallCameraPhoto() - "+e.toString());
			e.printStackTrace();
		}

	}

	/**
	 * Writes mImageBitmap as PNG bytes to FILENAME + ".png" in app-private storage and keeps the
	 * bytes in bitmapdata; nothing is written when no bitmap exists, and write failures are only
	 * printed.
	 */
	private void savePictureInApp()
	{

		ByteArrayOutputStream blob = new ByteArrayOutputStream();
		if (mImageBitmap != null)
		{
			// PNG is lossless, so the quality argument 0 is ignored by Android.
			mImageBitmap.compress(Bitmap.CompressFormat.PNG, 0, blob);
			bitmapdata = blob.toByteArray();
			try
			{
				// MODE_PRIVATE replaces an existing file, so a retaken slot overwrites the old
				// picture under the same name.
				FileOutputStream fos = openFileOutput(FILENAME + ".png", Context.MODE_PRIVATE);
				fos.write(bitmapdata);
				fos.close();
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

	}

	/**
	 * Queries the MediaStore DATA column for the Uri's file path; managedQuery lets the activity
	 * manage the cursor. Any failure, including an empty cursor where getString throws, returns
	 * "".
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String str="";
		try{
	        String[] proj = { MediaStore.Images.Media.DATA };
	        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
	        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	        cursor.moveToFirst();
	        str = cursor.getString(column_index);
		}catch(Exception e){
			Log.e(TAG, "getRealPathFromURI() - "+e.toString());
				e.printStackTrace();
			str = "";
		}
		return str;
    }
	
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{

		switch (requestCode)
		{

			case ACTION_TAKE_PHOTO_S:
				if (resultCode == RESULT_OK)
				{
					// The photo is handled before the MediaStore row is deleted, because
					// rotateImage still needs the row to look up the file path.
					handleSmallCameraPhoto(data);					
					deleteingCapturedImage();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void finish()
	{
		// Every exit, including the done button via startNextActivity, passes through this
		// override, so the caller always gets RESULT_OK with "isImageTakenCount" set to the
		// current list size.
		Intent returnIntent = new Intent();
		
		int size = 0 ;

		// this is to handler both the modules journey plan and daily call reporting.
		if (Constants.isPersonNotMet)
		{
			size = dailyCallReporting.getDCRImagesSize();
		}
		else
		{
			size = Constants.currentIssueRecord.getIssueImageSize();
		}
		
		
		returnIntent.putExtra("isImageTakenCount", size);
		setResult(RESULT_OK, returnIntent);
		super.finish();
	}

	protected void startNextActivity()
	{
		finish();

	}

	public void deleteingCapturedImage()
	{
		try
		{
			// Removes the MediaStore row that dispatchTakePictureIntent inserted; a failure is
			// only logged.
			getContentResolver().delete(imageUri, null, null);
			Log.i(TAG, "Photo Deleted : " + imageUri.getPath());
		}
		catch (Exception e)
		{
			Log.e(TAG, "deleteCaptureImage() - " + e.toString());
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onSaveInstanceState( Bundle outState )
	{
		outState.putParcelable(BITMAP_STORAGE_KEY, mImageBitmap);
		outState.putParcelable(IMAGE_URI_STORAGE_KEY, imageUri);
		outState.putBoolean(IMAGEVIEW_VISIBILITY_STORAGE_KEY, (mImageBitmap != null));
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState( Bundle savedInstanceState )
	{
		super.onRestoreInstanceState(savedInstanceState);
		// A null restored bitmap pairs with a false visibility flag, so the view becomes
		// INVISIBLE.
		mImageBitmap = savedInstanceState.getParcelable(BITMAP_STORAGE_KEY);
		mImageView.setImageBitmap(mImageBitmap);
		mImageView.setVisibility((savedInstanceState.getBoolean(IMAGEVIEW_VISIBILITY_STORAGE_KEY)) ? ImageView.VISIBLE : ImageView.INVISIBLE);
	}

	/**
	 * Indicates whether the specified action can be used as an intent. This method queries the package manager for installed packages that can
	 * respond to an intent with the specified action. If no suitable package is found, this method returns false.
	 * 
	 * @param context
	 *            The application's environment.
	 * @param action
	 *            The Intent action to check for availability.
	 * 
	 * @return True if an Intent with the specified action can be sent and responded to, false otherwise.
	 */
	
	public static boolean isIntentAvailable( Context context, String action )
	{
		final PackageManager packageManager = context.getPackageManager();
		final Intent intent = new Intent(action);
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		return list.size() > 0;
	}

	/**
	 * All three buttons are gated on an ACTION_IMAGE_CAPTURE handler existing; without one they
	 * are only made non-clickable, not disabled.
	 */
	private void setBtnListenerOrDisable( Button btn, View.OnClickListener onClickListener, String intentName )
	{
		if (isIntentAvailable(this, intentName))
		{
			btn.setOnClickListener(onClickListener);
		}
		else
		{
			btn.setClickable(false);
		}
	}

	// ////////////////////OnclickListener///////////////////////// //
	View.OnClickListener mTakePicSOnClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick( View v )
		{
			dispatchTakePictureIntent(ACTION_TAKE_PHOTO_S);
		}
	};
	View.OnClickListener saveOnClickListener = new View.OnClickListener(){
		@Override
		public void onClick( View v )
		{
			savePictures();
		}
	};

	View.OnClickListener cancelOnClickListener = new View.OnClickListener(){
		@Override
		public void onClick( View v )
		{
			startNextActivity();

		}
	};

	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event )
	{
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void initView()
	{
		super.initBase();
		super.setTitleBarTextView("Photo");
		super.setHomeBtnVisible(false);
		mImageView = (ImageView) findViewById(R.id.saveImage_imageView);
		save = (Button) findViewById(R.id.saveImage_buttonSaveButton);
		done = (Button) findViewById(R.id.saveImage_buttonDonePicture);
		picSBtn = (Button) findViewById(R.id.saveImage_buttonTakePicture);
		setBtnListenerOrDisable(picSBtn, mTakePicSOnClickListener, MediaStore.ACTION_IMAGE_CAPTURE);
		setBtnListenerOrDisable(save, saveOnClickListener, MediaStore.ACTION_IMAGE_CAPTURE);
		setBtnListenerOrDisable(done, cancelOnClickListener, MediaStore.ACTION_IMAGE_CAPTURE);
		// Hidden because savePictures already runs automatically after each capture.
		save.setVisibility(View.GONE);

	}

	/**
	 * Chooses the slot name and records it in the selected list. In add mode, 0 existing images
	 * gives "#1"; 1 existing image gives "#2", unless that image's name ends in '2', in which case
	 * the new one takes "#1". At 2 existing images the name becomes "#3" and no entry is added,
	 * but the final file write still runs. In replace mode the name is the replacement slot.
	 */
	private void savePictures()
	{

		int size = 0 ;

		// this is to handler both the modules journey plan and daily call reporting.
		if (Constants.isPersonNotMet)
		{
			size = dailyCallReporting.getDCRImagesSize();
		}
		else
		{
			size = Constants.currentIssueRecord.getIssueImageSize();
		}

		if (!replacImage)
		{
			if (size <= 2)
			{
				FILENAME = Constants.IMAGE_PATH + "#" + ( size + 1 );
				if (size == 0)
				{
					IDailyCallReporting.IImages images = new DefaultDailyCallReporting.DefaultImage();
					images.setImage(FILENAME);

					// this is to handler both the modules journey plan and daily call reporting.
					if (Constants.isPersonNotMet)
					{
						dailyCallReporting.addDCRImage(images);
					}
					else
					{
						Constants.currentIssueRecord.addIssueImage(images);
					}
					
					Toast.makeText(this, "Image 1 has been Saved Successfully", Toast.LENGTH_SHORT).show();
				}
				else if (size == 1)
				{
					try
					{
						IDailyCallReporting.IImages images ;

						if (Constants.isPersonNotMet)
						{
							// If the first entry cannot be read, the JSONException is printed and
							// FILENAME keeps slot 2.
							images = new DefaultDailyCallReporting.DefaultImage(dailyCallReporting.getDCRImages().getJSONObject(0));
						}
						else
						{
							images = new DefaultDailyCallReporting.DefaultImage(Constants.currentIssueRecord.getIssueImages().getJSONObject(0));
						}
						
						// if the existing image already uses slot 2, store the new one in slot 1
						if (images.getImage().charAt(images.getImage().length() - 1) == '2')
						{
							FILENAME = Constants.IMAGE_PATH + "#" + 1;
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
					IDailyCallReporting.IImages images2 = new DefaultDailyCallReporting.DefaultImage();
					images2.setImage(FILENAME);

					// this is to handler both the modules journey plan and daily call reporting.
					if (Constants.isPersonNotMet)
					{
						dailyCallReporting.addDCRImage(images2);
					}
					else
					{
						Constants.currentIssueRecord.addIssueImage(images2);
					}
					
					Toast.makeText(this, "Image 2 has been Saved Successfully", Toast.LENGTH_SHORT).show();
					picSBtn.setEnabled(false);
				}
			}
		}
		else
		{
			// For example, replacePosition 1 gives "#2"; only the daily call reporting list
			// receives the indexed add, while in both modes the PNG under this name is
			// overwritten.
			FILENAME = Constants.IMAGE_PATH + "#" + ( replacePosition + 1 );
			IDailyCallReporting.IImages images2 = new DefaultDailyCallReporting.DefaultImage();
			images2.setImage(FILENAME);

			// this is to handler both the modules journey plan and daily call reporting.
			if (Constants.isPersonNotMet)
			{
				dailyCallReporting.addDCRImage(images2, replacePosition);	
			}
						
			
			Toast.makeText(this, "Image replaced Successfully", Toast.LENGTH_SHORT).show();
			picSBtn.setEnabled(false);
		}
		// Runs last, so that FILENAME has already been chosen by the branches above.
		savePictureInApp();		
	}

}
