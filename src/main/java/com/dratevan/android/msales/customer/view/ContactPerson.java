/*
 * Edits one contact person of a customer. onCreate keeps or replaces the static contacPersonBo,
 * and the first onResume fills the fields from the "data" JSON extra, showing stored millisecond
 * dates as text and keeping the raw millis in each date field's tag. The two date pickers write
 * the chosen day straight into contacPersonBo and into the birth and anniversary millis fields.
 * The Summary item validates name, mobile, email and both dates, copies the text fields into
 * contacPersonBo and finishes, and finish returns its JSON as "data" with RESULT_OK, or
 * RESULT_CANCELED when nothing was saved.
 */
package com.dratevan.android.msales.customer.view;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.dratevan.android.msales.dailycallreporting.view.DailyCallReportingActivity;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.customerprofile.DefaultCreateContactPerson;
import com.dratevan.msales.client.customerprofile.ICreateContactPerson;
import com.dratevan.msales.loggger.LoggerUtility;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.me.JSONException;
import org.json.me.JSONObject;

public class ContactPerson extends DailyCallReportingActivity {

    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+";

    private EditText                                              nameEditText;
    private EditText                                              designationEditText;
    private EditText                                              birthDateEditText;
    private EditText                                              anniversaryEditText;
    private EditText                                              mobileEditText;
    private EditText                                              emailEditText;
    private String                                                nameText;
    private String                                                designationText;
    /**
     * Set by the pickers, when a picker opens on a field with a tag, or by a date chosen in it; if
     * neither happens it stays 0, the epoch, which the save check treats as a valid past date.
     */
    long                                                  birthDateLong;
    long                                                  anniversaryDateLong;
    private String                                                birthDateText;
    private String                                                anniversaryText;
    private String                                                mobileText;
    private String                                                emailText;
    /**
     * True only while the Summary save path is finishing; finish reads it to choose between OK and
     * CANCELED, and onResume resets it.
     */
    boolean                                                       isSave;
    /**
     * Guards the one-time fill from the "data" extra; it starts true only when the screen is
     * recreated with a surviving contacPersonBo.
     */
    private boolean                                               isLoaded;
    /**
     * Static, and replaced in onCreate unless the screen is being recreated. The date pickers write birth and anniversary dates
     * straight into it.
     */
    public static ICreateContactPerson.IContactPerson 				contacPersonBo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the static object still holds the picker dates and edits, so it is
        // kept; otherwise a fresh empty contact replaces it.
        isLoaded = savedInstanceState != null && contacPersonBo != null;
        if (!isLoaded) {
            contacPersonBo= new  DefaultCreateContactPerson.DefaultContactOPerson();
        }
        setContentView(R.layout.activity_contact_person);
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_contact_person, menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every resume so a save flag left from an earlier pass cannot make finish report
        // success.
        isSave = false;

