// Stand-in for the Google Drive query model's NotFilter; the project's NotFilterCreator parcels it.
package com.google.android.gms.drive.query.internal;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.NotFilterCreator;

public final class NotFilter implements Parcelable {
    public static final Parcelable.Creator<NotFilter> CREATOR = new NotFilterCreator();
    public final int a;
    public final FilterHolder a_3;

    public NotFilter(int a, FilterHolder a_3) {
        this.a = a;
        this.a_3 = a_3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        NotFilterCreator.writeToParcel(this, parcel, flags);
    }
}
