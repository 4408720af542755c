/*
 * Declares the data a receipt order carries and the string names of its JSON fields. Common, order
 * and receipt fields are mostly strings, with nested ILineItem and ILocation types for line and
 * location data. An order converts to JSON through IJSONDataStore and reloads from JSON through
 * init. DefaultReceiptOrderFacade relies on that round trip: saveSalesOrder stores toJSON text,
 * and initSalesOrderCycleWithSavedOrder parses a JSON string and hands it to init.
 */
package com.dratevan.msales.client.receipt;

import com.dratevan.msales.client.application.IJSONDataStore;

import org.json.me.JSONObject;

public interface IReceiptOrder extends IJSONDataStore{
	
	/**
	 * The values are literal JSON field names. KEY_DATE and KEY_RECEIPT_DATE share "date", so
	 * anything using either one reads and writes the same field.
	 */
	public static final String KEY_DATE = "date";
	public static final String KEY_ORDER = "type";
	public static final String KEY_SR_NO = "srno";
	public static final String KEY_TRANSACTION_TYPE = "ttype";
	public static final String KEY_USER_ID = "uid";
	public static final String KEY_EMP_ID = "eid";
	/**
	 * KEY_PRODUCT_CATEGORY_ID is the bare name "id", unlike the prefixed names used for the other
	 * ids.
	 */
	public static final String KEY_PRODUCT_CATEGORY_ID = "id";
	public static final String KEY_PRODUCT_CATEGORY_NAME = "productCatNm";
	public static final String KEY_PRODUCT_CATEGORY_CODE = "cd";
	public static final String KEY_DIST_CHNL_ID = "dcid"; 
	public static final String KEY_DIST_CHNL_NAME = "dnm"; 
	public static final String KEY_DIST_CHNL_CODE = "distributionChannelCode"; 
	public static final String KEY_PROD_DIV_ID = "pdid"; 
	/**
	 * This shares "dnm" with KEY_DIST_CHNL_NAME, so both constants refer to one JSON field.
	 */
	public static final String KEY_PROD_DIV_NAME = "dnm"; 
	public static final String KEY_PROD_DIV_CODE = "productDivisionCode"; 
	public static final String KEY_ORDER_TYPE = "salesOrderType"; 
	public static final String KEY_REMARKS = "remarks"; 
	public static final String KEY_DEALER_CODE = "customer_code";
	public static final String KEY_STOCK_LEVEL_TYPE = "StockLevelType";
	public static final String KEY_PURCHASE_ORDER_NO = "purchaseOrderNo";
	public static final String KEY_PAYMENT_AMOUNT = "paymentAmount";
	/**
	 * Snake-case values such as "auto_apply" sit beside camel-case ones such as "paymentAmount";
	 * each must match the JSON name exactly, spelling included.
	 */
	public static final String KEY_AUTO_APPLY = "auto_apply";
	public static final String KEY_APPLIED_AMOUNT = "applied_amount";
	public static final String KEY_APPLIED_DOC_NO = "appliedDocNum";
	public static final String KEY_DEALER_NAME = "customerName";
	public static final String KEY_BANK_CODE = "bank_code";
	public static final String KEY_CHEQUE_NUMBER = "chequeNumber";
	public static final String KEY_BANK_NAME = "bankName";
	public static final String KEY_CHEQUE_DATE = "chequeDate";
	public static final String KEY_PAYMENT_CODE = "payment_code";
	public static final String KEY_RECEIPT_REFERENCE = "reference";
	public static final String KEY_RECEIPT_DATE = "date";
	public static final String KEY_RECEIPT_AMOUNT = "recipt_amount";
	public static final String KEY_BATCH_DESC = "batch_desc";
	public static final String KEY_BATCH_DATE = "batch_date";
	public static final String KEY_RECEIPT_NUMBER = "recipt_no";
	public static final String FIELD_SALES_ORDER_TYPE_OR = "OR";
	public static final String FIELD_WAR_DATE = "warDate";
	public static final String KEY_TOTAL_AMOUNT = "totalAmount";
	public static final String KEY_ORDER_DATE = "orderDate";
	/**
	 * Interface fields are implicitly public static final, so this is a constant even though final
	 * is not written.
	 */
	public static String FIELD_SALES_ORDER_TYPE_OR_VALUE = "TA";
	public static final String KEY_EMAIL_ID = "emailId";
	public static final String KEY_BOOKED_BY = "bookedBy";
	public static final String KEY_SALES_ORG = "salesOrganization";
	public static final String KEY_DESCRIPTION = "description";
	public static final String KEY_RECEIPT_TRANSACTION_TYPE = "transaction_type";
	public static final String KEY_ZORS_COMMENT = "zorscomment";
	public static final String KEY_DOCUMENT_NUMBER = "document_number";
	public static final String KEY_GENERATED_FROM = "generatedFrom";
	
	/**
	 * This is not a JSON key. DefaultReceiptOrderFacade passes it as the table name to every save,
	 * fetch and cancel call on IReceiptOrderPersistance.
	 */
	public static final String KEY_SALES_ORDER_TABLE = "SAVED_SALES_ORDER";
	/**
	 * These name the JSON fields for line items and locations respectively.
	 */
	public static final String KEY_LINE_ITEMS 		= "lineItems";
	public static final String KEY_LOCATION_ITEMS 		= "locations";


	/**
	 * Loads this order's state from a JSON object. The facade passes it the parsed form of a
	 * string, such as one produced by saveSalesOrder, and any exception thrown here is caught
	 * there and only printed.
	 */
	public void init(JSONObject json);
	
