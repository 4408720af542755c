/*
 * Collects the last details of the current sales order and then opens the summary screen. The
 * shared fields are remarks and purchase-order reference; ZORS orders also take booked-by, email
 * and a comment, and distribution channels 70 and 90 add an expiry date. onResume finds the views,
 * reads saved values back from the order's JSON and shows or hides the ZORS and expiry widgets.
 * The Next menu item runs onClickNext, then EmailValidation for ZORS orders, then starts
 * ShowSummaryActivity. onClickNext also requests a network location fix; its callback appends a
 * location record to the same order and unregisters itself. expDateStr carries the expiry date
 * from the picker or saved order to onClickNext.
 */
package com.dratevan.android.msales.salesorder.view;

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

/**
 * Edits go into salesOrderBO and jsonParser inherited from SalesOrderActivity, so they land on the
 * order object the facade reports as current.
 */
public class RemarksActivity extends SalesOrderActivity {

	private Context context;
	private Button expiryDateButton;
	private EditText remarksEditText, poRefEditText, bookedByEditText, emailEditText, zorsCommentEditText;
	private TextView bookedByTextView, emailIdTextView, expiryDateTextView, zorsCommentTextView;

	/**
	 * Expiry date as text; a saved war date is read as eight leading digits (year, month, day).
	 * Null until onResume or the picker fills it, and copied to the order only while the order
	 * date is unset.
	 */
	private String expDateStr;

