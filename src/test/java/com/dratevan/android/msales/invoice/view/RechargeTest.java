/*
 * Submits an invoice for one unit of the first product in the fourth category; after confirmation
 * this leads to a USSD recharge screen instead of straight to printing. The test enters the
 * customer id twice and checks the call intent the screen starts for a result. It then returns
 * RESULT_OK and expects the printing screen with the voucher as its first line.
 */
package com.dratevan.android.msales.invoice.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static com.dratevan.android.msales.dailycallreporting.view.VisitSupport.startVisit;
import static com.dratevan.android.msales.invoice.view.InvoiceTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dratevan.android.msales.dailycallreporting.view.SummaryActivity;
import com.dratevan.android.msales.ussd.USSDActivity;
import com.dratevan.android.msalescrm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

	@Test
	public void rechargeInvoiceDialsUssdThenPrints() {
		SummaryActivity summary = invoiceLine(openInvoice(startVisit()), 3, 1);
		summary.goToSubmit(null);
		alert("DCR Submission").findViewById(R.id.yesButtonOk).performClick();
		USSDActivity ussd = next(summary, USSDActivity.class);
		assertEquals("100", text(ussd.findViewById(R.id.rechargeAmount)));
		((EditText) ussd.findViewById(R.id.customerId)).setText("9876");
		((EditText) ussd.findViewById(R.id.reEnterCustomerId)).setText("9876");
		ussd.goToDialUSSD(null);
		// The dial is started for a result, and the screen goes on only once that result comes
		// back.
		Intent call = shadowOf(ussd).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The dial string is compared whole, so any change in the order or format of its fields
		// fails here; %23 is the URL-encoded '#'.
		assertEquals("tel:*139*103*7001*1111*9876*9876*2*100%23", call.getDataString());

		// A RESULT_OK with no data is what moves the screen on to printing.
		shadowOf(ussd).receiveResult(call, Activity.RESULT_OK, null);
		InvoicePrintingActivity invoice = next(ussd, InvoicePrintingActivity.class);
		LinearLayout lines = (LinearLayout) invoice.findViewById(R.id.inventoryListContainer);
		assertEquals("Airtime Voucher 100", text(lines.getChildAt(0).findViewById(R.id.itemNo)));
	}
}
