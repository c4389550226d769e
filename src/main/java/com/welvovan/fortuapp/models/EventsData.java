/*
 * Holds one date as Gson reads it from JSON, under the server's own keys, spelled as sent (Contry,
 * Logitude). To travel between screens it implements Parcelable. writeToParcel writes all 22
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order. A new field must therefore be added at the same position in both methods. The
 * favorite and interested flags and the interest count are strings, not booleans or numbers.
 */
package com.welvovan.fortuapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one date, with its owner and the viewer's own flags. It travels between screens
 * through a Parcel.
 */
public class EventsData implements Parcelable {

    /**
     * Android looks up this static field by the name CREATOR when it unparcels the object.
     * newArray lets a Parcel rebuild arrays of events.
     */
    public static final Creator<EventsData> CREATOR = new Creator<EventsData>() {
        @Override
        public EventsData createFromParcel(Parcel in) {
            return new EventsData(in);
        }

        @Override
        public EventsData[] newArray(int size) {
            return new EventsData[size];
        }
    };
    /**
     * Each key must match the JSON exactly, odd spellings included. Renaming the Java field does
     * no harm, because SerializedName fixes the key.
     */
    @SerializedName("EventId")
    @Expose
    private String eventId;
    @SerializedName("UserId")
    @Expose
    private String userId;
    @SerializedName("Firstname")
    @Expose
    private String firstname;
    @SerializedName("DOB")
    @Expose
    private String dOB;
    @SerializedName("ImageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("EventTitle")
    @Expose
    private String eventTitle;
    @SerializedName("EventDesc")
    @Expose
    private String eventDesc;
    @SerializedName("StartDatetime")
    @Expose
    private String startDatetime;
    @SerializedName("EndDatetime")
    @Expose
    private String endDatetime;
    @SerializedName("Street")
    @Expose
    private String street;
    @SerializedName("City")
    @Expose
    private String city;
    @SerializedName("State")
    @Expose
    private String state;
    @SerializedName("Contry")
    @Expose
    private String contry;
    /**
     * A primitive int, so a reply without CategoryId leaves it at 0.
     */
    @SerializedName("CategoryId")
    @Expose
    private int categoryId;
    /**
     * Boxed Double, so a coordinate missing from the reply stays null instead of becoming 0.0.
     */
    @SerializedName("Latitude")
    @Expose
    private Double latitude;
    @SerializedName("Logitude")
    @Expose
    private Double logitude;
    @SerializedName("Distance")
    @Expose
    private Double distance;
    @SerializedName("IsFavorite")
    @Expose
    private String isFavorite;
    @SerializedName("IsInterested")
    @Expose
    private String isInterested;
    @SerializedName("InterestedCount")
    @Expose
    private String interestedCount;
    @SerializedName("PartnerUserId")
    @Expose
    private String partnerUserId;
    @SerializedName("PartnerFirstname")
    @Expose
    private String partnerFirstname;

    /**
     * Gson calls this no-argument constructor to create the object before it fills the fields from
     * JSON.
     */
    public EventsData() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected EventsData(Parcel in) {
        // readString returns null for a string that was written as null, so null text fields
        // survive the round trip.
        eventId = in.readString();
        userId = in.readString();
        firstname = in.readString();
        dOB = in.readString();
        imageUrl = in.readString();
        eventTitle = in.readString();
        eventDesc = in.readString();
        startDatetime = in.readString();
        endDatetime = in.readString();
        street = in.readString();
        city = in.readString();
        state = in.readString();
        contry = in.readString();
        // categoryId sits between the thirteen strings and the three Doubles; reading it at any
        // other position would shift every field after it.
        categoryId = in.readInt();
        // readValue pairs with writeValue. It reads a type tag first and can therefore return
        // null, which readDouble could not.
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        logitude = (Double) in.readValue(Double.class.getClassLoader());
        distance = (Double) in.readValue(Double.class.getClassLoader());
        isFavorite = in.readString();
        isInterested = in.readString();
        interestedCount = in.readString();
        partnerUserId = in.readString();
        partnerFirstname = in.readString();
    }

    @Override
    public int describeContents() {
        // Nothing here holds file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(eventId);
        parcel.writeString(userId);
        parcel.writeString(firstname);
        parcel.writeString(dOB);
        parcel.writeString(imageUrl);
        parcel.writeString(eventTitle);
        parcel.writeString(eventDesc);
        parcel.writeString(startDatetime);
        parcel.writeString(endDatetime);
        parcel.writeString(street);
        parcel.writeString(city);
        parcel.writeString(state);
        parcel.writeString(contry);
        parcel.writeInt(categoryId);
        // writeValue is used rather than writeDouble so that a null coordinate is written with a
        // tag instead of failing on unboxing.
        parcel.writeValue(latitude);
        parcel.writeValue(logitude);
        parcel.writeValue(distance);
        parcel.writeString(isFavorite);
        parcel.writeString(isInterested);
        parcel.writeString(interestedCount);
        parcel.writeString(partnerUserId);
        parcel.writeString(partnerFirstname);
    }

    public String getEventId() {
        return eventId;
    }

    public String getUserId() {
        return userId;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getDOB() {
        return dOB;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getEventDesc() {
        return eventDesc;
    }

    public void setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
    }

    public void setStartDatetime(String startDatetime) {
        this.startDatetime = startDatetime;
    }

    public String getEndDatetime() {
        return endDatetime;
    }

    public void setEndDatetime(String endDatetime) {
        this.endDatetime = endDatetime;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getContry() {
        return contry;
    }

    public void setContry(String contry) {
        this.contry = contry;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public Double getLatitude() {
        return latitude;
    }

    /**
     * The setter takes a primitive double and autoboxes it, so calling it can never store null;
     * only Gson or a parcel can leave this field null.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public Double getLogitude() {
        return logitude;
    }

    public void setLogitude(double logitude) {
        this.logitude = logitude;
    }

    public Double getDistance() {
        return distance;
    }

    /**
     * Returns the flag exactly as the server sent it, as a string; deciding which value means set
     * is left to callers.
     */
    public String getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    public String getIsInterested() {
        return isInterested;
    }

    public void setIsInterested(String isInterested) {
        this.isInterested = isInterested;
    }

    public String getInterestedCount() {
        return interestedCount;
    }

    public String getPartnerUserId() {
        return partnerUserId;
    }

    public String getPartnerFirstname() {
        return partnerFirstname;
    }
}
