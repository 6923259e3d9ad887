package com.evlaren.notifyme.models.request.RequestSubmitMachineEvent;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The machine-event report (SubmitMachineEvent). */
public class RequestSubmitMachineEvent {

    /**
     * Both blocks are kept as given. Nothing here checks that one of them is set.
     */
    @SerializedName("MemberInfo")
    private MemberInfo memberInfo;
    @SerializedName("NonmemberInfo")
    private NonmemberInfo nonmemberInfo;
    @SerializedName("BehaviourList")
    private List<Behaviour> behaviourList;
    @SerializedName("MachineId")
    private String machineId;
    /**
     * The wire key is AssesmentType exactly as written. Renaming the field is harmless, but
     * changing the annotation changes the JSON.
     */
    @SerializedName("AssesmentType")
    private String assessmentType;
    @SerializedName("Action")
    private String action;
    @SerializedName("UserId")
    private String userId;
    @SerializedName("Comment")
    private String comment;

    public RequestSubmitMachineEvent(MemberInfo memberInfo, NonmemberInfo nonmemberInfo, List<Behaviour> behaviourList,
                                     String machineId, String assessmentType, String action, String userId, String comment) {
        this.memberInfo = memberInfo;
        this.nonmemberInfo = nonmemberInfo;
        this.behaviourList = behaviourList;
        this.machineId = machineId;
        this.assessmentType = assessmentType;
        this.action = action;
        this.userId = userId;
        this.comment = comment;
    }
}
