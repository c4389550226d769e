package com.welvovan.fortuapp.interfaces;

/**
 * Callback for a service call. T is the parsed response type.
 */
public interface APIResponse<T> {

    /**
     * isCached tells whether the response came from a local cache rather than the network.
     */
    void onSuccess(T response, boolean isCached);

    /**
     * Reports the failing service name and the caller's request id.
     */
    void onFailure(String serviceName,int requestId);
}