	/**
	 * Location fields, all held as strings: coordinates, device IMEI, tracking type and tracked
	 * date, plus the order type and user and employee ids they belong to.
	 */
	public interface ILocation extends IJSONDataStore{
		public void setOrderType(String orderType);
		public void setEmpId(String empId);
		public void setUserId(String userId);
		public void setLatitude(String latitude);
		public void setLongitude(String longitude);
		public void setLocationTrackingType(String locationTrackingType);
		public void setLocationTrackedDate(String date);
		public void setImeiOfDevice(String imeiOfDevice);
		
		public String getLatitude();
		public String getLongitude();
		public String getLocationTrackingType();
		public String getLocationTrackedDate();
		public String getImeiOfDevice();
		
	}
	
	/**
	 * One line of a receipt, with amounts, dealer, bank, cheque and document details. Every value
	 * is a string, so these signatures imply no numeric parsing of amounts.
	 */
	public interface ILineItem extends IJSONDataStore{

		public void setPaymentAmount(String amount);
		public void setAppliedAmount(String amount);
		public void setDocumentNumber(String doc_no);
		public void setDealerCode(String dealerCode);
		public void setDealerName(String dealer_name);
		public void setBankName(String bank_name);
		public void setReceiptDate(String date);
		public void setChequeDate(String date);
		public void setRemarks(String remarks);
		public void setChequeNumber(String no);
		public void setEmpId(String empId);
		public void setUserId(String userId);
		public void setTransactionType(String transactionType);
		
		public String getAppliedAmount();
		public String getDealerCode();
		public String getDealerName();
		public String getBankName();
		public String getReceiptDate();
		public String getChequeDate();
		public String getRemarks();
		public String getDocumentNumber();
		public String getChequeNumber();
		public String getEmpId();
		public String getUserId();
		public String getTransactionType();
		public String getPaymentAmount();
						
	}
	
	// Common
	public void setDate(String date);

	public void setOrderType(String orderType);

	public void setTransactionType(String transactionType);

	public void setUserId(String userId);

	public void setEmpId(String empId);

	public void setEmailId(String emailId);

	public void setBookedBy(String bookedBy);
	
	// Order 
	public void setProductDivisionId(String prodDivId);

	public void setProductDivisionName(String prodDivName);

	public void setProductDivisionCode(String prodDivCode);

	public void setDistributionChnlId(String distChnlId);

	public void setDistributionChnlName(String distChnlName);

	public void setDistributionChnlCode(String distChnlCode);

	public void setSalesOrganaization(String salOrg);
	
	public String getDate();
	public String getOrderType();
	public String getTransactionType();
	public String getUserId();
	public String getEmpId();
	public String getProductDivisionId();
	public String getDistributionChnlId();
	public String getDistributionChnlCode();
	
	//Receipts
	public String getPaymentCode();

	public String getAutoApply();

	public String getAppliedAmount();

	public String getAppliedDoc();

	public String getDealerCode();

	public String getBankCode();

	public String getBankName();

	public String getChequeNumber();

	public String getChequeDate();

	public String getPaymentDate();

	public String getPaymentAmount();

	public String getRemarks();

	public String getReceiptReference();

	public String getReceiptDate();

	public String getReceiptAmount();

	public String getDescription();
	
	public String getBatchDescription();
	
	public String getBatchDate();
	
	public String getReceiptNumber();
	
	public String getReceiptTransactionType();
	
	/**
	 * These receipt setters pair with the getters above; several parameter names echo their key
	 * strings, such as payment_code and bank_code.
	 */
	public void setPaymentCode(String payment_code);

	public void setAutoApply(String auto_apply);

	public void setAppliedAmount(String applied_amount);

	public void setAppliedDoc(String applied_doc);

	public void setDealerCode(String dealer_code);

	public void setDealerName(String dealer_name);
	
	public void setBankCode(String bank_code);

	public void setBankName(String bank_name);

	public void setChequeNumber(String cheque_number);

	public void setChequeDate(String cheque_date);

	public void setPaymentDate(String payment_date);

	public void setPaymentAmount(String paymentAmount);

	public void setReceiptReference(String receipt_reference);

	public void setReceiptDate(String receipt_date);

	public void setReceiptAmount(String receipt_amount);

	public void setBatchDescription(String batch_description);

	public void setBatchDate(String batch_date);

	public void setReceiptNumber(String recipt_no);

	public void setRemarks(String remarks);

	public void setDescription(String description);

	public void reset();
	public String getGeneratedFrom();
	
	public void setGeneratedFrom(String generatedFrom);
	
	/**
	 * Line items should be added before submitSalesOrder or saveSalesOrder, since both serialize
	 * the order with toJSON when they are called.
	 */
	public void addLineItem(ILineItem lineItem);

	/**
	 * Boxed Boolean, so null can be passed in and returned; unboxing a null result throws
	 * NullPointerException.
	 */
	public void setPriceCheckEnabled(Boolean priceCheckEnabled);
	
	public Boolean isPriceCheckEnabled();

	public void setReceiptTransactionType(String transactionType);
	public String getWarDate();
	
	public void setWarDate(String warDate);
	
	public void setZorsComments(String comment);

	public void setStockLevelType(String sl);

	/**
	 * Totals come back as boxed Long and Double, unlike the string amounts elsewhere, so a null
	 * return must be checked before unboxing.
	 */
	public Long getTotalQuantity();
	
	public void setPurchaseOrderNo(String poNo);
	
    public void setOrderDate(String date);

	public Double getTotalAmount();

	public String getOrderDate();

}
