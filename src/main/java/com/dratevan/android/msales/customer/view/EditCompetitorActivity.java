/*
 * Lets the user add or edit one competitor's volume entry for a customer's product division and
 * category, and returns it to the caller as JSON. onCreate reads the intent extras into a
 * product-info object, then passes ApplicationAsk a service whose execute fetches the competitor,
 * grade and W/W+R/R lists and whose postExecute binds them to the spinners and, when editing,
 * fills the form. Each name array is index-aligned with its id array, so a spinner position picks
 * the matching id. The done menu item validates and copies the form back into the product-info
 * object, and finish puts that object's JSON into the result unless the back key was pressed.
 */
package com.dratevan.android.msales.customer.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.dailycallreporting.view.DailyCallReportingActivity;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.customerprofile.DefaultCustomerVolume;
import com.dratevan.msales.client.customerprofile.ICustomerVolume;
import com.dratevan.msales.loggger.LoggerUtility;

import java.util.Vector;

import org.json.me.JSONObject;

public class EditCompetitorActivity extends DailyCallReportingActivity
{
    private Spinner compSpinner;
    private Spinner gradeSpinner;
    private Spinner wwwrSpinner;
    private EditText highestPotential;
    private EditText buyimgFrom;
    private EditText totalVolume;
    private EditText volumeInWholesale;
    private EditText volumeInRetail;
    private EditText volumeInSite;
    /**
     * Competitor display names, index-aligned with compIdList and compFlagList so that one spinner
     * position reads all three.
     */
    protected String[] compList;
    protected String[] compIdList;
    private String[] gradeIdList;
    private String[] wwrIdList;
    protected String[] gradeList;
    protected String[] wwrList;
    /**
     * True only when the caller passed is_edit as true; it selects the title and whether
     * postExecute prefills the form from the passed product info.
     */
    private boolean isEdit = false;
    /**
     * Set by the back key so finish closes without setting a result.
     */
    private boolean isBackPress = false;
    private String currentPdId;
    private String currentPcId;
    /**
     * The entry being edited or created; it is filled from the form in collectVolumeData and
     * serialised to JSON in finish.
     */
    private ICustomerVolume.ICompetitorsJson.ICustomerVolumeProductInfo customerVolumeProductInfo;

