/*
 * Holds a machine event submission: machine id, assessment type id, member name and id, a
 * behaviours string and comments. Each field is public and also has its own getter and setter.
 */
package com.evlaren.notifyme.models.request;

public class SubmitMachineEventRequest {

    public String machineID;
    /**
     * A plain int, so it reads 0 until it is set.
     */
    public int compAssesmentType_ID;
    public String memberName;
    public String memberId;
    public String compBehaviours;
    public String comments;

    /**
     * Takes four of the six values; the assessment type id and the behaviours string are changed
     * through setCompAssesmentType_ID and setCompBehaviours.
     */
    public SubmitMachineEventRequest(String machineID, String memberName, String memberId, String comments) {
        this.machineID = machineID;
        this.compAssesmentType_ID = compAssesmentType_ID;
        this.memberName = memberName;
        this.memberId = memberId;
        this.compBehaviours = compBehaviours;
        this.comments = comments;
    }

    public String getComments() {
        return comments;
    }

    public int getCompAssesmentType_ID() {
        return compAssesmentType_ID;
    }

    public String getCompBehaviours() {
        return compBehaviours;
    }

    public String getMachineID() {
        return machineID;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setCompAssesmentType_ID(int compAssesmentType_ID) {
        this.compAssesmentType_ID = compAssesmentType_ID;
    }

    public void setCompBehaviours(String compBehaviours) {
        this.compBehaviours = compBehaviours;
    }

    public void setMachineID(String machineID) {
        this.machineID = machineID;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }
}
