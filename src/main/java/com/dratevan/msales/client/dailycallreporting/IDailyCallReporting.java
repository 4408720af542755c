/*
 * Defines the data contract for a JSON-backed daily call report through IJSONDataStore. String
 * constants name the JSON keys and the persistence table key. Accessors cover header fields,
 * location fields, product division data, reporting JSON items, location entries and images.
 * Nested interfaces describe product division entries holding DCR, competitor, feedback and issue
 * items, along with their reporting items, issue records, secondary sales records and images. The
 * facade loads a report with init, serializes it with toJSON and reads issue items through
 * getDCRForObjectArrayOfType.
 */
package com.dratevan.msales.client.dailycallreporting;

import com.dratevan.msales.client.application.IJSONDataStore;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

/**
 * Implementations must return a JSONObject from toJSON, because the request builder casts the
 * result to one.
 */
public interface IDailyCallReporting extends IJSONDataStore
{
	/**
	 * Each constant is the key string a value is stored under in the report's JSON form.
	 */
	String	KEY_EMP_ID								=	"eId";
	String	KEY_DAILY_CALL_REPORTING_DATE			=   "date";
	/**
	 * Not a JSON field: the facade passes it to persistence as the table under which reports are
	 * saved, fetched and cancelled.
	 */
	String	KEY_DAILY_CALL_REPORTING_TABLE			=	"DAILY_CALL_REPORTING";
	String	KEY_CUSTOMER_CODE						=	"customerCode";
	String	KEY_DTR_ID								=	"dtrId";
	String	KEY_TRANSACTION_TYPE					=	"ttype";
	String	KEY_BEAT_ID								=	"beatId";
	String	KEY_VISIT_TYPE							=	"visitType";
	String	KEY_MODE_OF_TRANSPORT					=	"modeOfTransport";
	String	KEY_CUSTOMER_TYPE						=	"customerType";
	String	KEY_CUSTOMER_ID							=	"customerId";
	String	KEY_RETAILER_NAME						=	"retailerName";
	String	KEY_CUSTOMER_NAME						=	"customerName";
	String	KEY_COUNTER_POTENTIAL					=	"counter_potential";
	String	KEY_REMARKS								=	"remarks";
	String	KEY_CHECK_IN_DONE						=	"checkInDone";
	String	KEY_OVERALL_TURNOVER					=	"overallTurnover";
	String	KEY_CUSTOMER_TURNOVER					=	"customerTurnover";
	String  KEY_DCR_IMAGES							=	"dcrImages";
	String 	KEY_COMPETITOR_NAME 					=   "competitorName"; 	

	String  KEY_LOCATION_ITEMS						=   "location";

	/**
	 * Holds the same string as KEY_PRODUCT_DIVISION_ID below, so a division code and a division id
	 * written with these two keys land in the same JSON field.
	 */
	String	KEY_PRODUCT_DIVISION_CODE				=	"productDivisionId";
	String	KEY_DEALER_GRADE						=	"dealer_grade";
	String	KEY_TOTAL_STOCK							=	"totalStock";
	String	KEY_REPORTING_JSON_ITEMS				=	"reportingJson";
	String	KEY_DESCRIPTION							=	"desc";

	/**
	 * Item-level keys, such as type, quantity, rate, shade and design codes, for the nested
	 * reporting and order data rather than the report header.
	 */
	String KEY_SUB_TYPE = "stype";
	String KEY_TYPE = "type";
	String KEY_QUANTITY = "quantity";
	String KEY_COMPANY_QUANTITY = "companyQuantity";
	String KEY_DEALER_QUANTITY = "dealerQuantity";
	String KEY_RATE = "rate";
	String KEY_UOM = "uom";
	String KEY_SHADE_CODE = "shadeCode";
	String KEY_DESIGN_CODE = "designCode";
	String KEY_MERCHANT_CODE = "merchantCode";
	String KEY_RECORDS = "records";
	String KEY_DELIEVERY_SCHEDULE = "deliverySchedule";
	String	KEY_ORDER				= "orderType";
	String  KEY_DIST_CHNL_ID 			= "distributionChannelId";
	String  KEY_DIST_CHNL_CODE 			= "distributionChannelCode";
	String  KEY_TRANSACTION_DATE 		= "transactionDate";
	String  KEY_USER_ID 				= "uid";
	String COMMENT = "comment";
	String ISSUE_IDENTIFIER = "issueIdentifier";

