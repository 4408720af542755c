/*
 * Collects the header of a competitor order: it fills a product-division spinner and a
 * distribution-channel spinner from lists of JSON records, showing each record's "dnm" value. Each
 * onResume resets the shared order object, stamps the issue date and rebuilds both lists. The
 * "Select Dealers" menu item calls findDealer. findDealer copies the "cd", "id" and "userId"
 * values of the selected records into the order, then opens CompetitorCustomerActivity. The order
 * object, JSON parser, facade and response holder are inherited, so state written here is visible
 * to the screens that follow.
 */
package com.dratevan.android.msales.competitor.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.dratevan.android.msales.util.Utility;
import com.dratevan.android.msalescrm.R;

import java.util.ArrayList;
import java.util.Vector;

/**
 * This class is used for displaying product division and distribution channel.
 * And stores the selected header data in the bo class.
 */

public class CompetitorOrderHeaderDetailsActivity extends CompetitorActivity
{
    private Spinner productDivSpinner;

    private Spinner distChnlSpinner;

    private ArrayList<String> prodDivList;

    private ArrayList<String> distChnlList;

    private ArrayAdapter<String> prodDivAdapter;

    private ArrayAdapter<String> distChnlAdapter;

    /**
     * Raw JSON strings for product divisions; entry i matches entry i of prodDivList and spinner
     * row i, which lets findDealer map a selected position back to its record.
     */
    private Vector<String> productDivVector;

    /**
     * Raw JSON strings for distribution channels, index-aligned with distChnlList and the channel
     * spinner in the same way.
     */
    private Vector<String> distChnlVector;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.issue_order);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        issueOrderBO.reset();
        issueOrderBO.reset();
        // getComponent must run before the adapter setters, because both of them call methods on
        // the spinner fields it assigns.
        getComponent();
        setOrderType();
        setProdDivAdapter();
        setDistChnlAdapter();
    }

    private void findDealer()
    {
        // A spinner has no selected item when its list came back empty, so an empty list stops
        // here with the toast.
        if (productDivSpinner.getSelectedItem() == null || distChnlSpinner.getSelectedItem() == null)
        {
            Toast.makeText(this, "Please select the options correctly. All the fields are mandatory.", Toast.LENGTH_SHORT).show();
            return;
        }
        else
        {
            Log.v("setting json before finding dealer", productDivVector.get(productDivSpinner.getSelectedItemPosition()).toString());
            // The parser holds one JSON document at a time, and getValue reads whatever setJson
            // loaded last. The division values must therefore be read before the parser is pointed
            // at the channel record.
            jsonParser.setJson(productDivVector.get(productDivSpinner.getSelectedItemPosition()).toString());
            issueOrderBO.setProductDivisionCode(jsonParser.getValue("cd"));
            issueOrderBO.setProductDivisionId(jsonParser.getValue("id"));
            issueOrderBO.setUserId(jsonParser.getValue("userId"));

            jsonParser.setJson(distChnlVector.get(distChnlSpinner.getSelectedItemPosition()).toString());
            issueOrderBO.setDistributionChannelCode(jsonParser.getValue("cd"));
            issueOrderBO.setDistributionChannelId(jsonParser.getValue("id"));

            startActivity(new Intent(this, CompetitorCustomerActivity.class));
        }
    }

    private void setDistChnlAdapter()
    {
        distChnlList = new ArrayList<String>();
        distChnlVector = new Vector<String>();
        // If the call fails, distChnlVector stays as the empty vector created above, and the
        // spinner gets an empty adapter.
        response = applicationFacade.getDistChnlList();
        if (response.isSuccess())
        {
            distChnlVector = (Vector<String>) response.getData();
        }
        for (int i = 0; i < distChnlVector.size(); i++)
        {
            jsonParser.setJson(distChnlVector.get(i).toString());
            distChnlList.add(jsonParser.getValue("dnm"));

        }
        distChnlAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, distChnlList);
        distChnlAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        distChnlSpinner.setAdapter(distChnlAdapter);
    }

    private void setOrderType()
    {
        // The issue date comes from the current time, so it is refreshed on every resume.
        issueOrderBO.setIssueDate(Utility.dateToString(System.currentTimeMillis()));
    }

    private void setProdDivAdapter()
    {
        prodDivList = new ArrayList<String>();
        productDivVector = new Vector<String>();
        response = applicationFacade.getProdDivList();
        if (response.isSuccess())
        {
            productDivVector = (Vector<String>) response.getData();
        }

        // With no divisions the spinner is disabled, but its empty adapter is still set below.
        if (productDivVector.size() == 0)
        {
            productDivSpinner.setEnabled(false);
        }
        else
        {
            productDivSpinner.setEnabled(true);
        }

        for (int i = 0; i < productDivVector.size(); i++)
        {
            jsonParser.setJson(productDivVector.get(i).toString());
            prodDivList.add(jsonParser.getValue("dnm"));
        }
        prodDivAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, prodDivList);
        prodDivAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        productDivSpinner.setAdapter(prodDivAdapter);
    }

    private void getComponent()
    {
        productDivSpinner = (Spinner) findViewById(R.id.Spinner2);
        distChnlSpinner = (Spinner) findViewById(R.id.Spinner3);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        menu.add("Select Dealers");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The menu item is matched by its title text, so this string must stay identical to the
        // one added in onCreateOptionsMenu.
        if (item.getTitle().equals("Select Dealers"))
        {
            findDealer();
        }
        return super.onOptionsItemSelected(item);

    }
}
