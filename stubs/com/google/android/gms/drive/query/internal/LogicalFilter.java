// Stand-in for the Google Drive query model's LogicalFilter; the project's LogicalFilterCreator parcels it.
package com.google.android.gms.drive.query.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import unnamed.LogicalFilterCreator;

public final class LogicalFilter implements Parcelable {
    public static final Parcelable.Creator<LogicalFilter> CREATOR = new LogicalFilterCreator();
    public final int a;
    public final Operator a_3;
    public final List<FilterHolder> a_4;

    public LogicalFilter(int a, Operator a_3, List<FilterHolder> a_4) {
        this.a = a;
        this.a_3 = a_3;
        this.a_4 = a_4;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        LogicalFilterCreator.writeToParcel(this, parcel, flags);
    }
}
