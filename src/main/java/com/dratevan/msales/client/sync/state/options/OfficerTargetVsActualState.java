/*
 * Wraps the officer target-versus-actual report as an entity sync state, handing its request name
 * and the same three services the other option states take to EntitySyncState. getDisplayName
 * labels that name "Officer Target Vs Actual".
 */
package com.dratevan.msales.client.sync.state.options;

import com.dratevan.msales.client.sync.interfaces.ISyncCommunicationService;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;
import com.dratevan.msales.client.sync.interfaces.ISyncRequestBuilder;
import com.dratevan.msales.client.sync.state.EntitySyncState;
import com.dratevan.msales.client.sync.state.SyncEnum;

/**
 * Entity state named "officerTargetVsActualReport" (OFFICER_TARGET_VS_ACTUALS, 24). This is
 * separate from "customerTargetVsActualReport", which is TARGET_VS_ACTUALS.
 */
public class OfficerTargetVsActualState extends EntitySyncState {

    public OfficerTargetVsActualState(ISyncPersistenceService persistenceService, ISyncCommunicationService communicationService,
            ISyncRequestBuilder commonRequestBuilder) {
        // getName resolves the code through getRequestName's switch, and getConstant on the
        // returned name gives back the same code.
        super(SyncEnum.getName(SyncEnum.OFFICER_TARGET_VS_ACTUALS), persistenceService, communicationService, commonRequestBuilder);
    }

}
