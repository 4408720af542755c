/*
 * Holds a sales order as one JSONObject, with typed get and set methods that read and write its
 * keys through JSONUtil, and nested classes that do the same for one order line, one serial number
 * entry and one location record. Lines sit in a JSONArray under "order_line_item" and locations in
 * one under "locations". The lineItems and locationItems fields are the arrays handed to JSONUtil
 * for those keys, and the list methods work on the fields. Lookups wrap an array element in a new
 * DefaultLineItem or DefaultLocationItem that keeps the element itself, so its setters write into
 * it. A static counter on DefaultLineItem is raised by setProductName, zeroed by either list
 * reset, and feeds the "srno" value that setSerialNo writes.
 */
package com.dratevan.msales.client.invoice;

import com.dratevan.component.json.JSONUtil;
import com.dratevan.component.string.StringUtil;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

/**
 * Whichever of the constructors, init or reset ran last decides the JSONObject that every accessor
 * uses. Each of them re-points lineItems and locationItems at arrays for that object, so code that
 * replaced invoiceJson any other way would leave the fields on the old arrays.
 */
public class DefaultInvoice implements IInvoice
{
	/**
	 * Package-private, so other classes in this package can use the same key names as the invoice.
	 */
	static final String KEY_DELIVERY_DATE = "deliveryDate";
	static final String KEY_PRODUCT_CATEGORY_CLASS = "class";
	/**
	 * The nested DefaultLineItem declares its own "ttype" key, so an invoice and its lines store
	 * the transaction type under the same name.
	 */
	static final String KEY_TRANSACTION_TYPE = "ttype";
	private static final String KEY_ZORS_COMMENTS = "zorscomment";
	/**
	 * The value under this key is a Boolean; isPriceCheckEnabled casts it back and treats an
	 * absent key as false.
	 */
	private static final String KEY_PRICE_CHECK_ENABLED = "priceEnabled";
	
	/*** Json Object containg Order*/
	private JSONObject invoiceJson = null;
	
	/**
	 * The order lines, handed to JSONUtil under "order_line_item". Add, remove, lookups and totals
	 * all go through this field rather than re-reading the key.
	 */
	private JSONArray lineItems;
	/**
	 * The location records under "locations"; only the element at index 0 is ever read, by
	 * getLocationItem.
	 */
	private JSONArray locationItems;
	
	/**
	 * Set to false by reset and resetLineItemList, but isPriceCheckEnabled reads the JSON key, not
	 * this field.
	 */
	private boolean priceCheckEnabled;
	private JSONObject lineItem;
	
	
    /**
     * Starts an empty order. init reaches resetLineItemList, which also creates orderLineItems, so
     * the keyed add and remove methods work after this constructor; it also zeroes the shared
     * serial counter.
     */
    public DefaultInvoice()
    {
    	
    	init();
    }
    
    /**
     * Precondition: invoice must hold a JSONArray under "order_line_item", or the cast throws
     * ClassCastException. This constructor uses the stored "locations" array, or stores a new empty
     * one, and starts with an empty orderLineItems.
     */
    public DefaultInvoice(JSONObject invoice)
    {
    	this.invoiceJson = null;
        invoiceJson = invoice;
        lineItems = null;
        // Uses whatever array the given order already holds under "order_line_item" as the line
        // list.
        lineItems = getProductItemArray();
        JSONUtil.setJSONProperty(invoiceJson, "order_line_item", lineItems);
        if( JSONUtil.getJSONProperty(invoiceJson, "locations") instanceof JSONArray )
        {
        	locationItems = (JSONArray) JSONUtil.getJSONProperty(invoiceJson, "locations");
        }
        else
        {
        	locationItems = new JSONArray();
        	JSONUtil.setJSONProperty(invoiceJson, "locations", locationItems);
        }
        // Needed here because this constructor, unlike the no-argument one, never runs
        // resetLineItemList.
        orderLineItems = new JSONObject();
    }
    
    /**
     * Reads the key from invoiceJson on each call rather than returning the lineItems field.
     */
    public JSONArray getProductItemArray()
    {
    	return (JSONArray) JSONUtil.getJSONProperty(invoiceJson, "order_line_item");
    }
    
    /**
     * invoiceJson must be replaced first, because both resets store their new arrays into it. The
     * line reset also clears orderLineItems, the price flag field and the shared serial counter.
     */
    private void init()
    {
    	this.invoiceJson = new JSONObject();
		resetLineItemList();
		resetLocationList();
    }
	
	/**
	 * Unlike the JSON constructor, this does not throw on a missing or non-array line list. It
	 * leaves orderLineItems, priceCheckEnabled and the shared serial counter as they were.
	 */
	public void init(JSONObject json)
	{
		invoiceJson = json;
		// Each array is taken from json when the key holds a JSONArray. Otherwise a new empty
		// array is stored under that key.
		if( JSONUtil.getJSONProperty(this.invoiceJson, "order_line_item") instanceof JSONArray )
		{
			lineItems = (JSONArray) JSONUtil.getJSONProperty(this.invoiceJson, "order_line_item");
		}
		else
		{
			lineItems = new JSONArray();
			JSONUtil.setJSONProperty(this.invoiceJson, "order_line_item", lineItems);
		}
		if( JSONUtil.getJSONProperty(this.invoiceJson, "locations") instanceof JSONArray )
		{
			locationItems = (JSONArray) JSONUtil.getJSONProperty(this.invoiceJson, "locations");
		}
		else
		{
			locationItems = new JSONArray();
			JSONUtil.setJSONProperty(this.invoiceJson, "locations", locationItems);
		}
	}

	/**
	 * Returns the invoiceJson field itself, so later setter calls change what an earlier caller
	 * holds, until reset replaces the object.
	 */
	public Object toJSON() 
	{
		
		return invoiceJson;
	}

	/**
	 * Replaces invoiceJson with a new empty object, so a reference taken from toJSON before this
	 * call no longer tracks this invoice.
	 */
	public void reset() 
	{
		init();
		priceCheckEnabled = false;
	}
	
	public void resetLineItemList()
	{
		System.out.println("inside resetLineItemList");
		
		// orderLineItems is created here and in the JSON constructor. addOrderLineItem and
		// removeOrderLineItem need one of them to have run first.
		lineItems = new JSONArray();
		orderLineItems = new JSONObject();
		priceCheckEnabled = false;
		// serialNoCount is static, so this restarts numbering for every DefaultLineItem in the
		// process, not only for this invoice's lines.
		DefaultLineItem.serialNoCount = 0;
		
		JSONUtil.setJSONProperty(invoiceJson, "order_line_item", lineItems);
	}
	
	
	/**
	 * Removes only the first line whose "item_no" equals productCode, found through getLineItem.
	 * An unknown code leaves the list as it was.
	 */
	public void removeLineItem(String productCode)
	{
		ILineItem lineItemBO = getLineItem(productCode);
		if(lineItemBO != null)
		{
			lineItems.remove(lineItemBO.toJSON());
		}
	}
	
	/**
	 * Despite the parameter name, getProCatLineItem matches on the line's productCategoryCode.
	 * Returns true when one line was removed, so a caller can loop until it returns false.
	 */
	private boolean removeProCatLineItem(String productCatName)
	{
		boolean success = false;
		ILineItem lineItemBO = getProCatLineItem(productCatName);
		if(lineItemBO != null)
		{
			lineItems.remove(lineItemBO.toJSON());
			success = true;
		}
		else
		{
			success = false;
		}
		return success;
	}
	
	 
	/**
	 * Matches on "productCategoryName" and removes every match, while removeLineItemsProdCatWise
	 * matches on "productCategoryCode".
	 */
	public void removeProductCategory(String productCategory)
	{
		getProductCategoryLineItem(productCategory);
	}
	