        // Needs both a first showing and a "data" extra; with no extra the form starts empty and
        // the object from onCreate is used.
        if (!isLoaded && getIntent().getStringExtra("data") != null) {
            isLoaded = true;

            try {
                // Runs once per screen: the fields are filled from the "data" extra the first
                // time the screen shows.
                contacPersonBo = new DefaultCreateContactPerson.DefaultContactOPerson(new JSONObject(getIntent().getStringExtra("data")));
               
                nameEditText.setText(contacPersonBo.getName());
                // Stored dates are shown as "dd-MM-yyyy " here, while dates picked later are shown
                // as day/month/year without padding.
                DateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy ");
                String date;
                if(contacPersonBo.getBirthDate()!=null && !contacPersonBo.getBirthDate().isEmpty()){
                
                // The stored value must be a millisecond count; an empty or null value leaves the
                // field blank and untagged.
                date = simpleDateFormat.format(new Date(Long.parseLong(contacPersonBo.getBirthDate())));
                birthDateEditText.setText(date);
                // The raw millis go in the tag so the picker can open on this date and so they can
                // be parsed back into the date fields.
                birthDateEditText.setTag(contacPersonBo.getBirthDate());
                }
                if(contacPersonBo.getAnniversary()!=null  && !contacPersonBo.getAnniversary().isEmpty())
                {
                
                 date = simpleDateFormat.format(new Date(Long.parseLong(contacPersonBo.getAnniversary())));
                anniversaryEditText.setText(date);
                anniversaryEditText.setTag(contacPersonBo.getAnniversary());
                }
                designationEditText.setText(contacPersonBo.getDesignation());
                mobileEditText.setText(contacPersonBo.getMobile());
                emailEditText.setText(contacPersonBo.getEmail());

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.SummaryItem:

               

                nameText = nameEditText.getText().toString();
                designationText = designationEditText.getText().toString();
                birthDateText = birthDateEditText.getText().toString();
                anniversaryText = anniversaryEditText.getText().toString();
                mobileText = mobileEditText.getText().toString().trim();
                emailText = emailEditText.getText().toString();

                // A date never set stays 0, so new Date(0) is the epoch and passes the
                // before-today checks below.
                Date today = new Date();
                Date birthdate = new Date(birthDateLong);
                Date annDate = new Date(anniversaryDateLong);
                // Checks run in order: name, mobile blank, mobile too long, mobile too short,
                // email, birth date, anniversary; only the first failure is reported.
                if (nameText.equals("")) {
                    Toast.makeText(this, "Name Can Not Be Blank", Toast.LENGTH_SHORT).show();
                    nameEditText.requestFocus();
                }

                else if (mobileText.equals("")) {
                    Toast.makeText(this, "Mobile Number Can Not Be Blank", Toast.LENGTH_SHORT).show();
                    mobileEditText.requestFocus();
                } else if (mobileText.length() > 10) {
                    Toast.makeText(this, "Please Enter Valid Mobile Number,(Length Can Not Be >10)", Toast.LENGTH_SHORT).show();
                    mobileEditText.requestFocus();

                } else if (mobileText.length() < 10) {
                    Toast.makeText(this, "Please Enter Valid Mobile Number,(Length Can Not Be <10)", Toast.LENGTH_SHORT).show();
                    mobileEditText.requestFocus();

                }

                else if (emailText.isEmpty() || emailText.matches(emailPattern)) {

                     // A birth date picked as today is at midnight, which is before the current
                     // time, so it passes; a future day fails.
                     if (birthdate.before(today)) {

                        if (annDate.before(today)) {
                            // Birth and anniversary dates are not copied here because the pickers
                            // already wrote them into contacPersonBo.
                            contacPersonBo.setName(nameText);
                            contacPersonBo.setEmail(emailText);
                            contacPersonBo.setMobile(mobileText);
                            // "F" marks the contact as not deleted when it is saved.
                            contacPersonBo.setDeleteFlag("F");
                            
                            // A missing id becomes an empty string so the JSON sent back always
                            // has one.
                            if(contacPersonBo.getID() == null ){
                            	contacPersonBo.setID("");
                            }
                            
                            contacPersonBo.setDesignation(designationText);



                        // Must be set before finish, which reads it to attach the contact data.
                        isSave = true;

                        finish();
                        }

                        else {

                            Toast.makeText(this, "Invalid Annivarsary", Toast.LENGTH_LONG).show();

                        }

                    }

                    else {

                        Toast.makeText(this, "Invalid BirthDate", Toast.LENGTH_LONG).show();

                    }
                } else {

                    Toast.makeText(this, "Invalid email Id", Toast.LENGTH_LONG).show();
                }

                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void finish() {

        // Only a completed save returns data; the back button and the home button leave isSave
        // false and report RESULT_CANCELED.
        if (isSave) {
        	
        	System.out.println("contacPersonBo.toJSON().toString():"+contacPersonBo.toJSON().toString());
        	
            Intent intent = new Intent(this, ContactPersonListActivity.class);
            // The caller reads the edited contact from the "data" extra as a JSON string.
            intent.putExtra("data", contacPersonBo.toJSON().toString());
            setResult(RESULT_OK, intent);
            System.out.println("intent: " + intent);

        } else {
            Intent intent = new Intent(this, ContactPersonListActivity.class);
            setResult(RESULT_CANCELED, intent);

        }
        super.finish();

    }

    // ***************** to select a date********************************************

    public void onDateSetClick(final View v) {
        // With no tag the picker opens on today; with a tag it opens on the stored date.
        Calendar c = Calendar.getInstance();
        if (!(v.getTag() == null)) {
            long date = Long.parseLong(v.getTag().toString());
            // Opening the birth picker on a tagged field already sets birthDateLong, even if the
            // dialog is then cancelled.
            birthDateLong = date;
            c.setTime(new Date(date));
        }

        int currentyear = c.get(Calendar.YEAR);
        int currentmonth = c.get(Calendar.MONTH);
        int currentdate = c.get(Calendar.DATE);

        DatePickerDialog.OnDateSetListener callBack = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // The time is cut to midnight in the default time zone, so the stored millis stand
                // for the start of the chosen day.
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                long selectedDate = calendar.getTimeInMillis();

                birthDateLong = selectedDate;
                contacPersonBo.setBirthDate(String.valueOf(selectedDate));
                ((EditText) v).setText(new StringBuilder().append(dayOfMonth).append("/").append(monthOfYear + 1).append("/").append(year));
                // The tag is updated so reopening the picker starts on the newly chosen date.
                v.setTag(String.valueOf(selectedDate));
            }
        };

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, callBack, currentyear, currentmonth, currentdate);

