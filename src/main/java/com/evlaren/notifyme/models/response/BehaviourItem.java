/*
 * Holds one behaviour with its type: a type id and name plus a behaviour id and text, all set once
 * by the constructor. Unlike the Gson-annotated models, it carries no key annotations.
 */
package com.evlaren.notifyme.models.response;

public class BehaviourItem {

    private int typeId;

    private String type;

    private int behaviourId;
    private String behaviour;

    public BehaviourItem(int typeId, String type, int behaviourId, String behaviour) {
        this.typeId = typeId;
        this.type = type;
        this.behaviourId = behaviourId;
        this.behaviour = behaviour;
    }

    public String getBehaviour() {
        return behaviour;
    }

    public int getBehaviourId() {
        return behaviourId;
    }

    public String getType() {
        return type;
    }

    public int getTypeId() {
        return typeId;
    }
}