	/** Removes every line item of the given product category; always returns null. */
	private ILineItem getProductCategoryLineItem(String productCategory)
	{
		        ILineItem lineItemBO=null;
				JSONObject currentLineitem=null;
			   for(int i=0 ; i <lineItems.length(); i++)
			   {
				   currentLineitem = (JSONObject) JSONUtil.get(lineItems, i);
				   lineItemBO = new DefaultLineItem(currentLineitem);
				   if(lineItemBO.getProductCategoryName().equals(productCategory) )
				   {
					   lineItems.remove(lineItemBO.toJSON());
					   // Steps back so that the element which slid into slot i is checked next.
					   // Example: two lines are both in the category; at i=0 the first is removed
					   // and i drops to -1, the loop raises it to 0, and the second, now at index
					   // 0, is removed too.
					   i--;
				   }
			   }
		
		return null;
	}
	
	
	
	
	/**
	 * Also zeroes the shared line serial counter, as resetLineItemList does.
	 */
	public void resetLocationList()
	{
		locationItems = new JSONArray();
		DefaultLineItem.serialNoCount = 0;
		JSONUtil.setJSONProperty(invoiceJson, "locations", locationItems);
	}
	
	public Double getTotalAmount()
	{
		double totalAmount = 0;
		// Lines are summed in order, and a line with no "amount" yet adds nothing. The first line
		// whose "amount" isn't numeric ends the loop, and the total so far is returned.
		try
		{
			// Example: a line with amount 10.5, a line with no amount and a line with amount 4
			// give 14.5.
			for(int i = 0; i< lineItems.length() ;i++)
			{
				if(lineItems.getJSONObject(i).has("amount"))
					totalAmount = totalAmount + lineItems.getJSONObject(i).getDouble("amount");
			}
		}
		catch (Exception e) {}
		return new Double(totalAmount);
	}
    /**
     * Every line must hold an "order_qty" that can be read as a long. The first line that lacks it
     * or can't be read stops the sum, prints the exception and returns the total so far. Example:
     * quantities 2, then missing, then 3 give 2, not 5. An empty list gives 0.
     */
    public Long getTotalQuantity()
	{
    	long totalQnty = 0;
		try
		{
			for(int i = 0; i< lineItems.length() ;i++)
			{
				totalQnty = totalQnty + lineItems.getJSONObject(i).getLong(DefaultLineItem.KEY_QUANTITY);
			}
		}
		catch (Exception e) {e.printStackTrace();}
		return new Long(totalQnty);
	}
	
	public void setDealerCode(String dealerCode)
	{
		JSONUtil.setJSONProperty(invoiceJson, "customer_code", dealerCode);
	}
	
	/**
	 * The stored value is cast to String, so a value of another type under "customer_code" throws
	 * ClassCastException. The other String getters on the invoice behave the same way.
	 */
	public String getDealerCode()
	{
		return (String) JSONUtil.getJSONProperty(invoiceJson, "customer_code");
	}
	
	public void setDealerName(String dealerName)
	{
		JSONUtil.setJSONProperty(invoiceJson, "customerName", dealerName);
	}
	
	public String getDealerName()
	{
		return (String) JSONUtil.getJSONProperty(invoiceJson, "customerName");
	}
	
	
	public void setRemarks(String remarks)
	{
		JSONUtil.setJSONProperty(invoiceJson, "remarks", remarks);
	}
	
	public String getRemarks()
	{
		return (String) JSONUtil.getJSONProperty(invoiceJson, "remarks");
	}
	
	
	 /**
	  * Calls removeProCatLineItem, which removes the first line whose productCategoryCode matches,
	  * and steps i back after each success so the scan repeats. Example with three lines, two of
	  * them matching: i=0 removes one and returns to 0, i=0 removes the other and returns to 0,
	  * then i=0 finds none and i=1 ends the loop. An empty list skips the loop entirely.
	  */
	 public void removeLineItemsProdCatWise(String productCatName)
	 {		 
		 boolean success = false;
        		 
		 
		 if(!lineItems.isEmpty())
		 {
			 for(int i = 0; i < lineItems.length() ;i++)
			 {
				 try
				 {	System.out.println("removeLineItemsProdCatWise success--i--"+i+"productCatName"+productCatName);

					success = removeProCatLineItem(productCatName);
					
					if(success)
					{
						i--;
					}
					System.out.println("removeLineItemsProdCatWise success"+success+"--i--"+i+"productCatName"+productCatName);
				 }
				 catch (Exception e)
				 {
					// A failed pass is printed, and the loop moves on to the next i.
					e.printStackTrace();
				 }
			 }
		 }
		 
	 }
	 
