package com.dratevan.android.msales.commons.view;

import android.widget.Button;
import android.widget.TextView;

/**
 * Holds the name, mobile number and forward views of one row.
 */
class ViewHolder {

	/**
	 * Name View
	 */
	TextView nameTextView;

	/**
	 * Mobile No View
	 */
	TextView mobileNo;

	/**
	 * Forward View
	 */
	Button forwardButton;

}
