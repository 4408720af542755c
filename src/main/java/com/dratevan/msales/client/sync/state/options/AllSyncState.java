/*
 * Assembles the "All" module sync state. A static helper builds one entity sub-state per synced
 * entity, giving each the same persistence, communication and request-builder services. The
 * constructor hands that array, together with those services, to ModuleSyncState. The module's
 * name comes from SyncEnum.getName(ALL), which is "All".
 */
package com.dratevan.msales.client.sync.state.options;

import com.dratevan.msales.client.sync.interfaces.ISyncCommunicationService;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;
import com.dratevan.msales.client.sync.interfaces.ISyncRequestBuilder;
import com.dratevan.msales.client.sync.state.ISyncState;
import com.dratevan.msales.client.sync.state.ModuleSyncState;
import com.dratevan.msales.client.sync.state.SyncEnum;

public class AllSyncState extends ModuleSyncState {

    /**
     * The sub-state array is built by a static method inside the super(...) argument list because
     * Java runs no instance code before the superclass constructor. Each AllSyncState gets a fresh
     * array of freshly built sub-states.
     */
    public AllSyncState(ISyncPersistenceService persistenceService, ISyncCommunicationService communicationService,
            ISyncRequestBuilder commonRequestBuilder) {

        super(SyncEnum.getName(SyncEnum.ALL), createSyncSubStateList(persistenceService, communicationService, commonRequestBuilder),
                persistenceService, communicationService, commonRequestBuilder);
    }

    /**
     * Each sub-state takes its name from SyncEnum in its own constructor, so this method decides
     * which states exist and in what order, not what they are called. All of them share the three
     * service references passed in.
     */
    private static ISyncState[] createSyncSubStateList(ISyncPersistenceService persistenceService, ISyncCommunicationService communicationService,
            ISyncRequestBuilder commonRequestBuilder) {

        // Printed to standard output each time an AllSyncState is constructed.
        System.out.println("in all sync state create sync substate");

        ISyncState productDivisionSyncState = new ProductDivisionSyncState(persistenceService, communicationService, commonRequestBuilder);

        ISyncState distributionChannelSyncState = new DistributionChannelSyncState(persistenceService, communicationService,
                commonRequestBuilder);

        ISyncState warehouseSyncState = new WareHouseSyncState(persistenceService, communicationService, commonRequestBuilder);

        ISyncState productSyncState = new ProductSyncState(persistenceService, communicationService, commonRequestBuilder);

        ISyncState productCatSyncState = new ProductCategorySyncState(persistenceService, communicationService, commonRequestBuilder);

        ISyncState beatSyncState = new BeatSyncState(persistenceService, communicationService, commonRequestBuilder);

        ISyncState selectionlistSyncState = new SelectionListSyncState(persistenceService, communicationService, commonRequestBuilder);

        ISyncState territorySyncState = new TerritorySyncState(persistenceService, communicationService, commonRequestBuilder);

        ISyncState visitTypeSyncState = new VisitTypeSyncState(persistenceService, communicationService, commonRequestBuilder);

        // CustomerSyncState takes the name of TERRITORY_CUSTOMERS, which is "customer", the same
        // text as the CUSTOMER code's name.
        ISyncState customerSyncState = new CustomerSyncState(persistenceService, communicationService, commonRequestBuilder);

        ISyncState productTerritoryMappingSyncState = new ProductTerritory(persistenceService, communicationService, commonRequestBuilder);

        ISyncState issueCategorySyncState = new IssueCategoryState(persistenceService, communicationService, commonRequestBuilder);

        ISyncState issueSubCategorySyncState = new IssueSubCategoryState(persistenceService, communicationService, commonRequestBuilder);

        ISyncState orderStatusSyncState = new OrderStatusState(persistenceService, communicationService, commonRequestBuilder);

        ISyncState officerTargetVsActualSyncState = new OfficerTargetVsActualState(persistenceService, communicationService,
                commonRequestBuilder);

        ISyncState targetVsActualSyncState = new TargetVsActualState(persistenceService, communicationService, commonRequestBuilder);

        ISyncState keyInformationState = new KeyInformationState(persistenceService, communicationService, commonRequestBuilder);

        ISyncState customerTransactionState = new CustomerTransactionState(persistenceService, communicationService, commonRequestBuilder);


        ISyncState bankCodeState = new BankCodeState(persistenceService, communicationService, commonRequestBuilder);

        ISyncState productSerialNumState = new ProductSerialNumState(persistenceService, communicationService, commonRequestBuilder);

        ISyncState competitorActivitySyncState = new CompetitorActivitySyncState(persistenceService, communicationService, commonRequestBuilder);

        // Fifteen sub-states are passed to ModuleSyncState in this order, which differs from the
        // order they were created in: product category comes before products, and warehouse comes
        // after territory.
        ISyncState[] arr =
                new ISyncState[] {productDivisionSyncState, distributionChannelSyncState, productCatSyncState, productSyncState,
                        beatSyncState, selectionlistSyncState, territorySyncState, warehouseSyncState, visitTypeSyncState,
                        customerSyncState, productTerritoryMappingSyncState, issueCategorySyncState, issueSubCategorySyncState,
                        bankCodeState, competitorActivitySyncState};
        return arr;
    }

}
