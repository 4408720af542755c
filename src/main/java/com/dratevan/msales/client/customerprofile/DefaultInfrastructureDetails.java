/*
 * Keeps one shared JSONObject for a customer's shop infrastructure: shop and godown size, vehicle,
 * most visible brand and its id, bill board space, bag count and comment, plus id, uid, customerId
 * and ttype keys. getInstance creates the single instance on first use, and its constructor runs
 * resetInfrastructure to seed the known keys with empty strings. initWith can then swap in a
 * received object in their place. Every setter and getter reads or writes the current object
 * through JSONUtil, and toJSON returns it directly.
 */
package com.dratevan.msales.client.customerprofile;

import com.dratevan.component.json.JSONUtil;

import org.json.me.JSONException;
import org.json.me.JSONObject;

public class DefaultInfrastructureDetails implements IInfrastructureDetails {

	/**
	 * The single shared instance, created on the first getInstance call and kept afterwards, so
	 * values set by one caller are seen by every other caller.
	 */
	private static IInfrastructureDetails uniqueInstance;
	private JSONObject infrastructureJson;

	private DefaultInfrastructureDetails() {
		this.resetInfrastructure();
	}

	/**
	 * Uses a plain null check: the first call builds and resets the object, and later calls return
	 * it unchanged.
	 */
	public static IInfrastructureDetails getInstance() {

		if (uniqueInstance == null) {

			uniqueInstance = new DefaultInfrastructureDetails();
		}
		return uniqueInstance;
	}

