/*
 * Body for the NFCCloseAndComment endpoint: the same four values as NfcCallFurtherAction plus a
 * comment, all public and so changeable after construction.
 */
package com.evlaren.notifyme.data.source.remote.request;

public class NfcCallCloseCommentRequest {

    public int mobileAppMessage_ID;
    public int serviceDevice_ID;
    public String nfcMachineId;
    public int contactType;
    public String comment;

    public NfcCallCloseCommentRequest(int mobileAppMessage_ID, int serviceDevice_ID, String nfcMachineId, int contactType, String comment) {
        this.mobileAppMessage_ID = mobileAppMessage_ID;
        this.serviceDevice_ID = serviceDevice_ID;
        this.nfcMachineId = nfcMachineId;
        this.contactType = contactType;
        this.comment = comment;
    }

    }
