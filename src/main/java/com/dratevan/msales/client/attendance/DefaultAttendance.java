/*
 * Builds an attendance record as a JSON object holding a ttype, a uid and a records array of line
 * items, each line item carrying a date and a unique id. The records array is placed in the object
 * by the constructor and appended to afterwards, so line items added later still show in what
 * toJSON returns. Every setter writes straight into the backing JSON, and every getter reads from
 * it and casts the value to String.
 */
package com.dratevan.msales.client.attendance;

import com.dratevan.component.json.JSONUtil;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class DefaultAttendance implements IAttendance {

    JSONObject attendanceObject = new JSONObject();
    JSONArray lineItems =  new JSONArray();

    public DefaultAttendance() {
        JSONUtil.setJSONProperty(attendanceObject, KEY_LINE_ITEMS, this.lineItems);
    }

    @Override
    public Object toJSON() {
        return this.attendanceObject;
    }

    @Override
    public void setTTYpe(String tType) {
        JSONUtil.setJSONProperty(attendanceObject, KEY_TTYPE, tType);
    }

    @Override
    public String getTType() {
        return (String)JSONUtil.getJSONProperty(this.attendanceObject, KEY_TTYPE);
    }

    @Override
    public void setUid(String uid) {
        JSONUtil.setJSONProperty(attendanceObject, KEY_UID, uid);

    }

    @Override
    public String getUid() {
        return (String)JSONUtil.getJSONProperty(this.attendanceObject, KEY_UID);
    }

    @Override
    public void addLineItem(ILineItems lineItem) {
        // Adds the item's JSON form to the records array, not the item object itself.
        this.lineItems.add(lineItem.toJSON());

    }

    @Override
    public ILineItems getLineItem() {
        return null;
    }

    /**
     * Wraps its own JSONObject, which holds only the date and uniqueId keys.
     */
    public static class DefaultLineItem implements ILineItems{

        private JSONObject lineItem = new JSONObject();

        public Object toJSON() {

            return this.lineItem;

        }

        public void setDate(String date) {

            JSONUtil.setJSONProperty(this.lineItem, KEY_DATE, date);

        }

        public String getDate() {

            return (String)JSONUtil.getJSONProperty(this.lineItem, KEY_DATE);

        }

        public void setUniqueId(String uniqueID) {

            JSONUtil.setJSONProperty(this.lineItem, KEY_UNIQUEID, uniqueID);

        }

        public String getUniqueId() {

            return (String)JSONUtil.getJSONProperty(this.lineItem, KEY_UNIQUEID);
        }

    }
}
