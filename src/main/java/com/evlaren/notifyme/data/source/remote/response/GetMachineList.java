/*
 * Holds one machine connection's settings, from its address and ports to buffer length, timeout
 * and a wait-on-connect flag, each exposed through a plain getter and setter. Four fields carry
 * @SerializedName with values equal to their names, so Gson maps them as it would without the
 * annotation; the remaining fields rely on their field names as keys.
 */
package com.evlaren.notifyme.data.source.remote.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetMachineList  implements Serializable {

    /**
     * Sets only ipAddress; every other field keeps its default of 0, false or null until parsing
     * or a setter supplies a value.
     */
    public GetMachineList(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    @SerializedName("nmConnection_ID")
    int nmConnection_ID;
    @SerializedName("deviceName")
    String deviceName;
    @SerializedName("ipAddress")
    String ipAddress;
    /**
     * remotePort and localPort are strings while listeningPort is an int, so callers have to
     * convert before comparing them.
     */
    @SerializedName("remotePort")
    String remotePort;
    String localPort;
    int listeningPort;
    int target;
    String connectionType;
    int receiveBuffLen;
    /**
     * Left at 0 when neither parsing nor setTimeOutMS supplies a value.
     */
    int timeOutMS;
    /**
     * Read through isWaitforReadONConnect; false when the key is absent.
     */
    boolean waitforReadONConnect;

    public int getNmConnection_ID() {
        return nmConnection_ID;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getRemotePort() {
        return remotePort;
    }

    public String getLocalPort() {
        return localPort;
    }

    public int getListeningPort() {
        return listeningPort;
    }

    public int getTarget() {
        return target;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public int getReceiveBuffLen() {
        return receiveBuffLen;
    }

    public int getTimeOutMS() {
        return timeOutMS;
    }

    public boolean isWaitforReadONConnect() {
        return waitforReadONConnect;
    }

    public void setNmConnection_ID(int nmConnection_ID) {
        this.nmConnection_ID = nmConnection_ID;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setRemotePort(String remotePort) {
        this.remotePort = remotePort;
    }

    public void setLocalPort(String localPort) {
        this.localPort = localPort;
    }

    public void setListeningPort(int listeningPort) {
        this.listeningPort = listeningPort;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    public void setReceiveBuffLen(int receiveBuffLen) {
        this.receiveBuffLen = receiveBuffLen;
    }

    public void setTimeOutMS(int timeOutMS) {
        this.timeOutMS = timeOutMS;
    }

    public void setWaitforReadONConnect(boolean waitforReadONConnect) {
        this.waitforReadONConnect = waitforReadONConnect;
    }
}
