// Stand-in for the Google Drive query model's Operator; the project's OperatorCreator parcels it.
package com.google.android.gms.drive.query.internal;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.OperatorCreator;

public final class Operator implements Parcelable {
    public static final Parcelable.Creator<Operator> CREATOR = new OperatorCreator();
    public final int a_3;
    public final String a_4;

    public Operator(int a_3, String a_4) {
        this.a_3 = a_3;
        this.a_4 = a_4;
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
