/*
 * Holds a sales receipt as one backing JSON object. The outer class reads and writes each receipt
 * field under a fixed key through JSONUtil. The nested DefaultLineItem does the same for a single
 * line of the document. Line items are appended to an array that the constructor and
 * resetLineItemList store under the records key. A static counter shared by every DefaultLineItem
 * numbers the lines: the order's reset methods set it to zero, setProductName increments it, and
 * setSerialNo writes it out multiplied by ten, so callers set the product name before the serial
 * number.
 */
package com.dratevan.msales.client.receipt;

import com.dratevan.component.json.JSONUtil;
import com.dratevan.component.string.StringUtil;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class DefaultReceiptOrder implements IReceiptOrder
{

	/**
	 * Key under which the array of line-item JSON objects is kept in the order document;
	 * package-visible so other classes in this package can read the same entry.
	 */
	static final String			KEY_RECORDS						= "document_info";
	private static final String	KEY_PRICE_CHECK_ENABLED			= "priceEnabled";
	/**
	 * Single backing store for the order; every accessor below reads or writes a key on this
	 * object, and toJSON returns this same instance.
	 */
	private JSONObject			salesOrderJson					= null;
	/**
	 * Array that addLineItem appends to; the constructor and resetLineItemList put this same
	 * instance under KEY_RECORDS.
	 */
	private JSONArray			lineItems						= null;
	/**
	 * Stays null until resetLocationList runs or init(JSONObject) finds an array under
	 * "locations".
	 */
	private JSONArray			locationItems					= null;
	private static final String	KEY_ZORS_COMMENTS				= "zorscomment";
	private boolean				priceCheckEnabled;

	/**
	 * Starts from an empty document with an empty records array, and resets the shared line
	 * counter to zero.
	 */
	public DefaultReceiptOrder()
	{
		init();
	}

	/**
	 * Keeps the caller's object as the backing store rather than building a new one, then makes
	 * sure a records array is present.
	 */
	public DefaultReceiptOrder(JSONObject jsonObject)
	{
		this.salesOrderJson = null;
		this.salesOrderJson = jsonObject;
		this.lineItems = null;
		// The cast in getProductItemArray gives null when the key is absent, and that case is
		// handled just below; a value of another type under the key throws ClassCastException
		// instead.
		this.lineItems = getProductItemArray();
		if (this.lineItems == null)
		{
			this.lineItems = new JSONArray();
		}
		// Writing the array back covers the case where the key was missing, so that the document
		// and the lineItems field name the same array.
		JSONUtil.setJSONProperty(this.salesOrderJson, KEY_RECORDS, this.lineItems);
	}

	public JSONArray getProductItemArray()
	{
		return (JSONArray) JSONUtil.getJSONProperty(this.salesOrderJson, KEY_RECORDS);
	}

	/**
	 * Creating a new object drops every field set earlier, and resetLineItemList then attaches a
	 * fresh records array.
	 */
	private void init()
	{
		this.salesOrderJson = new JSONObject();
		resetLineItemList();
	}

	/**
	 * Setting serialNoCount to zero restarts line numbering for every DefaultLineItem, because the
	 * counter is static and not tied to this order.
	 */
	public void resetLineItemList()
	{
		this.lineItems = new JSONArray();
		this.priceCheckEnabled = false;
		DefaultLineItem.serialNoCount = 0;
		JSONUtil.setJSONProperty(this.salesOrderJson, KEY_RECORDS, this.lineItems);
	}

	/**
	 * Also sets the shared serial counter back to zero, so calling this after lines have been
	 * numbered restarts their numbering too.
	 */
	public void resetLocationList()
	{
		this.locationItems = new JSONArray();
		DefaultLineItem.serialNoCount = 0;
		JSONUtil.setJSONProperty(this.salesOrderJson, "locations", this.locationItems);
	}

	/**
	 * Adopts the saved object as is and reads arrays from the "lineItems" and "locations" keys;
	 * when a key does not hold a JSONArray, the field keeps its previous value.
	 */
	public void init(JSONObject savedData)
	{
		this.salesOrderJson = savedData;
		if (JSONUtil.getJSONProperty(this.salesOrderJson, "lineItems") instanceof JSONArray)
		{
			this.lineItems = (JSONArray) JSONUtil.getJSONProperty(this.salesOrderJson, "lineItems");
		}
		if (JSONUtil.getJSONProperty(this.salesOrderJson, "locations") instanceof JSONArray)
		{
			this.locationItems = (JSONArray) JSONUtil.getJSONProperty(this.salesOrderJson, "locations");
		}
	}

	
	public Object toJSON()
	{
		return this.salesOrderJson;
	}

	/**
	 * init() replaces the backing object, but locationItems keeps pointing at the earlier array,
	 * which is not in the new document until resetLocationList runs again.
	 */
	public void reset()
	{
		this.init();
		this.priceCheckEnabled = false;
	}

	public Double getTotalAmount()
	{
		double totalAmount = 0;
		return new Double(totalAmount);
	}

	public Long getTotalQuantity()
	{
		long totalQnty = 0;
		return new Long(totalQnty);
	}

	
	public void setDealerCode(final String dealerCode)
	{
		JSONUtil.setJSONProperty(salesOrderJson, "customer_code", dealerCode);
	}

	
	/**
	 * String getters cast the stored value, so a non-String value under the key throws
	 * ClassCastException.
	 */
	public String getDealerCode()
	{
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "customer_code");
	}

	
	public void setDealerName(final String dealerName)
	{
		JSONUtil.setJSONProperty(salesOrderJson, "customerName", dealerName);
	}

	
	public String getAppliedDoc()
	{
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "appliedDocNum");
	}

	
	public void setRemarks(final String remarks)
	{
		JSONUtil.setJSONProperty(salesOrderJson, "remarks", remarks);
	}

	
	public String getRemarks()
	{
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "remarks");
	}

	
	public void setReceiptReference(final String receiptReference)
	{
		JSONUtil.setJSONProperty(salesOrderJson, "reference", receiptReference);
	}

	
	public String getReceiptReference()
	{
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "reference");
	}

	
	public void setReceiptAmount(final String receiptAmount)
	{
		JSONUtil.setJSONProperty(salesOrderJson, "recipt_amount", receiptAmount);
	}

	
	public String getReceiptAmount()
	{
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "recipt_amount");
	}

	
	public void setReceiptNumber(final String receiptNumber)
	{
		JSONUtil.setJSONProperty(salesOrderJson, "recipt_no", receiptNumber);
	}

	
	public String getReceiptNumber()
	{
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "recipt_no");
	}

	
	public void setPaymentCode(final String paymentCode)
	{
		JSONUtil.setJSONProperty(salesOrderJson, "payment_code", paymentCode);
	}

	
	public String getPaymentCode()
	{
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "payment_code");
	}

	
	public void addLineItem(ILineItem lineItem)
	{
		this.lineItems.add(lineItem.toJSON());

	}

	
	public void setProductDivisionName(String prodDiv)
	{
		JSONUtil.setJSONProperty(this.salesOrderJson, "productDivisionName", prodDiv);
	}

	public String getProductDivisionName()
	{
		return (String) JSONUtil.getJSONProperty(this.salesOrderJson, "productDivisionName");
	}

	
	public void setDistributionChnlName(String distChnl)
	{
		JSONUtil.setJSONProperty(this.salesOrderJson, "dnm", distChnl);
	}

	public String getDistributionChnlName()
	{
		return (String) JSONUtil.getJSONProperty(this.salesOrderJson, "dnm");
	}

	
	public void setOrderType(String orderType)
	{
		// A null orderType throws NullPointerException here; the code "OR" is stored as "TA", and
		// every other value is stored unchanged.
		if (orderType.equals("OR"))
		{
			orderType = "TA";
		}
		JSONUtil.setJSONProperty(this.salesOrderJson, "salesOrderType", orderType);
	}

	@Override
	public String getOrderType()
	{
		return (String) JSONUtil.getJSONProperty(this.salesOrderJson, "salesOrderType");
	}

	
	public void setProductDivisionCode(String code)
	{
		JSONUtil.setJSONProperty(this.salesOrderJson, "productDivisionCode", code);
	}

	public String getProductDivisionCode()
	{
		return (String) JSONUtil.getJSONProperty(this.salesOrderJson, "productDivisionCode");
	}

	
	public void setDistributionChnlCode(String code)
	{
		JSONUtil.setJSONProperty(this.salesOrderJson, "distributionChannelCode", code);

	}

	
	public void setProductDivisionId(String code)
	{
		JSONUtil.setJSONProperty(this.salesOrderJson, "pdid", code);
	}

	
	public String getProductDivisionId()
	{
		return (String) JSONUtil.getJSONProperty(this.salesOrderJson, "pdid");
	}

	
	public void setUserId(String userid)
	{
		JSONUtil.setJSONProperty(salesOrderJson, "uid", userid);
	}

	
	public String getUserId()
	{
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "uid");
	}

	
	public void setDistributionChnlId(String code)
	{
		JSONUtil.setJSONProperty(this.salesOrderJson, "dcid", code);
	}

	public String getDistributionChnlId()
	{
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "dcid");
	}

	
	public String getDistributionChnlCode()
	{
		return (String) JSONUtil.getJSONProperty(this.salesOrderJson, "distributionChannelCode");
	}

	
	public void setQuantityForLineItem(String productCode, Long quantity)
	{

	}

	
	public void setPurchaseOrderNo(String poRefNo)
	{
		JSONUtil.setJSONProperty(this.salesOrderJson, "purchaseOrderNo", poRefNo);
	}

	public String getPurchaseOrderNo()
	{
		return (String) JSONUtil.getJSONProperty(this.salesOrderJson, "purchaseOrderNo");
	}

	
	public void setSalesOrganaization(String keySalesOrg)
	{
		JSONUtil.setJSONProperty(this.salesOrderJson, "salesOrganization", keySalesOrg);
	}

	public String getSalesOrganaization()
	{
		return (String) JSONUtil.getJSONProperty(this.salesOrderJson, "salesOrganization");
	}

	
	public void setOrderDate(String dateString)
	{
		JSONUtil.setJSONProperty(this.salesOrderJson, "orderDate", dateString);
	}

	public String getOrderDate()
	{
		return (String) JSONUtil.getJSONProperty(this.salesOrderJson, "orderDate");
	}

	
	public void setEmpId(String eid)
	{
		JSONUtil.setJSONProperty(salesOrderJson, "eid", eid);
	}

	
	public String getEmpId()
	{
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "eid");
	}

	
	public void setStockLevelType(String stockType)
	{
		JSONUtil.setJSONProperty(salesOrderJson, "StockLevelType", stockType);
	}

	
	public void setEmailId(String emailId)
	{
		JSONUtil.setJSONProperty(this.salesOrderJson, "emailId", emailId);
	}

	
	public void setBookedBy(String bookedBy)
	{
		JSONUtil.setJSONProperty(this.salesOrderJson, "bookedBy", bookedBy);
	}

	
	public void setZorsComments(String zorsComment)
	{
		JSONUtil.setJSONProperty(this.salesOrderJson, KEY_ZORS_COMMENTS, zorsComment);
	}

	
	public void setPriceCheckEnabled(final Boolean flag)
	{
		JSONUtil.setJSONProperty(this.salesOrderJson, KEY_PRICE_CHECK_ENABLED, flag);
	}

	
	/**
	 * Reports false when the key is absent; otherwise the stored value must be a Boolean, or the
	 * cast throws.
	 */
	public Boolean isPriceCheckEnabled()
	{
		return (JSONUtil.getJSONProperty(this.salesOrderJson, KEY_PRICE_CHECK_ENABLED) != null) ? (Boolean) JSONUtil
				.getJSONProperty(this.salesOrderJson, KEY_PRICE_CHECK_ENABLED) : new Boolean(false);
	}

	
	public void setWarDate(String expDateStr)
	{
		JSONUtil.setJSONProperty(this.salesOrderJson, "warDate", expDateStr);
	}

	
	public String getWarDate()
	{
		return (String) JSONUtil.getJSONProperty(this.salesOrderJson, "warDate");
	}

	
	public void setBankName(String bankName)
	{
		JSONUtil.setJSONProperty(this.salesOrderJson, "bankName", bankName);
	}

	
	public String getBankName()
	{
		return (String) JSONUtil.getJSONProperty(this.salesOrderJson, "bankName");
	}

	
	public void setTransactionType(String transactionType)
	{
		JSONUtil.setJSONProperty(this.salesOrderJson, "ttype", transactionType);
	}

	
	public String getTransactionType()
	{
		return (String) JSONUtil.getJSONProperty(this.salesOrderJson, "ttype");
	}

	
	public void setChequeDate(String chequeDate)
	{
		JSONUtil.setJSONProperty(this.salesOrderJson, "chequeDate", chequeDate);
	}

	
	public String getChequeDate()
	{
		return (String) JSONUtil.getJSONProperty(this.salesOrderJson, "chequeDate");
	}

	
	public void setChequeNumber(String chequeNumber)
	{
		JSONUtil.setJSONProperty(this.salesOrderJson, "chequeNumber", chequeNumber);
	}

	
	public String getChequeNumber()
	{
		return (String) JSONUtil.getJSONProperty(this.salesOrderJson, "chequeNumber");
	}

	
	public void setPaymentAmount(String paymentAmount)
	{
		JSONUtil.setJSONProperty(this.salesOrderJson, "paymentAmount", paymentAmount);
	}

	
	public String getPaymentAmount()
	{
		return (String) JSONUtil.getJSONProperty(this.salesOrderJson, "paymentAmount");
	}

	
	/**
	 * Writes the same "date" key as setDate, so whichever of the two runs last wins, and
	 * getReceiptDate and getDate return the same value.
	 */
	public void setReceiptDate(String dateString)
	{
		JSONUtil.setJSONProperty(this.salesOrderJson, "date", dateString);
	}

	
	public String getReceiptDate()
	{
		return (String) JSONUtil.getJSONProperty(this.salesOrderJson, "date");
	}

	
	public void setPaymentDate(String paymentDate)
	{

	}

	public String getPaymentDate()
	{
		return null;
	}

	
	public void setAppliedAmount(String appliedAmount)
	{
		JSONUtil.setJSONProperty(this.salesOrderJson, "applied_amount", appliedAmount);
	}

	
	public String getAppliedAmount()
	{
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "applied_amount");
	}

	
	public void setAutoApply(String autoApply)
	{
		JSONUtil.setJSONProperty(salesOrderJson, "auto_apply", autoApply);

	}

	
	public String getAutoApply()
	{
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "auto_apply");
	}

	
	public void setDate(String date)
	{
		JSONUtil.setJSONProperty(salesOrderJson, "date", date);
	}

	
	public String getDate()
	{
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "date");
	}

	
	public void setBankCode(String bankCode)
	{
		JSONUtil.setJSONProperty(salesOrderJson, "bank_code", bankCode);
	}

	
	public String getBatchDescription()
	{
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "batch_desc");
	}

	
	public void setBatchDescription(String batchDescription)
	{
		JSONUtil.setJSONProperty(salesOrderJson, "batch_desc", batchDescription);
	}

	
	public String getBatchDate()
	{
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "batch_date");
	}

	
	public void setBatchDate(String batchDate)
	{
		JSONUtil.setJSONProperty(salesOrderJson, "batch_date", batchDate);
	}

	
	public String getDescription()
	{
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "description");
	}

	
	public void setDescription(String description)
	{
		JSONUtil.setJSONProperty(salesOrderJson, "description", description);

	}

	
	public String getBankCode()
	{
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "bank_code");
	}

	
	public void setReceiptTransactionType(String receiptTtype)
	{
		JSONUtil.setJSONProperty(salesOrderJson, "transaction_type", receiptTtype);
	}

	
	public String getReceiptTransactionType()
	{
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "transaction_type");
	}

	public void setAppliedDoc(String appliedDoc)
	{
		JSONUtil.setJSONProperty(salesOrderJson, "appliedDocNum", appliedDoc);
	}
	
	public void setGeneratedFrom(String genratedFrom)
	{
		JSONUtil.setJSONProperty(salesOrderJson, "generatedFrom", genratedFrom);
	}
	
	public String getGeneratedFrom()
	{
		return (String) JSONUtil.getJSONProperty(salesOrderJson, "generatedFrom");
	}

	/**
	 * Wraps one line of the receipt as a JSON object; addLineItem on the order appends the object
	 * returned by toJSON.
	 */
	public static class DefaultLineItem implements ILineItem
	{
		private static final String	KEY_OPC_VALUE					= "opcValue";

		private static final String	KEY_PROPOSED_VALUE				= "proposedValue";

		public static final String	KEY_QUANTITY					= "quantity";

		private static final String	KEY_AMOUNT						= "amount";

		private static final String	KEY_PRICE						= "price";

		private static final String	KEY_PRODUCT_NAME						= "productName";

		private static final String	KEY_PRODUCT_ID					= "id";

		private static final String	KEY_PRODUCT_CODE				= "code";

		private static final String	KEY_PRODUCT_CATEGORY_CODE		= "productCategory";

		private static final String	KEY_SR_NO						= "srno";

		private static final String	KEY_TRACKING_NO					= "trackingNo";

		private static final String	KEY_START						= "start";

		private static final String	KEY_END							= "end";

		private JSONObject			lineItem						= null;

		/**
		 * Shared by every line item in the process; its value is the number of setProductName
		 * calls since the last reset on any order.
		 */
		public static int			serialNoCount					= 0;

		public DefaultLineItem()
		{
			this.lineItem = new JSONObject();
		}

		/**
		 * Wraps the given object without copying it, so a line read back from a saved document can
		 * be edited in place.
		 */
		public DefaultLineItem(JSONObject lineItem)
		{
			this.lineItem = lineItem;
		}

		
		public void addSerialNumberGroup(String startingSerialNumber, String endingSerialNumber)
		{
			JSONObject serialNumberGroup = new JSONObject();
			JSONUtil.setJSONProperty(serialNumberGroup, KEY_START, startingSerialNumber);
			JSONUtil.setJSONProperty(serialNumberGroup, KEY_END, endingSerialNumber);
		}


		
		public void removeSerialNumberGroup(String startingSerialNumber, String endingSerialNumber)
		{
			JSONObject serialNumberGroup = new JSONObject();
			JSONUtil.setJSONProperty(serialNumberGroup, KEY_START, startingSerialNumber);
			JSONUtil.setJSONProperty(serialNumberGroup, KEY_END, endingSerialNumber);
		}


		
		public void setQuantity(Long quantity)
		{
			JSONUtil.setJSONProperty(lineItem, KEY_QUANTITY, quantity);
		}

		
		/**
		 * Needs the stored quantity to print as a whole number, otherwise Long.parseLong throws
		 * NumberFormatException. A missing quantity reads as "0" and a missing price as 0.0,
		 * giving 0. Example: quantity 3 and price 12.5 store 37.5 under "amount".
		 */
		public void setProductAmount()
		{
			double amount = Long.parseLong(getQuantity()) * getPrice();

			JSONUtil.setJSONProperty(this.lineItem, KEY_AMOUNT, new Double(amount));
		}

		
		/**
		 * Returns 0.0 until setProductAmount has run; a stored value that is not a Double throws
		 * ClassCastException.
		 */
		public Double getProductAmount()
		{
			return (JSONUtil.getJSONProperty(lineItem, KEY_AMOUNT) != null) ? (Double) JSONUtil.getJSONProperty(
					lineItem, KEY_AMOUNT) : new Double(0.0);
		}

		
		/**
		 * Turns whatever is stored into its string form, so a Long 5 becomes "5"; an absent
		 * quantity gives "0".
		 */
		public String getQuantity()
		{
			return (JSONUtil.getJSONProperty(lineItem, KEY_QUANTITY) != null) ? String.valueOf(JSONUtil
					.getJSONProperty(lineItem, KEY_QUANTITY)) : "0";
		}

		
		public Object toJSON()
		{
			return this.lineItem;
		}

		
		/**
		 * A value that StringUtil.isValid rejects is skipped, so any earlier category code stays
		 * in place.
		 */
		public void setProductCategoryCode(String productCategoryCode)
		{
			if (StringUtil.isValid(productCategoryCode))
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
			JSONUtil.setJSONProperty(lineItem, "productCatNm", name);

		}

		
		public String getProductCategoryName()
		{
			return (String) JSONUtil.getJSONProperty(lineItem, "productCatNm");
		}

		
		/**
		 * Uses the same "id" key as setProductId, so the last of the two calls decides the stored
		 * id. This one writes even values that setProductId would skip.
		 */
		public void setProductCategoryId(String id)
		{
			JSONUtil.setJSONProperty(lineItem, KEY_PRODUCT_ID, id);
		}

		public String getProductCategoryId()
		{
			return (String) JSONUtil.getJSONProperty(lineItem, KEY_PRODUCT_ID);
		}

		
		public void setProductCode(String productCode)
		{
			if (StringUtil.isValid(productCode))
			{
				JSONUtil.setJSONProperty(lineItem, KEY_PRODUCT_CODE, productCode);
			}

		}

		
		public String getProductCode()
		{
			return (String) JSONUtil.getJSONProperty(lineItem, KEY_PRODUCT_CODE);
		}
		
		
		/**
		 * The counter is incremented even when the name is rejected and not stored, so each call
		 * moves the numbering on by one.
		 */
		public void setProductName(String productName)
		{
			if (StringUtil.isValid(productName))
			{
				JSONUtil.setJSONProperty(lineItem, KEY_PRODUCT_NAME, productName);
			}
			updateSerialNo();
		}
		
		public String getProductName()
		{
			return (String) JSONUtil.getJSONProperty(lineItem, KEY_PRODUCT_NAME);
		}
		
		
		/**
		 * Values that StringUtil.isValid rejects leave the existing "id" entry untouched.
		 */
		public void setProductId(String id)
		{
			if (StringUtil.isValid(id))
			{
				JSONUtil.setJSONProperty(lineItem, KEY_PRODUCT_ID, id);
			}
		}

		
		public void setPrice(Double price)
		{
			JSONUtil.setJSONProperty(lineItem, KEY_PRICE, price);
		}

		
		/**
		 * Going through String.valueOf lets a stored Integer, Long, Double or numeric String all
		 * read back as a Double. A non-numeric string throws NumberFormatException, and an absent
		 * price gives 0.0.
		 */
		public Double getPrice()
		{
			String price;
			if (JSONUtil.getJSONProperty(lineItem, KEY_PRICE) != null)
			{
				price = String.valueOf(JSONUtil.getJSONProperty(lineItem, KEY_PRICE));
				return Double.valueOf(price);
			}
			else
			{
				return new Double(0.0);
			}

		}

		
		public void setProposedValue(Double proposedValue)
		{
			JSONUtil.setJSONProperty(lineItem, KEY_PROPOSED_VALUE, proposedValue);
		}

		
		/**
		 * Unlike getPrice, this casts directly, so a stored Integer or Long throws
		 * ClassCastException; only an absent key gives 0.0.
		 */
		public Double getProposedValue()
		{
			return (JSONUtil.getJSONProperty(lineItem, KEY_PROPOSED_VALUE) != null) ? (Double) JSONUtil
					.getJSONProperty(lineItem, KEY_PROPOSED_VALUE) : new Double(0.0);
		}

		
		public void setOPCValue(Double oPCValue)
		{
			JSONUtil.setJSONProperty(lineItem, KEY_OPC_VALUE, oPCValue);
		}

		
		/**
		 * Same rule as getProposedValue: only a stored Double or an absent key (giving 0.0) reads
		 * back without ClassCastException.
		 */
		public Double getOPCValue()
		{
			return (JSONUtil.getJSONProperty(lineItem, KEY_OPC_VALUE) != null) ? (Double) JSONUtil.getJSONProperty(
					lineItem, KEY_OPC_VALUE) : new Double(0.0);
		}

		
		public void setTrackingNo(String trackingNo)
		{
			JSONUtil.setJSONProperty(lineItem, KEY_TRACKING_NO, trackingNo);
		}

		
		public String getTrackingNo()
		{
			return (String) JSONUtil.getJSONProperty(lineItem, KEY_TRACKING_NO);
		}

		
		/**
		 * Called by setProductName; calling it directly as well moves the shared numbering on by
		 * an extra step.
		 */
		public void updateSerialNo()
		{
			serialNoCount++;
		}

		
		/**
		 * Writes the counter times ten as a string. Example: after a reset and three
		 * setProductName calls, this stores "30", so the call must come after setProductName for
		 * the current line.
		 */
		public void setSerialNo()
		{
			JSONUtil.setJSONProperty(lineItem, KEY_SR_NO, String.valueOf(serialNoCount * 10));
		}

		
		/**
		 * Writes the "quantity" key, the same one as setQuantity, so the tracking value replaces
		 * the quantity and feeds setProductAmount.
		 */
		public void setTrackingValue(Long trackingValue)
		{
			JSONUtil.setJSONProperty(lineItem, KEY_QUANTITY, trackingValue);
		}

		
		public void setUserId(String userid)
		{
			JSONUtil.setJSONProperty(lineItem, "uid", userid);
		}

		
		public String getUserId()
		{
			return (String) JSONUtil.getJSONProperty(lineItem, "uid");
		}

		
		/**
		 * Line-level fields reuse the order's key names, such as "customerName", "customer_code"
		 * and "ttype", but they are stored on this line's object, not on the order.
		 */
		public void setDealerName(final String dealerName)
		{
			JSONUtil.setJSONProperty(lineItem, "customerName", dealerName);
		}

		
		public String getDealerName()
		{
			return (String) JSONUtil.getJSONProperty(lineItem, "customerName");
		}

		
		public void setPaymentAmount(String paymentAmount)
		{
			JSONUtil.setJSONProperty(lineItem, "paymentAmount", paymentAmount);
		}

		
		public String getPaymentAmount()
		{
			return (String) JSONUtil.getJSONProperty(lineItem, "paymentAmount");
		}

		
		public void setDealerCode(String dealerCode)
		{
			JSONUtil.setJSONProperty(lineItem, "customer_code", dealerCode);
		}

		
		public String getDealerCode()
		{
			return (String) JSONUtil.getJSONProperty(lineItem, "customer_code");
		}

		
		public void setTransactionType(String transactionType)
		{
			JSONUtil.setJSONProperty(lineItem, "ttype", transactionType);
		}

		
		public String getTransactionType()
		{
			return (String) JSONUtil.getJSONProperty(lineItem, "ttype");
		}

		
		public void setRemarks(String remarks)
		{
			JSONUtil.setJSONProperty(lineItem, "remarks", remarks);
		}

		
		public String getRemarks()
		{
			return (String) JSONUtil.getJSONProperty(lineItem, "remarks");
		}

		
		public void setDocumentNumber(String documentNumber)
		{
			JSONUtil.setJSONProperty(lineItem, "document_number", documentNumber);
		}

		
		public String getDocumentNumber()
		{
			return (String) JSONUtil.getJSONProperty(lineItem, "document_number");
		}

		
		public void setAppliedAmount(String appliedAmount)
		{
			JSONUtil.setJSONProperty(lineItem, "applied_amount", appliedAmount);
		}

		
		public String getAppliedAmount()
		{
			return (String) JSONUtil.getJSONProperty(lineItem, "applied_amount");
		}

		
		/**
		 * Stored under "date" on the line only; the order's own "date" entry is separate and is
		 * not changed by this call.
		 */
		public void setReceiptDate(String dateString)
		{
			JSONUtil.setJSONProperty(lineItem, "date", dateString);
		}

		public String getReceiptDate()
		{
			return (String) JSONUtil.getJSONProperty(lineItem, "date");
		}

		@Override
		public String getEmpId()
		{
			return (String) JSONUtil.getJSONProperty(lineItem, "eid");
		}

		@Override
		public void setEmpId(String eid)
		{
			JSONUtil.setJSONProperty(lineItem, "eid", eid);
		}
		
		@Override
		public void setBankName(String bankName)
		{
			JSONUtil.setJSONProperty(this.lineItem, "bankName", bankName);
		}

		@Override
		public String getBankName()
		{
			return (String) JSONUtil.getJSONProperty(this.lineItem, "bankName");
		}

		@Override
		public void setChequeDate(String chequeDate)
		{
			JSONUtil.setJSONProperty(this.lineItem, "chequeDate", chequeDate);
		}

		@Override
		public String getChequeDate()
		{
			return (String) JSONUtil.getJSONProperty(this.lineItem, "chequeDate");
		}

		@Override
		public void setChequeNumber(String chequeNumber)
		{
			JSONUtil.setJSONProperty(this.lineItem, "chequeNumber", chequeNumber);
		}

		@Override
		public String getChequeNumber()
		{
			return (String) JSONUtil.getJSONProperty(this.lineItem, "chequeNumber");
		}

		public void addLineItem(ILineItem lineItem)
		{

		}
	}
}
