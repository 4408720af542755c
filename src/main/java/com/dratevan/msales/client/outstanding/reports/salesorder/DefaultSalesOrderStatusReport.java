/*
 * Collects the filters for a sales report request in one JSON object and holds the parsed replies
 * to that request. The setters write values such as dates, customer, channel, division, order
 * status, product codes and warehouse under fixed keys into salesReportJson, the getters read them
 * back, and toJSON hands out that same object. Each set…Response method wraps the entries of a
 * reply in one of the inner classes, whose getters read single fields. The matching getter returns
 * that array, which stays null until its setter has run. Line items are kept in a JSONArray stored
 * in the request under the "productCode" key.
 */
package com.dratevan.msales.client.outstanding.reports.salesorder;

import com.dratevan.component.json.JSONUtil;
import com.dratevan.msales.client.salesorder.DefaultSalesOrder;
import com.dratevan.msales.client.salesorder.ISalesOrder;

import java.util.Enumeration;
import java.util.Hashtable;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class DefaultSalesOrderStatusReport implements ISalesOrderStatusReport
{
	private static final String	FIELD_FROM_DATE						= "fromDate";
	private static final String	FIELD_TO_DATE						= "toDate";
	private static final String	FIELD_SAP_ORDER_NO					= "sapOrderNo";
	private static final String	FIELD_SRNO							= "srno";
	private static final String	FIELD_CUSTOMER_CODE					= "customerCode";
	private static final String	FIELD_DIST_CHNL_CODE				= "distributionChannelCode";
	private static final String	FIELD_PRODUCT_DIV_CODE				= "productDivisionCode";
	private static final String	FIELD_ORDER_STATUS_TYPE				= "orderStatus";
	/**
	 * The display labels "All" and "Pending" are translated into the single-letter codes below by
	 * setOrderStatusType, so getOrderStatusType returns the code and not the label.
	 */
	private static final String	FIELD_ORDER_STATUS_TYPE_PENDING		= "Pending";
	private static final String	FIELD_ORDER_STATUS_TYPE_ALL			= "All";
	private static final String	FIELD_ORDER_STATUS_TYPE_ALL_VALUE	= "A";
	private static final String	FIELD_ORDER_STATUS_TYPE_PENDING_VALUE	= "P";
	private static final String	FIELD_SALES_DOCUMENTS				= "salesDocument";
	private static final String	FIELD_REMARKS_REJECTION				= "reasonRejection";
	private static final String	FIELD_PRODCODE						= "productCode";
	private static final String	FIELD_PRODCATECODE						= "productCategoryCode";
	private static final String	FIELD_USERID							= "userId";
	private static final String	FIELD_REPORT_TYPE							= "reportType";
	private static final String	FIELD_WHCODE						= "whouseCode";
	
	/**
	 * These keys have package access, unlike the FIELD_ constants, and are read and written only
	 * by the division and channel id accessors near the end of the class.
	 */
	static final String KEY_PROD_DIV_ID = "pdid";
	static final String KEY_DIST_CHNL_ID = "dcid";
	static final String KEY_DEALER_NAME = "customerName";
	
	private static final String	KEY_WAREHOUSE_NAME			     = "wareHouseName";
	
	/**
	 * This is the same key string as FIELD_PRODCODE, so setProductCode and the line item list both
	 * write to the "productCode" entry of salesReportJson, and whichever writes last decides what
	 * is stored there.
	 */
	static final String KEY_LINE_ITEMS				= "productCode";
    
    /**
     * The single store for every request value; toJSON returns this reference itself, so changes a
     * caller makes to the returned object show up in later getter calls here.
     */
    private JSONObject salesReportJson;
    /**
     * Every line item method relies on this field, so it must be set before addLineItem,
     * getLineItem or removeLineItem is called, either by resetLineItemList or by init(savedData)
     * finding an array.
     */
    private JSONArray lineItems;
	/**
	 * These response arrays are filled only by the set…Response methods and are handed out as they
	 * are by the matching getters.
	 */
	private DefaultDetailStatusReport[] detailStatusReport;
	private DefaultViewStatusReport[] viewStatusReport;
	private DefaultViewOutstandingSummeryReport viewOutstandingSummeryReport;
	private DefaultDetailsOutstandingSummeryReport[] defaultDetailsOutstandingSummeryReport;
	private DefaultPriceCheckReport[] defaultPriceCheckReports;
	private DefaultStockReport[] defaultStockReports;
	
	public DefaultSalesOrderStatusReport()
    {
        init();
    }
    
    /**
     * Replaces the request with an empty object; lineItems is assigned only when the stored value
     * is a JSONArray, and otherwise keeps its earlier value, which is null for a new instance.
     */
    private void init()
    {
        this.salesReportJson = new JSONObject();
        if(JSONUtil.getJSONProperty(salesReportJson, KEY_LINE_ITEMS) instanceof JSONArray)
		  	lineItems = (JSONArray) JSONUtil.getJSONProperty(salesReportJson, KEY_LINE_ITEMS);
    }
    
    /**
     * Keeps a reference to savedData rather than a copy, so later setters act on the caller's
     * object. As in init(), lineItems changes only when an array is found under the line item key.
     */
    public void init(JSONObject savedData)
    {
    	this.salesReportJson = savedData;
    	if(JSONUtil.getJSONProperty(salesReportJson, KEY_LINE_ITEMS) instanceof JSONArray)
		  	lineItems = (JSONArray) JSONUtil.getJSONProperty(salesReportJson, KEY_LINE_ITEMS);
    }
    
    /**
     * Starts a new empty request but leaves lineItems and all response arrays as they were; call
     * resetLineItemList to attach a fresh empty list to the new object.
     */
    public void reset()
    {
        init();
        System.out.println("Inside reset");
    }
    /**
     * Creates a new empty array and stores it in the request, so items added afterwards through
     * addLineItem appear in toJSON.
     */
    public void resetLineItemList()
	{
		lineItems = new JSONArray();
		JSONUtil.setJSONProperty(salesReportJson, KEY_LINE_ITEMS, lineItems);
	}
    /**
     * Finds the item by product code through getLineItem and removes the JSON that its wrapper
     * returns from toJSON. When no item matches, the list is left unchanged.
     */
    public void removeLineItem(String productCode)
	{
		ISalesOrder.ILineItem lineItemBO = getLineItem(productCode);
		if (lineItemBO != null)
			lineItems.remove(lineItemBO.toJSON());
		
	}
    /**
     * Scans the list in order, wrapping each element in a DefaultLineItem to read its product
     * code. It returns the first match, so with duplicate codes the earlier item wins, and it
     * returns null for an empty list or when nothing matches.
     */
    public ISalesOrder.ILineItem getLineItem(String prductCode)
	{
		JSONObject currentLineitem;
		ISalesOrder.ILineItem currentLineItemBO;
		for (int i = 0; i < lineItems.length(); i++)
		{
			// Each element is cast to JSONObject; an element of any other type would throw
			// ClassCastException here.
			currentLineitem = (JSONObject) JSONUtil.get(lineItems, i);
			currentLineItemBO = new DefaultSalesOrder.DefaultLineItem(currentLineitem);
			if (currentLineItemBO.getProductCode().equals(prductCode))
				return currentLineItemBO;
		}
		return null;
	}    
    
    public String getDealerCode()
	{
		return (String) JSONUtil.getJSONProperty(salesReportJson, FIELD_CUSTOMER_CODE);
	}
    
    public String getDisChnlCode()
	{
		return (String) JSONUtil.getJSONProperty(salesReportJson, FIELD_DIST_CHNL_CODE);
	}
    
    public String getOrderStatusType()
	{
		return (String) JSONUtil.getJSONProperty(salesReportJson, FIELD_ORDER_STATUS_TYPE);
	}
    
    public String getProduct_divCode()
	{
		return (String) JSONUtil.getJSONProperty(salesReportJson, FIELD_PRODUCT_DIV_CODE);
	}
    
    public String getFromDate()
   	{
   		return (String) JSONUtil.getJSONProperty(salesReportJson, FIELD_FROM_DATE);
   	}
    
    public String getToDate()
   	{
   		return (String) JSONUtil.getJSONProperty(salesReportJson, FIELD_TO_DATE);
   	}
    
    public String getSrno()
   	{
   		return (String) JSONUtil.getJSONProperty(salesReportJson, FIELD_SRNO);
   	}
    
    public String getReasonReajection()
   	{
   		return (String) JSONUtil.getJSONProperty(salesReportJson, FIELD_REMARKS_REJECTION);
   	}
    
    public String getSalesDocument()
   	{
   		return (String) JSONUtil.getJSONProperty(salesReportJson, FIELD_SALES_DOCUMENTS);
   	}
    public String getSelectedSapOrderNo()
   	{
   		return (String) JSONUtil.getJSONProperty(salesReportJson, FIELD_SAP_ORDER_NO);
   	}
    
    
    public String getReportType()
	{
		return (String) JSONUtil.getJSONProperty(salesReportJson, FIELD_REPORT_TYPE);
	}
    
    public String getUserId()
	{
		return (String) JSONUtil.getJSONProperty(salesReportJson, FIELD_USERID);
	}
    
    
    public String getProductCategoryCode()
   	{
   		return (String) JSONUtil.getJSONProperty(salesReportJson, FIELD_PRODCATECODE);
   	}
    
    public String getProductCode()
   	{
   		return (String) JSONUtil.getJSONProperty(salesReportJson, FIELD_PRODCODE);
   	}
    
    
    public String getwarehouseCode()
   	{
   		return (String) JSONUtil.getJSONProperty(salesReportJson, FIELD_WHCODE);
   	}
    
    public void setwarehouseCode(String whouseCode)
	{
		JSONUtil.setJSONProperty(salesReportJson, FIELD_WHCODE, whouseCode);
	}
    
    /**
     * Turns a code table into a JSON array of one-entry objects and stores the array's text, not
     * the array, under "productCode". Each entry uses the table's value as the JSON key and the
     * table's key as the JSON value. For example, {"P01" to "A"} becomes [{"A":"P01"}]. An empty
     * table stores "[]".
     */
    public void setProductCode(Hashtable prodCodehashTable) throws JSONException
	{
		JSONArray jsonArray = new JSONArray();  
		        
		// Entries come out in Hashtable enumeration order, which is not the order of insertion, so
		// the array order can vary.
		Enumeration enumeration =  prodCodehashTable.keys();

		while (enumeration.hasMoreElements()) 
		{
		  	JSONObject jsonObject = new JSONObject(); 
		
		  	
		    // Keys and values must both be Strings or these casts throw ClassCastException; a
		    // JSONException from put is passed to the caller.
		    String value = (String)enumeration.nextElement();
		    String key = (String)prodCodehashTable.get(value);
		    jsonObject.put(key, value);
		    jsonArray.add(jsonObject);
		}
		
		// Stores the text form, so a later getProductCode returns this JSON string and not an
		// array.
		JSONUtil.setJSONProperty(salesReportJson, FIELD_PRODCODE, jsonArray.toString());
	}
    
    
    public void setProductCategoryCode(String prodcateCode)
	{
		JSONUtil.setJSONProperty(salesReportJson, FIELD_PRODCATECODE, prodcateCode);
	}
    
    
    public void setReportType(String reportType)
	{
		JSONUtil.setJSONProperty(salesReportJson, FIELD_REPORT_TYPE, reportType);
	}
    
    
    public void setUserId(String userId)
	{
		JSONUtil.setJSONProperty(salesReportJson, FIELD_USERID, userId);
	}
    
    public void setSelectedSapOrderNo(String sapOrderNo) 
	{	
		JSONUtil.setJSONProperty(salesReportJson, FIELD_SAP_ORDER_NO, sapOrderNo);
	}

    public void setDealerCode(String customerCode)
	{

		JSONUtil.setJSONProperty(salesReportJson, FIELD_CUSTOMER_CODE,customerCode);
	}
    
    public void setDealerName(String dealerName) {
	    JSONUtil.setJSONProperty(salesReportJson, KEY_DEALER_NAME, dealerName);
    }
	
	public String getDealerName() {
	    return (String) JSONUtil.getJSONProperty(salesReportJson, KEY_DEALER_NAME);
    }
    
    public void setDisChnlCode(String dcCode)
	{
		JSONUtil.setJSONProperty(salesReportJson, FIELD_DIST_CHNL_CODE,dcCode);
	}
    
    /**
     * Stores the label after translation: "All" becomes "A", "Pending" becomes "P", and any other
     * value, such as "X", is stored unchanged. A null argument throws NullPointerException at the
     * first equals call.
     */
    public void setOrderStatusType(String orderStatusType)
	{
    	if(orderStatusType.equals(FIELD_ORDER_STATUS_TYPE_ALL))
    		orderStatusType = FIELD_ORDER_STATUS_TYPE_ALL_VALUE;
    	else if(orderStatusType.equals(FIELD_ORDER_STATUS_TYPE_PENDING))
    		orderStatusType = FIELD_ORDER_STATUS_TYPE_PENDING_VALUE;
		JSONUtil.setJSONProperty(salesReportJson, FIELD_ORDER_STATUS_TYPE,orderStatusType);
	}
    
    public void setProduct_divCode(String pdcd)
	{
		JSONUtil.setJSONProperty(salesReportJson, FIELD_PRODUCT_DIV_CODE,pdcd);
	}
    
    public void setReasonReajection(String reasonRejection)
	{
		JSONUtil.setJSONProperty(salesReportJson, FIELD_REMARKS_REJECTION,reasonRejection);
	}
    
    public void setSalesDocument(String salesDocument)
	{
		JSONUtil.setJSONProperty(salesReportJson, FIELD_SALES_DOCUMENTS,salesDocument);
	}
    
    public void setSrno(String srno)
	{
		JSONUtil.setJSONProperty(salesReportJson, FIELD_SRNO,srno);
	}
    
    public void setToDate(String toDate)
	{
		JSONUtil.setJSONProperty(salesReportJson, FIELD_TO_DATE,toDate);
	}
    
    public void setFromDate(String fromDate)
	{
		JSONUtil.setJSONProperty(salesReportJson, FIELD_FROM_DATE,fromDate);
	}
    
    /**
     * Returns the live request object, including line items and any keys added through
     * init(savedData).
     */
    public Object toJSON() 
	{
		return salesReportJson;
	}
    
    /**
     * Returns null until setDetailReportResponse has been called, and the same array instance
     * after that.
     */
    public IDetailStatusReport[] getDetailItemList()
	{
       return detailStatusReport;
	}
    
    public IViewStatusReport[] getViewDetailItemList()
   	{
          return viewStatusReport;
   	}
    
    public IViewOutstandingSummeryReport getViewOutstandingSummeryReport()
   	{
          return viewOutstandingSummeryReport;
   	}
    
    public IDetailsOutstandingSummeryReport[]  getDetailsOutstandingSummeryReport()
   	{
          return defaultDetailsOutstandingSummeryReport;
   	}
    
    public IPriceCheckReport[] getPriceCheckReport()
	{
       return defaultPriceCheckReports;
	}
	
	/**
	 * Sizes the array to the reply and wraps each element; for a reply of 3 objects the result
	 * holds 3 wrappers. A JSONException from get is printed and leaves that slot null, and each
	 * call replaces the previous array.
	 */
	public void setDetailReportResponse(JSONArray array)
   	{
		
		detailStatusReport = new DefaultDetailStatusReport[array.length()];
	
		for (int i = 0; i < array.length(); i++)
		{
			try {
				// The cast throws ClassCastException for a non-object element, and this is not
				// caught, so the whole call fails.
				detailStatusReport[i] = new DefaultDetailStatusReport((JSONObject) array.get(i));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
   	}
	
	public void setViewReportResponse(JSONArray viewjsonArray) 
	{
		
		viewStatusReport = new DefaultViewStatusReport[viewjsonArray.length()];
	
		for (int i = 0; i < viewjsonArray.length(); i++)
		{
			try {
				viewStatusReport[i] = new DefaultViewStatusReport((JSONObject) viewjsonArray.get(i));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
   	}
	
	/**
	 * A single object is wrapped here, not an array; a new call replaces the earlier summary.
	 */
	public void setViewOutstandingSummeryResponse(JSONObject viewjsonObject) 
	{
		
		viewOutstandingSummeryReport = new DefaultViewOutstandingSummeryReport(viewjsonObject);
   	}
	
	/**
	 * Follows the same pattern as setDetailReportResponse: one wrapper per element, and a null
	 * slot for any element whose get failed.
	 */
	public void setDetailsOutstandingSummeryResponse(JSONArray viewjsonArray) 
	{
		
		defaultDetailsOutstandingSummeryReport = new DefaultDetailsOutstandingSummeryReport[viewjsonArray.length()];
	
		for (int i = 0; i < viewjsonArray.length(); i++)
		{
			try {
				defaultDetailsOutstandingSummeryReport[i] = new DefaultDetailsOutstandingSummeryReport((JSONObject) viewjsonArray.get(i));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
   	}
	
	/**
	 * Same pattern again: one price wrapper per element, and a JSONException leaves that slot null
	 * after printing it.
	 */
	public void setPriceCheckReportResponse(JSONArray priceCheckjsonArray) 
	{
		
		defaultPriceCheckReports = new DefaultPriceCheckReport[priceCheckjsonArray.length()];
	
		for (int i = 0; i < priceCheckjsonArray.length(); i++)
		{
			try {
				defaultPriceCheckReports[i] = new DefaultPriceCheckReport((JSONObject) priceCheckjsonArray.get(i));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
   	}
	
	public IStockReport[] getStockReport()
	{
	 return defaultStockReports;
	}
	
	/**
	 * Wraps each stock entry; slots whose get threw JSONException stay null, so callers looping
	 * over getStockReport should expect null entries.
	 */
	public void setStockReportResponse(JSONArray stockReportjArray) 
	{
		
		defaultStockReports = new DefaultStockReport[stockReportjArray.length()];
	
		for (int i = 0; i < stockReportjArray.length(); i++)
		{
			try {
				defaultStockReports[i] = new DefaultStockReport((JSONObject) stockReportjArray.get(i));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
   	}
	
	
	
	/**
	 * Wraps one detail row without copying it; every getter casts the stored value to String, so a
	 * numeric field in the reply would throw ClassCastException. As an inner class, it can only be
	 * created with an enclosing report instance, which the set…Response methods supply.
	 */
	public class DefaultDetailStatusReport implements IDetailStatusReport
	{
		
		private static final String FIELD_PRODUCT_CODE                = "productCode";
		private static final String FIELD_PRODUCT_QUANTITY            = "quantity";
		private static final String FIELD_PRICE                       = "price";
		private static final String FIELD_SAP_ORDER_NO					= "sapOrderNo";
		private static final String FIELD_REMARKS					= "remarks";
		JSONObject detailItemJson;
        
 
		public DefaultDetailStatusReport(JSONObject salesJson)
		{
		    detailItemJson = salesJson;	
		}
		
		public String getPrice()
		{
			return (String) JSONUtil.getJSONProperty(detailItemJson, FIELD_PRICE);
		}
		
		public String getProductCode()
		{
			return (String) JSONUtil.getJSONProperty(detailItemJson, FIELD_PRODUCT_CODE);
		}
		
		public String getQuantity()
		{
			return (String) JSONUtil.getJSONProperty(detailItemJson, FIELD_PRODUCT_QUANTITY);
		}
		
		public Object toJSON() 
		{
			return detailItemJson;
		}
		
		public String getRemarks()
	    {
	    	return (String) JSONUtil.getJSONProperty(detailItemJson, FIELD_REMARKS);
	    }
		public String getSelectedSapNo()
		{
			return (String) JSONUtil.getJSONProperty(detailItemJson, FIELD_SAP_ORDER_NO);
		}
	}
	
	
	/**
	 * Wraps one row of the order view reply; this class reads "orderStatus" from the reply row,
	 * not from the request object.
	 */
	public class DefaultViewStatusReport implements IViewStatusReport
	{
		
		private static final String FIELD_BILLING_DATE    = "date";
		private static final String FIELD_ORDER_STATUS    = "orderStatus";
		private static final String FIELD_TOTAL_PRICE     = "totalPrice";
		private static final String FIELD_SAP_ORDER_NO					= "sapOrderNo";
		private static final String FIELD_REMARKS					= "remarks";
		
		private JSONObject viewitemJson;
        
 
		public DefaultViewStatusReport(JSONObject salesJson)
		{
			viewitemJson= salesJson;	
		}
		
		public String getDate()
		{
			return (String) JSONUtil.getJSONProperty(viewitemJson, FIELD_BILLING_DATE);
		}
		
		public String getOrderStatus()
		{
			return (String) JSONUtil.getJSONProperty(viewitemJson , FIELD_ORDER_STATUS);
		}
		
		public String getTotalPrice()
		{
			return (String) JSONUtil.getJSONProperty(viewitemJson, FIELD_TOTAL_PRICE);
		}
		
		public Object toJSON() 
		{
			return viewitemJson;
		}
		public String getRemarks()
	    {
	    	return (String) JSONUtil.getJSONProperty(viewitemJson, FIELD_REMARKS);
	    }
		
		public String getSelectedSapNo()
		{
			return (String) JSONUtil.getJSONProperty(viewitemJson, FIELD_SAP_ORDER_NO);
		}
		
	}
	
/**
 * Wraps the single outstanding summary object. Each getter returns the stored value cast to
 * String, so a non-string value throws ClassCastException.
 */
public class DefaultViewOutstandingSummeryReport implements IViewOutstandingSummeryReport
	{
		
		private static final String FIELD_OVERDUE    = "overDue";
		private static final String FIELD_CUSTOMERCODE    = "customerCode";
		private static final String FIELD_AVAILABLELIMIT     = "availableLimit";
		private static final String FIELD_BLOCKSTATUS    = "blockedStatus";
		private static final String FIELD_CREDITLIMIT     = "creditLimit";
		private static final String FIELD_PAYMENTTERMS    = "paymentTerms";
		private static final String FIELD_BILLSRECEIVABLE  = "billsReceivable";
		private JSONObject viewitemJson;
        
 
		public DefaultViewOutstandingSummeryReport(JSONObject outstandingjson)
		{
			 viewitemJson= outstandingjson;
		}
		
		public String getAvailableLimit()
		{
			return (String) JSONUtil.getJSONProperty(viewitemJson, FIELD_AVAILABLELIMIT);
		}
		
		public String getBlockedStatus()
		{
			return (String) JSONUtil.getJSONProperty(viewitemJson , FIELD_BLOCKSTATUS);
		}
		
		public String getCreditLimit()
		{
			return (String) JSONUtil.getJSONProperty(viewitemJson, FIELD_CREDITLIMIT);
		}
		
		/**
		 * Reads "customerCode" from the reply object, which is separate from the request's
		 * customer code returned by the outer getDealerCode.
		 */
		public String getDealerCode()
		{
			return (String) JSONUtil.getJSONProperty(viewitemJson, FIELD_CUSTOMERCODE);
		}
		
		public String getOverDue()
		{
			return (String) JSONUtil.getJSONProperty(viewitemJson , FIELD_OVERDUE);
		}
		
		public String getPaymentTerms()
		{
			return (String) JSONUtil.getJSONProperty(viewitemJson, FIELD_PAYMENTTERMS);
		}
		
		public String getbillsReceivable()
		{
			return (String) JSONUtil.getJSONProperty(viewitemJson , FIELD_BILLSRECEIVABLE);
		}
		
		public Object toJSON() 
		{
			return viewitemJson;
		}
		
}



/**
 * Wraps one invoice row of the outstanding details reply, reading amount, date and invoice number
 * as Strings.
 */
public class DefaultDetailsOutstandingSummeryReport implements IDetailsOutstandingSummeryReport
{
	
	private static final String FIELD_AMOUNT    = "amount";
	private static final String FIELD_DATE    = "date";
	private static final String FIELD_INVOICENO     = "invoiceNo";
	
	private JSONObject detailsitemJson;
	

	public DefaultDetailsOutstandingSummeryReport(JSONObject salesJson)
	{
		 detailsitemJson= salesJson;	
	}
	
	public String getAmount()
	{
		return (String) JSONUtil.getJSONProperty(detailsitemJson, FIELD_AMOUNT);
	}
	
	public String getDate()
	{
		return (String) JSONUtil.getJSONProperty(detailsitemJson , FIELD_DATE);
	}
	
	public String getInvoiceNo()
	{
		return (String) JSONUtil.getJSONProperty(detailsitemJson, FIELD_INVOICENO);
	}
	
	public Object toJSON() 
	{
		return detailsitemJson;
	}
	
}
	
	
	
/**
 * Wraps one price check row; toJSON returns the same object that was passed to the constructor.
 */
public class DefaultPriceCheckReport implements IPriceCheckReport
{
	
	private static final String FIELD_PROD_CODE    = "productCode";
	private static final String FIELD_PROD_DESC    = "prodDesc";
	private static final String FIELD_PRICE     = "price";
	
	private JSONObject priceitemJson;
	

	public DefaultPriceCheckReport(JSONObject priceJson)
	{
		 priceitemJson= priceJson;	
	}
	
	public Object toJSON() 
	{
		return priceitemJson;
	}
	
	public String getPrice()
	{
		return (String) JSONUtil.getJSONProperty(priceitemJson, FIELD_PRICE);
	}
	
	public String getProdDesc()
	{
		return (String) JSONUtil.getJSONProperty(priceitemJson , FIELD_PROD_DESC);
	}
	
	public String getProductCode()
	{
		return (String) JSONUtil.getJSONProperty(priceitemJson, FIELD_PROD_CODE);
	}
	
}
	



    /**
     * Wraps one stock row; getStockAvailble returns the "stockAvailable" value as a String, not as
     * a number.
     */
    public class DefaultStockReport implements IStockReport
	{
		
		private static final String FIELD_PROD_DESC                	  = "prodDesc";
		private static final String FIELD_PROD_CODE                   = "productCode";
		private static final String FIELD_STOCK_AVILABLE              = "stockAvailable";
		
		private JSONObject stockitemJson;
		

		public DefaultStockReport(JSONObject stockJson)
		{
		    stockitemJson = stockJson;	
		}
		
		public String getProdDesc()
		{
			return (String) JSONUtil.getJSONProperty(stockitemJson, FIELD_PROD_DESC);
		}
		
		public String getProductCode()
		{
			return (String) JSONUtil.getJSONProperty(stockitemJson, FIELD_PROD_CODE);
		}
		
		public Object toJSON() 
		{
			return stockitemJson;
		}
		
		public String getStockAvailble()
		{
			return (String) JSONUtil.getJSONProperty(stockitemJson, FIELD_STOCK_AVILABLE);
		}
		
	}
   
    /**
     * Written under the "pdid" key, separate from the product division code held under
     * "productDivisionCode".
     */
    public void setProductDivisionId(String id)
	{
		JSONUtil.setJSONProperty(salesReportJson, KEY_PROD_DIV_ID, id);
	}
     
  public String getProductDivisionId()
	{
		return  (String) JSONUtil.getJSONProperty(salesReportJson, KEY_PROD_DIV_ID);
	}
  
  /**
   * Written under the "dcid" key, separate from the distribution channel code set by
   * setDisChnlCode.
   */
  public void setDistributionChnlId(String id)
	{
		JSONUtil.setJSONProperty(salesReportJson, KEY_DIST_CHNL_ID, id);
	}
     
 public String getDistributionChnlId()
	{
		return (String) JSONUtil.getJSONProperty(salesReportJson, KEY_DIST_CHNL_ID);
	}
 
 /**
  * Appends without checking for an existing product code, so adding the same code twice keeps
  * both, and getLineItem then returns the first one.
  */
 public void addLineItem(ISalesOrder.ILineItem lineItem)
 	{
 		lineItems.add(lineItem.toJSON());
 	}
    
    
    /**
     * Stored under "wareHouseName", alongside the code kept under "whouseCode"; the two are set
     * independently and not checked against each other.
     */
    public void setwarehouseName(String name)
	{
		JSONUtil.setJSONProperty(salesReportJson, KEY_WAREHOUSE_NAME, name);
	}
    
    public String getWarehouseName()
	{
		return  (String) JSONUtil.getJSONProperty(salesReportJson, KEY_WAREHOUSE_NAME);
	}
    
}
