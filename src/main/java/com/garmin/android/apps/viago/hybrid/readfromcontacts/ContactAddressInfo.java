/*
 * Holds a contact's name, contact id, country and address fields, and carries them between Android
 * components as a Parcelable. The parcel constructor reads the values back in the same order that
 * writeToParcel writes them: name, contact id, country, then the typed list of address fields.
 */
package com.garmin.android.apps.viago.hybrid.readfromcontacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.apps.viago.hybrid.Country;
import com.garmin.android.apps.viago.hybrid.addrsearch.AddressField;

import java.util.ArrayList;

public class ContactAddressInfo implements Parcelable{
    private String mName;
    private String mContactId;
    private Country mCountry;
    private ArrayList<AddressField> mAddressFields;

    /**
     * Android uses this creator to rebuild instances from a parcel; it hands the parcel to the
     * private constructor.
     */
    public static Parcelable.Creator<ContactAddressInfo> CREATOR
        = new Parcelable.Creator<ContactAddressInfo>() {
        public ContactAddressInfo createFromParcel(Parcel in) {
            return new ContactAddressInfo(in);
        }

        public ContactAddressInfo[] newArray(int size) {
            return new ContactAddressInfo[size];
        }
    };

    public ContactAddressInfo(String name, String id, Country country, ArrayList<AddressField> addressFields) {
        mName = name;
        mCountry = country;
        mAddressFields = addressFields;
        mContactId = id;
    }

    /**
     * The reads must match the write order in writeToParcel, because a parcel is read in sequence
     * and a mismatch would give fields the wrong values.
     */
    private ContactAddressInfo(Parcel parcel) {
        mName = parcel.readString();
        mContactId = parcel.readString();
        mCountry = parcel.readParcelable(Country.class.getClassLoader());
        // readTypedList fills an existing list, so the list must be created first.
        mAddressFields = new ArrayList<AddressField>();
        parcel.readTypedList(mAddressFields, AddressField.CREATOR);
    }

    public Country getCountry() {
        return mCountry;
    }

    public void setCountry(Country country) {
        mCountry = country;
    }

    /**
     * Returns the stored list itself, so a caller that changes it also changes this object.
     */
    public ArrayList<AddressField> getAddressFields() {
        return mAddressFields;
    }

    public void setAddressFields(ArrayList<AddressField> addressFields) {
        mAddressFields = addressFields;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setContactId(String id) {
        mContactId = id;
    }

    public String getContactId(){
        return mContactId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mContactId);
        // The country is written with flags 0, whatever flags this method was given.
        dest.writeParcelable(mCountry, 0);
        dest.writeTypedList(mAddressFields);

    }

}
