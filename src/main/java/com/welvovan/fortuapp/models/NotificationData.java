package com.welvovan.fortuapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one notification row. Rows with section set are day headers made on the device,
 * whose time holds the header text.
 */
public class NotificationData {
    @SerializedName("Id")
    @Expose
    private String id;
    /**
     * Boxed, so a missing key stays null, and unboxing it throws.
     */
    @SerializedName("NotificationType")
    @Expose
    private Integer notificationType;
    /**
     * The ids the notification is about, as a JSON object in a string.
     */
    @SerializedName("Json")
    @Expose
    private String json;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("SenderProfileImage")
    @Expose
    private String senderProfileImage;
    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("Time")
    @Expose
    private String time;

    /**
     * Has no Gson annotations. Header rows set it through setSection.
     */
    private boolean section;

    public String getId() {
        return id;
    }

    public Integer getNotificationType() {
        return notificationType;
    }

    public String getJson() {
        return json;
    }

    public String getDescription() {
        return description;
    }

    public String getSenderProfileImage() {
        return senderProfileImage;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Takes an int, so status can be changed here but never cleared to null.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSection() {
        return section;
    }

    public void setSection(boolean section) {
        this.section = section;
    }
}
