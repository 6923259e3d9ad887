package com.evlaren.notifyme.models.request.RequestSubmitMachineEvent;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/** A person who is not a member: the person-data form's result, sent with the reports. */
public class NonmemberInfo implements Parcelable {

    @SerializedName("FirstName")
    private String firstName;
    @SerializedName("LastName")
    private String lastName;
    @SerializedName("Address1")
    private String address1;
    @SerializedName("Address2")
    private String address2;
    @SerializedName("PostCode")
    private String postCode;
    @SerializedName("State")
    private String state;
    @SerializedName("Country")
    private String country;
    @SerializedName("ContactNo")
    private String contactNo;
    @SerializedName("OtherInfo")
    private String otherInfo;
    @SerializedName("Unknown")
    private boolean unknown;

    public NonmemberInfo(String firstName, String lastName, String address1, String address2, String postCode,
                         String state, String country, String contactNo, String otherInfo, boolean unknown) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.address1 = address1;
        this.address2 = address2;
        this.postCode = postCode;
        this.state = state;
        this.country = country;
        this.contactNo = contactNo;
        this.otherInfo = otherInfo;
        this.unknown = unknown;
    }

    /**
     * Reads in exactly the order writeToParcel writes: nine strings, then the flag as an int.
     * Adding or moving a field means changing both together.
     */
    protected NonmemberInfo(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(), in.readString(), in.readInt() == 1);
    }

    /**
     * Always builds a NonmemberInfo. A subclass needs its own CREATOR to come back as itself.
     */
    public static final Creator<NonmemberInfo> CREATOR = new Creator<NonmemberInfo>() {
        @Override
        public NonmemberInfo createFromParcel(Parcel in) {
            return new NonmemberInfo(in);
        }

        @Override
        public NonmemberInfo[] newArray(int size) {
            return new NonmemberInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeString(postCode);
        dest.writeString(state);
        dest.writeString(country);
        dest.writeString(contactNo);
        dest.writeString(otherInfo);
        // The flag is written as 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(unknown ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public boolean isUnknown() {
        return unknown;
    }
}
