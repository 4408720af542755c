package com.dratevan.android.msales.mastersync;

import com.dratevan.android.msales.util.Constants;
import com.dratevan.msales.client.sync.state.SyncEnum;

public class SyncMessages {

	public static final String SYNCDATE_INFO_KEY = "lastSyncDate";

	public static final String SYNC_COMMUNICATION_SERVICE = "syncCommunicationService";
	public static final String SYNC_PERSISTENCE_SERVICE = "syncPersistenceService";
	public static final String SYNC_REQUESTBUILDER_SERVICE = "syncRequestBuilder";
	public static final String SYNC_FACADE = "syncFacade";
	/**
	 * Static, so every caller shares one URL, and each setSync_url call overwrites it for all of
	 * them.
	 */
	public static String sync_url = Constants.FIRST_URL;
	public String sync_entity="";
	
	public String getSync_entity() {
		return sync_entity;
	}

	public void setSync_entity(String sync_entity) {
		this.sync_entity = sync_entity;
	}

	public static String getSync_url() {
		
		return sync_url;
	}

	/**
	 * Rebuilds the shared static sync_url from an entity name. A name containing
	 * SyncEnum.getName(SyncEnum.PRODUCTS) (other than "productSerialNumMapping") is sent under that base name,
	 * with the text after its first underscore as pcid. With no underscore, the whole name becomes
	 * pcid. A null name throws.
	 */
	public static void setSync_url(String sync_entity) {
		
		if(!sync_entity.equalsIgnoreCase("productSerialNumMapping") && sync_entity.indexOf(SyncEnum.getName(SyncEnum.PRODUCTS)) != -1)
		{
			int index =   sync_entity.indexOf("_");
			
			String pcid = sync_entity.substring(index + 1 , sync_entity.length());
			
		sync_entity = SyncEnum.getName(SyncEnum.PRODUCTS);
			
			sync_url =Constants.FIRST_URL + "/get/" + sync_entity + "/?"
			+ Constants.LOGIN_PARAM + "&pcid=" + pcid ;
		}
		else
		{
		sync_url =Constants.FIRST_URL + "/get/" + sync_entity + "/?"
		+ Constants.LOGIN_PARAM ;
		}
		
	}
	
	
	
}
