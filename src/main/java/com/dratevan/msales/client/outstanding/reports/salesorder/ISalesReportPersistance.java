/*
 * Stores, lists and deletes serialized reports as strings grouped under a caller-given table name.
 */
package com.dratevan.msales.client.outstanding.reports.salesorder;

import java.util.Vector;

public interface ISalesReportPersistance
{
    void saveSalesReport (String tableName,String reports);
    
    Vector fetchSavedSalesReport (String tableName);
    
    void deleteSalesReport (String tableName,String report);
}
