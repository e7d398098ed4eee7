// Stand-in for the Google Drive query model's Operator; the project's OperatorCreator parcels it.
package com.google.android.gms.drive.query.internal;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.OperatorCreator;

public final class Operator implements Parcelable {
    public static final Parcelable.Creator<Operator> CREATOR = new OperatorCreator();
    public final int versionCode;
    public final String name;

    public Operator(int versionCode, String name) {
        this.versionCode = versionCode;
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        OperatorCreator.writeToParcel(this, parcel);
    }
}
