package com.welvovan.fortuapp.models.twitter;

import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Twitter API client of the signed-in session that also serves the app's own CustomService
 * endpoints.
 */
public class MyTwitterApiClient extends TwitterApiClient {

    public MyTwitterApiClient(TwitterSession session) {
        super(session);
    }

    /**
     * getService builds CustomService on this client's session, so its calls carry that session's
     * authorization.
     */
    public CustomService getCustomService() {
        return getService(CustomService.class);
    }
}
