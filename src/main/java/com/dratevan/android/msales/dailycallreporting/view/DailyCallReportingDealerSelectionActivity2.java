package com.dratevan.android.msales.dailycallreporting.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.dratevan.android.msales.commons.model.CustomerAdapter;
import com.dratevan.android.msalescrm.BeatOnMapActivity;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.dailycallreporting.DefaultDailyCallReporting;

import java.util.Vector;

/**
 * Beat screen. With extra "is_beat" true (also when the extra is absent) it lists today's beat
 * calendar, ordered by visit date and priority; with false it lists every local customer.
 * CustomerAdapter does the rest: check-in tick, geo tag, DCR history and opening a visit. The
 * list is read again whenever a visit or the history screen returns, so visited customers turn red.
 */
public class DailyCallReportingDealerSelectionActivity2 extends DailyCallReportingActivity
{

	private boolean		isBeat;

	private ListView	customerListView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dealer_info);
		isBeat = getIntent().getBooleanExtra("is_beat", true);
		initView();
		loadCustomerList();
	}

	@Override
	protected void initView()
	{
		super.initBase();
		super.setTitleBarTextView(isBeat ? "Beat" : "Customers");
		super.setHomeBtnVisible(true);
		customerListView = (ListView) findViewById(R.id.beatCustomerList);
	}

	private void loadCustomerList()
	{
		Response response = isBeat ? applicationFacade.getBeatList() : applicationFacade.getAllCustomers();
		Vector<String> customerList = new Vector<String>();
		if (response.isSuccess())
		{
			for (Object customer : (Vector) response.getData())
			{
				customerList.add(customer.toString());
			}
		}
		else
		{
			Toast.makeText(this, isBeat ? "No Beat calender Available" : "No Customers Found", Toast.LENGTH_SHORT).show();
		}
		customerListView.setAdapter(new CustomerAdapter(isBeat, customerList, this, customerListView, dailyCallReportingFacade, dailyCallReporting, locationBO,
				DefaultDailyCallReporting.DefaultLocationItemForDCR.getInstance(), locationFacade, isBeat));
	}

	/**
	 * The title bar's map button (mapView): the same list on a map.
	 */
	public void showBeatOnMap(View view)
	{
		startActivity(new Intent(this, BeatOnMapActivity.class).putExtra("is_beat", isBeat));
	}

	/**
	 * Requests PRODUCT_DIVISION_SCREEN (ProductDivisionSelectionActivity) and CUSTOMER_DCR_HISTORY
	 * (DcrHistorySummaryActivity) both return RESULT_OK.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK)
		{
			loadCustomerList();
		}
	}
}
