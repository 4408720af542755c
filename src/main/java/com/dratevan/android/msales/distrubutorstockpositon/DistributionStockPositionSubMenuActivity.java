package com.dratevan.android.msales.distrubutorstockpositon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dratevan.android.msalescrm.R;

/**
 * Entry menu for distributor stock: record a new stock position, or open the saved ones.
 */
public class DistributionStockPositionSubMenuActivity extends DistributionStockPositionActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distributor_stock_menu);
	}

	public void onClickFeature(View v) {
		switch (v.getId()) {
			case R.id.distribution_stock_btn_feature1:
				startActivity(new Intent(this, DistributionStockInputActivity.class));
				break;
			case R.id.distribution_stock_btn_feature2:
				startActivity(new Intent(this, SavedDistributionStockActivity.class));
				break;
		}
	}
}
