/*
 * Builds a sales report request. The parent receives "salesreport", an empty string and the user
 * JSON, and the report's toJSON output becomes the request data, which must be a JSONObject or the
 * cast throws.
 */
package com.dratevan.msales.client.outstanding.reports.salesorder;

import com.dratevan.msales.client.ReportRequestBuilder;

import org.json.me.JSONObject;

public class SalesReportRequestBuilder
        extends
        ReportRequestBuilder
{
    
    private static final String SALES_REPORT = "salesreport";
    
    public SalesReportRequestBuilder(JSONObject userJson,ISalesOrderStatusReport salesOrderStatusReport)
    {
        super (SALES_REPORT, "",userJson);
        this.setRequestData((JSONObject) salesOrderStatusReport.toJSON());
    }
    
}
