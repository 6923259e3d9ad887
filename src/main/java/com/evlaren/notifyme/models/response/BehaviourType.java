/*
 * Maps a behaviour type, an integer id and a name, from the JSON keys compBehaviourTypeID and
 * typeName, and code can also build one through the two-argument constructor or the setters.
 */
package com.evlaren.notifyme.models.response;

import com.google.gson.annotations.SerializedName;

public class BehaviourType {

    @SerializedName("compBehaviourTypeID")
    private int compBehaviourTypeID;

    @SerializedName("typeName")
    private String typeName;

    public BehaviourType(int compBehaviourTypeID, String typeName){
        this.compBehaviourTypeID = compBehaviourTypeID;
        this.typeName = typeName;
    }

    /**
     * Leaves the id at 0 and the name null until setters or Gson fill them.
     */
    public BehaviourType(){

    }

    public int getCompBehaviourTypeID() {
        return compBehaviourTypeID;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setCompBehaviourTypeID(int compBehaviourTypeID) {
        this.compBehaviourTypeID = compBehaviourTypeID;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public String toString() {
        // Gives, for example, BehaviourType{compBehaviourTypeID=3, typeName='Late'}.
        return "BehaviourType{" +
                "compBehaviourTypeID=" + compBehaviourTypeID +
                ", typeName='" + typeName + '\'' +
                '}';
    }
}