	 /**
	  * Replaces an existing line that has the same "item_name", compared without case, or else
	  * appends the new one. The name is read only when the new line holds "productCategoryName";
	  * otherwise productName stays empty and is compared as the empty string.
	  */
	 public void addLineItem(ILineItem lineItem)
	 {		 
		 JSONObject currentLineItem = (JSONObject)lineItem.toJSON();
		 JSONObject preLineItem = null;
		 String productCategoryNumber = "";
		 String productName="";
		
		 if(currentLineItem.has("productCategoryName"))
		 {
			try 
			{
				productCategoryNumber = currentLineItem.getString("productCategoryName");
				productName=currentLineItem.getString("item_name");
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
		 }
		 int count=0;
		 /** Check of the received line item is duplicate of an existing line. */
			if(!lineItems.isEmpty())
		    {
					      for(int i = 0; i < lineItems.length() ; i++)
							{
								 try
								 {
									 // Works on a copy parsed from the element's text, so reading
									 // it can't change the stored line.
									 preLineItem = new JSONObject(lineItems.getJSONObject(i).toString());
									if(preLineItem.get("item_name").toString().equalsIgnoreCase(productName))
									{
						        		// The old line is found again by its "item_no" through
						        		// removeLineItem. The new line goes to the end of the list
						        		// rather than into the old slot.
						        		removeLineItem(preLineItem.getString(DefaultLineItem.KEY_PRODUCT_CODE));
						        		lineItems.add(lineItem.toJSON());
						        		break;
						        		
							        }
									// Counts the lines scanned without a name match; a line that
									// throws JSONException isn't counted.
									count++;
								}
								 catch (JSONException e) 
								 {
									e.printStackTrace();
								 }
							}
					// count equals the length only when every line was scanned with no match.
					// Example: three lines with other names give count 3 and length 3, so the new
					// line is appended. A match breaks out early with count below the length, so
					// the line isn't added twice. A line that threw also keeps count below the
					// length, and then nothing is appended.
					if(count==lineItems.length())
					{
						lineItems.add(lineItem.toJSON());
					}
			}
		    
		    else
		    {
		    	 lineItems.add(lineItem.toJSON());
			}
	 }
	
	public void setProductDivisionName ( String prodDiv )
	{
	  JSONUtil.setJSONProperty(invoiceJson, "productDivisionName", prodDiv);
	}
	
      public String getProductDivisionName()
      {
    	  return (String) JSONUtil.getJSONProperty(invoiceJson, "productDivisionName");
      }
	
	
      public void setDistributionChnlName(String distChnl)
      {
    	  JSONUtil.setJSONProperty(invoiceJson, "dnm", distChnl);
      }
      
      public String getDistributionChnlName()
      {
    	  return (String) JSONUtil.getJSONProperty(invoiceJson, "dnm");
      }   
      
      public void setDeliveryDate(String dateString)
      {
    	  JSONUtil.setJSONProperty(invoiceJson, KEY_DELIVERY_DATE, dateString);
      }
      
      public String getDeliveryDate()
      {
    	  return  (String)JSONUtil.getJSONProperty(invoiceJson, KEY_DELIVERY_DATE);
      }
      
      
      /**
       * An "OR" order type is stored as "TA", and any other value is stored unchanged; null throws
       * NullPointerException from equals. setOrdertype writes a different key, "orderType".
       */
      public void setOrderType( String orderType )
      {
    	  if( orderType.equals("OR") )
    	  {
    		  orderType = "TA";
    	  }
    	  
    	  JSONUtil.setJSONProperty(invoiceJson, "salesOrderType", orderType);
      }
      public String getOrderType()
      {
    	  return (String) JSONUtil.getJSONProperty(invoiceJson, "salesOrderType");
      }
      
      
       /**
        * Stores a string at order level; getTotalAmount ignores it and sums the lines' own
        * "amount" values.
        */
       public void setTotalAmount( String amount )
       {
    	   JSONUtil.setJSONProperty(invoiceJson, "amount", amount);
       }
       
      
       public void setProductDivisionCode( String code )
       {
    	   JSONUtil.setJSONProperty(invoiceJson, "productDivisionCode", code);
       }
       
	
       public String getProductDivisionCode()
       {
    	   return (String) JSONUtil.getJSONProperty(invoiceJson, "productDivisionCode");
       }
	
	 public void setDistributionChnlCode ( String code )
	 {
		 JSONUtil.setJSONProperty(invoiceJson, "distributionChannelCode", code);
	 }   
	
	public String getDistributionChnlCode()
	{
		return (String) JSONUtil.getJSONProperty(invoiceJson, "distributionChannelCode");
	} 
	
	
	
	public void setProductDivisionId ( String id )
	{
		 JSONUtil.setJSONProperty(invoiceJson, "productDivisionId", id);
	}   
	
	public String getProductDivisionId()
	{
		return (String) JSONUtil.getJSONProperty(invoiceJson, "productDivisionId");
	} 
	
	/**
	 * This method sets UserId to invoice 		
	 * @param userid
	 */
	public void setUserId(String userid) 
	{
		JSONUtil.setJSONProperty(invoiceJson, "uid", userid);
	}
	
	
	/**
	 * This method returns userId 
	 * @return String userId
	 */
	public String getUserId() 
	{
		return (String) JSONUtil.getJSONProperty(invoiceJson, "uid");
	}

	public void setDistributionChnlId ( String id )
	{
		 JSONUtil.setJSONProperty(invoiceJson, "dcid", id);
	}   
	
	public String getDistributionChnlId()
	{
		return (String) JSONUtil.getJSONProperty(invoiceJson, "dcid");
	} 
	
	public void setQuantityForLineItem(String productCode, Long quantity)
	{
		ILineItem lineItemBo = getLineItem(productCode);
		if(lineItemBo!=null)
		{
			// String.valueOf turns a null Long into the text "null", which Long.parseLong in
			// setProductAmount rejects.
			lineItemBo.setQuantity(String.valueOf(quantity));
		}
		else
		{
			System.out.println("lineItemBo is null productCode "+productCode);
		}
	}
	
	
	/**
	 * A linear scan that returns a wrapper over the first line whose productCategoryCode equals
	 * proCat, or null.
	 */
	private ILineItem getProCatLineItem(String proCat) 
	{
		ILineItem lineItemBO = null;
		
		JSONObject currentLineitem = null;
		
		for(int i = 0; i < lineItems.length(); i++)
		{
			currentLineitem = (JSONObject) JSONUtil.get(lineItems, i);
			lineItemBO = new DefaultLineItem(currentLineitem);
			if( lineItemBO.getProductCategoryCode().equals(proCat) )
			{
				return lineItemBO;
			}
		}
		
		lineItemBO = null;
		
		return lineItemBO;
	}
	
	/**
	 * Returns a new wrapper over the first line whose "item_no" equals productCode, or null. The
	 * wrapper keeps the element that JSONUtil.get returned, so the ...ForLineItem setters write
	 * into that element.
	 */
	public ILineItem getLineItem(String productCode) 
	{
		ILineItem lineItemBO = null;
		
		JSONObject currentLineitem = null;
		
		for(int i = 0; i < lineItems.length(); i++)
		{
			currentLineitem = (JSONObject) JSONUtil.get(lineItems, i);
			lineItemBO = new DefaultLineItem(currentLineitem);
			if( lineItemBO.getProductCode().equals(productCode) )
			{
				return lineItemBO;
			}
		}
		
		lineItemBO = null;
		
		return lineItemBO;
	}
	
	
	
	/** Returns the first location item, or null when there is none. */
	public ILocation getLocationItem() 
	{
		ILocation locationItemBO = null;
		
		JSONObject currentLoactionitem = null;
		
		int i = 0;
		// Only index 0 is looked at, so every ...ForLocation setter targets the first location
		// added.
		if( i < locationItems.length() )
		{
			currentLoactionitem = (JSONObject) JSONUtil.get(locationItems, i);
			locationItemBO = new DefaultLocationItem(currentLoactionitem);
		}
		else
		{
			locationItemBO = null;
		}
		
		return locationItemBO;
	}
	
	
	
	
	/**
	 * This method sets Purchase Order Ref no. 
	 * @param poRefNo String
	 */
	public void setPurchaseOrderNo( String poRefNo )
	{
		JSONUtil.setJSONProperty(invoiceJson, "purchaseOrderNo", poRefNo);
	}
	/**
	 * This method return Purchase Order Ref no.
	 * @return String
	 */
	public String getPurchaseOrderNo()
	{
		return (String) JSONUtil.getJSONProperty(invoiceJson, "purchaseOrderNo");
	}
	

	public void setPriceForLineItem(String productCode, Double price)
	{
		
		ILineItem lineItemBo = getLineItem(productCode);
		if(lineItemBo!=null)
		{
			// The price is kept as text; for example, 12.5 becomes "12.5", and getPrice parses it
			// back.
			lineItemBo.setPrice(String.valueOf(price));
		}
		else
		{
			System.out.println("lineItemBo is null productCode "+productCode);
			
		}
	}
	
	public void setProposedValueForLineItem(String productCode, Double proposedValue)

	{
		ILineItem lineItemBo = getLineItem(productCode);
		if(lineItemBo!=null)
		{
			// Stored as a Double, unlike the price, which is kept as text.
			lineItemBo.setProposedValue(proposedValue);
		}
		else
		{
			System.out.println("lineItemBo is null productCode "+productCode);
		}
	}
	
	public void setOPCValueForLineItem(String productCode, Double OPCValue)
	{
		ILineItem lineItemBo = getLineItem(productCode);
		if(lineItemBo!=null)
		{
			lineItemBo.setOPCValue(OPCValue);
		}
		else
		{
			System.out.println("lineItemBo is null productCode "+productCode);
		}
	}
	
	public void setTrackingNoForLineItem(String productCode, String trackingNo)
	{
		ILineItem lineItemBo = getLineItem(productCode);
		if(lineItemBo!=null)
		{
			lineItemBo.setTrackingNo(trackingNo);
		}
		else
		{
			System.out.println("lineItemBo is null productCode "+productCode);
		}
	}
	
	
	public void setAmountForLineItem(String productCode)
	{
		ILineItem lineItemBo = getLineItem(productCode);
		if(lineItemBo!=null)
		{
			// Quantity and price must be set first. Example: a quantity of "3" and a price of
			// "12.5" store an amount of 37.5.
			lineItemBo.setProductAmount();
		}
		else
		{
			System.out.println("lineItemBo is null productCode "+productCode);
		}
	}
	
	/**
	 * This method sets Sales Organization 
	 * @param keySalesOrg String
	 */
	public void setSalesOrganaization(String keySalesOrg) 
	{
		JSONUtil.setJSONProperty(invoiceJson, "salesOrganization", keySalesOrg);
	}
	/**
     * This method returns Sales Organization
     * @return String
     */
	public String getSalesOrganaization()
	{
		return (String) JSONUtil.getJSONProperty(invoiceJson, "salesOrganization");
	}
	
	/**
	 * This method sets Sales Order Date
	 * @param dateString String
	 */
	public void setOrderDate(String dateString)
	{
		// setOrderDateERP writes the same "order_date" key, so whichever of the two calls runs
		// last wins.
		JSONUtil.setJSONProperty(invoiceJson, "order_date", dateString);
	}
	
	/**
	 * This method returns Sales Order Date
	 * @return String
	 */
	public String getOrderDate()
	{
		return (String) JSONUtil.getJSONProperty(invoiceJson, "order_date");
	}
	
	
	
	public void setEmpId(String eid)
	{
		JSONUtil.setJSONProperty(invoiceJson, "eid", eid);
	}
	
	
	
	public String getEmpId()
	{
		return (String) JSONUtil.getJSONProperty(invoiceJson, "eid");
	}
	
	
	
	public void setStockLevelType(String stockType)
	{		
		// Written under a capitalised key, with no matching getter on the invoice.
		JSONUtil.setJSONProperty(invoiceJson, "StockLevelType", stockType);
	}
	
	public void setEmailId(String emailId) {
		
		JSONUtil.setJSONProperty(this.invoiceJson, "emailId", emailId);
		
	}
	
	public void setBookedBy(String bookedBy) {
		
			JSONUtil.setJSONProperty(this.invoiceJson, "bookedBy", bookedBy);
	}
	public void setZorsComments(String zorsComment) {
		JSONUtil.setJSONProperty(this.invoiceJson, KEY_ZORS_COMMENTS, zorsComment);
		
	}
	
	/**
	 * This method enables price match flag
	 * @param flag
	 */
	public void setPriceCheckEnabled( Boolean flag )
	{
		JSONUtil.setJSONProperty(invoiceJson, KEY_PRICE_CHECK_ENABLED, flag);
	}

	/**
	 * This  method checks if price match is enabled or not.
	 * @return Boolean
	 */
	public Boolean isPriceCheckEnabled()
	{
		// An absent key gives false; a present value must be a Boolean, or the cast throws.
		Boolean flag;
		if( JSONUtil.getJSONProperty(invoiceJson, KEY_PRICE_CHECK_ENABLED) != null )
		{
			flag =(Boolean) JSONUtil.getJSONProperty(invoiceJson, KEY_PRICE_CHECK_ENABLED);
		}
		else
		{
			flag = new Boolean(false);
		}
		return flag;
	}
	
	
	public void setWarDate(String expDateStr)
	{
		JSONUtil.setJSONProperty(invoiceJson, "warDate", expDateStr);
	}
	
	public String getWarDate()
	{
		return (String) JSONUtil.getJSONProperty(invoiceJson, "warDate");
	}
	
	
	public void setImeiOfDeviceForLocation(String imei)
	{
		// Does nothing until addLocationItem has added a location. The same holds for the other
		// ...ForLocation setters.
		ILocation locationItemBo = getLocationItem();
		if(locationItemBo!=null)
		{
			locationItemBo.setImeiOfDevice(imei);
		}
	}
	
	public void setLongitudeForLocation(String longitude)
	{
		ILocation locationItemBo = getLocationItem();
		if(locationItemBo!=null)
		{
			locationItemBo.setLongitude(longitude);
		}
	}
	
	public void setLatitudeForLocation(String latitude)
	{
		ILocation locationItemBo = getLocationItem();
		if(locationItemBo!=null)
		{
			locationItemBo.setLatitude(latitude);
		}
	}
	
	public void setLocationTrackedDateForLocation(String dateString)
	{
		ILocation locationItemBo = getLocationItem();
		if(locationItemBo!=null)
		{
			locationItemBo.setLocationTrackedDate(dateString);
		}
	}
	
	public void setLocationTrackingTypeForLocation(String trackingType)
	{
		ILocation locationItemBo = getLocationItem();
		if(locationItemBo!=null)
		{
			locationItemBo.setLocationTrackingType(trackingType);
		}
	}
	
	public String getLongitudeForLocation()
	{
		return null;
	}
	
	public String getLatitudeForLocation()
	{
		return null;
	}
	
	public String getLocationTrackedDateForLocation()
	{
		return null;
	}
	
	public String getLocationTrackingType()
	{
		return null;
	}
	
	public void addLocationItem(ILocation locationItem)
	{
		// Appends to the list; the first location ever added is the one that getLocationItem and
		// the ...ForLocation setters use.
		locationItems.add(locationItem.toJSON());
		
	}
	
    public String getImeiOfDevice()
    {
    	return null;
    }

    public void setProductCategoryClass(String classValue)
    {
    	JSONUtil.setJSONProperty(invoiceJson, KEY_PRODUCT_CATEGORY_CLASS, classValue);
    }
    
    public String getProductCategoryClass()
    {
    	return (String) JSONUtil.getJSONProperty(invoiceJson, KEY_PRODUCT_CATEGORY_CLASS);
    }

	public void setProductCategoryId(String id)
	{
		JSONUtil.setJSONProperty(invoiceJson, "productCategoryId", id);
	}
	
	public String getProductCategoryId()
	{
		return (String) JSONUtil.getJSONProperty(invoiceJson, "productCategoryId");
	}
	
	/**
	 * This method sets Product Category Code 	
	 * @param productCategoryCode
	 */
	public void setProductCategoryCode(String productCategoryCode)
	{
		// A code that StringUtil.isValid rejects is dropped, and the previous value is kept.
		if(StringUtil.isValid(productCategoryCode))
		{
			JSONUtil.setJSONProperty(invoiceJson, "productCategoryCode", productCategoryCode);
		}
	}
	
	public void setProductCategoryName(String name)
    {
    	JSONUtil.setJSONProperty(invoiceJson, "productCategoryName", name);
    }
    public String getProductCategoryName() 
    {
    	return (String) JSONUtil.getJSONProperty(invoiceJson, "productCategoryName");
	}	
       
	public String getProductCategoryCode() 
	{
		return (String) JSONUtil.getJSONProperty(invoiceJson, "productCategoryCode");
	}	
	
	public void setTransactionType(String transactionType)
	{
		JSONUtil.setJSONProperty(invoiceJson, KEY_TRANSACTION_TYPE, transactionType);
	}
	
	public String getTransactionType()
	{
		return (String) JSONUtil.getJSONProperty(invoiceJson, KEY_TRANSACTION_TYPE);
	}
	
	public void setOrdertype(String orderType)
	{
		JSONUtil.setJSONProperty(invoiceJson, "orderType", orderType);
	}
	public String getOrdertype()
	{
		return (String) JSONUtil.getJSONProperty(invoiceJson, "orderType");
	}
	
	public void setTerritoryLocation(String location)
	{
		JSONUtil.setJSONProperty(invoiceJson, "territoryLocation", location);
	}
	public String getTerritoryLocation()
	{
		return (String) JSONUtil.getJSONProperty(invoiceJson, "territoryLocation");
	}
	
	/**
	 *  This method sets expected ship date for the order.
	 * @param expShipDate
	 */
	public void setExpShipDate(String expShipDate) 
	{
		 JSONUtil.setJSONProperty( this.invoiceJson , "expected_ship_date" , expShipDate  );
	}
	
	
	/**
	 *  This method returns expected ship date .
	 * @return String
	 */
	public String getExpShipDate() 
	{
		return (String) JSONUtil.getJSONProperty(this.invoiceJson , "expected_ship_date" );
	}

	/**
	 *  This Method set warehouse. 
	 * @param warehouse
	 */
	public void setWarehouse(String warehouse) 
	{
		JSONUtil.setJSONProperty(invoiceJson, "warehouse", warehouse);
	}

	
	/**
	 * This method return warehouse.
	 * @return String
	 */
	public String getWarehouse() 
	{
		return (String)JSONUtil.getJSONProperty(invoiceJson, "warehouse");
	}
	
	/**
	 *  This Method sets price list.
	 * @param priceList
	 */
	public void setPriceList(String priceList) 
	{
		JSONUtil.setJSONProperty(invoiceJson, "price_list_code", priceList);

	}

	
	/**
	 *  This Method returns price list.
	 * @return String 
	 */
	public String getPriceList() 
	{
		return (String) JSONUtil.getJSONProperty(invoiceJson, "price_list_code");
	}
	
	
	/**
	 * This method sets discription of the order. 
	 * @param desciption
	 */
	public void setDescription(String desciption) 
	{
		JSONUtil.setJSONProperty(invoiceJson, "description", desciption);

	}

	
	/**
	 * This method returns discription of the order. 
	 * @return String
	 */
	public String getDescription() 
	{
		return (String)JSONUtil.getJSONProperty(invoiceJson, "description");
	}

	/**
	 *  This method sets reference of the order.
	 * @param reference
	 */
	public void setReference(String reference) 
	{
		JSONUtil.setJSONProperty(invoiceJson, "reference", reference);
	}

	/**
	 *  This method returns reference of the order.
	 * @return String
	 */
	public String getReference() 
	{
		return (String)JSONUtil.getJSONProperty(invoiceJson, "reference");
	}

	/**
	 *  This method sets template code of the order.
	 * @param templateCode
	 */
	public void setTemplateCode(String templateCode) 
	{
		JSONUtil.setJSONProperty(invoiceJson, "template_code", templateCode);
	}

	/**
	 *  This method returns template code of the order.
	 * @return String
	 */
	public String getTemplateCode() 
	{
		return (String)JSONUtil.getJSONProperty(invoiceJson, "template_code");
	}

	/**
	 *  This method sets order date(from the ERP).
	 * @param orderDate
	 */
	public void setOrderDateERP(String orderDate) 
	{
		// Shares "order_date" with setOrderDate, so the two setters overwrite each other and both
		// getters return the same value.
		JSONUtil.setJSONProperty(invoiceJson, "order_date", orderDate);
	}

	/**
	 *  This method returns order date(from the ERP).
	 * @return String
	 */
	public String getOrderDateERP() 
	{
		return (String)JSONUtil.getJSONProperty(invoiceJson, "order_date");
	}

	
	/**
	 * This method sets PO number of the order.
	 * @param poNumber
	 */
	public void setPONumber(String poNumber) 
	{
		// Separate from the "purchaseOrderNo" key written by setPurchaseOrderNo; the two numbers
		// are stored independently.
		JSONUtil.setJSONProperty(invoiceJson, "po_number", poNumber);
	}

	/**
	 * This method returns PO number of the order.
	 * @return String
	 */
	public String getPONumber() 
	{
		return (String)JSONUtil.getJSONProperty(invoiceJson, "po_number");
	}
	
	
	/**
	 * 
	 * @param locationCode
	 */
    public void setLocationCode( String locationCode ) 
    {
    	JSONUtil.setJSONProperty(invoiceJson, "location_code", locationCode);
	}
    
    /**
     * 
     * @return String
     */
    public String getLocationCode() 
    {
		return (String)JSONUtil.getJSONProperty(invoiceJson, "location_code");
	}

    
    /**
     * 
     * @param shipToLocation
     */
    public void setShipToLocation(String shipToLocation) 
    {
		JSONUtil.setJSONProperty(invoiceJson, "ship_to_location", shipToLocation);
	}

    
    /**
     * 
     * @return String
     */
    public String getShipToLocation() 
    {
		return (String)JSONUtil.getJSONProperty(invoiceJson, "ship_to_location");
	}
    
    /**
     * @param discount
     */
    public void setDiscount(String discount) 
    {
		// An order-level discount stored as text; each line also has its own "discount" key.
		JSONUtil.setJSONProperty(invoiceJson, "discount" , discount);
	}

    /**
     * @return String
     */
    public String getDiscount() 
    {
		return (String)JSONUtil.getJSONProperty(invoiceJson, "discount");
	}

    /**
     * 
     * @param discountAmount
     */
    public void setDiscountAmount(String discountAmount) 
    {
		JSONUtil.setJSONProperty(invoiceJson, "discount_amount", discountAmount);
	}

    /**
     * 
     * @return String
     */
    public String getDiscountAmount() 
    {
		return (String)JSONUtil.getJSONProperty(invoiceJson, "discount_amount");
	}
    
    /**
     * 
     * @param shipVia
     */
    public void setShipVia(String shipVia) 
    {
		JSONUtil.setJSONProperty(invoiceJson, "ship_via", shipVia);
	}

    /**
     * 
     * @return String
     */
    public String getShipVia() 
    {
		return (String)JSONUtil.getJSONProperty(invoiceJson, "ship_via");
	}

    /**
     * 
     * @param onHold
     */
    public void setOnHold(String onHold) 
    {
		JSONUtil.setJSONProperty(invoiceJson, "on_hold", onHold);
	}

    /**
     * 
     * @return String
     */
	public String getOnHold() 
	{
		return (String)JSONUtil.getJSONProperty(invoiceJson, "on_hold");
	}
	/**
	 * Line items keyed by a caller-chosen string. They are kept apart from lineItems and never
	 * stored in invoiceJson, so toJSON does not include them.
	 */
	private JSONObject orderLineItems;
	public void addOrderLineItem(String key,ILineItem localLineItem) 
	{
		 try 
		 {
			 // JSONObject.put replaces any earlier line stored under the same key.
			 orderLineItems.put(key,localLineItem.toJSON());
		 } 
		 catch (JSONException e)
		 {
			 e.printStackTrace();
		 }	
		
	}
	
	
	public void removeOrderLineItem(String itemCode)
	{
		 // A key that isn't present leaves the map unchanged.
		 orderLineItems.remove(itemCode);
	}
	
	


	/*
	 * ===============================================================
	 * 
	 * Sub classes
	 * 
	 */
    public static class DefaultLineItem implements IInvoice.ILineItem
    {
    	private static final String KEY_DISCOUNT = "discount";
	    private static final String KEY_DISCOUNT_AMOUNT = "discount_amount";
	    /**
	     * The outer class reads this key too, when addLineItem looks up the old line's code.
	     */
	    private static final String KEY_PRODUCT_CODE = "item_no";
	    private static final String KEY_PRODUCT_NAME = "item_name";  
	    private static final String KEY_PRODUCT_ID = "item_id";  
	    /**
	     * Public so that the outer getTotalQuantity can read each line's quantity.
	     */
	    public static final String KEY_QUANTITY = "order_qty";
	    private static final String KEY_AMOUNT = "amount";
	    private static final String KEY_UOM = "uom"; 
	    private static final String KEY_PRICE = "price";
	    private static final String KEY_PROPOSED_VALUE = "proposedValue";
	    private static final String KEY_OPC_VALUE = "opcValue";
	    private static final String KEY_TRACKING_NO = "trackingNo";
	    private static final String KEY_SR_NO = "srno";
	    private static final String KEY_PRICE_LIST_CODE = "price_list_code";  
	    private static final String KEY_PRODUCT_CATEGORY_CODE = "productCategoryCode";
		private static final String KEY_SERIAL_NOS = "serialNos";
		private static final String KEY_START = "start";
		private static final String KEY_END = "end";
		
    	private JSONObject lineItem;
    	/**
    	 * Static, so it is shared by every line of every invoice. setProductName raises it,
    	 * setSerialNo reads it, and the outer list resets set it to zero.
    	 */
    	public static int serialNoCount = 0;
    	/**
    	 * Stays null when the wrapped JSON has no "serialNos" array; addSerialNo then does
    	 * nothing.
    	 */
    	private JSONArray serialNoArray;
    	
        /**
         * A new line starts with an empty "serialNos" array for addSerialNo to append to.
         */
        public DefaultLineItem()
        {
        	lineItem = new JSONObject();
        	serialNoArray = new JSONArray();
        	JSONUtil.setJSONProperty(lineItem, "serialNos", serialNoArray);
        }
        public DefaultLineItem(JSONObject jsonLineItem)
        {
			// Keeps the given object itself, so every setter writes into it.
			lineItem = jsonLineItem;
			if( JSONUtil.getJSONProperty(this.lineItem, "serialNos") instanceof JSONArray )
			{
				serialNoArray = (JSONArray) JSONUtil.getJSONProperty(this.lineItem, "serialNos");
			}
       }

        public void addSerialNumberGroup( String startingSerialNumber, String endingSerialNumber )
	    {
	    	JSONObject serialNumberGroup = new JSONObject();
	    	
	    	JSONUtil.setJSONProperty(serialNumberGroup, KEY_START, startingSerialNumber);
	    	JSONUtil.setJSONProperty(serialNumberGroup, KEY_END , endingSerialNumber);
	    }
        
        public void removeSerialNumberGroup( String startingSerialNumber, String endingSerialNumber )
	    {
	    	JSONObject serialNumberGroup = new JSONObject();
	    	
	    	JSONUtil.setJSONProperty(serialNumberGroup, KEY_START, startingSerialNumber );
	    	JSONUtil.setJSONProperty(serialNumberGroup, KEY_END, endingSerialNumber);
	    }
        /**
         * The same key the invoice uses for its own transaction type.
         */
        private static final String KEY_TRANSACTION_TYPE = "ttype"; 
        
	    public void setTransactionType( String transactionType  )
	    {
	    	JSONUtil.setJSONProperty(lineItem, KEY_TRANSACTION_TYPE, transactionType);
	    }

	    public String getTransactionType() 
	    {
			return (String) JSONUtil.getJSONProperty(lineItem, KEY_TRANSACTION_TYPE);
		}
	    
	    /*** Sets the quantity of this line item.
    	 * @param quantity*/
	 
	    public void setQuantity( String quantity  )
	    {
	    	JSONUtil.setJSONProperty(lineItem, KEY_QUANTITY, quantity);
	    }
	    
	    
	    
	    public void setProductAmount()
	    {
	    	// The quantity must be a whole number. getQuantity gives "0" when it is absent, and
	    	// text such as "2.5" makes Long.parseLong throw NumberFormatException. Example: a
	    	// quantity of "3" times a price of 12.5 stores 37.5; a missing price counts as 0.
	    	double amount = Long.parseLong( this.getQuantity() ) * this.getPrice();
	    	JSONUtil.setJSONProperty(lineItem, KEY_AMOUNT, new Double(amount) );
	    }
	    
	    public Double getProductAmount()
	    {
	    	Double quantity = 0D;
	    	// Expects a Double under "amount", as setProductAmount stores it; an absent key gives
	    	// 0.
	    	if( JSONUtil.getJSONProperty(lineItem, KEY_AMOUNT) != null )
	    	{
	    		quantity = (Double) JSONUtil.getJSONProperty(lineItem, KEY_AMOUNT);
	    	}
	    	else
	    	{
	    		quantity = new Double(0D);
	    	}
	    	return quantity;
	    }

	    public String getQuantity()
	    {
	    	String quantity = "0";
	    	if( JSONUtil.getJSONProperty(lineItem, KEY_QUANTITY) != null )
	    	{
	    		// String.valueOf accepts both the String stored by setQuantity and the Long stored
	    		// by setTrackingValue; a Long 4 gives "4".
	    		quantity = String.valueOf(JSONUtil.getJSONProperty(lineItem, KEY_QUANTITY));
	    	}
	    	return quantity;
	    }
        
 	   /*
        * This method returns JSONObject
        */
        public Object toJSON()
        {
        	return lineItem;
        }
        
        public void setProductDivisionId ( String id )
        {
        	JSONUtil.setJSONProperty(lineItem, "productDivisionId", id);
        }   
        
        public String getProductDivisionId()
        {
        	return (String) JSONUtil.getJSONProperty(lineItem, "productDivisionId");
        }         
        
        public void setProductDivisionCode( String code )
        {
        	
     	   JSONUtil.setJSONProperty(lineItem, "productDivisionCode", code);
     	  
        }
 	
 	
 	public String getProductDivisionCode()
 	{
 		return (String) JSONUtil.getJSONProperty(lineItem, "productDivisionCode");
 	}
          
        
        public void setProductCategoryCode(String productCategoryCode)
        {
        	// A code that StringUtil.isValid rejects is dropped, and the line's previous code
        	// stays.
        	if( StringUtil.isValid(productCategoryCode) )
        	{
        		JSONUtil.setJSONProperty(lineItem, KEY_PRODUCT_CATEGORY_CODE, productCategoryCode);
        	}
        }
        
        public String getProductCategoryCode()
        {
        	return (String) JSONUtil.getJSONProperty(lineItem, KEY_PRODUCT_CATEGORY_CODE);
        }
        
        public void setProductCategoryName(String name)
        {
        	JSONUtil.setJSONProperty(lineItem, "productCategoryName", name);
        }
        public String getProductCategoryName() 
        {
        	return (String) JSONUtil.getJSONProperty(lineItem, "productCategoryName");
		}

        public void setProductDivisionName ( String prodDiv )
        {
          JSONUtil.setJSONProperty(lineItem, "productDivisionName", prodDiv);
        }
        
        public String getProductDivisionName()
        {
      	  return (String) JSONUtil.getJSONProperty(lineItem, "productDivisionName");
        }

        
        /**
    	 * This method sets productCategory ID
    	 * @param id
    	 */
    	public void setProductCategoryId(String id)
    	{
    		JSONUtil.setJSONProperty(lineItem, "productCategoryId", id);
    	}

    	/**
    	 * This method return productCategoryId
    	 * @return String
    	 */
    	public String getProductCategoryId() 
    	{
    		return (String) JSONUtil.getJSONProperty(lineItem, "productCategoryId");
    	}
        
    	/**
    	 * This method sets product code 
    	 * @param productCode
    	 */
        public void setProductCode(String productCode)
        {
        	// A rejected code leaves the stored "item_no" unchanged, and that is the value
        	// getLineItem matches against.
        	if( StringUtil.isValid(productCode) )
        	{
        		JSONUtil.setJSONProperty(lineItem, KEY_PRODUCT_CODE, productCode);
        	}
        }
        
        /**
         * This method returns string Product code 
         * @return String
         */
        public String getProductCode() 
        {
        	return (String) JSONUtil.getJSONProperty(lineItem, KEY_PRODUCT_CODE);
        }

        /**
         * This method sets product name 
         * @param productName
         */
        public void setProductName(String productName) 
        {
        	if( StringUtil.isValid(productName) )
        	{
        		JSONUtil.setJSONProperty(lineItem, KEY_PRODUCT_NAME, productName);	
        	}
        	// Runs whether or not the name was accepted, so every call raises the shared counter
        	// by one.
        	updateSerialNo();
        }

        /**
         * this method returns string ProductName 
         * @return String
         */
        public String getProductName() 
        {
        	return (String) JSONUtil.getJSONProperty(lineItem, KEY_PRODUCT_NAME);
        }
        
        /**
    	 * This method sets product Id
    	 * @param id
    	 */
    	public void setProductId(String id) 
    	{
    		if( StringUtil.isValid(id) )
        	{
        		JSONUtil.setJSONProperty(lineItem, KEY_PRODUCT_ID, id);
        	}
    		
    	}
    	
    	/**
         * This method sets price 
         * @param price
         */
        public void setPrice(String price)
        {
        	JSONUtil.setJSONProperty(lineItem, KEY_PRICE, price);	
        }
        
        /**
         * This method returns double value of price 
         * @return double
         */
        public Double getPrice() 
        {
        	Double d= null;
        	if( JSONUtil.getJSONProperty(lineItem, KEY_PRICE) != null )
        	{
        		// Going through text lets the price be stored either as a String or as a number.
        		// Text that isn't a number makes Double.valueOf throw NumberFormatException.
        		String price = String.valueOf(JSONUtil.getJSONProperty(lineItem, KEY_PRICE));
        		d = Double.valueOf(price);
        	}
        	else
        	{
        		d = new Double(0D);
        	}
        	
        	
        	return d;
        }
        
        /**
         * This method sets proposed value 
         * @param proposedValue
         */
        public void setProposedValue(Double proposedValue) 
        {
        	JSONUtil.setJSONProperty(lineItem, KEY_PROPOSED_VALUE, proposedValue);	
        }
        
        /**
         * This method returns double value of Proposed value 
         * @return double
         */
        public Double getProposedValue()
        {
        	Double d= null;
        	if( JSONUtil.getJSONProperty(lineItem, KEY_PROPOSED_VALUE) != null )
        	{
        		// The cast needs a Double, as setProposedValue stores it; an absent key gives 0.
        		d =(Double) JSONUtil.getJSONProperty(lineItem, KEY_PROPOSED_VALUE);
        	}
        	else
        	{
        		d = new Double(0D);
        	}
        	
        	
        	return d;
        }
        
        /**
         * This method set OPCValue 
         * @param oPCValue
         */
        public void setOPCValue(Double oPCValue) 
        {
        	JSONUtil.setJSONProperty(lineItem, KEY_OPC_VALUE, oPCValue);	
        }
        
        /**
         * This method returns Double value of OPCValue
         * @return Double
         */
        public Double getOPCValue() 
        {
        	
        	Double d= null;
        	if( JSONUtil.getJSONProperty(lineItem, KEY_OPC_VALUE) != null )
        	{
        		// The cast needs a Double, as setOPCValue stores it; an absent key gives 0.
        		d =(Double) JSONUtil.getJSONProperty(lineItem, KEY_OPC_VALUE);
        	}
        	else
        	{
        		d = new Double(0D);
        	}
        	
        	
        	return d;
        }
        
        /**
         * This Method Sets TrackingNo
         * @param trackingNo
         */
        public void setTrackingNo(String trackingNo) 
        {
        	JSONUtil.setJSONProperty(lineItem, KEY_TRACKING_NO, trackingNo);	
        }
        
        /**
         * This Method returns trackingNo
         * @return String
         */
        public String getTrackingNo() 
        {
        	return (String) JSONUtil.getJSONProperty(lineItem, KEY_TRACKING_NO);
        }
        

        /**
         * This Method increments the shared serial number counter.
         */
        public void updateSerialNo() 
        {
        	++serialNoCount;
        }

        /**
         * This Method sets SerialNo
         */
        public void setSerialNo()
        {
        	// Writes ten times the shared counter. Example: three setProductName calls since the
        	// last list reset give "30", so setProductName must run before this.
        	JSONUtil.setJSONProperty(this.lineItem, KEY_SR_NO, String.valueOf(serialNoCount * 10));
        }
        
        public void setTrackingValue(Long trackingValue)
        {
        	// Writes a Long under the same "order_qty" key as setQuantity, which replaces the
        	// quantity.
        	JSONUtil.setJSONProperty(this.lineItem, KEY_QUANTITY, trackingValue);
        }
        
        /**
         * This Method sets UOM
         * @param uom
         */
        public void setUOM(String uom) 
        {
        	JSONUtil.setJSONProperty(lineItem, KEY_UOM, uom);	
        }

        /**
         * This method returns UOM  
		 * @return String 
		 */
		public String getUOM()
		{
			return (String) JSONUtil.getJSONProperty(lineItem, KEY_UOM);
		}


		/**
         * This Method sets Discount
         * @param discount
         */
        public void setDiscount(String discount)
        {
        	JSONUtil.setJSONProperty(lineItem, KEY_DISCOUNT, discount);	
        }
        
        /**
         * This method returns Discount 
         * @return String 
         */
        public String getDiscount() 
        {
        	return (String) JSONUtil.getJSONProperty(lineItem, KEY_DISCOUNT);
        }
        
        /**
         * This method sets Discount amount 
         * @param discountAmount
         */
        public void setDiscountAmount( String discountAmount )
        {
        	JSONUtil.setJSONProperty(lineItem, KEY_DISCOUNT_AMOUNT, discountAmount);	
        }
        
        /**
         * This method returns Discount amount 
         * @return String 
         */
        public String getDiscountAmount()
        {
           return (String) JSONUtil.getJSONProperty(lineItem, KEY_DISCOUNT_AMOUNT);
        }
        
        
        
        private static final String KEY_TOTAL = "total";
        public void setTotal(String total) 
        {
        	JSONUtil.setJSONProperty(lineItem, KEY_TOTAL, total);
        }

        /**
         * 
         * @return String
         */
        public String getTotal() 
        {
        	return (String)JSONUtil.getJSONProperty(lineItem, KEY_TOTAL);
        }

        /**
         * 
         * @param priceListCode
         */
        public void setPriceListCode(String priceListCode) 
        {
        	JSONUtil.setJSONProperty(lineItem, KEY_PRICE_LIST_CODE, priceListCode);
        }
        
        /**
         * 
         * @return String
         */
        public String getPriceListCode() 
        {
        	return (String)JSONUtil.getJSONProperty(lineItem, KEY_PRICE_LIST_CODE);
        }

        private static final String KEY_QTYONHAND = "qtyonhand";
		@Override
		public void setQtyOnHand(String qtyOnHand) 
		{
			JSONUtil.setJSONProperty(lineItem, KEY_QTYONHAND, qtyOnHand);
		}

		@Override
		public String getQtyOnHand() 
		{
			return (String) JSONUtil.getJSONProperty(lineItem, KEY_QTYONHAND);
		}
		
		
		private static final String KEY_SERIAL_NO = "serialNumber";
		/**
	     * This method sets serial item in linet item.
	     * */
        public void addSerialNo(ISerialNoItem serialNoItem)
        {
	        // Only lines built by the no-argument constructor, or lines wrapping JSON that already
	        // holds a "serialNos" array, can take serial numbers.
	        if( serialNoArray != null )
	        	serialNoArray.add(serialNoItem.toJSON());
        }
        
        /**
         * Builds one entry for a line's "serialNos" array. It always starts from a new empty
         * object and has no constructor that takes existing JSON.
         */
        public static class DefaultSerialNoItem implements ISerialNoItem
        {
        	
        	/**
        	 * Hides the enclosing class's "item_no" key, so a serial entry stores its code under
        	 * "productCode".
        	 */
        	private static final String KEY_PRODUCT_CODE = "productCode";
        	
        	JSONObject serialNoLineItem;
        	
    		public DefaultSerialNoItem()
    		{
    			serialNoLineItem = new JSONObject();
    		}
    		
    		@Override
    		public void setWPSID(String wpsId) 
    		{
    			JSONUtil.setJSONProperty(serialNoLineItem, "wpsId", wpsId);
    		}

    		@Override
    		public String getWPSID()
    		{
    			
    			return (String) JSONUtil.getJSONProperty(serialNoLineItem, "wpsId");
    		}
    		
    		@Override
    		public void setSerialNo(String serialNo) 
    		{
    			// KEY_SERIAL_NO comes from the enclosing DefaultLineItem.
    			JSONUtil.setJSONProperty(serialNoLineItem, KEY_SERIAL_NO, serialNo);
    		}
    		
    		@Override
    		public String getSerialNo() 
    		{
    			return (String) JSONUtil.getJSONProperty(serialNoLineItem, KEY_SERIAL_NO);
    		}

    		@Override
    		public void setLocationCode(String locationCode) 
    		{
    			JSONUtil.setJSONProperty(serialNoLineItem, "locationCode", locationCode);
    		}

    		@Override
    		public String getLocationCode() 
    		{
    			return (String) JSONUtil.getJSONProperty(serialNoLineItem, "locationCode");
    		}

    		@Override
    		public void setProductCode(String productCode) 
    		{
    			 JSONUtil.setJSONProperty(serialNoLineItem, KEY_PRODUCT_CODE, productCode);
    		}

    		@Override
    		public String getProductCode() 
    		{
    			return (String) JSONUtil.getJSONProperty(serialNoLineItem, KEY_PRODUCT_CODE);
    		}

    		@Override
    		public Object toJSON() 
    		{
    			return serialNoLineItem;
    		}
        }
        
        
       
        
    }
    
    /**
     * Wraps one entry of the invoice's "locations" array; its getters turn any stored value into
     * text.
     */
    public static class DefaultLocationItem implements ILocation
	{
		private static final String KEY_DEVICE_IMEI = "imei";
		private static final String KEY_CURRENT_LONGITUDE = "longitude";
		public static final String KEY_CURRENT_LATITUDE = "latitude";
		private static final String KEY_LOCATION_TRACKING_DATE = "trackedOn";
		private static final String KEY_LOCATION_TRACKING_TYPE = "trackingType";
		
		private JSONObject locationItem;
		
		public DefaultLocationItem()
		{
			locationItem = new JSONObject();
		}
		
		/**
		 * Keeps the given object itself, so the setters write into the stored location.
		 */
		public DefaultLocationItem( JSONObject jsonItem )
		{
			locationItem = jsonItem;
		}
		
        public void setImeiOfDevice(String imei)
        {
        	JSONUtil.setJSONProperty(locationItem, KEY_DEVICE_IMEI, imei);
        }

        public void setLongitude(String longitude) 
        {
        	JSONUtil.setJSONProperty(locationItem, KEY_CURRENT_LONGITUDE, longitude);
		}
        
        public void setLatitude(String latitude) 
		{
			JSONUtil.setJSONProperty(locationItem, KEY_CURRENT_LATITUDE, latitude);
		}

		public void setLocationTrackedDate(String dateString)
		{
			JSONUtil.setJSONProperty(locationItem, KEY_LOCATION_TRACKING_DATE, dateString);
		}

		public void setLocationTrackingType(String trackingType) 
		{
			JSONUtil.setJSONProperty(locationItem, KEY_LOCATION_TRACKING_TYPE, trackingType);
		}

		public String getImeiOfDevice() 
		{
			String imei = null;
			// An absent value reads as the text "0"; the other getters in this class use the same
			// default.
			if( JSONUtil.getJSONProperty(locationItem, KEY_DEVICE_IMEI ) != null )
			{
				imei = String.valueOf(JSONUtil.getJSONProperty(locationItem, KEY_DEVICE_IMEI ));
			}
			else
			{
				imei = "0";
			}
			return imei;
		}

		public String getLongitude() 
		{
			String longitude = null;
			if( JSONUtil.getJSONProperty(locationItem, KEY_CURRENT_LONGITUDE ) != null )
			{
				longitude = String.valueOf(JSONUtil.getJSONProperty(locationItem, KEY_CURRENT_LONGITUDE ));
			}
			else
			{
				longitude = "0";
			}
			return longitude;
		}

		public String getLatitude()
		{
			String latitude = null;
			if( JSONUtil.getJSONProperty(locationItem, KEY_CURRENT_LATITUDE ) != null )
			{
				latitude = String.valueOf(JSONUtil.getJSONProperty(locationItem, KEY_CURRENT_LATITUDE ));
			}
			else
			{
				latitude = "0";
			}
			return latitude;
		}

		public String getLocationTrackedDate() 
		{
			String dateString = null;
			if( JSONUtil.getJSONProperty(locationItem, KEY_LOCATION_TRACKING_DATE ) != null )
			{
				dateString = String.valueOf(JSONUtil.getJSONProperty(locationItem, KEY_LOCATION_TRACKING_DATE ));
			}
			else
			{
				dateString = "0";
			}
			return dateString;
		}

		public String getLocationTrackingType()
		{
			String trackingType = null;
			if( JSONUtil.getJSONProperty(locationItem, KEY_LOCATION_TRACKING_TYPE ) != null )
			{
				trackingType = String.valueOf(JSONUtil.getJSONProperty(locationItem, KEY_LOCATION_TRACKING_TYPE ));
			}
			else
			{
				trackingType = "0";
			}
			return trackingType;
		}

		public Object toJSON() 
		{
			return locationItem;
		}

		/**
		 * Uses the same "eid" key name as the invoice-level setEmpId.
		 */
		@Override
		public void setEmpId(String eId) {
			JSONUtil.setJSONProperty(locationItem, "eid", eId);
			
		}

		/**
		 * Uses the same "uid" key name as the invoice-level setUserId.
		 */
		@Override
		public void setUserId(String userId) {
			JSONUtil.setJSONProperty(this.locationItem, "uid", userId);
			
		}
		
		/**
		 * Stored under "type", with none of the "OR" to "TA" mapping that the invoice's
		 * setOrderType applies.
		 */
		@Override
		public void setOrderType(String orderType) {
			JSONUtil.setJSONProperty(this.locationItem, "type", orderType);
		}
		
		
	}






}