	String	KEY_PRODUCT_DIVISION_ID					=	"productDivisionId";
	String	KEY_PRODUCT_DIVISION_NAME				=	"productDivisionName";
	String	KEY_PRODUCT_CATEGORY_ID					=	"productCategoryId";
	String	KEY_PRODUCT_CATEGORY_NAME				=	"productCategoryName";
	String	KEY_PRODUCT_CATEGORY_CODE				=	"productCategoryCode";
	
	/**
	 * Header fields are exposed only as strings, including numeric ones such as turnover and total
	 * stock.
	 */
	public void setDailyCallReportingDate(String date);
	public String getDailyCallReportingDate();
	
	/**
	 * There are two DTR id setters: one takes the value, and the other takes none and leaves the
	 * value to the implementation.
	 */
	public void setDtrId();
	public void setDtrId(String dtrId);
	public String getDtrId();
	
	public String getTransactionType();
	public void setTransactionType(String transactionType);
	
	public String getUserId();
	public void setUserId(String userId);
	
	public String getBeatId();
	public void setBeatId(String beatId);
	
	public String getVisitType();
	public void setVisitType(String visitType);
	
	public String getModeOfTRansport();
	public void setModeOfTRansport(String modeOfTransport);
	
	public String getCustomerType();
	public void setCustomerType(String customerType);
	
	public String getCustomerId();
	public void setCustomerId(String customerId);
	
	public String getCustomerCode();
	public void setCustomerCode(String customerCode);
		
	public String getDistributionChannelId();
	public void setDistributionChannelId(String distributionChannelId);
	
	public String getRetailerName();
	public void setRetailerName(String retailerName);
	
	public String getCustomerName();
	public void setCustomerName(String customerName);
	
	public String getCounterPotential();
	public void setCounterPotential(String counterPotential);
	
	public String getCompetitorName();
	public void setCompetitorName(String competitorName);

	public String getRemarks();
	public void setRemarks(String remarks);
	
	public String getCheckInDone();
	public void setCheckInDone(String checkInDone);
	
	public String getOverallTurnover();
	public void setOverallTurnover(String overallTurnover);
	
	public String getCustomerTurnover();
	public void setCustomerTurnover(String customerTurnover);

	
	/**
	 * Location fields held on the report itself; coordinates and dates are passed as strings, so
	 * any parsing or formatting is left to callers.
	 */
	public void setLocationTrackingTypeForLocation(String locationTrackingType);
	public String getLocationTrackingType();
	public void setImeiOfDeviceForLocation(String imeiOfDevice);
	public String getImeiOfDevice();
	public void setLatitudeForLocation(String latitude);
	public String getLatitudeForLocation();
	public void setLongitudeForLocation(String longitude);
	public String getLongitudeForLocation();
	public void setLocationTrackedDateForLocation(String locationTrackedDate);
	public String getLocationTrackedDateForLocation();
	
	public String getProductDivisionCode();
	public void setProductDivisionCode(String productDivisionCode);
	
	public String getProductDivisionId();
	public void setProductDivisionId(String productDivisionId);
	
	public String getProductDivisionName();
	public void setProductDivisionName(String productDivisionName);
	
	public String getDealerGrade();
	public String setDealerGrade();
	public void setDealerGrade(String dealerGrade);
	
	public String getTotalStock();
	public void setTotalStock(String totalStock);
	
	/**
	 * Reporting JSON items form a list on the report that can be reset, extended by a whole array
	 * or a single object, and read back along with its length.
	 */
	public void resetReportingJsonItemList();
	public void addReportingJsonArray(JSONArray reportingJsonArray);
	public void addReportingJSON(JSONObject reportingJson);
	public int getReportingJSONLength();
	public JSONArray getReportingJSONArray();
	
	/**
	 * The facade calls init with a JSONObject parsed from saved report text before it submits that
	 * report.
	 */
	public void resetDailyCallReporting(); 
	public void init(JSONObject json);
	
