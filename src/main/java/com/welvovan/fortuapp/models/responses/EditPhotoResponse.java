/*
 * Response whose "data" object becomes an EditPhoto, kept private and read through getData.
 */
package com.welvovan.fortuapp.models.responses;

import com.welvovan.fortuapp.framework.BaseResponse;
import com.welvovan.fortuapp.models.EditPhoto;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EditPhotoResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private EditPhoto data;

    /**
     * @return The data
     */
    public EditPhoto getData() {
        // Returns the parsed object as held, or null if the JSON had no "data" key.
        return data;
    }
}
