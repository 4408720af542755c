/*
 * Shows the stock report sent by InventoryProdSelActivity under the extra "InventoryJSonArray" as
 * a three-column table built by TableComponent, with the plant name from salesReportBO above it.
 */
package com.dratevan.android.msales.reports.view;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.msales.commons.view.TableComponent;
import com.dratevan.android.msalescrm.R;

import org.json.me.JSONArray;
import org.json.me.JSONException;

public class InventoryReportDetailActivity  extends ReportsActivity
{
	JSONArray jsonArray;

	TableLayout tableLayout;
	LinearLayout linearLayout;
	TextView plantTextView;
	Toast toast;
	
	public static String jsonEmpty = "[{productCode:----,prodDesc:----,stockAvailable:-----}]";
	
	/**
	 * columnKey[i] supplies the values for the column headed columnheader[i], e.g. "productCode"
	 * fills "Product".
	 */
	String columnKey[] = new String[]{"productCode","prodDesc","stockAvailable"};
	String columnheader[] = new String[]{"Product","Description","Availability"};
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		try
		{
				
			setContentView(R.layout.inventory_report_details);
			
			plantTextView = (TextView) findViewById(R.id.plantName);
			plantTextView.setText("Plant Name :" + salesReportBO.getWarehouseName());
			
			tableLayout = (TableLayout) findViewById(R.id.tableLayout1);
			
			// The table is cleared before TableComponent adds its rows.
			tableLayout.removeAllViews();
			String dataJsonArray=(String)getIntent().getExtras().get("InventoryJSonArray");
			 jsonArray = new JSONArray(dataJsonArray);
		
			new TableComponent(InventoryReportDetailActivity.this,columnheader,columnKey,tableLayout,jsonArray,R.layout.orderstatusdetails).createTable();
			
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
}
