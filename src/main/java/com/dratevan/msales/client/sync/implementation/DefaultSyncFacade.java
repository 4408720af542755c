/*
 * Runs each kind of data sync by building a new sync-state object per call from the shared
 * persistence service, communication service and request builder. Each method registers every
 * observer from the constructor's Vector on that state and then starts it. syncAll chains three
 * stages in order: the full sync, then the report sync when the persistence service grants report
 * access, then the secondary sales sync when stored product and selection data match. The other
 * methods each start one state, passing along the customer code, request string or territory array
 * they were given.
 */
package com.dratevan.msales.client.sync.implementation;

import com.dratevan.component.json.parser.IJSONParser;
import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.msales.client.CoreConstants;
import com.dratevan.msales.client.application.IApplicationFacade;
import com.dratevan.msales.client.sync.interfaces.ISyncCommunicationService;
import com.dratevan.msales.client.sync.interfaces.ISyncFacade;
import com.dratevan.msales.client.sync.interfaces.ISyncObserver;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;
import com.dratevan.msales.client.sync.interfaces.ISyncRequestBuilder;
import com.dratevan.msales.client.sync.state.ISyncState;
import com.dratevan.msales.client.sync.state.options.AllSyncState;
import com.dratevan.msales.client.sync.state.options.CustomerTransactionState;
import com.dratevan.msales.client.sync.state.options.KeyInformationState;
import com.dratevan.msales.client.sync.state.options.OrderStatusState;
import com.dratevan.msales.client.sync.state.options.ProductSerialNumState;
import com.dratevan.msales.client.sync.state.options.ReportsSyncState;
import com.dratevan.msales.client.sync.state.options.SecondarySalesSyncState;
import com.dratevan.msales.client.sync.state.options.SecondarySyncState;
import com.dratevan.msales.client.sync.state.options.TargetVsActualState;

import java.util.Vector;

import org.json.me.JSONArray;

public class DefaultSyncFacade implements ISyncFacade {

	/**
	 * Held by reference from the caller, so the observers present when a sync method runs are the
	 * ones registered on its state.
	 */
	private Vector observers;
	private ISyncPersistenceService persistenceService;
	private ISyncCommunicationService communicationService;
	/**
	 * Built once in the constructor from the user JSON and handed to every state created by this
	 * facade.
	 */
	private ISyncRequestBuilder requestBuilder;
	protected ISyncObserver syncObserver;
	/**
	 * Used only by syncAll, which calls setJson on each stored string before reading a key from
	 * it.
	 */
	private IJSONParser jsonParser;

	public DefaultSyncFacade(Vector vector, ISyncPersistenceService persistenceFacade, ISyncCommunicationService communicationFacade, String usrJson, IApplicationFacade applicationFacade) {
		this.observers = vector;
		this.persistenceService = persistenceFacade;
		this.communicationService = communicationFacade;
		// The facade keeps its own reference, so later getInstance calls elsewhere do not change
		// the builder this facade uses.
		requestBuilder = DefaultSyncRequestBuilder.getInstance(usrJson);
		jsonParser = JSONParser.getInstance();
	}

	public void syncAll() {
		System.out.println("\n/////////////////////////////////////////////////////////////////////");
		System.out.println("//////////                    Sync ALL                  /////////////");
		System.out.println("/////////////////////////////////////////////////////////////////////");

		// A new state object is made on every call rather than reused between syncs.
		ISyncState allState = new AllSyncState(persistenceService, communicationService, requestBuilder);

		// Read once and reused for all three observer loops in this method.
		int size = observers.size();

		for (int i = 0; i < size; i++) {
			allState.addObserver((ISyncObserver) observers.elementAt(i));
		}

		// The report and secondary stages are considered only after this call returns.
		allState.sync();
		
		// SAP report sync
		boolean reportAccess = persistenceService.getReportAccess();
		System.out.println("DefaultSync reportAccess"+ reportAccess);
		if(reportAccess)
		{
			ISyncState reportState = new ReportsSyncState(persistenceService, communicationService, requestBuilder);
			for (int i = 0; i < size; i++) {
				reportState.addObserver((ISyncObserver) observers.elementAt(i));
			}
			// The global flag is set before reportState.sync so code reading CoreConstants during
			// the report sync sees it; nothing here resets it.
			CoreConstants.SYNC_SAP_REPORT = true;
			reportState.sync();
		}
		
		// Secondary sales DCR sync
		String cd = null;
		String dsc = null;

		Vector productCode = persistenceService.searchProductCode();

		if (productCode != null) {
			// Only the last entry's cd survives the loop: for entries {"cd":"A1"} then
			// {"cd":"B2"}, cd ends as "B2". A null or empty Vector leaves cd null, which skips the
			// secondary stage.
			for (int i = 0; i < productCode.size(); i++) {
				jsonParser.setJson(productCode.get(i).toString());
				cd = jsonParser.getValue("cd");
			}
		}

		Vector secondarySalesOnPD = persistenceService
				.getSelectionList("secondarySalesOnPD");
		if (secondarySalesOnPD != null) {
			// As with cd, only the last entry's dsc value is kept.
			for (int i = 0; i < secondarySalesOnPD.size(); i++) {
				jsonParser.setJson(secondarySalesOnPD.get(i).toString());
				dsc = jsonParser.getValue("dsc");
			}
		}
		// Constructed even when the check below fails; it is synced only when both codes exist and
		// match.
		ISyncState dcrState = new SecondarySalesSyncState(persistenceService,
				communicationService, requestBuilder);
		// The match ignores case: cd "P10" with dsc "p10" runs the stage, while a null value or
		// "P10" against "P11" ends syncAll without it.
		if (cd != null && dsc != null && cd.equalsIgnoreCase(dsc)) {
			for (int i = 0; i < size; i++) {
				dcrState.addObserver((ISyncObserver) observers.elementAt(i));
			}
			dcrState.sync();

			System.out.println("code:" + cd + "dsc" +dsc);
		}
		else
		return;
	}