	/**
	 * Takes the caller's object as the backing store without copying it, and makes sure it has an
	 * "id" key. If the key is missing, an empty string is put there so getId finds a value. A
	 * JSONException from that put is printed and otherwise ignored, which leaves the object
	 * without the key.
	 */
	public void initWith(JSONObject infrastructureJsonObject) {

		this.infrastructureJson = infrastructureJsonObject;

		if (!this.infrastructureJson.has(IInfrastructureDetails.ID)) {

			try {

				this.infrastructureJson.put(IInfrastructureDetails.ID, "");
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * Replaces the backing object rather than clearing it, so a JSONObject obtained earlier from
	 * toJSON keeps its old values and no longer follows this instance. Only the seven detail keys
	 * and id are seeded with ""; ttype, uid, customerId and maxVisibleBrandId stay absent until
	 * they are set.
	 */
	public void resetInfrastructure() {

		this.infrastructureJson = new JSONObject();

		JSONUtil.setJSONProperty(this.infrastructureJson, IInfrastructureDetails.SHOP_SIZE, "");

		JSONUtil.setJSONProperty(this.infrastructureJson, IInfrastructureDetails.GODOWN_SIZE, "");

		JSONUtil.setJSONProperty(this.infrastructureJson, IInfrastructureDetails.VEHICLE_OWNED, "");

		JSONUtil.setJSONProperty(this.infrastructureJson, IInfrastructureDetails.MAX_VISIBILITY_OF_WHICH_BRAND, "");

		JSONUtil.setJSONProperty(this.infrastructureJson, IInfrastructureDetails.SPACE_FOR_BILL_BOARDS, "");

		JSONUtil.setJSONProperty(this.infrastructureJson, IInfrastructureDetails.NO_OF_BAG_STACKINGS, "");

		JSONUtil.setJSONProperty(this.infrastructureJson, IInfrastructureDetails.COMMENT, "");
		
		JSONUtil.setJSONProperty(this.infrastructureJson, IInfrastructureDetails.ID, "");
	}

	public Object toJSON() {

		return this.infrastructureJson;
	}

	public void setShopSize(String shopSize) {

		JSONUtil.setJSONProperty(this.infrastructureJson, IInfrastructureDetails.SHOP_SIZE, shopSize);
	}

	public String getShopSize() {

		return (String) JSONUtil.getJSONProperty(this.infrastructureJson, IInfrastructureDetails.SHOP_SIZE);
	}

	public void setGodownSize(String godownSize) {

		JSONUtil.setJSONProperty(this.infrastructureJson, IInfrastructureDetails.GODOWN_SIZE, godownSize);
	}

	public String getGodownSize() {

		return (String) JSONUtil.getJSONProperty(this.infrastructureJson, IInfrastructureDetails.GODOWN_SIZE);
	}

	public void setVehicleOwned(String vehicleOwned) {

		JSONUtil.setJSONProperty(this.infrastructureJson, IInfrastructureDetails.VEHICLE_OWNED, vehicleOwned);
	}

	public String getVehicleOwned() {

		return (String) JSONUtil.getJSONProperty(this.infrastructureJson, IInfrastructureDetails.VEHICLE_OWNED);
	}

	public void setMaxVisibilityOfWhichBrand(String maxVisibilityOfWhichBrand) {

		JSONUtil.setJSONProperty(this.infrastructureJson, IInfrastructureDetails.MAX_VISIBILITY_OF_WHICH_BRAND, maxVisibilityOfWhichBrand);
	}

	public String getMaxVisibilityOfWhichBrand() {

		return (String) JSONUtil.getJSONProperty(this.infrastructureJson, IInfrastructureDetails.MAX_VISIBILITY_OF_WHICH_BRAND);
	}

	public void setSpaceForBillBoards(String spaceForBillBoards) {

		JSONUtil.setJSONProperty(this.infrastructureJson, IInfrastructureDetails.SPACE_FOR_BILL_BOARDS, spaceForBillBoards);
	}

	public String getSpaceForBillBoards() {

		return (String) JSONUtil.getJSONProperty(this.infrastructureJson, IInfrastructureDetails.SPACE_FOR_BILL_BOARDS);
	}

	public void setNoOfBagStackings(String noOfBagStackings) {

		JSONUtil.setJSONProperty(this.infrastructureJson, IInfrastructureDetails.NO_OF_BAG_STACKINGS, noOfBagStackings);
	}

	public String getNoOfBagStackings() {

		return (String) JSONUtil.getJSONProperty(this.infrastructureJson, IInfrastructureDetails.NO_OF_BAG_STACKINGS);
	}

	public void setComment(String comment) {

		JSONUtil.setJSONProperty(this.infrastructureJson, IInfrastructureDetails.COMMENT, comment);
	}

	public String getComment() {

		return (String) JSONUtil.getJSONProperty(this.infrastructureJson, IInfrastructureDetails.COMMENT);
	}


	/**
	 * Takes no argument, so the transaction type is always the fixed value "infrastructure".
	 */
	public void setTType() {

		JSONUtil.setJSONProperty(this.infrastructureJson, "ttype", "infrastructure");
	
	}

	public String getTType() {

		return (String) JSONUtil.getJSONProperty(this.infrastructureJson, "ttype");
	}

	public void setUserId(String uid) {
		
		JSONUtil.setJSONProperty(this.infrastructureJson, "uid", uid);
	}

	public String getUserId() {
		
		return (String) JSONUtil.getJSONProperty(this.infrastructureJson, "uid");
	}

	public void setCustomerId(String customerId) {
		
		JSONUtil.setJSONProperty(this.infrastructureJson, "customerId", customerId);
	}

	public String getCustomerId() {
		
		return (String) JSONUtil.getJSONProperty(this.infrastructureJson, "customerId");
	}

	public void setId(String id) {
		
		JSONUtil.setJSONProperty(this.infrastructureJson, IInfrastructureDetails.ID, id);
	}

	public String getId() {
		
		return (String) JSONUtil.getJSONProperty(this.infrastructureJson, IInfrastructureDetails.ID);
		
	}

	public void setMaxVisibilityOfWhichBrandId(String maxVisibilityOfWhichBrandId) {

		JSONUtil.setJSONProperty(this.infrastructureJson, IInfrastructureDetails.MAX_VISIBILITY_OF_WHICH_BRAND_ID, maxVisibilityOfWhichBrandId);
		
	}

	/**
	 * Unlike the other getters, this passes the stored value through String.valueOf instead of
	 * casting it, so a value that is not a string comes back as text; for example, the number 12
	 * becomes "12".
	 */
	public String getMaxVisibilityOfWhichBrandId() {

		return String.valueOf((JSONUtil.getJSONProperty(this.infrastructureJson, IInfrastructureDetails.MAX_VISIBILITY_OF_WHICH_BRAND_ID)));
	}

}
