/*
 * Declares the shop infrastructure record and the JSON key strings its fields use;
 * DefaultInfrastructureDetails implements it over one shared JSONObject.
 */
package com.dratevan.msales.client.customerprofile;

import com.dratevan.msales.client.application.IJSONDataStore;

import org.json.me.JSONObject;

public interface IInfrastructureDetails extends IJSONDataStore {

	/**
	 * In DefaultInfrastructureDetails, resetInfrastructure seeds every one of these keys with ""
	 * except MAX_VISIBILITY_OF_WHICH_BRAND_ID.
	 */
	public static final String SHOP_SIZE = "shopSize";
	public static final String GODOWN_SIZE = "godownSize";
	public static final String VEHICLE_OWNED = "vehicleOwned";
	public static final String MAX_VISIBILITY_OF_WHICH_BRAND = "maxVisibleBrand";
	public static final String MAX_VISIBILITY_OF_WHICH_BRAND_ID = "maxVisibleBrandId";
	public static final String SPACE_FOR_BILL_BOARDS = "billBoardSpace";
	public static final String NO_OF_BAG_STACKINGS = "noOfBags";
	public static final String COMMENT = "comment";
	/**
	 * DefaultInfrastructureDetails.initWith adds this key with an empty value when the supplied
	 * object lacks it.
	 */
	public static final String ID = "id";

	public void initWith(JSONObject infrastructureJsonObject);

	public void setShopSize(String shopvJkize);

	public String getShopSize();

	public void setGodownSize(String godownsize);

	public String getGodownSize();

	public void setVehicleOwned(String vehicleowned);

	public String getVehicleOwned();

	public void setMaxVisibilityOfWhichBrand(String maxvsiblebrand);

	public String getMaxVisibilityOfWhichBrand();

	public void setSpaceForBillBoards(String spacefobill);

	public String getSpaceForBillBoards();

	public void setNoOfBagStackings(String noOfbag);

	public String getNoOfBagStackings();

	public void setComment(String comment);

	public String getComment();

	/**
	 * Takes no argument; DefaultInfrastructureDetails always writes "infrastructure" under
	 * "ttype".
	 */
	public void setTType();

	public String getTType();

	public void setUserId(String uid);

	public String getUserId();

	public void setCustomerId(String customerId);

	public String getCustomerId();

	public void setId(String id);

	public String getId();

	public void resetInfrastructure();
	
	/**
	 * DefaultInfrastructureDetails returns this value through String.valueOf, so a value that is
	 * not a string is read back as text.
	 */
	public void setMaxVisibilityOfWhichBrandId(String maxVisibilityOfWhichBrandId);

	public String getMaxVisibilityOfWhichBrandId();

}
