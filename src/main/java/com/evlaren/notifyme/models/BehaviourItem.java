/*
 * Records one behaviour together with the type it belongs to, each as an int id plus a name, set
 * by the constructor and read back only through getters.
 */
package com.evlaren.notifyme.models;

public class BehaviourItem {
    private int typeId;
    private String type;
    private int behaviourId;
    private String behaviour;

    /**
     * Argument order is type id, type name, behaviour id, behaviour name, so each id sits next to
     * its own name.
     */
    public BehaviourItem(int typeId, String type, int behaviourId, String behaviour) {
        this.typeId = typeId;
        this.type = type;
        this.behaviourId = behaviourId;
        this.behaviour = behaviour;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getType() {
        return type;
    }

    public int getBehaviourId() {
        return behaviourId;
    }

    public String getBehaviour() {
        return behaviour;
    }
}
