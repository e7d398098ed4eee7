// Stand-in for the Google Drive query model's FilterHolder: it holds one filter.
package com.google.android.gms.drive.query.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class FilterHolder implements Parcelable {
    public static final Parcelable.Creator<FilterHolder> CREATOR = new Parcelable.Creator<FilterHolder>() {
        @Override
        public FilterHolder createFromParcel(Parcel parcel) {
            return new FilterHolder(parcel.readParcelable(FilterHolder.class.getClassLoader()));
        }

        @Override
        public FilterHolder[] newArray(int size) {
            return new FilterHolder[size];
        }
    };
    public final Parcelable filter;

    /**
     * Any Parcelable, even null, is kept here; Play services throws for a null or unknown filter.
     */
    public FilterHolder(Parcelable filter) {
        this.filter = filter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(filter, flags);
    }
}
