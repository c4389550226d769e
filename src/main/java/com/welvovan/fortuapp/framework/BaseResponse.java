package com.welvovan.fortuapp.framework;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope shared by every reply: errorCode 0 means success, any other value a failure described
 * by errorMessage.
 */
public class BaseResponse {
    /**
     * A reply without errorCode leaves it at 0, which reads as success.
     */
    @SerializedName("errorCode")
    @Expose
    private int errorCode;
    @SerializedName("errorMessage")
    @Expose
    private String errorMessage;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
