/*
 * Declares an attendance record backed by JSON, with keys ttype, uid and a records array of line
 * items. Each line item holds date and uniqueId keys, and both levels expose their JSON through
 * toJSON.
 */
package com.dratevan.msales.client.attendance;

import com.dratevan.msales.client.application.IJSONDataStore;

public interface IAttendance extends IJSONDataStore {

    public static final String KEY_TTYPE = "ttype";

    public static final String KEY_UID = "uid";

    /**
     * Line items are stored under the key "records".
     */
    public static final String KEY_LINE_ITEMS = "records";

    public void setTTYpe(String ttpe);

    public String getTType();

    public void setUid(String uid);

    public String getUid();

    public void addLineItem(ILineItems lineItem);

    public ILineItems getLineItem();

    public static interface ILineItems extends IJSONDataStore {

        public static final String KEY_DATE = "date";

        public static final String KEY_UNIQUEID = "uniqueId";

        public void setDate(String date);

        public void setUniqueId(String date);

        public String getDate();

        public String getUniqueId();
    }
}
