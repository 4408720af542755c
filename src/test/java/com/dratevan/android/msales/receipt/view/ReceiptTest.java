/*
 * Takes one visit's receipt from entry to a Bluetooth print. The visit opens the receipt form,
 * which keeps the user there until an amount is entered, and then moves to the summary. Confirming
 * the summary posts the daily call report and opens the print preview. Printing goes through
 * SelectDeviceActivity, where discovery is driven by sending the Bluetooth broadcasts by hand. The
 * printed text is then read back from the fake printer.
 */
package com.dratevan.android.msales.receipt.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static com.dratevan.android.msales.dailycallreporting.view.VisitSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dratevan.android.msales.dailycallreporting.view.CreateDSRActivity;
import com.dratevan.android.msales.dailycallreporting.view.SummaryActivity;
import com.dratevan.android.msales.invoice.view.SelectDeviceActivity;
import com.dratevan.android.msalescrm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReceiptTest {

	@Test
	public void receiptIsSubmittedAndPrintedOnAFoundPrinter() throws Exception {
		CreateDSRActivity dsr = startVisit();
		dsr.onClickReceipt(null);
		SalesReceiptHeaderDetailsActivity receipt = next(dsr, SalesReceiptHeaderDetailsActivity.class);

		// no amount: the form stays
		receipt.goToSummary(null);
		assertEquals("Enter Receipt Amount", ShadowToast.getTextOfLatestToast());
		// No started activity means the failed check kept the user on the form.
		assertNull(shadowOf(receipt).peekNextStartedActivity());

		((EditText) receipt.findViewById(R.id.receiptNumberEditText)).setText("R-77");
		((EditText) receipt.findViewById(R.id.receiptAmountEditText)).setText("5000");
		receipt.goToSummary(null);
		SummaryActivity summary = next(receipt, SummaryActivity.class);
		LinearLayout rows = (LinearLayout) summary.findViewById(R.id.receiptSummaryRowContainer);
		assertEquals("5000", text(rows.getChildAt(0).findViewById(R.id.receiptAmount)));
		// No payment mode is picked in the test, and the summary row shows Cash.
		assertEquals("Cash", text(rows.getChildAt(0).findViewById(R.id.paymentCode)));

		summary.goToSubmit(null);
		// The post is sent only once the confirmation dialog's yes button is clicked.
		alert("DCR Submission").findViewById(R.id.yesButtonOk).performClick();
		String sent = server().received("post/dailyCallReporting/").get(0);
		// The sent body is the assertion message, so a failure shows what went out; the keys are
		// spelled as the request carries them.
		assertTrue(sent, sent.contains("\"recipt_no\":\"R-77\"") && sent.contains("\"recipt_amount\":\"5000\""));
		ReceiptPrintActivity print = next(summary, ReceiptPrintActivity.class);
		// The batch number is generated, so only its prefix is checked.
		assertTrue(text(print.findViewById(R.id.batchNo)).startsWith("B-"));
		assertEquals("5000 INR", text(print.findViewById(R.id.receiptAmount)));

		// The device must exist before scanning so the found broadcast below can carry it.
		BluetoothDevice printer = printer(false);
		print.goToPrint(null);
		SelectDeviceActivity select = next(print, SelectDeviceActivity.class);
		select.goToScan(null);
		// Scanning starts discovery on the default adapter, which this assertion confirms.
		assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
		// The found and finished broadcasts stand in for real discovery; idling the main looper
		// lets the receivers run before the list is read.
		select.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
		select.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ListView found = (ListView) select.findViewById(R.id.avilableDevices);
		assertEquals(1, found.getAdapter().getCount());
		// populateItems creates the row views that performItemClick needs to click row 0.
		shadowOf(found).populateItems();
		shadowOf(found).performItemClick(0);
		// The printed text is expected to use the same receipt number and amount with currency as
		// the preview.
		String printed = printedText(printer);
		assertTrue(printed, printed.contains("Receipt No : R-77") && printed.contains("Receipt Amount : 5000 INR"));
	}
}
