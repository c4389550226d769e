package com.welvovan.fortuapp.interfaces;

/**
 * Callback for a service call. T is the parsed response type.
 */
public interface APIResponse<T> {

    /**
     * isSuccess tells whether the reply's errorCode was 0.
     */
    void onSuccess(T response, boolean isSuccess);

    /**
     * Reports the error message and the error code of the failure.
     */
    void onFailure(String errorMessage,int errorCode);
}
