package com.evlaren.notifyme.models.request.RequestSubmitThirdPartyEvent;

import com.evlaren.notifyme.models.request.RequestSubmitMachineEvent.Behaviour;
import com.evlaren.notifyme.models.request.RequestSubmitMachineEvent.NonmemberInfo;

import g6.c_2;

import java.util.List;

public class RequestSubmitThirdPartyEvent {

    @c_2("MemberInfo")
    private MemberInfo memberInfo;
    @c_2("NonmemberInfo")
    private NonmemberInfo nonmemberInfo;
    @c_2("ReportingPersonInfo")
    private PersonInfo reportingPersonInfo;
    @c_2("MachineId")
    private String machineId;
    @c_2("Action")
    private String action;
    @c_2("UserId")
    private String userId;
    @c_2("Comment")
    private String comment;
    @c_2("BehaviourList")
    private List<Behaviour> behaviourList;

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
