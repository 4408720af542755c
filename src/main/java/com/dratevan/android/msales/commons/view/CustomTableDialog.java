/*
 * Builds and shows a dialog that lists line items from a JSON array under a header text.
 * showInvoiceDialog prepares the caller's Dialog window. fillDialogContent then inflates one row
 * per array element into a container in the given layout. Finally the window is sized from the
 * default display and shown. The layout passed in must contain the invoiceHeader text view and the
 * orderStatusLineItemsContainer layout, because fillDialogContent looks both up by id.
 */
package com.dratevan.android.msales.commons.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msalescrm.R;

import org.json.JSONException;
import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class CustomTableDialog {

	/**
	 * Static, so it keeps the display from the most recent showInvoiceDialog call, shared by every
	 * use of the class.
	 */
	static Display display;
	
	public static void showInvoiceDialog(JSONArray gsnArray,String grnNo,Dialog dialog,Context mContext,int LayoutResouceId,int width, int height) throws JSONException
	{
		
		display = ((WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		
		// Android requires window features to be requested before content is set, so this call
		// must stay ahead of setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(LayoutResouceId);
		
		// Filled only after setContentView, because the header and container are found by id in
		// the content just set.
		fillDialogContent(dialog,gsnArray,grnNo);
		
		// Width is the display width less 20 pixels and height is half the display height, so a
		// 720 by 1280 display gives 700 by 640.
		dialog.getWindow().getAttributes().width=display.getWidth()-20;
		dialog.getWindow().getAttributes().height=display.getHeight()/2;
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

	}

	private static void fillDialogContent(Dialog dialog, JSONArray gsnArray,String grnNo) 
	{
		LayoutInflater inflater=dialog.getLayoutInflater();
		TextView header=(TextView) dialog.findViewById(R.id.invoiceHeader);
		LinearLayout orderStatusLineItemsContainer = (LinearLayout) dialog.findViewById(R.id.orderStatusLineItemsContainer);
		// Clears rows left from an earlier call, so a reused dialog does not show them twice.
		orderStatusLineItemsContainer.removeAllViews();
		
		header.setText(grnNo);
		
		for (int i = 0; i < gsnArray.length(); i++) {
			// Each element gets its own row inflated with no parent; the row is attached to the
			// container only after all its fields are set.
			LinearLayout orderStatusRow = (LinearLayout)inflater.inflate(R.layout.order_status_detail_row, null);
			
			TextView itemNo = (TextView) orderStatusRow.findViewById(R.id.itemNo);
			TextView itemName = (TextView) orderStatusRow.findViewById(R.id.itemName);
			TextView category = (TextView) orderStatusRow.findViewById(R.id.category);
			TextView location = (TextView) orderStatusRow.findViewById(R.id.location);
			TextView originalQtyOrUnit = (TextView) orderStatusRow.findViewById(R.id.originalQtyOrUnit);
			TextView qtyShipped = (TextView) orderStatusRow.findViewById(R.id.qtyShipped);
			TextView qtyOutstanding = (TextView) orderStatusRow.findViewById(R.id.qtyOutstanding);
			TextView unitPriceOrPricingUnit = (TextView) orderStatusRow.findViewById(R.id.unitPriceOrPricingUnit);
			TextView basePriceOrPricingUnit = (TextView) orderStatusRow.findViewById(R.id.basePriceOrPricingUnit);
			TextView discountAmt = (TextView) orderStatusRow.findViewById(R.id.discountAmt);
			TextView outstandingItems = (TextView) orderStatusRow.findViewById(R.id.outstandingItems);
			// A missing key or a non-object element throws inside this block, so that row is never
			// added, its stack trace is printed, and the loop moves on to the next element.
			try {
				JSONObject lineItem = gsnArray.getJSONObject(i);
				DratevanLogger.info("lineItem"+lineItem);
				itemNo.setText(lineItem.getString("item"));
				itemName.setText(lineItem.getString("itemDesc"));
				category.setText(lineItem.getString("category"));
				location.setText(lineItem.getString("location"));
				// Two fields are joined with a slash, so orgQty 10 and orderUnit BOX show as "10 /
				// BOX"; both price columns reuse pricingUnit.
				originalQtyOrUnit.setText(lineItem.getString("orgQty")+" / "+lineItem.getString("orderUnit"));
				qtyShipped.setText(lineItem.getString("qtyShipped"));
				qtyOutstanding.setText(lineItem.getString("qtyOutstanding"));
				unitPriceOrPricingUnit.setText(lineItem.getString("unitPrice")+" / "+lineItem.getString("pricingUnit"));
				basePriceOrPricingUnit.setText(lineItem.getString("basePrice")+" / "+lineItem.getString("pricingUnit"));
				discountAmt.setText(lineItem.getString("dicountAmt"));
				outstandingItems.setText(lineItem.getString("outstandingItem"));

				orderStatusLineItemsContainer.addView(orderStatusRow);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
