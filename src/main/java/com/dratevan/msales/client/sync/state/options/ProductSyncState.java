/*
 * Syncs products as a module named by SyncEnum.PRODUCTS, whose sub-states come from the stored
 * product category records rather than from a fixed list. Each record is parsed as JSON and its
 * "id" is read, and one EntitySyncState is created per id under a name derived from it. The list
 * is built in the constructor and rebuilt at the start of each doSync, so categories stored after
 * construction are picked up.
 */
package com.dratevan.msales.client.sync.state.options;

import com.dratevan.msales.client.sync.interfaces.ISyncCommunicationService;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;
import com.dratevan.msales.client.sync.interfaces.ISyncRequestBuilder;
import com.dratevan.msales.client.sync.state.EntitySyncState;
import com.dratevan.msales.client.sync.state.ISyncState;
import com.dratevan.msales.client.sync.state.ModuleSyncState;
import com.dratevan.msales.client.sync.state.SyncEnum;

import java.util.Vector;

import org.json.me.JSONException;
import org.json.me.JSONObject;

public class ProductSyncState extends ModuleSyncState {
	/**
	 * Field read from each category record; a record that lacks it throws JSONException and is
	 * skipped.
	 */
	private static final String KEY = "id";
	
	
	public ProductSyncState(ISyncPersistenceService persistenceService,
			ISyncCommunicationService communicationService, ISyncRequestBuilder requestBuilder) {

		super(SyncEnum.getName(SyncEnum.PRODUCTS), createProdCategoryWiseProductSubStateList(persistenceService,
				communicationService, requestBuilder), persistenceService, communicationService, requestBuilder);

	}

	/**
	 * Replaces the sub-states before delegating, so super.doSync runs over the categories stored
	 * at this moment.
	 */
	public String doSync() {
		setSyncSubStates(createProdCategoryWiseProductSubStateList(persistenceService, communicationService,
				requestBuilder));
		return super.doSync();
	}
	
	/**
	 * Static because it is called inside the super(...) arguments, where instance fields cannot
	 * yet be used.
	 */
	private static ISyncState[] createProdCategoryWiseProductSubStateList(
			ISyncPersistenceService persistenceService, ISyncCommunicationService communicationService,
			ISyncRequestBuilder requestBuilder) {

		Vector vItemGroup = persistenceService.load(SyncEnum.getName(SyncEnum.PRODUCT_CATEGORY));
		Vector itemGroupCodeList = new Vector();
		ISyncState[] groupWiseItemSyncStateList = null;
		if (vItemGroup != null && vItemGroup.size() > 0) {
			for (int i = 0; i < vItemGroup.size(); i++) {

				try {
					JSONObject jsonObj = new JSONObject(vItemGroup.elementAt(i).toString());
					itemGroupCodeList.addElement(jsonObj.getString(KEY));
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			// Sized by the ids read, not the records loaded: 3 records with one unparseable record
			// give 2 sub-states.
			groupWiseItemSyncStateList = new ISyncState[itemGroupCodeList.size()];

			for (int j = 0; j < itemGroupCodeList.size(); j++) {
				// An id "AB" gives getName(SyncEnum.PRODUCTS) + "_ab". Ids that differ only in case produce the
				// same name.
				groupWiseItemSyncStateList[j] = new EntitySyncState(SyncEnum.getName(SyncEnum.PRODUCTS)+"_"+itemGroupCodeList.elementAt(j).toString().toLowerCase(), persistenceService,
						communicationService, requestBuilder);
			}
			return groupWiseItemSyncStateList;

		}

		// Reached only when load gave null or no records, so null is returned instead of an empty
		// array.
		return groupWiseItemSyncStateList;

	}

	

}
