/*
 * Shows the current issue entry as a table and lets the user submit, edit, cancel or save it from
 * the options menu. On every resume it turns issueOrderBO into JSON, takes its "reportingDetails"
 * array, and has TableComponent draw the "stype" and "dsc" values under Issue and Description
 * headers. Menu items are told apart only by their title strings; Submit fills in user, employee
 * id, date and transaction type on issueOrderBO before it shows the submit dialog. onCreateDialog
 * wraps each facade call in an ApplicationAsk, whose postExecute shows a result alert that leads
 * back to MenuActivity; cancelling first asks for confirmation.
 */
package com.dratevan.android.msales.competitor.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.view.TableComponent;
import com.dratevan.android.msales.menu.MenuActivity;
import com.dratevan.android.msales.shared.SessionData;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.me.JSONArray;
import org.json.me.JSONException;

public class CompetitorSummarryActivity extends CompetitorActivity {

  
  /**
   * initialise copies this into the shared Constants.REQUEST_PARAM, so later requests that build
   * their URL from REQUEST_PARAM use this path.
   */
  private static final String URL = "/post/selectionlist/?";
  
 
  /**
   * These ids are passed to showDialog and switched on in onCreateDialog, so each must be
   * distinct.
   */
  private static final int SUBMIT_DIALOG = 0;
  private static final int CANCEL_DIALOG = 1;
  private static final int SAVE_DIALOG = 2;
  
