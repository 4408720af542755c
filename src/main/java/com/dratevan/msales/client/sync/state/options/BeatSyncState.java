/*
 * An entity sync state for beats, named with the request name SyncEnum gives BEATS (7), which is
 * "beatcalendar" and is displayed as "Beat Calendar".
 */
package com.dratevan.msales.client.sync.state.options;

import com.dratevan.msales.client.sync.interfaces.ISyncCommunicationService;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;
import com.dratevan.msales.client.sync.interfaces.ISyncRequestBuilder;
import com.dratevan.msales.client.sync.state.EntitySyncState;
import com.dratevan.msales.client.sync.state.SyncEnum;

public class BeatSyncState extends EntitySyncState {

    public BeatSyncState(ISyncPersistenceService persistenceService, ISyncCommunicationService communicationService,
            ISyncRequestBuilder commonRequestBuilder) {
        // The name is resolved once here; the three services pass unchanged to EntitySyncState.
        super(SyncEnum.getName(SyncEnum.BEATS), persistenceService, communicationService, commonRequestBuilder);
    }
    
     
}