	/**
	 * Product division entries are added as objects but read back only as JSON: all of them, those
	 * for one division id, or a single object matched by type, property and value.
	 */
	public void addDCRForPrductDivision(IDCRForProductDivision dcrForProductDivision);
	public JSONArray getDCRForProductDivision();
	public JSONArray getDCRForProductDivision(String productDivisionId);
	public JSONObject getDCRForObject(String objctType,String objectProp, String propValue); 
	/**
	 * The facade calls this with "issueCategory" and treats every element of the result as an
	 * issue line item's JSON object; an element of another shape is printed and skipped there.
	 */
	public JSONArray getDCRForObjectArrayOfType(String objectType);
	
	/**
	 * One product division's part of the report, with four kinds of items, each added as an object
	 * and read back as a JSONArray filtered by a code or id.
	 */
	public interface IDCRForProductDivision extends IJSONDataStore{
		public void addDCRItem(IDCR dcrItem);
		public void addCompetitorItem(ICompetitor competitorItem);
		public void addFeedbackItem(IFeedback feedbackItem);
		public void addIssueItem(IIssue issueItem);
		public JSONArray getAllDCRItems();
		public JSONArray getCompetitorItem(String CompetitionId);
		public JSONArray getDSRItem(String itemCode);
		public JSONArray getFeedbackItem(String feedbackCode);
		public JSONArray getIssueItem(String companyForIssue);
		/**
		 * A DCR item for one product category keeps two separate lists of reporting items, DSR and
		 * OTHER, and each list has its own reset and removal call.
		 */
		public interface IDCR extends IJSONDataStore{

			public void setProductCategoryCode(String productCategoryCode);
			public String getProductCategorycode();		
			public void setProductDivisionCode(String productDivisionCode);
			public String getProductDivisionCode();
			public void setProductDivisionName(String productDivisionName);
			public String getProductDivisionName();
			
			public void addDSRReportingJsonItem(IDSRREPORTINGJSON dsrReportingJsonItem);
			public void resetDSRReportingJsonItemList();
			/**
			 * DSR items are removed by request type, while OTHER items are removed by sub type.
			 */
			public void removeDSRReportingJsonItem(String requestType);
			public void resetOtherReportingJsonItemList();
			public void removeOTHERReportingJsonItem(String subType);
			public JSONArray getDSRReportingJsonItemArray();
			public JSONArray getOTHERReportingJsonItemArray();
			public void setTransactionType(String transactionType);		
			public String getTransactionType();
			
			/**
			 * A single DSR reporting item; its quantity, company quantity, dealer quantity and
			 * rate are strings, so any arithmetic needs parsing by the caller.
			 */
			public interface IDSRREPORTINGJSON extends IJSONDataStore{
				public void setType(String type);
				public String getType();
				public void setQuantity(String quantity);
				public String getQuantity();
				public String getCompanyQuantity();
				public void setCompanyQuantity(String companyQuantity);
				public String getDealerQuantity();
				public void setDealerQuantity(String DealerQuantity);
				public void setRate(String unitPrice);
				public String getRate();
				public void setUOM(String subType);
				public String getUOM();
				public void setShadeCode(String shadeCode);
				public String getShadeCode();
				public void setDesignCode(String designCode);
				public String getDesignCode();
				public void setMerchantCode(String merchantCode);
				public String getMerchantCode();
				public void setDeliverySchedule(String deliverySchedule);
				public String getDeliverySchedule();
				public String getTypeName();
				public void setTypeName(String typeName);
				
			}
			
		}
		/**
		 * A competitor item has the same division and category fields as a DCR item but adds only
		 * OTHER reporting items, while still declaring the DSR array getter and removal.
		 */
		public interface ICompetitor extends IJSONDataStore{
			public void setProductCategoryCode(String productCategoryCode);
			public String getProductCategorycode();		
			public void setProductDivisionCode(String productDivisionCode);
			public String getProductDivisionCode();
			public void setProductDivisionName(String productDivisionName);
			public String getProductDivisionName();
			
			public void addOTHERReportingJsonItem(IOTHERREPORTINGJSON otherReportingJsonItem);
			public void resetOtherReportingJsonItemList();
			public void removeOTHERReportingJsonItem(String subType);
			public JSONArray getDSRReportingJsonItemArray();
			public JSONArray getOTHERReportingJsonItemArray();
			public void setTransactionType(String transactionType);		
			public String getTransactionType();
			