  protected TableLayout tableLayout;
  protected LinearLayout linearLayout;
  private TableComponent tableComponent;
  protected String[] tableHeader;
  protected String[] totalRowHeader;
  protected String[] columnsKeyArray;
  protected JSONArray summaryJsonArray;
  /**
   * Handed to TableComponent.setColumnWidth as they stand when the table is built.
   */
  private int[] columnWidth = { 150, -1, -1, -1 };
  private TextView dealerNameTextView;
  private TextView remarksTextView;
  JSONArray dataJSonArray=new JSONArray();
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This layout must contain tableLayout1, dealerName and remarks, which initialise looks up.
    setContentView(R.layout.issue_summarry);

  }

  @Override
  protected void onResume() {
    super.onResume();
    try {
      // The table is rebuilt on every resume, so it shows the current order after returning from
      // another screen, such as Edit.
      initialise();
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  private void initialise() throws JSONException {
    try {
      tableLayout = (TableLayout) findViewById(R.id.tableLayout1);
      // Old rows are cleared first; without this, each resume would add another copy of the table
      // below the last one.
      tableLayout.removeAllViews();
      dealerNameTextView = (TextView) findViewById(R.id.dealerName);
      remarksTextView = (TextView) findViewById(R.id.remarks);

      tableHeader = new String[] { "Issue", " Description" };
      columnsKeyArray = new String[] { "stype", "dsc"};
      // Null gives TableComponent no header for a totals row.
      totalRowHeader = null;
// The order is serialised and loaded into the shared jsonParser; its "reportingDetails" value is
// then parsed again as JSON array text.
jsonParser.setJson(issueOrderBO.toJSON().toString());

summaryJsonArray =new JSONArray(jsonParser.getValue("reportingDetails"));
    // Sets global state as a side effect of showing this screen.
    Constants.REQUEST_PARAM = URL;
    tableComponent = new TableComponent(this, tableHeader, columnsKeyArray,
        tableLayout, summaryJsonArray, R.layout.show_summary);
    tableComponent.setLastRowHeader(totalRowHeader);
    tableComponent.setColumnWidth(columnWidth);
    tableComponent.createTable();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    menu.add("Submit");
    
    // Edit appears only when the launching intent sets SAVED_STOCK_ENTRY to true, as the
    // saved-order list does.
    if (getIntent().getBooleanExtra("SAVED_STOCK_ENTRY", false)) {
      menu.add("Edit");
    }
    menu.add("Cancel Entry");
    menu.add("Save");
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Matching is by title text, so these strings must stay the same as those added in
    // onCreateOptionsMenu.
    if (item.getTitle().equals("Cancel Entry")) {
      showDialog(CANCEL_DIALOG);
    } else if (item.getTitle().equals("Edit")) {
      startActivity(new Intent(this, CompetitorSelectionActivity.class));
    } else if (item.getTitle().equals("Submit")) {
      Log.v("in issue summarry activity submit", SessionData.userInfo.toString());
      
      // Reusing jsonParser replaces the order JSON that initialise loaded with the session's user
      // info.
      jsonParser.setJson(SessionData.userInfo);
      final String loginName = jsonParser.getValue("login");
      issueOrderBO.setUserId(jsonParser.getValue("userId"));
      // The id is the login name, an underscore, then the current epoch milliseconds, so repeat
      // submits by one user get different ids.
      issueOrderBO.setEmployeeId(loginName+'_'+System.currentTimeMillis());
      DateFormat sdf = new SimpleDateFormat("yyyyMMdd");
      // The date is eight digits: four-digit year, then two-digit month, then two-digit day.
      issueOrderBO.setIssueDate(sdf.format(new Date()).toString());
      
      issueOrderBO.setTransactionType("issueCategory");
      showDialog(SUBMIT_DIALOG);
      
     
    } else if (item.getTitle().equals("Save")) {
      showDialog(SAVE_DIALOG);
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected Dialog onCreateDialog(int id) {
    // Each case shows its own dialog and the method returns null, so showDialog keeps no managed
    // dialog and calls this method again each time.
    switch (id) {

      case SUBMIT_DIALOG:

        final ApplicationAsk mAsk = new ApplicationAsk(CompetitorSummarryActivity.this,
            new ApplicationService() {

              @Override
              public void execute() {
                // The result goes into the response field, which postExecute reads, so postExecute
                // relies on running after execute.
                response = issueOrderFacade.submitSalesOrder();
              }

              @Override
              public void postExecute() {
                final AlertDialog.Builder submitCompleteDialog =
                    new AlertDialog.Builder(CompetitorSummarryActivity.this);
                submitCompleteDialog.setTitle("Issue Submission");
                submitCompleteDialog.setMessage(response.getMessage());
                // Both outcomes return to MenuActivity; only the button label differs.
                if (response.isSuccess()) {
                  submitCompleteDialog.setNegativeButton("Home",
                      new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int which) {
                          dialog.dismiss();
                          startActivity(new Intent(CompetitorSummarryActivity.this, MenuActivity.class));

                        }
                      });
                  submitCompleteDialog.show();
                } else {
                  submitCompleteDialog.setNegativeButton("OK",
                      new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int which) {
                          dialog.dismiss();
                          startActivity(new Intent(CompetitorSummarryActivity.this, MenuActivity.class));

                        }
                      });
                  submitCompleteDialog.show();
                }

              }
            });
        mAsk.execute();
        break;

      case CANCEL_DIALOG:
        // This service is only built here; it runs when the user taps Yes in the confirmation
        // below.
        final ApplicationAsk cancelSalesOrderService =
            new ApplicationAsk(CompetitorSummarryActivity.this, new ApplicationService() {

              @Override
              public void execute() {
                issueOrderFacade.cancelIssueOrder();
              }

              @Override
              public void postExecute() {

                final AlertDialog.Builder cancelDialog = new AlertDialog.Builder(CompetitorSummarryActivity.this);
                cancelDialog.setTitle("Cancel Stock Entry");
                cancelDialog.setMessage("Cancelled Stock Entry Successfully");
                cancelDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                  public void onClick(final DialogInterface dialog, final int which) {
                    dialog.dismiss();
                    startActivity(new Intent(CompetitorSummarryActivity.this, MenuActivity.class));

                  }
                });
                cancelDialog.show();
              }
            });

        // The confirmation is shown at once, while the cancel itself waits for the user's answer.
        final AlertDialog.Builder cancelDialog = new AlertDialog.Builder(this);
        cancelDialog.setTitle("Confirmation");
        cancelDialog.setMessage("Are you sure you want to cancel Stock Entry?");
        cancelDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
          public void onClick(final DialogInterface dialog, final int which) {
            cancelSalesOrderService.execute();
          }
        });

        cancelDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
          public void onClick(final DialogInterface dialog, final int which) {
            dialog.dismiss();
          }
        });

        cancelDialog.show();
        break;

      case SAVE_DIALOG:

        // Saving starts without confirmation, and the success message below does not depend on
        // what saveIssueOrder did.
        final ApplicationAsk mAsk1 = new ApplicationAsk(CompetitorSummarryActivity.this,
            new ApplicationService() {

              @Override
              public void execute() {
                issueOrderFacade.saveIssueOrder();
              }

              @Override
              public void postExecute() {
                final AlertDialog.Builder saveSalesOrderDialog =
                    new AlertDialog.Builder(CompetitorSummarryActivity.this);
                saveSalesOrderDialog.setTitle("Save Stock Entry");
                saveSalesOrderDialog.setMessage("Stock Entry Saved Successfully");
                saveSalesOrderDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                  public void onClick(final DialogInterface dialog, final int which) {
                    dialog.dismiss();
                    startActivity(new Intent(CompetitorSummarryActivity.this, MenuActivity.class));

                  }
                });
                saveSalesOrderDialog.show();
              }
            });
        mAsk1.execute();
        break;

      default:
        break;
    }
    return null;
  }
}