	/**
	 * Kept as fields so stopLocationUpdates, onDestroy and updateWithNewLocation can unregister
	 * the same listener that findLocation registered.
	 */
	private LocationManager mLocManager;
	private LocationListener mLocListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.remarks);

	}

	@Override
	protected void onResume() {

		super.onResume();

		// Runs on every resume, before any field is used; it also restores emailEditText after a
		// non-ZORS pass cleared it.
		this.findViewByID();
		// Serializes the order so saved values can be read by key; each value is shown only when
		// StringUtil.isValid accepts it, so empty fields keep their layout text.
		jsonParser.setJson(salesOrderBO.toJSON().toString());
		String remarks = jsonParser.getValue("remarks");
		if (StringUtil.isValid(remarks)) {
			this.remarksEditText.setText(remarks);
		}

		String poRef = jsonParser.getValue("purchaseOrderNo");
		if (StringUtil.isValid(poRef)) {
			this.poRefEditText.setText(poRef);
		}

		if (salesOrderBO.getOrderType().equals("ZORS")) {
			String bookedBy = jsonParser.getValue("bookedBy");
			if (StringUtil.isValid(bookedBy)) {
				this.bookedByTextView.setText("Booked By");
				this.bookedByTextView.setVisibility(View.VISIBLE);
				this.bookedByEditText.setText(bookedBy);
			}
			String emailId = jsonParser.getValue("emailId");
			if (StringUtil.isValid(emailId)) {
				this.emailIdTextView.setText("Enter Email");
				this.emailEditText.setText(emailId);
			}
			String zorsComment = jsonParser.getValue("zorscomment");
			if (StringUtil.isValid(zorsComment)) {
				this.zorsCommentTextView.setText("Enter Zors Comment");
				this.zorsCommentTextView.setVisibility(View.VISIBLE);
				this.zorsCommentEditText.setText(zorsComment);
			} else {

				// With no saved ZORS comment, the parser is switched to the logged-in user's data
				// and its emailId fills the email field, replacing any saved order email set
				// above.
				jsonParser.setJson(SessionData.userInfo);
				String emailId1 = jsonParser.getValue("emailId");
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
			// onOptionsItemSelected tests this reference to skip email validation for non-ZORS
			// orders.
			this.emailEditText = null;
		}

		// Outside channels 70 and 90, expDateStr is left as it was, normally null, and that value
		// is copied to the order's war date.
		if (this.salesOrderBO.getDistributionChnlCode().equals("70") || this.salesOrderBO.getDistributionChnlCode().equals("90")) {
			this.expiryDateButton.setVisibility(View.VISIBLE);
			this.expiryDateTextView.setVisibility(View.VISIBLE);
			// With no stored date, today is shown until a date is picked, and the button stays
			// enabled for picking.
			if (!StringUtil.isValid(this.salesOrderBO.getWarDate())) {
				// Only the first resume fills in today; later resumes keep a picked date both in
				// expDateStr and on the button.
				if (this.expDateStr == null) {
					CharSequence chr = DateFormat.format("MMMM dd, yyyy", new Date(System.currentTimeMillis()));
					this.expDateStr = Utility.dateToString(System.currentTimeMillis());
					this.expiryDateButton.setText(chr);
				}
			} else {
				this.expDateStr = this.salesOrderBO.getWarDate();
				Time chosenDate = new Time();

				int year = Integer.parseInt(this.expDateStr.substring(0, 4));
				// The month digits are one-based, so one is subtracted below because Time counts
				// months from zero.
				int monthOfYear = Integer.parseInt(this.expDateStr.substring(4, 6));
				int dayOfMonth = Integer.parseInt(this.expDateStr.substring(6, 8));

				chosenDate.set(dayOfMonth, monthOfYear - 1, year);
				long dtDob = chosenDate.toMillis(true);
				CharSequence chr = DateFormat.format("MMMM dd, yyyy", dtDob);
				this.expiryDateButton.setText(chr);
				// A disabled button delivers no clicks, so the listener set below cannot open the
				// picker for a stored date.
				this.expiryDateButton.setEnabled(false);
				Toast.makeText(this, "Expiry date once set cannot be edited", Toast.LENGTH_LONG).show();
			}
			this.expiryDateButton.setOnClickListener(this.dateTextListener);
		} else {
			this.expiryDateButton.setVisibility(View.GONE);
			this.expiryDateTextView.setVisibility(View.GONE);
		}

	}

	/**
	 * Ignores clicks from any view other than the expiry button.
	 */
	View.OnClickListener dateTextListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (v == RemarksActivity.this.expiryDateButton) {
				this.setExpDate();
			}
		}

		// The picker always opens on today, not on the current expDateStr. onDateSet gives a
		// zero-based month, the same convention Time.set uses, so it is passed on unchanged. The
		// chosen day is turned into local-time millis, then into expDateStr and the button label.
		private void setExpDate() {
			Calendar cal = Calendar.getInstance();

			int iDay = cal.get(Calendar.DAY_OF_MONTH);
			int iMonth = cal.get(Calendar.MONTH);
			int iYear = cal.get(Calendar.YEAR);

			DatePickerDialog dateDlg = new DatePickerDialog(RemarksActivity.this, new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {

					Time chosenDate = new Time();
					chosenDate.set(dayOfMonth, monthOfYear, year);
					long dtDob = chosenDate.toMillis(true);
					long expDate = dtDob;
					RemarksActivity.this.expDateStr = Utility.dateToString(expDate);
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

	/**
	 * Must run after setContentView in onCreate. The button's id is R.id.expirtyEditText even
	 * though it is a Button.
	 */
	private void findViewByID() {

		this.remarksEditText = (EditText) findViewById(R.id.remarksEditText);
		this.poRefEditText = (EditText) findViewById(R.id.poRefEditText);
		this.bookedByEditText = (EditText) findViewById(R.id.bookedByEditText);
		this.emailEditText = (EditText) findViewById(R.id.emailIdEditText);
		this.bookedByTextView = (TextView) findViewById(R.id.bookedByTextView);
		this.emailIdTextView = (TextView) findViewById(R.id.emailIdTextView);
		this.expiryDateButton = (Button) findViewById(R.id.expirtyEditText);
		this.expiryDateTextView = (TextView) findViewById(R.id.expiryDateTextView);
		this.zorsCommentTextView = (TextView) findViewById(R.id.zorsCommentTextView);
		this.zorsCommentEditText = (EditText) findViewById(R.id.zorsCommentEditText);

	}


	/**
	 * Stops any earlier listener first, so pressing Next again leaves only one registration. A
	 * minimum time and distance of zero mean the first network fix goes to updateWithNewLocation.
	 */
	private void findLocation(Context context) {
		Log.v(this.getPackageName(), "in find location");

		this.stopLocationUpdates();
		this.mLocManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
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

				RemarksActivity.this.updateWithNewLocation(location);
			}
		};

		this.mLocManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this.mLocListener);

	}

	private void stopLocationUpdates() {
		if (this.mLocManager != null && this.mLocListener != null) {
			this.mLocManager.removeUpdates(this.mLocListener);
		}
	}

	@Override
	protected void onDestroy() {
		this.stopLocationUpdates();
		super.onDestroy();
	}


	/**
	 * Builds one location record with latitude and longitude as strings, the device IMEI, a
	 * dd-MMM-yyyy HH:mm:ss timestamp, the order's emp and user ids, and fixed ORDER and submit
	 * types, then adds it to the order. The callback comes through the main thread after
	 * onClickNext returns, so a new order's generated emp id is already set.
	 */
	private void updateWithNewLocation(Location location) {

		Log.v(this.getPackageName(), "in update with new location");
		if (location != null) {
			ISalesOrder.ILocation locationItem = new DefaultSalesOrder.DefaultLocationItem();
			double lat = location.getLatitude();
			double lng = location.getLongitude();
			locationItem.setLatitude(String.valueOf(lat));
			locationItem.setLongitude(String.valueOf(lng));

			TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
			String IMEI = telephonyManager.getDeviceId();

			locationItem.setImeiOfDevice(IMEI);

			SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
			locationItem.setLocationTrackedDate(sdf.format(new Date()));
			locationItem.setEmpId(this.salesOrderBO.getEmpId());
			locationItem.setUserId(this.salesOrderBO.getUserId());
			locationItem.setOrderType("ORDER");
			locationItem.setLocationTrackingType("submit");

			this.salesOrderBO.addLocationItem(locationItem);
			Log.v("in update with new location>>", String.valueOf(lat));

		}
		// Unregisters after the first callback even when the location is null, so each Next adds
		// at most one record.
		this.mLocManager.removeUpdates(this.mLocListener);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// onOptionsItemSelected matches this item by its title text, so both strings must stay
		// equal.
		menu.add("Next");

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getTitle().equals("Next")) {
			// On false nothing is saved and the screen stays, because onClickNext returns before
			// writing anything.
			if (!this.onClickNext()) {
				Toast.makeText(this, "Please enter details. All the fields are mandatory.", Toast.LENGTH_SHORT).show();
				return super.onOptionsItemSelected(item);
			} else {

				// the email field is null unless the order type is ZORS
				if (this.emailEditText != null && this.emailEditText != null) {
					// By this point onClickNext has already written the email to the order, so an
					// invalid address stays stored while navigation is blocked.
					if (!this.EmailValidation()) {
						Toast.makeText(this, "Email id is not valid ", Toast.LENGTH_SHORT).show();
						return super.onOptionsItemSelected(item);
					}
				}

				Intent intent = new Intent(this.getApplicationContext(), ShowSummaryActivity.class);
				this.startActivity(intent);
			}
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * For ZORS orders, email, booked-by and comment must all pass StringUtil.isValid, otherwise it
	 * returns false with nothing written. Remarks and the PO reference are not checked and are
	 * stored even when empty. Header values are written only while the order date is unset, so
	 * going back and pressing Next again keeps the first order date, war date and emp id. The emp
	 * id is the user's login, an underscore and the current millis.
	 */
	private boolean onClickNext() {

		boolean result = false;
		String remarks = this.remarksEditText.getText().toString();
		String poRefNo = this.poRefEditText.getText().toString();

		if (this.salesOrderBO.getOrderType().equals("ZORS")) {

			String emailId = this.emailEditText.getText().toString();
			if (!StringUtil.isValid(emailId)) {
				return result;
			}

			String bookedBy = this.bookedByEditText.getText().toString();
			if (!StringUtil.isValid(bookedBy)) {
				return result;
			}

			String zors_comment = this.zorsCommentEditText.getText().toString();
			if (!StringUtil.isValid(zors_comment)) {
				return result;
			}

			this.salesOrderBO.setEmailId(emailId);
			this.salesOrderBO.setBookedBy(bookedBy);
			this.salesOrderBO.setZorsComments(zors_comment);
		}

		this.salesOrderBO.setRemarks(remarks);

		// Requested before the header block below; each successful Next starts a new request.
		this.findLocation(this.getApplicationContext());

		this.salesOrderBO.setPurchaseOrderNo(poRefNo);

		if (!StringUtil.isValid(this.salesOrderBO.getOrderDate())) {
			this.salesOrderBO.setOrderDate(StringUtil.dateToString(System.currentTimeMillis()));
			this.salesOrderBO.setStockLevelType("product");
			this.salesOrderBO.setWarDate(this.expDateStr);
			this.salesOrderBO.setSalesOrganaization("GHARI");

			this.jsonParser.setJson(SessionData.userInfo);
			String loginName = this.jsonParser.getValue("login");
			this.salesOrderBO.setEmpId(loginName + "_" + System.currentTimeMillis());
		}

		result = true;
		return result;

	}

	/**
	 * Returns false for empty input. Otherwise the first character must be an ASCII letter or
	 * digit, and the whole text must match the pattern. The pattern is 1 to 256 local characters
	 * from letters, digits and + . _ % -, then @, a label starting with a letter or digit, and at
	 * least one dot label. A leading dot therefore fails the first-character test, and a host with
	 * no dot fails the pattern.
	 */
	boolean EmailValidation() {
		Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
		String regexStr = "^[a-zA-Z0-9]{1}$";
		boolean flagUserEmail = false;

		String strUserEmailId = this.emailEditText.getText().toString();
		String strChar = null;
		if (!strUserEmailId.equalsIgnoreCase("")) {
			strChar = strUserEmailId.charAt(0) + "";
		}
		if (!strUserEmailId.equalsIgnoreCase("")) {
			if (strChar.matches(regexStr) && EMAIL_ADDRESS_PATTERN.matcher(strUserEmailId).matches()) {
				flagUserEmail = true;
			} else {
				flagUserEmail = false;
			}
		}

		return flagUserEmail;
	}

}
