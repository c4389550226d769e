/*
 * Response for one event's details, parsing "data" into a single EventsData.
 */
package com.welvovan.fortuapp.models.responses;

import com.welvovan.fortuapp.framework.BaseResponse;
import com.welvovan.fortuapp.models.EventsData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventDetailResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    public EventsData data;
}
