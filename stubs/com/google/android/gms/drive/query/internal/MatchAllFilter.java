// Stand-in for the Google Drive query model's MatchAllFilter; the project's MatchAllFilterCreator parcels it.
package com.google.android.gms.drive.query.internal;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.MatchAllFilterCreator;

public final class MatchAllFilter implements Parcelable {
    public static final Parcelable.Creator<MatchAllFilter> CREATOR = new MatchAllFilterCreator();
    public final int versionCode;

    public MatchAllFilter(int versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        MatchAllFilterCreator.writeToParcel(this, parcel);
    }
}
