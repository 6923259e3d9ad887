package com.evlaren.notifyme.models.request.RequestSubmitMachineEvent;

import g6.c_2;

public class Behaviour {

    @c_2("BehaviourTypeId")
    private String behaviourTypeId;
    @c_2("BehaviourId")
    private String behaviourId;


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
