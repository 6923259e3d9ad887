package com.evlaren.notifyme.models.response;

import com.google.gson.annotations.SerializedName;

/** The member lookup answer: an empty status means found; otherwise the status is the error text. */
public class GetMemberLookUpResponse {

    @SerializedName("status")
    private String status;
    @SerializedName("memberName")
    private String memberName;
    @SerializedName("memberId")
    private String memberId;

    /**
     * Never null: a missing or null status reads as empty, which means found.
     */
    public String getStatus() {
        return status == null ? "" : status;
    }

    public String getMemberName() {
        return memberName == null ? "" : memberName;
    }

    public String getMemberId() {
        return memberId == null ? "" : memberId;
    }
}
