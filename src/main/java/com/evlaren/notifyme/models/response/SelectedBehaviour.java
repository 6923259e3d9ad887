/*
 * Holds one selected behaviour with its type id and name and its behaviour id and name; all four
 * are fixed at construction, and there are no setters or serialization annotations.
 */
package com.evlaren.notifyme.models.response;

public class SelectedBehaviour {

    private int behaviourTypeId;
    private String behaviourTypeName;
    private int behaviourId;
    private String behaviourName;

    public SelectedBehaviour(int behaviourTypeId, String behaviourTypeName, int behaviourId, String behaviourName) {
        this.behaviourTypeId = behaviourTypeId;
        this.behaviourTypeName = behaviourTypeName;
        this.behaviourId = behaviourId;
        this.behaviourName = behaviourName;
    }

    public int getBehaviourId() {
        return behaviourId;
    }

    public String getBehaviourName() {
        return behaviourName;
    }

    public int getBehaviourTypeId() {
        return behaviourTypeId;
    }

    public String getBehaviourTypeName() {
        return behaviourTypeName;
    }
}
