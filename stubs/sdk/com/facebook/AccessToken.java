package com.facebook;

import org.json.JSONObject;

import java.util.Set;

/**
 * Stand-in for the Facebook SDK's AccessToken: the session of the account the stand-in signed in,
 * with the permissions that account grants. Graph requests answer from its account.
 */
public final class AccessToken {

    private static AccessToken current;

    private final String userId;
    private final Set<String> permissions;
    final JSONObject account;

    public AccessToken(String userId, Set<String> permissions, JSONObject account) {
        this.userId = userId;
        this.permissions = permissions;
        this.account = account;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /**
     * Signs the token in as the current one; null signs out.
     */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        // Memory only here; the SDK also persists the token.
        current = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public Set<String> getPermissions() {
        return permissions;
    }
}
