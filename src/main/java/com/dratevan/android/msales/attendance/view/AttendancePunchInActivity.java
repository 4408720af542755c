/*
 * Shows the attendance screen by reusing DailyCallReportingActivity's base setup with its own
 * layout and an "Attendance Details" title.
 */
package com.dratevan.android.msales.attendance.view;

import android.os.Bundle;

import com.dratevan.android.msales.dailycallreporting.view.DailyCallReportingActivity;
import com.dratevan.android.msalescrm.R;

public class AttendancePunchInActivity extends DailyCallReportingActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendance_activity_main);
		initView();
	}

	@Override
	protected void initView() {
		super.initBase();
		super.setTitleBarTextView("Attendance Details");
	}


}
