package com.evlaren.notifyme.models.request.RequestSubmitThirdPartyEvent;

/** The same member block, under the third-party request's package. */
public class MemberInfo extends com.evlaren.notifyme.models.request.RequestSubmitMachineEvent.MemberInfo {

    /**
     * Adds nothing. The JSON keys come from the parent's annotations.
     */
    public MemberInfo(String memberId, String memberName) {
        super(memberId, memberName);
    }
}