			public void removeDSRReportingJsonItem(String requestType);
			
			
			/**
			 * An OTHER reporting item carries a sub type, a description and a competitor name.
			 */
			public interface IOTHERREPORTINGJSON extends IJSONDataStore{

				public void setSubType(String subType);
				public String getSubType();
				public void setDescription(String Description);
				public String getDescription();
				public String getCompetitorName();
				public void setCompetitorName(String competitorName);
			}
			
		}
		
		/**
		 * An issue for one product category and division, with a transaction type, an issue date
		 * and a list of issue records.
		 */
		public interface IIssue extends IJSONDataStore{
			
			public void setProductCategoryId(String productCategoryId);
			public String getProductCategoryId();			
			public void setProductCategoryName(String productCategoryName);
			public String getProductCategoryName();
			public void setProductDivisionId(String productDivisionId);
			public String getProductDivisionId();
			public void setProductDivisionName(String productDivisionName);
			public String getProductDivisionName();
			public void setTransactionType(String transactionType);		
			public String getTransactionType();
			public void setIssueDate(String issueDate);
			public String getIssueDate();
			public void addIssueInRecords(IIssueRecords records);
			public JSONArray getIssueRecordsArray();
			/**
			 * The facade passes three values in this order: the user's login, an empty product
			 * string and this issue's own records array.
			 */
			public void appendDataToDiscription(String login, String product, JSONArray recordsArray);
			public void removeOTHERReportingJsonItem(String subType);
			public void removeDSRReportingJsonItem(String requestType);
			public void resetIssueRecords();
			/**
			 * Takes both the issue identifier and the issue category id to pick the record to
			 * delete.
			 */
			public void deleteIssueInRecords(String issueIdentifier,String issueCategoryId);
						
			/**
			 * One issue record holds category and sub-category ids and names, an identifier, a
			 * status, a comment and a description, plus images stored under KEY_ISSUE_IMAGES.
			 */
			public interface IIssueRecords extends IJSONDataStore{
				
				public String KEY_ISSUE_IMAGES							=	"issueImages";
				
				public void setSubType(String subType);
				public String getSubType();
				public void setCompetitorName(String competitorName);
				public String getCompetitorName();
				public void setComment(String comment);
				public String getComment();
				public void setIssueDescription(String description);
				public String getDescription();
				public void setIssueCategoryId(String issueCategoryId);
				public String getIssueCategoryId();
				public void setIssueCategoryName(String issueCategoryName);
				public String getIssueCategoryName();
				public void setIssueSubCategoryId(String issueSubCategoryId);
				public String getIssueSubCategoryId();
				public void setIssueSubCategoryName(String issueSubCategoryName);
				public String getIssueSubCategoryName();
				public void setIssueIdentifier(String issueIdentifier);
				public String getIssueIdentifier();
				public void setIssueStatus(String issueStatus);
				public String getIssueStatus();
				public JSONArray getIssueImages();
				public void addIssueImage(IImages imageBO);
				/**
				 * Images can be added at the end or at a given position and deleted by index, and
				 * getIssueImageSize reports their count.
				 */
				public void addIssueImage(IImages imageBO, int position);
				public int getIssueImageSize();
				public void deleteIssueImageAt(int index);
				public void resetIssueImagesJsonArray();
			}
		}
		
		/**
		 * A feedback item declares the same members as a competitor item, including its own nested
		 * OTHER reporting item type.
		 */
		public interface IFeedback extends IJSONDataStore{
			public void setProductCategoryCode(String productCategoryCode);
			public String getProductCategorycode();		
			public void setProductDivisionCode(String productDivisionCode);
			public String getProductDivisionCode();
			public void setProductDivisionName(String productDivisionName);
			public String getProductDivisionName();
			
			public void addOTHERReportingJsonItem(IOTHERREPORTINGJSON otherReportingJsonItem);
			public void resetOtherReportingJsonItemList();
			public void removeOTHERReportingJsonItem(String subType);
			public JSONArray getDSRReportingJsonItemArray();
			public JSONArray getOTHERReportingJsonItemArray();
			public void setTransactionType(String transactionType);		
			public String getTransactionType();
			
