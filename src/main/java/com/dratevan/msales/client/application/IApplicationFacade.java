/*
 * Declares the application layer's calls for customers, beats, products, territories, dashboards,
 * issues, competitors, orders and reports. Most calls return a Response wrapper, while a few
 * return a raw Vector or nothing. Several names are overloaded, and the overloads differ only in
 * which identifiers or filters the caller supplies.
 */
package com.dratevan.msales.client.application;

import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.createcustomer.ICreateCustomer;

import java.util.Vector;

public interface IApplicationFacade {

    boolean isSyncCompleted();

    /**
     * Pairs with setBeatVisited; both are keyed by the same beat id string.
     */
    boolean isBeatVisited(String beatId);

    void setBeatVisited(String beatId);

    Response getCustomerList();

    Response getCustomerList(String beatId, String formattedDate);

    Response getCustomerDetailsFor(String customerId, String beatId);

    Response getAllCustomers();

    /**
     * There are three getSearchedCustomerList overloads. This one takes a flag, the next searches
     * a Vector of customers supplied by the caller, and the text-only one returns a Response
     * instead of a Vector.
     */
    Vector getSearchedCustomerList(String text, String beatId, boolean b);

    Vector getSearchedCustomerList(String text, String beatId, Vector customers);

    Response getSearchedCustomerList(String text);

    Vector getContactDetail(String customerId);

    Response searchProductList(String[] strings, String searchText, String tableName);

    Response getCustomerListForCurrentBeat(String searchKey,String searchValue);
    
    Response getCustomerListForCurrentBeat();

    String getSavedCustomerProfile(String customerId);

    Response getUnitsOfMeasurement();

    Vector getProductCategoryList();

    Response getProductCategoryList1();

    /**
     * getProductsList has five overloads. They narrow by division, category, customer, search
     * text, table or list name, an active flag or a key set, so callers pick one by the arguments
     * they hold.
     */
    Response getProductsList(String divisionId);

    Response getProductsList(String divisionId, String categoryId);

    Response getProductsList(String customerId, String divisionId, String categoryId, String searchText, String tableName, boolean isActive);

    void setBeatCustomerVisited(String customerId);

    void saveProfileData(String customerId);

    void cancelCustomerProfile(String customerId);

    void addSerialNumbersInBulk(String beatId, Vector serialNumberList);

    Response getClassList();

    Response getProdDivList();

    Response getProdDivList(String classId);

    /**
     * Dashboard storage is addressed by a name the caller chooses, and that name is passed to
     * create, save, fetch, clear and drop. fetchDashboard hands back a raw Vector, not a Response.
     */
    void createDashboardTable(String dashBoardName);

    void dropTable(String dashBoardName);

    void clearDashBoard(String dashBoardName);

    void saveDashboard(String dashBoardName, String value);

    Vector fetchDashboard(String dashBoardName);

    void clearOfflineDataBase();

    Response getALLProducts();

    Response getDistChnlList();

    Response getReportTypeList();

    Vector getProdDivStype(String distChnlCode);

    Response getBeat(String beatId);

    Response getCustomer(String customerId);

    Response getItenaryList();

    Response getBeatList();

    void updateBeat(String beatId, String beatAsString);

    /**
     * Unlike updateBeat, which takes the beat as a string, this call takes an ICreateCustomer
     * object.
     */
    void updateBeatCalendar(String beatId, ICreateCustomer createCustomer);

    Response getTerritoryList();

    Response getLeafTerritoryList();

    Response saveData(String key, String createCustomerJSON);

    Response getFeedbackCategoryList();

    Response getALLProductsListByTerritory(String territoryId);

    Vector getTerritoryLocation(String territoryId);

    Response getTerritoryCustomerList();

    Response getTerritoryCustomerList(String territoryId);

    /**
     * Keyed by territory id, not by a dashboard name like saveDashboard.
     */
    void saveTerritoryDashboard(String territoryId, String value);

    Response getSelectionList(String type);

    Response getCustomerProductDivisionList(String customerId);

    Response getIncompleteVisitSubTypeList();

    Response getIncompleteVisitDescriptionList(String leaveType);

    Response getVisitedList(String beatId, String date);

    Vector getNameDisplayList(Vector data, String type);

    Response customerMoveToBeat(String moveToBeatId);

    Response getDealerList();

    Response getVisitType();

    Response getUserDtail();

    Response getTargetVsActual(String month);

    Response getBankCode();

    /**
     * Image bytes are stored under an issue id and read back through getIssueImageData wrapped in
     * a Response.
     */
    void saveIssueImageData(String issueId, byte[] byteArray);

    Response getIssueSubCategory(String categoryId);

    Response getIssueCategory();

    Response getIssueList();

    Response getIssueSubCategoryAndroid(String categoryId);

    Response getIssueImageData(String issueId);

    Response getWareHouseList();

    Response getWareHouseListBasedOnCustomerSelected(String deliveryDate);

    Response getModeOfTransport();

    Vector getIssueNameDisplayList(Vector statuses);

    Response getSecondarySales(String customerId);

    Response getOfficerTargetVsActual();

    Response getProductForSecondarySales(String customerId, String categoryId, String poType);

    Response getTargetVsActual();

    Response getKeyInformation();

    Response getProdDivListForSalesOrderTypeZE1();

    Response getProductsList(String customerId, Vector orignalKeySet, String tablesList);

    Response getOrderStatus(String orderId);

    Response getOrderStatus();

    Response getKeyInformation(String customerId);

    Response getAllProducts(String[] reqBody, String custId, boolean sos);

    Response setIsJkFirstProducts(Vector cartDetailList);
    
    Response getProductCategoryList(String divisionId);

    Response getCustomerTransaction(String customerId);

	Response getOtherCompetitors(Vector selectedCompetitors);
	
	 Response getProductsList(String customerId,String listName,String searchText);

	Response getCompetitors();
	
	Response getCompetitorList();
	
	Response getCompetitorNames();
	
	Response getCompetitorDescriptionList(String category);
	
	Response getCompetitorActivityCategoryList();
}
