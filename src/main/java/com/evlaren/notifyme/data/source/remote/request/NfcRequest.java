/*
 * Body for the NFCAcknowledge endpoint with message id, device id and NFC machine id; unlike the
 * close bodies it has no contactType.
 */
package com.evlaren.notifyme.data.source.remote.request;

public class NfcRequest  {
     int mobileAppMessage_ID;
    int serviceDevice_ID;
    String nfcMachineId;

    public NfcRequest(int mobileAppMessage_ID, int serviceDevice_ID, String nfcMachineId) {
        this.mobileAppMessage_ID = mobileAppMessage_ID;
        this.serviceDevice_ID = serviceDevice_ID;
        this.nfcMachineId = nfcMachineId;
    }
}
