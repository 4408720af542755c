/*
 * Runs the client-side sync for one named entity: it builds a JSON request, sends it through
 * GenericSyncState.sendSyncRequest, and, as that loop's chunk listener, parses each page, writes
 * or deletes rows through the persistence service and returns the request for the next page.
 * Paging ends when a page is judged final, and completeSync then records the server's message as
 * the entity's last-sync date under the SYNC key. Callers go through sync, sync(customerCode) or
 * secondarySync, which reset state with clearValues before the matching do method. Progress goes
 * to observers at the start and as 100 on completion.
 */
package com.dratevan.msales.client.sync.state;

import com.dratevan.component.json.parser.IJSONParser;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.sync.interfaces.ChunkListner;
import com.dratevan.msales.client.sync.interfaces.ISync;
import com.dratevan.msales.client.sync.interfaces.ISyncCommunicationService;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;
import com.dratevan.msales.client.sync.interfaces.ISyncRequestBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class EntitySyncState extends GenericSyncState implements ChunkListner {
	/**
	 * Same key as ISync.FIELD_DATA; getNextChunk reads the response's data array through it.
	 */
	private static final String DATA_KEY = "data";
	/**
	 * Values getName returns for the page flags A, M and D; ADD also equals the 0 that clearValues
	 * puts in currentEntityState.
	 */
	private static final int ADD = 0;
	private static final int MODIFY = 1;
	private static final int DELETE = 2;
	/**
	 * Fallback result of getName for a flag other than A, M or D; only clearValues assigns it, so
	 * it stays ADD.
	 */
	private int currentEntityState;
	/**
	 * Page number placed in the first request; later pages are counted inside the request JSON by
	 * modifyDataForNextChunk, not here.
	 */
	protected int currentPageNumber;
	protected long lastSyncDate;
	/**
	 * Entity name passed to persistenceService.update when completeSync stores a last-sync record.
	 */
	private String SYNC_DATE_STORAGE = "SYNC";
	private int progressValue;
	/**
	 * Set by doSync(customerCode) so completeSync skips storing the last-sync date; clearValues
	 * does not reset it, so it stays set for this instance.
	 */
	public boolean isCustTransCustomSync = false;

	/**
	 * Shared parser whose setJson replaces the current document, so getNextChunk and completeSync
	 * each load the response before reading fields.
	 */
	private IJSONParser jsonParser = JSONParser.getInstance();

	public EntitySyncState(String entity, ISyncPersistenceService persistenceService, ISyncCommunicationService communicationService,
			ISyncRequestBuilder requestBuilder) {
		super(entity, persistenceService, communicationService, requestBuilder);
		// Registers this object as the listener that GenericSyncState.sendSyncRequest calls for
		// every page.
		setChunkListner(this);
	}

	public String doSync() {
		String response;
		String syncRequest;
		long lastSyncDate = persistenceService.getLastSyncDate(entity);
		// A zero last-sync date with rows still in the table is treated as leftover from a failed
		// run, so the table is dropped before a full download.
		if ( lastSyncDate == 0) {
			if(persistenceService.getTableCount(entity)>0){
				System.out.println("in drop table after sync failed");
			persistenceService.getDropTable(entity);
			}
		}
		
		System.out.println("EntitySyncState doSync entity " + entity + "................ " + new Date().toString());
		notifyObserver(SyncEnum.getDisplayName(entity), progressValue);
		// Picks the request shape. officerTargetVsActualReport sends customer SAP codes, other
		// names ending in report in any case (e.g. salesReport) send beat customer codes, and
		// secondarySales and bankCode start at page 0. All three of these drop the table and
		// request from date 0, while every other entity asks for changes since its stored date.
		if (entity.equals("officerTargetVsActualReport")) {
                    persistenceService.getDropTable(entity);
			syncRequest = requestBuilder.createSyncRequest(entity, 0, currentPageNumber, persistenceService
					.getCustomerSapCodeList());
			System.out.println("officerTargetVsActualReport Successfull");
		} else if (entity.toLowerCase().endsWith("report")) {
			System.out.println("inside reports");
                        persistenceService.getDropTable(entity);
			syncRequest = requestBuilder.createSyncRequest(entity, 0, currentPageNumber, persistenceService
					.getBeatCustomerSapCodeList());
			System.out.println("reports Successfull");
                } else if(entity.equalsIgnoreCase("secondarySales") || entity.equalsIgnoreCase("bankCode"))
                       {
                            long currentTimeMilli = System.currentTimeMillis();                                   
                            persistenceService.getDropTable(entity);
                            syncRequest = requestBuilder.createSyncRequest(entity, 0, 0);                                   
                }	else {
			syncRequest = requestBuilder.createSyncRequest(entity, lastSyncDate, currentPageNumber);
		}
		System.out.println(" EntitySyncState : syncCurrentPage : "+ syncRequest);
	    // Pages through all chunks; the returned text is the last page's response.
	    response = sendSyncRequest(syncRequest);

		if (response.length() == 0) {
        throw new RuntimeException("Some error has occured");
      }
		return response;
	}

	public String doSync(String customerCode) {
		// Marks this as a single-customer run so completeSync leaves the stored last-sync date
		// untouched.
		isCustTransCustomSync = true;
		String response;
		String syncRequest = null;
		long lastSyncDate = persistenceService.getLastSyncDate(entity);
		if ( lastSyncDate == 0) {
			if(persistenceService.getTableCount(entity)>0){
				System.out.println("in drop table after sync failed");
			persistenceService.getDropTable(entity);
			}
		}
		
		System.out.println("EntitySyncState doSync entity "+entity +"................ "+new Date().toString());
		notifyObserver(SyncEnum.getDisplayName(entity), progressValue);
		JSONArray jsonArray = new JSONArray();
		jsonArray.add(customerCode);
		// Only entities whose name ends in report get a request here, filtered to the single
		// customer code wrapped in a JSON array.
		if(entity.toLowerCase().endsWith("report")){
			syncRequest = requestBuilder.createSyncRequest(entity, 0, currentPageNumber, jsonArray);
		}
		
		System.out.println(" EntitySyncState : syncCurrentPage : "+ syncRequest);
	    response = sendSyncRequest(syncRequest);
	    if (response.length() == 0) {
		     throw new RuntimeException("Some error has occured");
		}
		return response;
	}

	
	public String doSecondarySync(JSONArray territoryArray) {
		String response;
		String syncPageRequest;
		notifyObserver(SyncEnum.getDisplayName(entity), progressValue);
		System.out.println("EntitySyncState :: doSecondarySync()"+entity);
		// TERRITORY_IMAGES is fetched as one image per territory; every other entity sends one request
		// for all territories.
		if(entity == SyncEnum.getName(SyncEnum.TERRITORY_IMAGES)){
		for(int i =0; i < territoryArray.length() ; i++){
			try {
				// Each territory id gets its own request and image file; a JSONException for one
				// index is logged and the loop moves on to the next.
				syncPageRequest = requestBuilder.createSyncRequestForImageSync(entity, persistenceService.getLastSyncDate(entity), currentPageNumber, territoryArray.getString(i));
				System.out.println("....EntitySyncState: syncCurrentPage: "+syncPageRequest);
				sendSyncImageRequest(syncPageRequest, this, territoryArray.getString(i));
			} catch (JSONException e) {
				System.err.println(" EntitySyncState doSecondarySync Exception "+e.toString());
			}
		}		
				// Returns the literal success whatever the individual image downloads did, since
				// sendSyncImageRequest does not pass on its errors.
				response="success";
		}else {
			// All territories go in one request, paged through sendSyncRequest like a normal sync.
			syncPageRequest = requestBuilder.createSyncRequestForSecondarySync(entity, persistenceService.getLastSyncDate(entity), currentPageNumber, territoryArray);
				response = sendSyncRequest(syncPageRequest); 
		}
		return response;
	}

	/**
	 * Called by the GenericSyncState entry points before each run so that page, progress and the
	 * flag fallback start from zero.
	 */
	public void clearValues() {
		currentPageNumber = 0;
		lastSyncDate = 0;
		progressValue = 0;
		currentEntityState = 0;
	}

	/**
	 * Runs on the final page. The server's message field is taken as the new last-sync date and
	 * stored as {entity, lastSyncDate} under SYNC, so the next doSync asks only for later changes;
	 * on a JSON error the trace is printed and no date is saved.
	 */
	private void completeSync(String response) {
		System.out.println("EntitySyncState completeSync ................ "
				+ new Date().toString());
		try {
			jsonParser.setJson(response);
			progressValue = 100;
			notifyObserver(SyncEnum.getDisplayName(entity), progressValue);
			String message = jsonParser.getValue(ISync.FIELD_MESSAGE);
			JSONObject syncStorageJsonObj = new JSONObject();
			syncStorageJsonObj.put("entity",entity);
			syncStorageJsonObj.put(ISync.FIELD_LAST_SYNC_DATE, message);
			
			 System.out.println("....EntitySyncState: syncStorageJsonObj: " + syncStorageJsonObj);
			if(!isCustTransCustomSync){
				persistenceService.update(SYNC_DATE_STORAGE, syncStorageJsonObj.toString());
			}
			else if(isCustTransCustomSync){
				System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!-------" + entity + "----------Particular Customer Sync --------------------!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps a page flag to an action: A gives ADD, D gives DELETE, and any other string falls back
	 * to currentEntityState.
	 */
	private int getName(String entityState) {
		return entityState.equals("A") ? ADD : (entityState.equals("M") ? MODIFY : (entityState.equals("D") ? DELETE
				: currentEntityState));
	}

	/**
	 * Decides for each page whether to store data and continue or to finish. A null return stops
	 * the sendSyncRequest loop, and a non-success status throws with the server message.
	 */
	public String getNextChunk(String response, String syncRequest) throws Throwable {
		String status;
		String message;
		String data;
		String statusFlag;
		Vector dataVector;
		String returnValueSyncRequest = null;
		jsonParser.setJson(response);

		System.out.println("getNextChunk response :" + response);

		status = jsonParser.getValue(ISync.FIELD_STATUS);
		if (status.equals(ISync.STATUS_SUCCESS)) {
			statusFlag = jsonParser.getValue("sf");
			message = jsonParser.getValue(ISync.FIELD_MESSAGE);
			data = jsonParser.getValue(ISync.FIELD_DATA);

			
			
			// Continue case: data and sf are both non-empty, or the trimmed message is exactly
			// sync successfull. Rows are applied, then the next page is requested.
			if ((data != null && data.length() > 0 &&  statusFlag != null && statusFlag.length()>0)|| message.trim().equals("sync successfull")) {
				dataVector = jsonParser.getArray(DATA_KEY);
				if (dataVector != null && dataVector.size()>0) {
					// A and M both add the rows through addSyncData; D deletes one record per
					// array element, using its string form.
					switch (getName(statusFlag)) {
					case ADD:
						System.out.println("addSyncData" +entity);
						persistenceService.addSyncData(entity, dataVector);
						break;
					case MODIFY:
						persistenceService.addSyncData(entity, dataVector);
						break;
					case DELETE:
						for (int i = 0; i < dataVector.size(); i++) {
							persistenceService.delete(entity, dataVector.elementAt(i).toString());
						}
					}
				}
				returnValueSyncRequest = modifyDataForNextChunk(syncRequest);
			} else if ((data != null && data.length() != 0) || message == null || message.length() != 0) {
				completeSync(response);
			} else {
				// Reached with empty data and an empty message; this is treated as an empty page
				// and the next one is requested.
				returnValueSyncRequest = modifyDataForNextChunk(syncRequest);
			}
		} else {
			throw new RuntimeException(jsonParser.getValue(ISync.FIELD_MESSAGE));
		}
		return returnValueSyncRequest;
	}

	/**
	 * Increments pageNumber in a freshly parsed request, so {pageNumber:2,...} becomes
	 * {pageNumber:3,...}. A request without that field makes getInt throw, which ends the sync.
	 */
	public String modifyDataForNextChunk(String data) throws Throwable {
		JSONObject dataJSON = new JSONObject(data);
		System.out.println("in modify data for next chunk datajson>>" + dataJSON.toString());
		dataJSON.put(ISync.FIELD_PAGE_NUMBER, dataJSON.getInt(ISync.FIELD_PAGE_NUMBER) + 1);
		
		System.out.println("EntitySyncState : modifyDataForNextChunk : "+dataJSON);
		return dataJSON.toString();
	}

	/**
	 * Writes the bytes to image/<territoryId>.png in the app data directory, replacing any earlier
	 * file; null bytes and any I/O exception are only logged.
	 */
	public void saveImage(byte[] imageResponse, String territoryId) {
		try {
		if(imageResponse !=null){
			
			File imageDir = new File("/data/data/com.dratevan.android.msales/image");
			
		    if (!imageDir.exists()) {
		      // mkdir creates only the last directory level, so the parent path must already
		      // exist.
		      imageDir.mkdir();
		      System.out.println("IMAGE DIR is CREATED ");
		    }
		    
		    String FILENAME = imageDir.getAbsolutePath()+"/"+territoryId+".png"; 
		    FileOutputStream fos = new FileOutputStream(FILENAME);
		    fos.write(imageResponse);
		    fos.close();
		}else{
			System.out.println("FAIL IMAGE DATA: " + imageResponse);
		}
		}catch (Exception e) {
			System.out.println(getClass().getName()+" - saveImage() - "+e.toString());
		}
	}

	/**
	 * Drops the table and sends a request built by the caller, paging through getNextChunk; unlike
	 * doSync, it does not check the last-sync date or call clearValues.
	 */
	public String doSerialNumberSync(String request) {
            persistenceService.getDropTable(entity);
		notifyObserver(SyncEnum.getDisplayName(entity), progressValue);
		String syncPageRequest = request;
		String response = sendSyncRequest(syncPageRequest);
		if (response.length() == 0) {
			throw new RuntimeException("Some error has occured");
		}
		return response;
	}

}
