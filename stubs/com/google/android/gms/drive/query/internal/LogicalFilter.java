// Stand-in for the Google Drive query model's LogicalFilter; the project's LogicalFilterCreator parcels it.
package com.google.android.gms.drive.query.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import unnamed.LogicalFilterCreator;

public final class LogicalFilter implements Parcelable {
    public static final Parcelable.Creator<LogicalFilter> CREATOR = new LogicalFilterCreator();
    public final int versionCode;
    public final Operator operator;
    public final List<FilterHolder> filters;

    public LogicalFilter(int versionCode, Operator operator, List<FilterHolder> filters) {
        this.versionCode = versionCode;
        this.operator = operator;
        this.filters = filters;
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
