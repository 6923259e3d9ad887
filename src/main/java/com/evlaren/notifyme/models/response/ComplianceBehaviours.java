package com.evlaren.notifyme.models.response;

import com.google.gson.annotations.SerializedName;

public class ComplianceBehaviours {

    /** One behaviour of a behaviour type (ComplianceBehaviours/{behaviourTypeId}). */
    public static class ComplianceBehaviour {

        /**
         * When a key is missing, Gson leaves compBehaviourID at 0 and sName at null.
         */
        @SerializedName("compBehaviourID")
        private int compBehaviourID;
        @SerializedName("sName")
        private String sName;

        public int getCompBehaviourID() {
            return compBehaviourID;
        }

        public String getSName() {
            return sName;
        }
    }
}
