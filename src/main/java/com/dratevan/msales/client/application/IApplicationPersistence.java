/*
 * Declares storage-level lookups and writes for customers, beats, products, territories,
 * dashboards, issues, competitors, orders and reports. They return plain Vectors, Strings, byte
 * arrays, ints and booleans rather than Response objects. Lists come back as Vectors, and single
 * records such as a customer or a beat come back as one String each.
 */
package com.dratevan.msales.client.application;

import java.util.Vector;

public interface IApplicationPersistence {

    Vector getTableLists();


    Vector getUnitsOfMeasurement();

    /**
     * Dashboard tables are created, filled, read, cleared, dropped and renamed by the table name
     * the caller passes.
     */
    void saveDashboard(String dashBoardName,String value);

    Vector fetchDashboard(String dashBoardName);

    void createDashboardTable(String dashBoardName);

    void dropTable(String dashBoardName);

    void clearDashBoard(String dashBoardName);

    void renameTableName(String oldName, String newName);


    Vector getTerritoryList();

    Vector getLeafTerritoryList();

    Vector getTerritoryLocation(String territoryId);

    Vector getTerritoryCustomerList();

    Vector getTerritoryCustomerList(String territoryId);

    void saveTerritoryDashboard(String territoryId, String value);

    /**
     * Reports success as a boolean instead of a Response.
     */
    boolean saveData(String key, String value);

    Vector getCustomerList();

    Vector getCustomerList(String tableName, String searchKey);

    Vector getCustomerListForCurrentBeat(String tableName, String searchKey);

    Vector getCustomerListForCurrentBeat();

    Vector getAllCustomers();

    Vector searchCustomerList(String searchText,String beatId, boolean b);

    String getCustomer(String customerId);

    /**
     * Takes a beat id as well as the customer id, unlike getCustomer.
     */
    String getCustomerDetailsFor(String customerId, String beatId);

    Vector getCustomerTransaction(String customerId);

    Vector getProdDivList();

    Vector getProdDivList(String classId);

    Vector getContactDetail(String customerId);

    Vector getDistChnlList();

    String getBeatById(String beatId);

    String getBeatByCustomerId(String customerId);

    Vector getCompetitorList();

    Vector getCompetitorDescriptionList(String category);

    Vector getCompetitorActivityCategoryList();

    Vector getProdDivStype(String distChnlCode);

    Vector getClassList();



    Vector   getProductsList(String divisionId);

    String getBeat(String beatId);

    Vector getCompetitors();

    Vector getProductCategoryList(String divisionId);

    Vector getProductCategoryList();

    Vector searchProductList(String searchText, String tableName);

    /**
     * Image data is raw bytes keyed by issue id, and it is written back through
     * saveIssueImageData.
     */
    byte[] getIssueImageData(String issueId);

    Vector getProductsList(String divisionId, String categoryId);

    Vector getProductsList(String divisionId, String categoryId,String searchText,boolean isActive);

    void addSerialNumbersInBulk(String beatId, Vector serialNumberList);


    void addCustomerToBeat(String customerKeyForVisitedPlan);

    void deleteDB(String dbName);

    Vector getCompetitorNames();

    /**
     * The only method here that returns a count rather than the records themselves.
     */
    int getCustomerCount();

    Vector getVisitedList(String beatId, String date);

    Vector getReportTypeList();

    Vector getSelectionList(String type);

    Vector getIncompleteVisitSubTypeList();

    Vector getIncompleteVisitDescriptionList(String leaveType);

    Vector getSearchedCustomerList(String text);

    String getProductDivisionConfig();

    Vector getVisitType();

    String getUserDetail();

    Vector getWareHouseList();

    Vector getWareHouseListBasedOnCustomerSelected(String deliveryDate);

    Vector getBankCode();

    /**
     * Saves a whole beat given as one string and reports success, while updateBeat replaces a beat
     * by id and returns nothing.
     */
    boolean saveBeat(String beatAsString);

    void saveIssueImageData(String issueId, byte[] byteArray);


    void updateBeat(String beatId,String beatAsString);

    Vector fetchSavedCustomer();

    /**
     * Takes the customer's JSON string along with its id.
     */
    void cancelCustomerProfile(String customerId, String customerJsonString);

    Vector getIssueSubCategory(String categoryId);

    Vector getIssueCategory();

    Vector getIssueList();

    Vector getIssueSubCategory();

    Vector getOrderStatus(String customerId);

    Vector getOrderStatus();

    Vector getModeOfTransports();

    Vector getSecondarySales(String customerId);

    Vector getOfficerTargetVsActual();

    Vector getTargetVsActual(String month);

    Vector getTargetVsActual();

    Vector getKeyInformation();

    Vector getProdDivListForSalesOrderTypeZE1();

    Vector getBeatList();

    Vector getKeyInformation(String customerId);

    Vector getFeedbackCategoryList();

    /**
     * DTR ids are stored per retailer id and listed back as a Vector by getDtrIdList.
     */
    void saveDtrId(String RetailerId, String dtrId);

    Vector getDtrIdList(String RetailerId);
}
