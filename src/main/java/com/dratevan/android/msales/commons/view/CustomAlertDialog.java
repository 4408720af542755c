/*
 * Shows a title-less alert dialog built from the custom_alert_dialog layout, with a title, a
 * message, an optional icon and one or two buttons. Callers set the title and message and may pick
 * an icon with changeIcon. They then call displayDialog, which reads the stored text, wires the
 * buttons and shows the dialog. Each button calls the OnCustomAlertDialogClickListener, when one
 * is set, before dismissing.
 */
package com.dratevan.android.msales.commons.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msalescrm.R;

public class CustomAlertDialog extends Dialog
{
	private static final String TAG = "CustomAlertDialog";
	private ImageView icon, successIcon,errorIcon,warningIcon;
	private String message, title;
	private OnCustomAlertDialogClickListener interfaceObject;
	private Context context;

	/**
	 * Leaves the dialog cancelable until displayDialog turns that off.
	 */
	public CustomAlertDialog(Context context, OnCustomAlertDialogClickListener interfaceObject)
	{
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.interfaceObject = interfaceObject;
		this.context = context;
		setContentView(R.layout.custom_alert_dialog);
		icon = (ImageView) findViewById(R.id.icon);
		successIcon = (ImageView) findViewById(R.id.successicon);
		errorIcon = (ImageView) findViewById(R.id.erroricon);
		warningIcon = (ImageView) findViewById(R.id.warningicon);
	}
	
	
	/**
	 * Starts non-cancelable and without a listener; one can be supplied later through
	 * setOnDialogClickListener.
	 */
	public CustomAlertDialog(Context context)
	{
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.context = context;
		setContentView(R.layout.custom_alert_dialog);
		setCancelable(false);
		// swallow the menu key while the dialog is showing
		this.setOnKeyListener(new Dialog.OnKeyListener()
		{
			// Returning true marks the MENU key as handled so it has no effect; every other key
			// returns false and gets normal handling.
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2)
			{
				boolean flag = false;
				if (keyCode == KeyEvent.KEYCODE_MENU)
				{
					flag = true;
					Log.v("SyncTask","** MENU Pressed progressDialog ");
				}
				return flag;
			}
		});
		icon = (ImageView) findViewById(R.id.icon);
		successIcon = (ImageView) findViewById(R.id.successicon);
		errorIcon = (ImageView) findViewById(R.id.erroricon);
		warningIcon = (ImageView) findViewById(R.id.warningicon);
	}
	
	public void setOnDialogClickListener(OnCustomAlertDialogClickListener interfaceObject)
	{
		this.interfaceObject = interfaceObject;
	}
	
	/**
	 * Calls with a String argument resolve to this overload, which only stores the text; it
	 * appears when displayDialog runs, so it must be set before that call.
	 */
	public void setTitle(String title)
	{
		this.title = title;
	}
	
	public void setMessage(String message)
	{
		this.message = message;
	}
	
	public void displayDialog(final boolean positiveButton, String displayedPositiveText, final boolean negativeButton, String displayedNegativeText)
	{
		setCancelable(false);
		TextView displayedText = (TextView) findViewById(R.id.displayedText);
		TextView commonDialogTitle = (TextView) findViewById(R.id.commonDialogTitle);
		Button yesButton = (Button) findViewById(R.id.yesButton);
		Button noButton = (Button) findViewById(R.id.noButton);
		Button yesbuttonOk = (Button) findViewById(R.id.yesButtonOk);
		
		commonDialogTitle.setText(this.title);
		displayedText.setText(this.message);
		// Positive only uses the single yesButtonOk; both use the yesButton and noButton pair; a
		// negative-only request matches neither branch, so no button becomes visible.
		if (positiveButton && ! negativeButton)
		{
			yesbuttonOk.setVisibility(View.VISIBLE);
			yesbuttonOk.setText(displayedPositiveText);
			yesbuttonOk.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					if (interfaceObject != null)
					{
						interfaceObject.positiveButtonOnClick(context);
					}
					dismiss();
				}
			});

		}
		if (positiveButton && negativeButton)
		{
			if (positiveButton)
			{
				yesButton.setVisibility(View.VISIBLE);
				yesButton.setText(displayedPositiveText);
				yesButton.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
						if (interfaceObject != null)
						{
							interfaceObject.positiveButtonOnClick(context);
						}
						dismiss();
					}
				});
			}
			if (negativeButton)
			{
				noButton.setVisibility(View.VISIBLE);
				noButton.setText(displayedNegativeText);
				noButton.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
						if (interfaceObject != null)
						{
							interfaceObject.negativeButtonOnClick(context);
						}
						dismiss();
					}
				});

			}
		}

		show();
	}
	
	/**
	 * Takes a drawable id and makes the matching ImageView visible. It never hides the others, so
	 * repeated calls can show more than one icon, and an id outside the four cases changes
	 * nothing.
	 */
	public void changeIcon(int icon)
	{
		switch(icon)
		{
		case R.drawable.success:
			successIcon.setVisibility(View.VISIBLE);
			break;
		case R.drawable.icon:
			this.icon.setVisibility(View.VISIBLE);
			break;
		case R.drawable.error:
			DratevanLogger.debug(TAG, "Entered in icon == R.drawable.error " +(ImageView) errorIcon);
			errorIcon.setVisibility(View.VISIBLE);
			break;
		case R.drawable.warning:
			warningIcon.setVisibility(View.VISIBLE);
			break;
		
		}
		
	}

}
