/*
 * JSON field names and the success status value used by sync requests and responses; on the final
 * page the message field carries the last-sync date.
 */
package com.dratevan.msales.client.sync.interfaces;

public interface ISync {
	public static final String FIELD_STATUS = "status";
	public static final String FIELD_MESSAGE = "message";
	public static final String FIELD_DATA = "data";
	public static final String STATUS_SUCCESS = "success";
	public static final String FIELD_PAGE_NUMBER = "pageNumber";
	public static final String FIELD_PAGE_SIZE = "pageSize";
	public static final String FIELD_LAST_SYNC_DATE = "lastSyncDate";
}
