/*
 * Presents a reports menu: each tapped view is routed by its id either straight to a report screen
 * or through a lookup first. The sales-order and application facades are fetched from the IOC
 * container in onCreate, and both the inventory and balance paths depend on them. The inventory
 * path reads the warehouse code, then runs an ApplicationAsk whose execute builds the inventory
 * request and whose postExecute opens the report or shows the error. The balance path reads agent
 * details and dials a USSD code built from them.
 */
package com.dratevan.android.msales.main_reports.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.dratevan.android.component.logging.DratevanLogger;
import com.dratevan.android.msales.commons.model.ApplicationAsk;
import com.dratevan.android.msales.commons.model.ApplicationService;
import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msales.commons.view.BaseActivity;
import com.dratevan.android.msales.util.Constants;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;
import com.dratevan.msales.client.salesorder.ISalesOrderFacade;

import java.util.Vector;

import org.json.me.JSONException;
import org.json.me.JSONObject;

public class ReportsSelectionActivity extends BaseActivity {
    /**
     * Warehouse code sent as locationId. It is empty until a warehouse lookup succeeds, and it
     * keeps the last value found across later taps.
     */
    private String location = "";
    /**
     * Set from the user-detail response. If a later lookup fails, the previous value (initially
     * empty) is still used in the dial string.
     */
    private String agentPin = "";
    private String agentID = "";
    protected ISalesOrderFacade salesOrderFacade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports_selection);
        initView();
        // Beans are resolved by name. This must run before any tap reaches callMethod, because
        // getInventory and the balance case call these facades.
        salesOrderFacade = (ISalesOrderFacade) IOCContainer.getInstance(this).getBean(
                "DefaultSalesOrderFacade");
        applicationFacade = (IApplicationFacade) IOCContainer.getInstance(this).getBean("ApplicationFacade");
    }

    @Override
    protected void initView() {
        super.initBase();
        super.setTitleBarTextView("Reports");
        super.setHomeBtnVisible(true);

    }

    /**
     * The warehouse lookup runs directly in this method, before the ApplicationAsk is created, so
     * location is already set when execute builds its request.
     */
    private void getInventory() {
        Response warehouseResponse = applicationFacade.getWareHouseList();
        if (warehouseResponse.isSuccess()) {
            Vector warehouseReponse = (Vector) warehouseResponse.getData();
            if (warehouseReponse != null && !warehouseReponse.isEmpty()) {
                try {
                    // Only the first warehouse in the list is used. A JSON error is printed and
                    // location stays unchanged.
                    JSONObject job = new JSONObject(warehouseReponse.get(0).toString());
                    location = job.getString("warehouseCode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        // This shared static is assigned before the ask starts, so any code that reads
        // Constants.REQUEST_PARAM during the request sees this path.
        Constants.REQUEST_PARAM = "/get/dashboard/?";
        (new ApplicationAsk(this, new ApplicationService() {
            // Filled by execute and read by postExecute, so execute must finish before postExecute
            // runs.
            Response response = null;

            @Override
            public void postExecute() {
                if (response.isSuccess()) {
                    Intent intent = new Intent(ReportsSelectionActivity.this, InventoryReportActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(ReportsSelectionActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void execute() {
                JSONObject checkInventoryObject = new JSONObject();
                try {
                    checkInventoryObject.put("ttype", "inventoryReport");
                    checkInventoryObject.put("uid", Constants.USERID);
                    checkInventoryObject.put("locationId", location);
                    // An empty category is sent, so the request carries no category restriction.
                    checkInventoryObject.put("itemCategory", "");
                    response = salesOrderFacade.checkInventory(checkInventoryObject);
                    DratevanLogger.info("checkInventoryObject response"+response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        })).execute();

    }

    /**
     * Picks the action from the tapped view's id. An id with no matching case does nothing.
     */
    public void callMethod(View view) {
        int id = view.getId();

        switch (id) {

        case R.id.offTarVsActual:
            Intent mIntent = new Intent(this, OfficerTargetVsActualReportActivity.class);
            startActivity(mIntent);
            break;

        case R.id.tarVsActual:
            Intent mIntent2 = new Intent(this, TargetVsActualReportCustomerSelectActivity.class);
            startActivity(mIntent2);
            break;

        case R.id.keyInfo:
            Intent mIntent3 = new Intent(this, KeyInformationCustomerSelection.class);
            startActivity(mIntent3);
            break;

        case R.id.custTransc:
            Intent mIntent4 = new Intent(this, CustomerTransactionCustomerSelectionActivity.class);
            startActivity(mIntent4);
            break;

        case R.id.custOutstanding:
            Intent mIntent5 = new Intent(this, CustomerOutstandingActivity.class);
            startActivity(mIntent5);
            break;

        // Unlike the other cases, this one does not open a screen right away. The screen opens
        // only if the inventory check succeeds.
        case R.id.inventoryReport:
            getInventory();
            break;

        case R.id.orderStatusReport:
            Intent mIntent7 = new Intent(this, OrderStatus.class);
            startActivity(mIntent7);
            break;
        case R.id.mposAvailableBalance:
            try {
                // Fetch the agent details used in the USSD balance query
                Response accountStatementResponse = applicationFacade.getUserDtail();
                if (accountStatementResponse.isSuccess()) {
                    // The user detail is nested two levels deep: data, then userDetail.
                    JSONObject responseObject = new JSONObject(accountStatementResponse.getData().toString());
                    JSONObject data = responseObject.getJSONObject("data");
                    JSONObject userDetail = data.getJSONObject("userDetail");
                    agentID = userDetail.getString("agentId");
                    agentPin = userDetail.getString("agentPin");
                }
                // For example, with agentId "A1" and pin "99", the dial string is
                // "*139*102*A1*99*2%23". The "#" is encoded because it would otherwise end the tel
                // URI's path.
                String ussd = "*139*102*" + agentID + "*" + agentPin + "*2" + Uri.encode("#");
                // The logged string matches the dialled one, except that the pin is replaced by
                // asterisks.
                DratevanLogger.info("ussd" + "*139*102*" + agentID + "*" + "****" + "*2" + Uri.encode("#"));
                // ACTION_CALL places the call directly without showing the dialer. Any exception
                // in this case, including a JSON or start failure, is caught and ignored.
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + ussd));
                startActivity(intent);
            } catch (Exception e) {

            }

            break;

        case R.id.accountStatementReport:
            Intent mIntent9 = new Intent(this, AccountStatementReportActivity.class);
            startActivity(mIntent9);
            break;


        }

    }

}
