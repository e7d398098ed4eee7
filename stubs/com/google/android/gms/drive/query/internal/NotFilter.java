// Stand-in for the Google Drive query model's NotFilter; the project's NotFilterCreator parcels it.
package com.google.android.gms.drive.query.internal;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.NotFilterCreator;

public final class NotFilter implements Parcelable {
    public static final Parcelable.Creator<NotFilter> CREATOR = new NotFilterCreator();
    public final int versionCode;
    public final FilterHolder filter;

    public NotFilter(int versionCode, FilterHolder filter) {
        this.versionCode = versionCode;
        this.filter = filter;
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