   public void syncCustomerTransaction(String customerCode) {
		
				System.out.println("\n/////////////////////////////////////////////////////////////////////");
				System.out.println("//////////                    Sync syncCustomerTransaction                  /////////////");
				System.out.println("/////////////////////////////////////////////////////////////////////");
				
				ISyncState customerTransactionState = new CustomerTransactionState(persistenceService, communicationService, requestBuilder);
				
				int size = observers.size();
				
				for (int i = 0; i < size; i++) {
					customerTransactionState.addObserver((ISyncObserver) observers.elementAt(i));
				}
				
			// Uses the sync overload that takes a customer code, unlike the no-argument call in
			// syncAll.
			customerTransactionState.sync(customerCode);
				
				
		}
   public void syncKeyInformation(String customerCode) {
		
	   System.out.println("\n/////////////////////////////////////////////////////////////////////");
		System.out.println("//////////                    Sync KeyInformation                  /////////////");
		System.out.println("/////////////////////////////////////////////////////////////////////");
		// The variable name matches syncCustomerTransaction, but the object here is a
		// KeyInformationState.
		ISyncState customerTransactionState = new KeyInformationState(persistenceService, communicationService, requestBuilder);
		
		int size = observers.size();
		
		for (int i = 0; i < size; i++) {
			customerTransactionState.addObserver((ISyncObserver) observers.elementAt(i));
		}
		
	    customerTransactionState.sync(customerCode);
		
   }
   
   public void syncTargetVsActual(String customerCode) {
		
	   System.out.println("\n/////////////////////////////////////////////////////////////////////");
		System.out.println("//////////                    Sync TargetVsActual                 /////////////");
		System.out.println("/////////////////////////////////////////////////////////////////////");
		// Same pattern as syncKeyInformation, with a TargetVsActualState started with the customer
		// code.
		ISyncState customerTransactionState = new TargetVsActualState(persistenceService, communicationService, requestBuilder);
		
		int size = observers.size();
		
		for (int i = 0; i < size; i++) {
			customerTransactionState.addObserver((ISyncObserver) observers.elementAt(i));
		}
		
	    customerTransactionState.sync(customerCode);
		
}
   public void syncProductSerialNumberMapping(String request){
		
		 ProductSerialNumState productSerialNumSyncState = new ProductSerialNumState(persistenceService, communicationService, requestBuilder);
		 int size = observers.size();
			
			for (int i = 0; i < size; i++) {
				productSerialNumSyncState.addObserver((ISyncObserver) observers.elementAt(i));
			}
			// Started through doSerialNumberSync with the caller's request string rather than
			// through sync.
			productSerialNumSyncState.doSerialNumberSync(request);
		 
	 }	
   public void syncSecondary(JSONArray territoryArray) {

		SecondarySyncState secondarySyncState = new SecondarySyncState(persistenceService, communicationService, requestBuilder);

		int size = observers.size();

		for (int i = 0; i < size; i++) {
			secondarySyncState.addObserver((ISyncObserver) observers.elementAt(i));
		}

		// Started through secondarySync with the territory array rather than through sync.
		secondarySyncState.secondarySync(territoryArray);

	}
   
	// Secondary sales DCR sync
	public void syncSecondarySales(String customerCode) {

		System.out.println("\n/////////////////////////////////////////////////////////////////////");
		System.out.println("//////////                    Secondary Sales DCR               /////////////");
		System.out.println("/////////////////////////////////////////////////////////////////////");

		ISyncState dcrState = new SecondarySalesSyncState(persistenceService,
				communicationService, requestBuilder);

		int size = observers.size();

		for (int i = 0; i < size; i++) {
			dcrState.addObserver((ISyncObserver) observers.elementAt(i));
		}

		// The same no-argument call that syncAll makes, but with no cd/dsc check first.
		dcrState.sync();

	}
	public void syncOrderStatus(String customerCode) {

		System.out.println("\n/////////////////////////////////////////////////////////////////////");
		System.out.println("//////////                   syncOrderStatus               /////////////");
		System.out.println("/////////////////////////////////////////////////////////////////////");

		System.out.println("syncOrderStatus "+communicationService);
		// Held as OrderStatusState and started with the customer code.
		OrderStatusState orderStatusState = new OrderStatusState(persistenceService,
				communicationService, requestBuilder);

		int size = observers.size();

		for (int i = 0; i < size; i++) {
			orderStatusState.addObserver((ISyncObserver) observers.elementAt(i));
		}

		orderStatusState.sync(customerCode);
	}

}
