/*
 * Body shared by the NFCCloseWithOutFurtherAction and NFCEscalate endpoints: message id, device
 * id, the NFC machine id as a string and a contact type.
 */
package com.evlaren.notifyme.data.source.remote.request;

public class NfcCallFurtherAction {

    public int mobileAppMessage_ID;
    public int serviceDevice_ID;
    public String nfcMachineId;

    public int contactType;

    public NfcCallFurtherAction(int mobileAppMessage_ID, int serviceDevice_ID, String nfcMachineId, int contactType) {
        this.mobileAppMessage_ID = mobileAppMessage_ID;
        this.serviceDevice_ID = serviceDevice_ID;
        this.nfcMachineId = nfcMachineId;
        this.contactType = contactType;
    }
}