        datePickerDialog.show();
    }

    public void onAnnDateSetClick(final View v) {
        Calendar c = Calendar.getInstance();
        if (!(v.getTag() == null)) {
            long date = Long.parseLong(v.getTag().toString());
            // Same as the birth picker: a tagged field sets anniversaryDateLong as soon as the
            // dialog opens.
            anniversaryDateLong = date;
            c.setTime(new Date(date));
        }

        int currentyear = c.get(Calendar.YEAR);
        int currentmonth = c.get(Calendar.MONTH);
        int currentdate = c.get(Calendar.DATE);

        DatePickerDialog.OnDateSetListener callBack = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                long selectedDate = calendar.getTimeInMillis();
                
                	
                	anniversaryDateLong = selectedDate;
                    // Written directly into the shared contact object, so the save path does not
                    // need to read the anniversary text.
                    contacPersonBo.setAnniversary(String.valueOf(selectedDate));
                    ((EditText) v).setText(new StringBuilder().append(dayOfMonth).append("/").append(monthOfYear + 1).append("/").append(year));
                    v.setTag(String.valueOf(selectedDate));
            	
            }

        };

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, callBack, currentyear, currentmonth, currentdate);

        datePickerDialog.show();

    }

    protected void initView() {

        super.initBase();
        super.setTitleBarTextView("Contact Person");
        super.setHomeBtnVisible(true);
        // These lookups must happen in onCreate before onResume, which fills the fields.
        this.nameEditText = (EditText) findViewById(R.id.NameEditText);
        this.designationEditText = (EditText) findViewById(R.id.DesignationEditText);
        this.birthDateEditText = (EditText) findViewById(R.id.BirthDateEditText);
        this.anniversaryEditText = (EditText) findViewById(R.id.AnniversaryEditText);
        this.mobileEditText = (EditText) findViewById(R.id.MobileEditText);
        this.emailEditText = (EditText) findViewById(R.id.EmailEditText);
    }

    public void handleException(Throwable throwable) {
        // Old logs are cleared first, then the throwable is logged under this class's simple name.
        LoggerUtility.clearLogFiles();
        Log.v("AppLogger", "Before getLogger");
        LoggerUtility.createLog(getClass().getSimpleName(), throwable, null);
        Log.v("AppLogger", "After getLogger");
    }

}
