/*
 * Pairs a behaviour type id with a behaviour id, both held as strings, for a request body; Gson
 * writes them under the capitalised keys, and RequestSubmitThirdPartyEvent carries a list of
 * these.
 */
package com.evlaren.notifyme.models.request.RequestSubmitMachineEvent;

import com.google.gson.annotations.SerializedName;

public class Behaviour {

    @SerializedName("BehaviourTypeId")
    private String behaviourTypeId;
    @SerializedName("BehaviourId")
    private String behaviourId;


    /**
     * Argument order is type id first, then behaviour id.
     */
    public Behaviour(String behaviourTypeId, String behaviourId) {
        this.behaviourTypeId = behaviourTypeId;
        this.behaviourId = behaviourId;
    }

    public String getBehaviourId() {
        return behaviourId;
    }

    public String getBehaviourTypeId() {
        return behaviourTypeId;
    }

    public void setBehaviourId(String behaviourId) {
        this.behaviourId = behaviourId;
    }

    public void setBehaviourTypeId(String behaviourTypeId) {
        this.behaviourTypeId = behaviourTypeId;
    }
}
