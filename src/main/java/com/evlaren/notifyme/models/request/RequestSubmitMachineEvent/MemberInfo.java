package com.evlaren.notifyme.models.request.RequestSubmitMachineEvent;

import com.google.gson.annotations.SerializedName;

/**
 * Serialised as MemberId and MemberName. A null field is left out of the JSON by default Gson.
 */
public class MemberInfo {

    @SerializedName("MemberId")
    private String memberId;
    @SerializedName("MemberName")
    private String memberName;

    public MemberInfo(String memberId, String memberName) {
        this.memberId = memberId;
        this.memberName = memberName;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }
}
