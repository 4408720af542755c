/*
 * An entity sync state named with the request name for TERRITORY_IMAGES (11), which is
 * "territoryImage", one of the two names in SyncEnum.secondarySyncEntities.
 */
package com.dratevan.msales.client.sync.state.options;

import com.dratevan.msales.client.sync.interfaces.ISyncCommunicationService;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;
import com.dratevan.msales.client.sync.interfaces.ISyncRequestBuilder;
import com.dratevan.msales.client.sync.state.EntitySyncState;
import com.dratevan.msales.client.sync.state.SyncEnum;

public class ImageSyncState extends EntitySyncState {

    public ImageSyncState(ISyncPersistenceService persistenceService, ISyncCommunicationService communicationService,
            ISyncRequestBuilder commonRequestBuilder) {
        // The services pass unchanged to EntitySyncState; getDisplayName labels this name
        // "Territory Images".
        super(SyncEnum.getName(SyncEnum.TERRITORY_IMAGES), persistenceService, communicationService, commonRequestBuilder);
    }

}
