/*
 * Progress dialog with its own layout that shows either a spinner with a message or a horizontal
 * bar from 0 to 100 with a percentage and a sync message. The theme argument picks the mode: 0
 * gives the spinner and any other value gives the bar. The layout is set and its views looked up
 * only inside show, so setters that touch views take effect only after show. Before that they log
 * the exception or, for progress, do nothing. Most methods catch and log exceptions instead of
 * throwing them.
 */
package com.dratevan.android.msales.commons.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratevan.android.msalescrm.R;

public class CustomProgressDialog extends ProgressDialog
{
	private static final String TAG = "CustomProgressDialog";
	private TextView textViewTitle;
	private TextView textViewSyncMessage;
	private TextView textViewMessage;
	private TextView textViewPercentage;
	private TextView textViewSyncSubMessage;
	private ProgressBar progressBarSync;
	private ProgressBar progressBarSpinner;
	private String  message;
	
    private int theme;
	private String title;
	
	public CustomProgressDialog(Context context, String title,String msg,int theme)
	{
		// The base dialog gets theme 0; the theme argument is kept in the field only to choose the
		// layout mode.
		super(context, 0 );
		
		try
		{
			this.title = title;
			this.message = msg;
			this.theme = theme;
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		catch(Exception e)
		{
			android.util.Log.e(TAG,"CustomProgressDialog()"+e.toString());
		}
	}

	private void initializeComponent()
	{
		try
		{
			textViewTitle = (TextView) findViewById(R.id.customProgressDialog_textViewTitle);
			textViewMessage = (TextView) findViewById(R.id.customProgressDialog_textViewMsg);
			textViewSyncMessage = (TextView) findViewById(R.id.customProgressDialog_textViewSyncMsg);
			progressBarSpinner = (ProgressBar) findViewById(R.id.customProgressDialog_progressBarSpinner);
			progressBarSync = (ProgressBar) findViewById(R.id.customProgressDialog_progressBarSync);
			textViewPercentage = (TextView) findViewById(R.id.customProgressDialog_textViewPercentage);
			textViewSyncSubMessage = (TextView) findViewById(R.id.customProgressDialog_textViewSyncSubMsg);
			
			textViewSyncSubMessage.setVisibility(View.GONE);
			textViewTitle.setText(this.title);
			if (theme == 0)
			{
				progressBarSync.setVisibility(View.GONE);
				textViewSyncMessage.setVisibility(View.GONE);
				textViewPercentage.setVisibility(View.GONE);
				
				progressBarSpinner.setVisibility(View.VISIBLE);
				textViewMessage.setVisibility(View.VISIBLE);
				textViewMessage.setText(this.message);
				
				setIndeterminate(true);
			}
			else
			{
				progressBarSpinner.setVisibility(View.GONE);
				textViewMessage.setVisibility(View.GONE);
				
				progressBarSync.setVisibility(View.VISIBLE);
				progressBarSync.setProgress(0);
				progressBarSync.setMax(100);
				textViewPercentage.setVisibility(View.VISIBLE);
				textViewPercentage.setText("0" + "%");
				textViewSyncMessage.setVisibility(View.VISIBLE);
				textViewSyncMessage.setText(this.message);
				
				setIndeterminate(false);
				setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			}
			setCancelable(false);
		}
		catch(Exception e)
		{
			android.util.Log.e(TAG,"initializeComponent()"+e.toString());
		}
	}
	
	public void setTitle(String title)
	{
		try
		{
			textViewTitle.setText(title);
		}
		catch(Exception e)
		{
			android.util.Log.e(TAG,"setTitle()"+e.toString());
		}
	}
	
	public void setMessage(String message)
	{
		try
		{
			// While the dialog is visible, isShown is true for the spinner-mode message, so
			// spinner mode updates textViewMessage and bar mode, where that view is GONE, updates
			// textViewSyncMessage.
			if (textViewMessage != null && textViewMessage.isShown())
			{
				textViewMessage.setText(message);
			}
			else
			{
				textViewSyncMessage.setText(message);
			}
		}
		catch(Exception e)
		{
			android.util.Log.e(TAG,"setMessage()"+e.toString());
		}
	}
	
	public void setSubMessage(String message)
	{
		try
		{
			// Once made visible, the sub-message stays shown until the next show hides it again.
			textViewSyncSubMessage.setVisibility(View.VISIBLE);
			textViewSyncSubMessage.setText(message);
		}
		catch(Exception e)
		{
			android.util.Log.e(TAG,"setSubMessage()"+e.toString());
		}
	}

	@Override
	public void show()
	{
		try
		{
			super.show();
			// Content is set after super.show(), and each show re-inflates the layout, so in bar
			// mode progress restarts at 0 and any earlier sub-message is hidden.
			setContentView(R.layout.custom_progress_dialog);
			initializeComponent();
			resizeWindow();
		}
		catch(Exception e)
		{
			android.util.Log.e(TAG,"show()"+e.toString());
		}
	}

	private void resizeWindow()
	{
		
		try
		{
			WindowManager.LayoutParams lp = this.getWindow().getAttributes();
			// FILL_PARENT stretches the dialog across the full screen width.
			lp.width = WindowManager.LayoutParams.FILL_PARENT;
			this.getWindow().setAttributes(lp);
		}
		catch (Exception e)
		{
			android.util.Log.e(TAG,"resizeWindow()"+e.toString());
		}
	}
	
	/**
	 * For example, 45 sets the bar to 45 of 100 and the label to "45%". The bar is looked up in
	 * both modes, so in spinner mode this updates a hidden bar; before show it does nothing.
	 */
	public void setProgress(int value)
	{
		if (progressBarSync != null)
		{
			textViewPercentage.setText(value+"%");
			progressBarSync.setProgress(value);
		}
	}
	
	/**
	 * Returns 0 before show, because the bar has not been looked up yet.
	 */
	public int getProgress()
	{
		if (progressBarSync != null)
		{
			return progressBarSync.getProgress();
		}
		return 0;
	}
}
