/*
 * Holds a customer's infrastructure details in one lazily created shared instance backed by a
 * single JSONObject. Every setter writes into that object, and toJSON returns it directly. Getters
 * read keys through JSONUtil and cast the value to String. The backing object is either
 * resetInfrastructure's blank template or an object that initWith adopted, so edits always land in
 * whichever object was installed last.
 */
package com.dratevan.msales.client.customerprofile;

import com.dratevan.component.json.JSONUtil;

import org.json.me.JSONException;
import org.json.me.JSONObject;

public class DefaltInfrastructureDetails implements IInfrastructureDetails {

    /**
     * Created on the first getInstance call and reused afterwards. Callers share the same field
     * values until resetInfrastructure or initWith replaces the backing object.
     */
    private static DefaltInfrastructureDetails uniqueInstance;
    private JSONObject infrastructureJson;

    private DefaltInfrastructureDetails() {
        resetInfrastructure();
    }

    /**
     * Checks and assigns without locking. The first call builds the instance, and its constructor
     * resets the backing object to the blank template.
     */
    public static DefaltInfrastructureDetails getInstance() {
        if (uniqueInstance == null) {
            uniqueInstance = new DefaltInfrastructureDetails();
        }
        return uniqueInstance;
    }

    /**
     * Adopts the given object itself rather than a copy, so later setters change the caller's
     * object. Only "id" is added when it is missing, as an empty string; the other template keys
     * are not filled in. A JSONException from put is printed, and the object is kept as it is.
     */
    public void initWith(JSONObject infrastructureJsonObject) {
        this.infrastructureJson = infrastructureJsonObject;
        if(!infrastructureJson.has("id"))
        {
            try
            {
                infrastructureJson.put("id", "");
            }
            catch(JSONException je)
            {
                je.printStackTrace();
            }
        }
    }
    
    /**
     * Discards the current object and seeds the eight form keys, each holding an empty string. The
     * keys ttype, uid, customerId and maxVisibleBrandId are not seeded.
     */
    public void resetInfrastructure() {
        this.infrastructureJson = new JSONObject();
        JSONUtil.setJSONProperty(infrastructureJson, "shopSize", "");
        JSONUtil.setJSONProperty(infrastructureJson, "godownSize", "");
        JSONUtil.setJSONProperty(infrastructureJson, "vehicleOwned", "");
        JSONUtil.setJSONProperty(infrastructureJson, "maxVisibleBrand", "");
        JSONUtil.setJSONProperty(infrastructureJson, "billBoardSpace", "");
        JSONUtil.setJSONProperty(infrastructureJson, "noOfBags", "");
        JSONUtil.setJSONProperty(infrastructureJson, "comment", "");
        JSONUtil.setJSONProperty(infrastructureJson, "id", "");
    }

    public Object toJSON() {
        return infrastructureJson;
    }

    public void setShopSize(String shopSize) {
        JSONUtil.setJSONProperty(infrastructureJson, "shopSize", shopSize);
    }

    public String getShopSize() {
        return (String) JSONUtil.getJSONProperty(infrastructureJson, "shopSize");
    }

    public void setGodownSize(String godownSize) {
        JSONUtil.setJSONProperty(infrastructureJson, "godownSize", godownSize);
    }

    public String getGodownSize() {
        return (String) JSONUtil.getJSONProperty(infrastructureJson, "godownSize");
    }

    public void setVehicleOwned(String vehicleOwned) {
        JSONUtil.setJSONProperty(infrastructureJson, "vehicleOwned", vehicleOwned);
    }

    public String getVehicleOwned() {
        return (String) JSONUtil.getJSONProperty(infrastructureJson, "vehicleOwned");
    }

    /**
     * The brand name and its id are stored under separate keys, maxVisibleBrand and
     * maxVisibleBrandId, and are set independently of each other.
     */
    public void setMaxVisibilityOfWhichBrand(String maxVisibilityOfWhichBrand) {
        JSONUtil.setJSONProperty(infrastructureJson, "maxVisibleBrand", maxVisibilityOfWhichBrand);
    }

    public String getMaxVisibilityOfWhichBrand() {
        return (String) JSONUtil.getJSONProperty(infrastructureJson, "maxVisibleBrand");
    }

    public void setSpaceForBillBoards(String spaceForBillBoards) {
        JSONUtil.setJSONProperty(infrastructureJson, "billBoardSpace", spaceForBillBoards);
    }

    public String getSpaceForBillBoards() {
        return (String) JSONUtil.getJSONProperty(infrastructureJson, "billBoardSpace");
    }

    public void setNoOfBagStackings(String noOfBagStackings) {
        JSONUtil.setJSONProperty(infrastructureJson, "noOfBags", noOfBagStackings);
    }

    public String getNoOfBagStackings() {
        return (String) JSONUtil.getJSONProperty(infrastructureJson, "noOfBags");
    }

    public void setComment(String comment) {
        JSONUtil.setJSONProperty(infrastructureJson, "comment", comment);
    }

    public String getComment() {
        return (String) JSONUtil.getJSONProperty(infrastructureJson, "comment");
    }

    /**
     * Takes no argument and always writes the fixed value "infrastructure" under ttype.
     */
    public void setTType() {
        JSONUtil.setJSONProperty(infrastructureJson, "ttype", "infrastructure");
    }

    public String getTType() {
        return (String) JSONUtil.getJSONProperty(infrastructureJson, "ttype");
    }

    public void setUserId(String uid) {
        JSONUtil.setJSONProperty(infrastructureJson, "uid", uid);
    }

    public String getUserId() {
        return (String) JSONUtil.getJSONProperty(infrastructureJson, "uid");
    }

    public void setCustomerId(String customerId) {
        JSONUtil.setJSONProperty(infrastructureJson, "customerId", customerId);
    }

    public String getCustomerId() {
        return (String) JSONUtil.getJSONProperty(infrastructureJson, "customerId");
    }

    public void setId(String id) {
        JSONUtil.setJSONProperty(infrastructureJson, "id", id);
    }

    public String getId() {
        return (String) JSONUtil.getJSONProperty(infrastructureJson, "id");
    }
    
    public void setMaxVisibilityOfWhichBrandId(String maxVisibilityOfWhichBrandId) {
        JSONUtil.setJSONProperty(infrastructureJson, "maxVisibleBrandId", maxVisibilityOfWhichBrandId);
    }

    public String getMaxVisibilityOfWhichBrandId() {
        return (String) JSONUtil.getJSONProperty(infrastructureJson, "maxVisibleBrandId");
    }
}
