/*
 * Forms the body of a third-party event submission, with each private field written by Gson under
 * its capitalised key. It combines member, non-member and reporting-person details with the
 * machine id, action, user id, comment and a list of Behaviour entries. Every value is set once
 * through the constructor and read through getters, since there are no setters.
 */
package com.evlaren.notifyme.models.request.RequestSubmitThirdPartyEvent;

import com.evlaren.notifyme.models.request.RequestSubmitMachineEvent.Behaviour;
import com.evlaren.notifyme.models.request.RequestSubmitMachineEvent.NonmemberInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RequestSubmitThirdPartyEvent {

    @SerializedName("MemberInfo")
    private MemberInfo memberInfo;
    @SerializedName("NonmemberInfo")
    private NonmemberInfo nonmemberInfo;
    @SerializedName("ReportingPersonInfo")
    private PersonInfo reportingPersonInfo;
    @SerializedName("MachineId")
    private String machineId;
    @SerializedName("Action")
    private String action;
    @SerializedName("UserId")
    private String userId;
    @SerializedName("Comment")
    private String comment;
    @SerializedName("BehaviourList")
    private List<Behaviour> behaviourList;

    /**
     * Stores the list reference as passed rather than a copy, so later changes the caller makes to
     * it show in this object; no argument is checked for null.
     */
    public RequestSubmitThirdPartyEvent(MemberInfo memberInfo, NonmemberInfo nonmemberInfo, PersonInfo reportingPersonInfo, String machineId, String action, String userId, String comment, List<Behaviour> behaviourList) {
        this.memberInfo = memberInfo;
        this.nonmemberInfo = nonmemberInfo;
        this.reportingPersonInfo = reportingPersonInfo;
        this.machineId = machineId;
        this.action = action;
        this.userId = userId;
        this.comment = comment;
        this.behaviourList = behaviourList;
    }

    public String getAction() {
        return action;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<Behaviour> getBehaviourList() {
        return behaviourList;
    }

    public String getComment() {
        return comment;
    }

    public String getMachineId() {
        return machineId;
    }

    public MemberInfo getMemberInfo() {
        return memberInfo;
    }

    public NonmemberInfo getNonmemberInfo() {
        return nonmemberInfo;
    }

    public PersonInfo getReportingPersonInfo() {
        return reportingPersonInfo;
    }

    public String getUserId() {
        return userId;
    }

}
