package com.dratevan.android.msales.invoice.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static com.dratevan.android.msales.dailycallreporting.view.VisitSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.dratevan.android.msales.dailycallreporting.view.CreateDSRActivity;
import com.dratevan.android.msales.dailycallreporting.view.InvoiceSummary;
import com.dratevan.android.msales.dailycallreporting.view.SummaryActivity;
import com.dratevan.android.msalescrm.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

	static final String DCR = "post/dailyCallReporting/";

	@Test
	public void invoiceWithSerialNumbersIsSubmittedAndPrinted() throws Exception {
		CreateDSRActivity visit = startVisit();
		CreateInvoiceActivity header = openInvoice(visit);
		assertEquals("12500.5 INR", text(header.findViewById(R.id.txtOutstandingBalance)));
		((EditText) header.findViewById(R.id.shipVia)).setText("By road");
		((CheckBox) header.findViewById(R.id.onHold)).setChecked(true);
		invoiceLine(header, 0, 2);
		// the header opened again with the line in the invoice keeps ship-via and on-hold on Next
		SummaryActivity summary = invoiceLine(openInvoice(visit), 0, 2);

		// no serial numbers picked yet: the summary refuses to submit
		summary.goToSubmit(null);
		Dialog refused = alert("Alert");
		assertEquals("Please select serial number of product Borewell Pump 1HP", text(refused.findViewById(R.id.displayedText)));
		refused.findViewById(R.id.yesButtonOk).performClick();
		assertTrue(server().received(DCR).isEmpty());

		summary.findViewById(R.id.invoiceContainer).findViewById(R.id.serialNo).performClick();
		InvoiceSummary serials = next(summary, InvoiceSummary.class);
		serials.displaySerialDialog(null);
		Dialog picker = ShadowDialog.getLatestDialog();
		ListView available = (ListView) picker.findViewById(R.id.serialList);
		shadowOf(available).populateItems();
		shadowOf(available).performItemClick(0);
		picker.findViewById(R.id.ok).performClick();
		serials.findViewById(R.id.done).performClick();

		summary.goToSubmit(null);
		Dialog done = alert("DCR Submission");
		assertTrue(text(done.findViewById(R.id.displayedText)).contains("Shipment No-SH-"));
		String sent = server().received(DCR).get(0);
		assertTrue(sent, sent.contains("\"ttype\":\"shipment\"") && sent.contains("\"serialNumber\":\"BP1-0001\"")
				&& sent.contains("\"serialNumber\":\"BP1-0002\"") && sent.contains("\"ship_via\":\"By road\"")
				&& sent.contains("\"on_hold\":\"true\""));
		done.findViewById(R.id.yesButtonOk).performClick();

		InvoicePrintingActivity invoice = next(summary, InvoicePrintingActivity.class);
		String invoiceNo = text(invoice.findViewById(R.id.invoiceNo));
		assertTrue(invoiceNo.startsWith("INV-"));
		BluetoothDevice printer = printer(true);
		invoice.goToPrint(null);
		SelectDeviceActivity select = next(invoice, SelectDeviceActivity.class);
		ListView paired = (ListView) select.findViewById(R.id.paired_devices);
		shadowOf(paired).populateItems();
		shadowOf(paired).performItemClick(0);
		String printed = printedText(printer);
		assertTrue(printed, printed.contains("Invoice No : " + invoiceNo) && printed.contains("Borewell Pump 1HP 2"));

		// the shipped invoice is now owed by the customer
		CreateInvoiceActivity again = Robolectric.buildActivity(CreateInvoiceActivity.class).setup().get();
		waitFor("new balance", () -> again.findViewById(R.id.txtOutstandingBalance) != null
				&& text(again.findViewById(R.id.txtOutstandingBalance)).equals("21500.5 INR"));
	}

	public static CreateInvoiceActivity openInvoice(CreateDSRActivity dsr) {
		dsr.onClickInvoice(null);
		CreateInvoiceActivity header = next(dsr, CreateInvoiceActivity.class);
		waitFor("invoice header", () -> header.findViewById(R.id.txtOutstandingBalance) != null
				&& !text(header.findViewById(R.id.txtOutstandingBalance)).isEmpty());
		return header;
	}

	/** Enters a quantity for the first product of a category and opens the invoice summary. */
	public static SummaryActivity invoiceLine(CreateInvoiceActivity header, int category, int quantity) {
		header.goToNext(null);
		InvoiceDetailsActivity details = next(header, InvoiceDetailsActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		if (category != 0) {
			((Spinner) details.findViewById(R.id.categorySpinner)).setSelection(category);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		}
		View row = ((LinearLayout) details.findViewById(R.id.salesproductlistContainer)).getChildAt(0);
		((EditText) row.findViewById(R.id.quantity)).setText(String.valueOf(quantity));
		details.findViewById(R.id.summaryIcon).performClick();
		return next(details, SummaryActivity.class);
	}
}
