/*
 * Carries the sign-in data as JSON through Gson, filled by setters before it is sent.
 */
package com.welvovan.fortuapp.models.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Sign-in body: the Facebook id, the device and its location.
 */
public class SignInRequest {
    @SerializedName("DeviceId")
    @Expose
    private String deviceId;
    @SerializedName("DeviceType")
    @Expose
    private String deviceType;
    @SerializedName("Fbid")
    @Expose
    private String fbid;
    /**
     * Primitive doubles, so a location that was never set goes out as 0.0 rather than being left
     * out. The Logitude key is spelled the same way as in EventsData.
     */
    @SerializedName("Latitude")
    @Expose
    private double latitude;
    @SerializedName("Logitude")
    @Expose
    private double logitude;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setFbid(String fbid) {
        this.fbid = fbid;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLogitude(double logitude) {
        this.logitude = logitude;
    }

    @Override
    public String toString() {
        // Leaves out deviceId. For example, fbid "42" with nothing else set gives
        // "SignInRequest{fbid=42, deviceType=null, latitude=0.0, logitude=0.0}".
        return "SignInRequest{fbid=" + fbid + ", deviceType=" + deviceType + ", latitude=" + latitude + ", logitude=" + logitude + "}";
    }
}