			public void removeDSRReportingJsonItem(String requestType);
			
			
			public interface IOTHERREPORTINGJSON extends IJSONDataStore{

				public void setSubType(String subType);
				public String getSubType();
				public void setDescription(String Description);
				public String getDescription();
				public String getCompetitorName();
				public void setCompetitorName(String competitorName);
			}
			
		}
		
		/**
		 * Secondary sales keep product items as raw JSONObjects, which can be looked up by product
		 * id and removed one at a time or all at once. Each record describes one product with
		 * orders collected, stock in hand, WSP, RSP and market share.
		 */
		public interface ISecondarySales extends IJSONDataStore{
			
			public void setProductCategoryId(String productCategoryId);
			public String getProductCategoryId();			
			public void setProductCategoryName(String productCategoryName);
			public String getProductCategoryName();
			public void setProductDivisionId(String productDivisionId);
			public String getProductDivisionId();
			public void setProductDivisionName(String productDivisionName);
			public String getProductDivisionName();
			public void setTransactionType(String transactionType);		
			public String getTransactionType();
			public void addProductItem(JSONObject productMap);
			public void removeProductItem(String productMap);
			public void removeALLProducts();
			public JSONObject getProductItem(String productId);
			public JSONArray getProductItemArray();
			
			public interface ISecondarySalesRecord extends IJSONDataStore{
				
				public void setProductId(String productId);
				public String getProductId();			
				public void setProductName(String productName);
				public String getProductName();
				public void setOrdersCollected(String ordersCollected);
				public String getOrdersCollected();
				public void setStockInHand(String stockInHand);
				public String getStockInhand();
				public void setWSP(String wsp);
				public String getWsp();			
				public void setRSP(String rsp);
				public String getRSP();
				public void setMarketShare(String marketShare);
				public String getMarketShare();
				
			}

		}
		
	}
	
	/**
	 * Location entries form a list on the report that can be added to, sized and reset, separate
	 * from the single location fields above.
	 */
	public void addLocationItem(ILocationForDCR locationItem);
	public int getLocationListSize();
	public void resetLocationList();
	
	/**
	 * One tracked location: provider, coordinates, accuracy, speed, capture and tracked times,
	 * tracking type, device IMEI and mapped address, all as strings; user id, employee id and
	 * order type have setters only.
	 */
	public interface ILocationForDCR extends IJSONDataStore{

		public void setUserId(String userId);
		
		public void setProvider(String provider);
		public String getProvider();
	
		public void setLocationTrackedDate(String locationTrackedDate);
		public String getLocationTrackedDate();
	
		public void setGpsCaptureTime(String gpsCaptureTime);
		public String getGpsCaptureTime();
	
		public void setLongitude(String longitude);
		public String getLongitude();
		
		public void setLatitude(String latitude);
		public String getLatitude();

		public void setTrackingType(String trackingType);
		public String getTrackingType();
		
		public void setImeiOfDevice(String imeiOfDevice);
		public String getImeiOfDevice();
		
		public void setAccuracy(String accuracy);
		public String getAccuracy();
		
		public void setType(String type);
		public String getType();		
		
		public void setLocationTrackingType(String locationTrackingType);
		public String getLocationTrackingType();
		
		public void setEmpId(String lan);
		
		public String getMappedAddress();
		public void setMappedAddress(String mappedAdd);
		
		public String getSpeed();
		public void setSpeed(String speed);
		
		public void setOrderType(String orderType);
		
		
	}
	
	/**
	 * Report images form an indexed list that can be added to at the end or at an index, deleted
	 * from by index, counted, read as a JSONArray or reset.
	 */
	public void addDCRImage(IImages image);
	public int getDCRImagesSize();
	public JSONArray getDCRImages();
	public void deleteDCRImageAt(int index); 
	public void resetDCRImagesJsonArray();
	public void addDCRImage(IImages image, int index);
	
	/**
	 * An image is held as a single string value.
	 */
	public interface IImages extends IJSONDataStore{
		
		public void setImage(String image);
		public String getImage();
	}
		
}
