/*
 * An entity sync state named with the request name for ISSUE_SUBCATEGORYS (17), which is
 * "issueSubcategory"; getDisplayName labels it "Issue Category".
 */
package com.dratevan.msales.client.sync.state.options;

import com.dratevan.msales.client.sync.interfaces.ISyncCommunicationService;
import com.dratevan.msales.client.sync.interfaces.ISyncPersistenceService;
import com.dratevan.msales.client.sync.interfaces.ISyncRequestBuilder;
import com.dratevan.msales.client.sync.state.EntitySyncState;
import com.dratevan.msales.client.sync.state.SyncEnum;

public class IssueSubCategoryState extends EntitySyncState {

    public IssueSubCategoryState(ISyncPersistenceService persistenceService, ISyncCommunicationService communicationService,
            ISyncRequestBuilder commonRequestBuilder) {
        // The services pass unchanged to EntitySyncState; getConstant maps this name back to 17,
        // ignoring case.
        super(SyncEnum.getName(SyncEnum.ISSUE_SUBCATEGORYS), persistenceService, communicationService, commonRequestBuilder);
    }

}
