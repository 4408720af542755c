package com.dratevan.android.msales.dailycallreporting.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dratevan.android.msales.salesorder.view.OrderActivity;
import com.dratevan.android.msales.salesorder.view.ProductSelectionActivity2;
import com.dratevan.android.msalescrm.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SalesOrderTest {

	@Test
	public void startsAVisitAndSubmitsAnOrder() {
		Activity beat = signInAndSync("asha", "asha123");
		VisitSteps.row(beat, 0).findViewById(R.id.tableRow4).performClick();
		assertEquals("Please Do CheckIn Before Creating DCR", text(alert("Message").findViewById(R.id.displayedText)));
		CreateDSRActivity visit = VisitSteps.openVisit(beat, 0);
		visit.onClickSalesOrder(null);
		OrderActivity order = next(visit, OrderActivity.class);
		((EditText) order.findViewById(R.id.shipVia)).setText("By road");
		((CheckBox) order.findViewById(R.id.onHold)).setChecked(true);
		ProductSelectionActivity2 products = products(order);
		products.checkInventory(null);
		alert("Check Inventory").findViewById(R.id.yesButtonOk).performClick();
		ViewGroup rows = (ViewGroup) products.findViewById(R.id.salesproductlistContainer);
		assertEquals("25", text(rows.getChildAt(0).findViewById(R.id.stockInHand)));
		products.goToSummary(null);
		waitFor("toast", () -> "Please enter at least one quantity.".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) rows.getChildAt(0).findViewById(R.id.quantity)).setText("2");
		products.goToSummary(null);
		VisitSteps.summary(products);
		// the header opened again with the line in the order keeps ship-via and on-hold on Next
		visit.onClickSalesOrder(null);
		products = products(next(visit, OrderActivity.class));
		rows = (ViewGroup) products.findViewById(R.id.salesproductlistContainer);
		((EditText) rows.getChildAt(0).findViewById(R.id.quantity)).setText("2");
		products.goToSummary(null);
		VisitSteps.summary(products).goToSubmit(null);
		assertEquals("DCR submitted successfully.\nOrder No-SO-8001", text(alert("DCR Submission").findViewById(R.id.displayedText)));
		String sent = VisitSteps.lastDcr();
		assertTrue(sent, sent.contains("\"visitType\":\"Regular Visit\"")
				&& sent.contains("\"item_no\":\"P1101\"") && sent.contains("\"order_qty\":\"2\"")
				&& sent.contains("\"ship_via\":\"By road\"") && sent.contains("\"on_hold\":\"true\""));
	}

	/** Next on the order header: its product list, loaded. */
	private static ProductSelectionActivity2 products(OrderActivity header) {
		header.goToNext(null);
		ProductSelectionActivity2 products = next(header, ProductSelectionActivity2.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return products;
	}
}
