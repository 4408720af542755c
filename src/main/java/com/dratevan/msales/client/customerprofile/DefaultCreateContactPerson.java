/*
 * Collects a customer's contact persons into one JSONObject, whose "contactPersonData" key holds a
 * JSONArray alongside uid, customerId and a fixed ttype. A lazily created shared instance keeps
 * the records field and that key pointing at the same array. reset, setContactPersonArray and
 * addContactPerson rewrite the key after changing records, and init rebinds records from a
 * received object. The nested DefaultContactOPerson wraps a single person's JSONObject, which
 * addContactPerson appends to the array.
 */
package com.dratevan.msales.client.customerprofile;

import com.dratevan.component.json.JSONUtil;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class DefaultCreateContactPerson implements ICreateContactPerson {

    /**
     * Public and static, so it can be read or replaced from outside the class. getInstance creates
     * it only when it is null.
     */
    public static ICreateContactPerson instance;
    private JSONObject createContactPersonJson = new JSONObject();
    /**
     * Must stay the same array as the one stored under "contactPersonData", because
     * addContactPerson appends here and then stores it again under that key.
     */
    private JSONArray records = new JSONArray();

    /**
     * Puts the initially empty records array into the object, so the key already refers to records
     * before any person is added.
     */
    private DefaultCreateContactPerson() {

        JSONUtil.setJSONProperty(createContactPersonJson, "contactPersonData", records);
    }

    public static ICreateContactPerson getInstance() {
        if (instance == null) {
            instance = new DefaultCreateContactPerson();
        }
        return instance;
    }

    public String getTtype() {
        return (String) JSONUtil.getJSONProperty(createContactPersonJson, "ttype");
    }

    public void setTtype() {
        JSONUtil.setJSONProperty(createContactPersonJson, "ttype", "contactPerson");

    }

    public void setUserId(String uid) {

        JSONUtil.setJSONProperty(createContactPersonJson, "uid", uid);
    }

    public String getUserId() {
        return (String) JSONUtil.getJSONProperty(createContactPersonJson, "uid");
    }

    public void setCustomerId(String customerId) {

        JSONUtil.setJSONProperty(createContactPersonJson, "customerId", customerId);
    }

    public String getCustomerId() {
        return (String) JSONUtil.getJSONProperty(createContactPersonJson, "customerId");

    }

    /**
     * Replaces both the object and the array, so ttype, uid and customerId are dropped and must be
     * set again. References to the old object or array held elsewhere are left unchanged.
     */
    public void reset() {

        createContactPersonJson = new JSONObject();
        records = new JSONArray();
        JSONUtil.setJSONProperty(createContactPersonJson, "contactPersonData", records);

    }

    /**
     * Takes the caller's array itself, so later additions through addContactPerson also appear in
     * that array.
     */
    public void setContactPersonArray(JSONArray jsonArray) {

        this.records = jsonArray;
        JSONUtil.setJSONProperty(createContactPersonJson, "contactPersonData", records);

    }

    public JSONArray getContactPersonArray() {

        return (JSONArray) JSONUtil.getJSONProperty(createContactPersonJson, "contactPersonData");
    }

    public Object toJSON() {

        return createContactPersonJson;
    }
    
    /**
     * Replaces the object. The records field adopts its "contactPersonData" array, or a new
     * empty array when there is none, which addContactPerson then puts under that key.
     */
    public void init(JSONObject createContactPersonJson) {
        this.createContactPersonJson = createContactPersonJson;
        Object data = JSONUtil.getJSONProperty(createContactPersonJson, "contactPersonData");
        records = data instanceof JSONArray ? (JSONArray) data : new JSONArray();
        
    }

    /**
     * Storing the key again after add matters when init has created a new array for an object
     * without "contactPersonData". For example, init({uid:"u1"}) leaves the key absent, and the
     * first add puts [person] under it.
     */
    public void addContactPerson(IContactPerson contacrPerson) {

        records.add(contacrPerson.toJSON());
        JSONUtil.setJSONProperty(createContactPersonJson, "contactPersonData", records);
    }

    public static class DefaultContactOPerson implements IContactPerson {

        private JSONObject contactPersonJson;
        
        /**
         * Keeps the given object rather than copying it, so setters change it in place, including
         * an element taken from the contact array.
         */
        public DefaultContactOPerson(JSONObject contact) {
            this.contactPersonJson=contact;
        }
        public DefaultContactOPerson() {
            this.contactPersonJson = new JSONObject();

        }

        public Object toJSON() {
        
            return contactPersonJson;
        }

        public void setName(String name) {

            JSONUtil.setJSONProperty(contactPersonJson, "name", name);
        }

        public String getName() {

            return (String) JSONUtil.getJSONProperty(contactPersonJson, "name");
        }

        public void setDesignation(String designation) {

            JSONUtil.setJSONProperty(contactPersonJson, "designation", designation);

        }

        public String getDesignation() {
            return (String) JSONUtil.getJSONProperty(contactPersonJson, "designation");

        }

        public void setBirthDate(String birthDate) {
            JSONUtil.setJSONProperty(contactPersonJson, "birthday", birthDate);

        }

        public String getBirthDate() {
            return (String) JSONUtil.getJSONProperty(contactPersonJson, "birthday");

        }

        public void setAnniversary(String anniversary) {
            JSONUtil.setJSONProperty(contactPersonJson, "anniversary", anniversary);

        }

        public String getAnniversary() {

            return (String) JSONUtil.getJSONProperty(contactPersonJson, "anniversary");

        }

        public void setMobile(String mobile) {
            JSONUtil.setJSONProperty(contactPersonJson, "mobileNumber", mobile);

        }

        public String getMobile() {
            return (String) JSONUtil.getJSONProperty(contactPersonJson, "mobileNumber");

        }

        public void setEmail(String email) {
            JSONUtil.setJSONProperty(contactPersonJson, "email", email);

        }

        public String getEmail() {

            return (String) JSONUtil.getJSONProperty(contactPersonJson, "email");

        }

        public void setID(String id) {
            JSONUtil.setJSONProperty(contactPersonJson, "id", id);

        }

        public String getID() {

            return (String) JSONUtil.getJSONProperty(contactPersonJson, "id");
        }
        
        public void setDeleteFlag(String deleteFlag) {
            JSONUtil.setJSONProperty(contactPersonJson, "deleteFlag", deleteFlag);

        }

        /**
         * Compares the stored deleteFlag to "T" ignoring case. "t" or "T" gives true, and any
         * other string gives false.
         */
        public boolean IsDeleteFlag() {

            return ((String) JSONUtil.getJSONProperty(contactPersonJson, "deleteFlag")).equalsIgnoreCase("T")?true:false;
        }

    }
}
