/*
 * Callback pair for a custom alert dialog's two buttons, each given a Context.
 */
package com.dratevan.android.msales.commons.view;

import android.content.Context;

public interface OnCustomAlertDialogClickListener {
	
	public void positiveButtonOnClick(Context context);
	
	public void negativeButtonOnClick(Context context);	
}
