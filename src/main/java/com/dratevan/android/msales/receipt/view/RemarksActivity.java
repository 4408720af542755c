/*
 * Edits the remarks step of a sales order held in salesOrderBO, which the parent class supplies
 * along with a shared jsonParser. onResume fills the form from the order's JSON. It shows the
 * booked-by, email and comment fields only for "ZORS" orders, and an expiry date button only for
 * distribution channels "70" and "90". Picking "Next" runs onClickNext to check the form and copy
 * it into the order, then checks the email when that field is in use, and only then opens
 * ShowSummaryActivity. onClickNext also starts a network location request, and its first fix is
 * added to the order as a location item.
 */
package com.dratevan.android.msales.receipt.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.msales.shared.SessionData;
import com.dratevan.android.msales.util.Utility;
import com.dratevan.android.msalescrm.R;
import com.dratevan.component.string.StringUtil;
import com.dratevan.msales.client.salesorder.DefaultSalesOrder;
import com.dratevan.msales.client.salesorder.ISalesOrder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class RemarksActivity extends SalesReceiptActivity {

	private EditText remarksEditText;
	private EditText poRefEditText;
	private EditText bookedByEditText;
	private EditText emailEditText;
	private TextView bookedByTextView;
	private TextView emailIdTextView;
	private Button expiryDateButton;

	private TextView expiryDateTextView;

	/**
	 * Expiry date string carried from onResume or the date picker to onClickNext, which stores it
	 * on the order as the war date; it keeps its value across resumes of the same instance.
	 */
	private String expDateStr;

	/**
	 * The manager and listener are kept so that a pending request can be removed by a later
	 * findLocation call, by the first fix, or by onDestroy.
	 */
	private LocationManager mLocManager;
	private LocationListener mLocListener;
	private Context context;

	private TextView zorsCommentTextView;
	private EditText zorsCommentEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remarks);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Views are looked up again on each resume, which also restores emailEditText after an
		// earlier non-ZORS pass set it to null.
		this.findViewByID();
		// The parser is shared, so the order's JSON is loaded here before each read below; every
		// later setJson call replaces what it holds.
		this.jsonParser.setJson(this.salesOrderBO.toJSON().toString());

		String remarks = this.jsonParser.getValue("remarks");
		if (StringUtil.isValid(remarks)) {
			this.remarksEditText.setText(remarks);
		}

		String poRef = this.jsonParser.getValue("purchaseOrderNo");
		if (StringUtil.isValid(poRef)) {
			this.poRefEditText.setText(poRef);
		}

		if (this.salesOrderBO.getOrderType().equals("ZORS")) {
			String bookedBy = this.jsonParser.getValue("bookedBy");

			if (StringUtil.isValid(bookedBy)) {
				this.bookedByTextView.setText("Booked By");
				this.bookedByTextView.setVisibility(View.VISIBLE);
				this.bookedByEditText.setText(bookedBy);
			}

			String emailId = this.jsonParser.getValue("emailId");
			if (StringUtil.isValid(emailId)) {
				this.emailIdTextView.setText("Enter Email");
				this.emailEditText.setText(emailId);
			}

			String zorsComment = this.jsonParser.getValue("zorscomment");
			if (StringUtil.isValid(zorsComment)) {
				this.zorsCommentTextView.setText("Enter Zors Comment");
				this.zorsCommentTextView.setVisibility(View.VISIBLE);
				this.zorsCommentEditText.setText(zorsComment);
			} else {
				// With no stored comment, the parser switches to the session user info and the
				// email field is prefilled from its emailId, replacing any email set just above
				// from the order.
				this.jsonParser.setJson(SessionData.userInfo);
				String emailId1 = this.jsonParser.getValue("emailId");
				this.emailIdTextView.setText("Enter Email");

				this.emailEditText.setText(emailId1);

			}

		} else {

			this.bookedByTextView.setVisibility(View.GONE);
			this.bookedByEditText.setVisibility(View.GONE);
			this.emailIdTextView.setVisibility(View.GONE);
			this.emailEditText.setVisibility(View.GONE);
			this.zorsCommentTextView.setVisibility(View.GONE);
			this.zorsCommentEditText.setVisibility(View.GONE);
			// Clearing the reference is how onOptionsItemSelected knows to skip the email check
			// for non-ZORS orders.
			this.emailEditText = null;

		}

		// Codes are compared as strings, and getDistributionChnlCode, like getOrderType above,
		// must not return null here or equals throws.
		if (this.salesOrderBO.getDistributionChnlCode().equals("70") || this.salesOrderBO.getDistributionChnlCode().equals("90")) {
			this.expiryDateButton.setVisibility(View.VISIBLE);
			this.expiryDateTextView.setVisibility(View.VISIBLE);

			// With no stored expiry date, today is used unless a date was already picked here.
			// onClickNext writes it to the order.
			if (!StringUtil.isValid(this.salesOrderBO.getWarDate())) {
				if (!StringUtil.isValid(this.expDateStr)) {
					CharSequence chr = DateFormat.format("MMMM dd, yyyy", new Date(System.currentTimeMillis()));
					this.expDateStr = Utility.dateToString(System.currentTimeMillis());
					this.expiryDateButton.setText(chr);
				}
			} else {
				// A stored war date is read as fixed-width digits: characters 0-3 are the year,
				// 4-5 the month and 6-7 the day, so a shorter or non-numeric value throws from
				// substring or parseInt.
				this.expDateStr = this.salesOrderBO.getWarDate();

				Time chosenDate = new Time();

				int year = Integer.parseInt(this.expDateStr.substring(0, 4));
				int monthOfYear = Integer.parseInt(this.expDateStr.substring(4, 6));
				int dayOfMonth = Integer.parseInt(this.expDateStr.substring(6, 8));

				// Time.set takes the day, a zero-based month and the year, hence the minus one: a
				// month field of "03" becomes 2.
				chosenDate.set(dayOfMonth, monthOfYear - 1, year);
				long dtDob = chosenDate.toMillis(true);

				CharSequence chr = DateFormat.format("MMMM dd, yyyy", dtDob);
				this.expiryDateButton.setText(chr);
				// Once the order carries a war date the button is disabled, so the picker can no
				// longer change expDateStr.
				this.expiryDateButton.setEnabled(false);
				Toast.makeText(RemarksActivity.this, "Expiry date once set cannot be edited", Toast.LENGTH_LONG).show();
			}
			// The listener is attached on both paths; on the stored-date path the disabled button
			// delivers no clicks.
			this.expiryDateButton.setOnClickListener(this.dateTextListener);

		} else {
			this.expiryDateButton.setVisibility(View.GONE);
			this.expiryDateTextView.setVisibility(View.GONE);

		}
	}

	/**
	 * Opens the expiry date picker; onResume attaches it to the button only for channels "70" and
	 * "90".
	 */
	View.OnClickListener dateTextListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			if (view == RemarksActivity.this.expiryDateButton) {
				this.setExpDate();
			}

		}

		private void setExpDate() {
			// The picker always opens on today's date, not on a date picked earlier.
			Calendar cal = Calendar.getInstance();
			int iDay = cal.get(Calendar.DAY_OF_MONTH);
			int iMonth = cal.get(Calendar.MONTH);
			int iYear = cal.get(Calendar.YEAR);

			DatePickerDialog dateDlg = new DatePickerDialog(RemarksActivity.this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					Time chosenDate = new Time();
					// The picker's month is already zero-based, as Time.set expects, so it is
					// passed on without adjustment.
					chosenDate.set(dayOfMonth, monthOfYear, year);

					long dtDob = chosenDate.toMillis(true);

					long expDateln = dtDob;
					// Only this field and the button text change here; the order receives the date
					// when onClickNext copies expDateStr.
					RemarksActivity.this.expDateStr = Utility.dateToString(expDateln);

					CharSequence strDate = DateFormat.format("MMMM dd, yyyy", dtDob);

					RemarksActivity.this.expiryDateButton.setText(strDate);

					Toast.makeText(RemarksActivity.this, "Date picked: " + strDate, Toast.LENGTH_SHORT).show();

				}
			}, iYear, iMonth, iDay);

			dateDlg.setMessage("Enter Expiry Date ");
			dateDlg.updateDate(iYear, iMonth, iDay);
			dateDlg.show();
		}

	};

	private void findViewByID() {
		this.remarksEditText = (EditText) this.findViewById(R.id.remarksEditText);
		this.poRefEditText = (EditText) this.findViewById(R.id.poRefEditText);
		this.bookedByEditText = (EditText) this.findViewById(R.id.bookedByEditText);
		this.emailEditText = (EditText) this.findViewById(R.id.emailIdEditText);

		this.bookedByTextView = (TextView) this.findViewById(R.id.bookedByTextView);
		this.emailIdTextView = (TextView) this.findViewById(R.id.emailIdTextView);

		this.expiryDateButton = (Button) this.findViewById(R.id.expirtyEditText);

		this.expiryDateTextView = (TextView) this.findViewById(R.id.expiryDateTextView);

		this.zorsCommentTextView = (TextView) this.findViewById(R.id.zorsCommentTextView);
		this.zorsCommentEditText = (EditText) this.findViewById(R.id.zorsCommentEditText);

	}

	/**
	 * Starts network location updates with zero minimum time and distance. Any earlier listener is
	 * removed first, so repeated Next presses keep at most one request active.
	 */
	private void findLocation(Context c) {

		Log.v(this.getPackageName(), "in find location");
		if (this.mLocManager != null && this.mLocListener != null) {
			this.mLocManager.removeUpdates(this.mLocListener);
		}
		this.mLocManager = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
		this.mLocListener = new LocationListener() {

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {

			}

			@Override
			public void onProviderEnabled(String provider) {

			}

			@Override
			public void onProviderDisabled(String provider) {

			}

			@Override
			public void onLocationChanged(Location location) {
				updateWithNewLocation(location);

			}
		};

		this.mLocManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0.0F, this.mLocListener);
	}

	/**
	 * Turns a fix into a location item tagged "ORDER" and "submit", carrying the device ID, a
	 * timestamp and the order's employee and user IDs, and appends it to the order. It then
	 * removes updates, so one fix is recorded per request; a null location adds nothing but still
	 * stops updates.
	 */
	private void updateWithNewLocation(Location location) {
		Log.v(this.getPackageName(), "in update with new location");
		if (location != null) {
			ISalesOrder.ILocation locationItem = new DefaultSalesOrder.DefaultLocationItem();
			double lat = location.getLatitude();
			double lng = location.getLongitude();
			locationItem.setLatitude(String.valueOf(lat));
			locationItem.setLongitude(String.valueOf(lng));
			TelephonyManager telephonyManager = ((TelephonyManager) this.getSystemService(TELEPHONY_SERVICE));
			String imieNo = telephonyManager.getDeviceId();
			locationItem.setImeiOfDevice(imieNo);

			SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");

			locationItem.setLocationTrackedDate(sdf.format(new Date()));
			// On a new order this is the value onClickNext built from the login name, an
			// underscore and the current time in milliseconds.
			locationItem.setEmpId(this.salesOrderBO.getEmpId());
			locationItem.setUserId(this.salesOrderBO.getUserId());
			locationItem.setOrderType("ORDER");
			locationItem.setLocationTrackingType("submit");
			this.salesOrderBO.addLocationItem(locationItem);

			Log.v("in update with new location>>", String.valueOf(lat));
		}
		this.mLocManager.removeUpdates(this.mLocListener);
	}

	@Override
	protected void onDestroy() {
		// Removing updates before super.onDestroy stops a pending fix from writing into the order
		// after the screen closes; super also unregisters the logout receiver.
		if (this.mLocManager != null && this.mLocListener != null) {
			this.mLocManager.removeUpdates(this.mLocListener);
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("Next");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The item is matched by its title, so this text must stay equal to the one added in
		// onCreateOptionsMenu.
		if (item.getTitle().equals("Next")) {
			// By the time the email is checked, onClickNext has already copied the form into the
			// order and started the location request.
			if (!this.onClickNext()) {
				Toast.makeText(this, "Please enter details. All the fields are mandatory.", Toast.LENGTH_SHORT).show();
				return super.onOptionsItemSelected(item);
			}
			// A null field means a non-ZORS order, for which no email is entered.
			if (this.emailEditText != null) {
				if (!this.EmailValidation())

				{
					Toast.makeText(this, "Email id is not valid ", Toast.LENGTH_SHORT).show();
					return super.onOptionsItemSelected(item);
				}
			}
			this.startActivity(new Intent(this.getApplicationContext(), ShowSummaryActivity.class));
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Returns false as soon as a ZORS field (email, booked by or comment) is empty, before
	 * anything is written; remarks and the PO reference may be empty. On success it writes the
	 * remarks and PO number, starts location tracking, and fills the header fields below only
	 * while the order has no order date.
	 */
	private boolean onClickNext() {
		boolean valid = false;
		String remarks = this.remarksEditText.getText().toString();
		String poRefNo = this.poRefEditText.getText().toString();

		if (this.salesOrderBO.getOrderType().equals("ZORS")) {
			String emailId = this.emailEditText.getText().toString();
			if (!StringUtil.isValid(emailId)) {
				return valid;
			}
			String bookedBy = this.bookedByEditText.getText().toString();
			if (!StringUtil.isValid(bookedBy)) {
				return valid;
			}

			String zors_comment = this.zorsCommentEditText.getText().toString();
			if (!StringUtil.isValid(zors_comment)) {
				return valid;
			}

			this.salesOrderBO.setEmailId(emailId);
			this.salesOrderBO.setBookedBy(bookedBy);
			this.salesOrderBO.setZorsComments(zors_comment);

		}

		this.salesOrderBO.setRemarks(remarks);

		this.findLocation(this.getApplicationContext());

		this.salesOrderBO.setPurchaseOrderNo(poRefNo);
		// The order date works as a first-pass marker. The first successful Next sets it along
		// with the stock level type, war date, sales organization and employee ID. Later passes
		// leave all of these untouched, so an expiry date picked after that is not copied.
		if (!StringUtil.isValid(this.salesOrderBO.getOrderDate())) {
			this.salesOrderBO.setOrderDate(StringUtil.dateToString(System.currentTimeMillis()));
			this.salesOrderBO.setStockLevelType("product");

			this.salesOrderBO.setWarDate(this.expDateStr);
			this.salesOrderBO.setSalesOrganaization("GHARI");

			// The shared parser is switched to the session user info here and still holds it after
			// this method returns.
			this.jsonParser.setJson(SessionData.userInfo);
			String loginName = this.jsonParser.getValue("login");
			this.salesOrderBO.setEmpId(loginName + "_" + System.currentTimeMillis());

		}
		valid = true;

		return valid;

	}

	/**
	 * Accepts the text only when it is non-empty, its first character is an ASCII letter or digit,
	 * and the whole string matches the pattern. The pattern requires 1 to 256 characters from
	 * letters, digits and + . _ % -, then "@", then a domain label of 1 to 65 characters starting
	 * with a letter or digit, then one or more dot-prefixed labels of 1 to 26 characters. A value
	 * starting with "." fits the pattern's first part but fails the first-character check.
	 */
	boolean EmailValidation() {
		final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");

		boolean flagUserEmail = false;
		String regexStr = "^[a-zA-Z0-9]{1}$";
		String strUserEmailId = this.emailEditText.getText().toString();
		String strChar = null;
		// check whether user enter email id is blank or not..
		if (!strUserEmailId.equalsIgnoreCase("")) {
			strChar = "" + strUserEmailId.charAt(0);
		}
		if ((!strUserEmailId.equalsIgnoreCase("")) && strChar.matches(regexStr) && (EMAIL_ADDRESS_PATTERN.matcher(strUserEmailId).matches())) {
			flagUserEmail = true;
		}

		return flagUserEmail;

	}

}
