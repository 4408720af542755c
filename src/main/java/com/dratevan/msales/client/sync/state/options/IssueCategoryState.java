/*
 * An entity sync state named with the request name for ISSUE_CATEGORYS (16), which is
 * "issueCategory"; getDisplayName labels it "Issue".
 */
package com.dratevan.msales.client.sync.state.options;

import com.dratevan.msales.client.sync.interfaces.ISyncCommunicationService;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;
import com.dratevan.msales.client.sync.interfaces.ISyncRequestBuilder;
import com.dratevan.msales.client.sync.state.EntitySyncState;
import com.dratevan.msales.client.sync.state.SyncEnum;

public class IssueCategoryState extends EntitySyncState {

    public IssueCategoryState(ISyncPersistenceService persistenceService, ISyncCommunicationService communicationService,
            ISyncRequestBuilder commonRequestBuilder) {
        // The services pass unchanged to EntitySyncState; AllSyncState lists this state just
        // before the issue subcategory state.
        super(SyncEnum.getName(SyncEnum.ISSUE_CATEGORYS), persistenceService, communicationService, commonRequestBuilder);
    }

}
