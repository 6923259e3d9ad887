package com.evlaren.notifyme.models.request.RequestSubmitThirdPartyEvent;

import android.os.Parcel;

import com.evlaren.notifyme.models.request.RequestSubmitMachineEvent.NonmemberInfo;

/** The reporting person: the same fields as a non-member (ReportingPersonDataActivity's result). */
public class PersonInfo extends NonmemberInfo {

    public PersonInfo(String firstName, String lastName, String address1, String address2, String postCode,
                      String state, String country, String contactNo, String otherInfo, boolean unknown) {
        super(firstName, lastName, address1, address2, postCode, state, country, contactNo, otherInfo, unknown);
    }

    protected PersonInfo(Parcel in) {
        super(in);
    }

    /**
     * Its own CREATOR, so unparcelling yields a PersonInfo and not the parent. The parcel layout
     * is the parent's, read in the same order.
     */
    public static final Creator<PersonInfo> CREATOR = new Creator<PersonInfo>() {
        @Override
        public PersonInfo createFromParcel(Parcel in) {
            return new PersonInfo(in);
        }

        @Override
        public PersonInfo[] newArray(int size) {
            return new PersonInfo[size];
        }
    };
}