    private String[] compFlagList;
    private JSONObject selectedCustomerObject;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_competitor);
        Bundle bundle = getIntent().getExtras();
        // Without the is_edit extra none of the extras are read and no lists are loaded, so the
        // spinners stay empty and customerVolumeProductInfo stays null.
        if (bundle.containsKey("is_edit"))
        {
            try
            {
                isEdit = bundle.getBoolean("is_edit");
                currentPdId = bundle.getString("product_division_id");
                currentPcId = bundle.getString("product_cat_id");
                selectedCustomerObject = new JSONObject(bundle.getString("customer"));
                if (isEdit)
                {
                    JSONObject jsonObject = new JSONObject(bundle.getString("CustomerVolumeProductInfo"));
                    // Edit mode parses the existing entry from the CustomerVolumeProductInfo
                    // extra; add mode starts from an empty entry.
                    customerVolumeProductInfo = new DefaultCustomerVolume.DefaultCompetitor.DefaultCustomerVolumeProductInfo(jsonObject);
                }
                else
                {
                    customerVolumeProductInfo = new DefaultCustomerVolume.DefaultCompetitor.DefaultCustomerVolumeProductInfo();
                }
                ((TextView) findViewById(R.id.productDivisionTitle)).setText(bundle.getString("product_division"));
                ((TextView) findViewById(R.id.materialGroupTitle)).setText(bundle.getString("product_cat"));
                // postExecute uses the spinners and text fields that initView assigns below, so
                // initView must have run before the lists are bound.
                runningDropDownDataThread();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // Runs whether or not the extras were valid, so the views are always looked up.
        initView();
    }

    /**
     * Binds each loaded name array to its spinner; the spinner position later indexes the id
     * arrays built beside that array, so both must come from the same fetch.
     */
    private void setSpinners()
    {
        ArrayAdapter<String> compAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                compList);
        compAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        compSpinner.setAdapter(compAdapter);

        ArrayAdapter<String> gradeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                gradeList);
        gradeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gradeSpinner.setAdapter(gradeAdapter);

        ArrayAdapter<String> wwrAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, wwrList);
        wwrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        wwwrSpinner.setAdapter(wwrAdapter);
    }

    private void runningDropDownDataThread()
    {
        new ApplicationAsk(this, new ApplicationService()
        {
            @Override
            public void postExecute()
            {
                // Binding happens only after execute has filled compList, gradeList and wwrList;
                // prefilling comes last because it selects spinner positions that need the
                // adapters.
                setSpinners();
                if (isEdit) setVolumeDataFields();
            }

            @Override
            public void execute()
            {
                // The returned arrays are stored back into the fields, so after this the fields
                // can hold the placeholder text that collectVolumeData tests for.
                compList = getCompList();
                gradeList = getGradeList();
                wwrList = getWwrList();
            }
        }).execute(new Integer[0]);
    }

    /**
     * Parses each element of the selection list as JSON, taking nm as the shown name and id as the
     * stored id. A failed response yields one blank entry in both arrays.
     */
    protected String[] getWwrList()
    {
        try
        {
            Response response = createCustomerFacade.getSelectionList("W/W+R/R");
            DratevanLogger.debug("editComptotor ", "getWwrList response " + response);
            if (response.isSuccess())
            {
                Vector<String> vector = (Vector<String>) response.getData();
                wwrList = new String[vector.size()];
                wwrIdList = new String[vector.size()];
                for (int i = 0; i < vector.size(); i++)
                {
                    jsonParser.setJson(vector.elementAt(i).toString());
                    wwrList[i] = jsonParser.getValue("nm");
                    wwrIdList[i] = jsonParser.getValue("id");
                }
            }
            else
            {
                wwrList = new String[] { "" };
                wwrIdList = new String[] { "" };
                Log.i("RESPONSE", response.toString());
            }
        }
        catch (Exception e)
        {
            Log.e(getClass().getName(), "getWwrList - " + e.toString());
        }
        finally
        {
            // The return inside finally replaces the normal result: if an exception happened
            // before wwrList was ever set, a one-item placeholder is returned while wwrIdList
            // stays null, which collectVolumeData later rejects.
            if (wwrList == null)
            {
                return new String[] { "NO W/W+R/R data Found." };
            }
        }
        return wwrList;
    }

    /**
     * Same parsing as getWwrList for the Grade list; a failed response gives one blank name and
     * id.
     */
    protected String[] getGradeList()
    {
        try
        {
            Response response = createCustomerFacade.getSelectionList("Grade");
            DratevanLogger.debug("editComptotor ", "getGradeList response " + response);
            if (response.isSuccess())
            {
                Vector<String> vector = (Vector<String>) response.getData();
                gradeList = new String[vector.size()];
                gradeIdList = new String[vector.size()];
                for (int i = 0; i < vector.size(); i++)
                {
                    jsonParser.setJson(vector.elementAt(i).toString());
                    gradeList[i] = jsonParser.getValue("nm");
                    gradeIdList[i] = jsonParser.getValue("id");
                }
            }
            else
            {
                gradeList = new String[] { "" };
                gradeIdList = new String[] { "" };
                Log.i("RESPONSE", response.toString());
            }
        }
        catch (Exception e)
        {
            Log.e(getClass().getName(), "getGradeList - " + e.toString());
        }
        finally
        {
            // On an exception before gradeList is set, this placeholder is returned but
            // gradeIdList stays null, and that null is what blocks saving.
            if (gradeList == null)
            {
                return new String[] { "NO Grade data Found." };
            }
        }
        return gradeList;
    }

    /**
     * Looks up products for the customer's territory in the current division and category; each
     * product supplies a display name, an id and its isJK flag.
     */
    protected String[] getCompList()
    {
        try
        {
            DratevanLogger.debug(" edit volume", "currentPcId " + currentPcId + " currentPdId " + currentPdId);
            // Throws when the customer JSON has no territoryId; the catch then leaves compList
            // unset so the placeholder is returned.
            String custTerritoryId = selectedCustomerObject.getString("territoryId");
            DratevanLogger.debug(" edit volume", "territory id  " + custTerritoryId);

            Response response = applicationFacade.searchProductList(new String[] { currentPdId }, currentPcId, custTerritoryId);

            DratevanLogger.debug("editComptotor ", "getCompList response " + response);
            if (response.isSuccess())
            {
                // The data of the response from setIsJkFirstProducts, not the raw search result,
                // decides the entries and their order, and so the positions used for ids and
                // flags.
                Vector<String> vector = (Vector<String>) applicationFacade.setIsJkFirstProducts((Vector<String>) response.getData()).getData();

                compList = new String[vector.size()];
                compIdList = new String[vector.size()];
                compFlagList = new String[vector.size()];

                for (int i = 0; i < vector.size(); i++)
                {
                    jsonParser.setJson(vector.elementAt(i).toString());
                    compList[i] = jsonParser.getValue(Constants.DNM);
                    compIdList[i] = jsonParser.getValue("id");
                    compFlagList[i] = jsonParser.getValue("isJK");
                    DratevanLogger.debug("EditComp ", "getCompList " + compList[i]);
                }
                DratevanLogger.debug("EditComp ", "getCompList " + compList.length);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e(getClass().getName(), "getCompList - " + e.toString());
        }
        finally
        {
            // Covers a failed response, an exception and an empty result alike: in each case the
            // placeholder is returned and compIdList may be null or empty.
            if (compList == null || compList.length == 0)
            {
                return new String[] { "NO Competitor data Found." };
            }
        }
        return compList;
    }

    /**
     * Prefills the form from the entry being edited. Competitors are matched by id against
     * compIdList, but grade and W/W+R/R by their stored names against the name lists.
     */
    private void setVolumeDataFields()
    {
        try
        {
            DratevanLogger.debug("edit volue ", "setVolumeDataFields hgh " + customerVolumeProductInfo.getHighestPotential());
            highestPotential.setText(customerVolumeProductInfo.getHighestPotential());
            buyimgFrom.setText(customerVolumeProductInfo.getBuyingFrom());
            totalVolume.setText(customerVolumeProductInfo.getTotalVolume());
            volumeInWholesale.setText(customerVolumeProductInfo.getWholeSaleVolume());
            volumeInRetail.setText(customerVolumeProductInfo.getRetailVolume());
            volumeInSite.setText(customerVolumeProductInfo.getSiteVolume());
            compSpinner.setSelection(getSelectedStringPosition(compIdList, customerVolumeProductInfo.getCompetitorId()));
            gradeSpinner.setSelection(getSelectedStringPosition(gradeList, customerVolumeProductInfo.getGrade()));
            wwwrSpinner.setSelection(getSelectedStringPosition(wwrList, customerVolumeProductInfo.getWwRr()));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Case-insensitive search that returns the last matching index, or 0 when nothing matches, so
     * a missing value selects the first item. Example: datalist {"A","B","a"} with strName "a"
     * gives 2; with "c" it gives 0.
     */
    private int getSelectedStringPosition(String[] datalist, String strName)
    {
        int position = 0;
        for (int i = 0; i < datalist.length; i++)
        {
            if (datalist[i].equalsIgnoreCase(strName))
            {
                position = i;
            }
        }

        return position;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.edit_competitor, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // Saving finishes the activity only when collectVolumeData's checks pass; otherwise a
            // toast is shown and the form stays open.
            case R.id.done:
                collectVolumeData();
                break;
            case R.id.summary:
                // Closing through summary still goes through finish with isBackPress false, so the
                // current entry is returned with RESULT_OK even if it was not saved.
                finish();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks are made in order and only the first failure is reported: blank highest potential,
     * then no usable competitors, then no grade ids or selection, then no W/W+R/R ids.
     */
    private void collectVolumeData()
    {

        if (highestPotential.getText().toString().equalsIgnoreCase(""))
        {
            Toast.makeText(this, "Highest Potential field Can Not Be Blank.", Toast.LENGTH_SHORT).show();
        }
        else if (compList == null || compList.length == 0 || compList[0].toString().equals("")
                || compList[0].toString().equalsIgnoreCase("NO Competitor data Found."))
        {
            Toast.makeText(this, "NO Competitor data Found.", Toast.LENGTH_SHORT).show();
        }
        else if (gradeIdList == null || gradeSpinner.getSelectedItem() == null)
        {
            Toast.makeText(this, "NO Grade data Found.", Toast.LENGTH_SHORT).show();
        }
        else if (wwrIdList == null)
        {
            Toast.makeText(this, "NO W/W+R/R data Found.", Toast.LENGTH_SHORT).show();
        }
        else
        {
            customerVolumeProductInfo.setCompetitorName(compSpinner.getSelectedItem().toString());
            // Each id and the isJK flag are read at the selected spinner position, which relies on
            // the id and flag arrays having the same length and order as the names in the adapter.
            customerVolumeProductInfo.setCompetitorId(compIdList[compSpinner.getSelectedItemPosition()]);
            customerVolumeProductInfo.setHighestPotential(highestPotential.getText().toString());
            customerVolumeProductInfo.setGrade(gradeSpinner.getSelectedItem().toString());
            customerVolumeProductInfo.setGradeId(gradeIdList[gradeSpinner.getSelectedItemPosition()]);
            customerVolumeProductInfo.setBuyingFrom(buyimgFrom.getText().toString());
            customerVolumeProductInfo.setWwRr(wwwrSpinner.getSelectedItem().toString());
            customerVolumeProductInfo.setWwRrId(wwrIdList[wwwrSpinner.getSelectedItemPosition()]);
            customerVolumeProductInfo.setTotalVolume(totalVolume.getText().toString());
            customerVolumeProductInfo.setSiteVolume(volumeInSite.getText().toString());
            customerVolumeProductInfo.setRetailVolume(volumeInRetail.getText().toString());
            customerVolumeProductInfo.setWholeSaleVolume(volumeInWholesale.getText().toString());
            customerVolumeProductInfo.setIsJk(compFlagList[compSpinner.getSelectedItemPosition()]);

            DratevanLogger.debug(" editComp ", "collectVolumeData customerVolumeProductInfo "
                    + customerVolumeProductInfo.toJson().toString());
            finish();
        }
    }

    @Override
    public void finish()
    {
        // A result is set only when the activity is not closing because of the back key; the extra
        // carries the entry's JSON under the same key onCreate reads.
        if (!isBackPress)
        {
            Intent rewsultIntent = new Intent();

            DratevanLogger.debug("EditVol ", " custInfoBo " + customerVolumeProductInfo.toJson().toString());

            rewsultIntent.putExtra("CustomerVolumeProductInfo", customerVolumeProductInfo.toJson().toString());
            setResult(RESULT_OK, rewsultIntent);

        }
        super.finish();
    }

    @Override
    protected void initView()
    {
        // Only looks up the views and sets the title; isEdit has already been read from the extras
        // in onCreate, which picks between the Edit and Add titles.
        super.initBase();
        if (isEdit)
        {
            super.setTitleBarTextView("Edit Volume");
        }
        else
        {
            super.setTitleBarTextView("Add Volume");
        }
        super.setHomeBtnVisible(true);
        compSpinner = (Spinner) findViewById(R.id.competitorSpinner);
        gradeSpinner = (Spinner) findViewById(R.id.gradeSpinner);
        wwwrSpinner = (Spinner) findViewById(R.id.wwrrSpinner);
        highestPotential = (EditText) findViewById(R.id.highestPotential);
        buyimgFrom = (EditText) findViewById(R.id.buyingFrom);
        totalVolume = (EditText) findViewById(R.id.totalVolume);
        volumeInWholesale = (EditText) findViewById(R.id.volumeInWholeSale);
        volumeInRetail = (EditText) findViewById(R.id.volumeInRetail);
        volumeInSite = (EditText) findViewById(R.id.volumeInSite);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Marking the back press before finish is what stops a result from being set.
            isBackPress = true;
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void handleException(Throwable throwable)
    {
        // Clears the existing log files first, so only this throwable's log is kept.
        LoggerUtility.clearLogFiles();
        Log.v("AppLogger", "Before getLogger");
        LoggerUtility.createLog(this.getClass().getSimpleName(), throwable, null);
        Log.v("AppLogger", "After getLogger");

    }
}
