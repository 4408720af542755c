/*
 * Runs the competitor entry screen: onCreate inflates the layout, looks up the volume and buying
 * fields, the three spinners and the home button, then calls initView to set the title bar to the
 * customer volume title. The done menu item opens the customer volume summary screen, and a click
 * on the home button goes home. handleException clears old log files and then writes a new log for
 * the given throwable under this class's simple name.
 */
package com.dratevan.android.msales.customer.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.dratevan.android.msales.bugtacker.uncaughtexceptionhandling.IExceptionHandler;
import com.dratevan.android.msales.commons.view.BaseActivity;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.loggger.LoggerUtility;

/**
 * Volume, buying and potential fields and the spinners are only looked up here; nothing in this
 * class reads or saves their values.
 */
public class AddCompetitorActivity extends BaseActivity implements android.view.View.OnClickListener, IExceptionHandler {

    private EditText        totalVolume;
    private EditText        volumeInSite;
    private EditText        volumeInRetail;
    private EditText        buyimgFrom;
    private EditText        highestPotential;
    private EditText        volumeInWholesale;
    private ImageButton     homeButton;
    private Spinner         competitorName;
    private Spinner         gradeSpinner;
    private Spinner         wwrrSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_competitor);

        this.homeButton = (ImageButton) findViewById(R.id.titleBarHomeBtn);
        this.highestPotential = (EditText) findViewById(R.id.highestPotential);
        this.buyimgFrom = (EditText) findViewById(R.id.buyingFrom);
        this.totalVolume = (EditText) findViewById(R.id.totalVolume);
        this.volumeInWholesale = (EditText) findViewById(R.id.volumeInWholeSale);
        this.volumeInRetail = (EditText) findViewById(R.id.volumeInRetail);
        this.volumeInSite = (EditText) findViewById(R.id.volumeInSite);
        this.competitorName = (Spinner) findViewById(R.id.competitorSpinner);
        this.gradeSpinner = (Spinner) findViewById(R.id.gradeSpinner);
        this.wwrrSpinner = (Spinner) findViewById(R.id.wwrrSpinner);

        // initView must run after setContentView, because it calls initBase and then sets
        // titleBarTextView, which belongs to the inflated layout.
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.add_competitor, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Starting the summary screen does not close this one, and the switch then falls
            // through to the base class handler, so the base still sees the done item.
            case (R.id.done): {
                Intent summaryActivityIntent = new Intent(this, CustomerVolumeSummaryActivity.class);
                startActivity(summaryActivityIntent);
                break;
            }
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void initView() {

        super.initBase();
        titleBarTextView.setText(getResources().getString(R.string.customerVolume));

    }

    @Override
    public void onClick(View v) {
        // The check is by identity, so only this exact home button instance reaches goHomeClick
        // and every other view is ignored.
        if (v == this.homeButton) {
            goHomeClick(v);
        }
    }

    public void handleException(Throwable throwable) {
        // Clearing runs before createLog, so the entry written next is not one of the files
        // removed.
        LoggerUtility.clearLogFiles();
        Log.v("AppLogger", "Before getLogger");
        LoggerUtility.createLog(getClass().getSimpleName(), throwable, null);
        Log.v("AppLogger", "After getLogger");
    }

}
