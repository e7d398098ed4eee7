/*
 * Converts NotFilter to and from a Parcel. The nested FilterHolder is written as a parcelable
 * under field 1 and read back through FilterHolder.CREATOR, so its own creator decodes the inner
 * filter.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.query.internal.FilterHolder;
import com.google.android.gms.drive.query.internal.NotFilter;

/**
 * NotFilter is stored as field 1000 (the int versionCode) and field 1 (the wrapped FilterHolder,
 * written with the caller's flags).
 */
public final class NotFilterCreator implements Parcelable.Creator {
    public static void writeToParcel(NotFilter notFilter, Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1000, notFilter.versionCode);
        ParcelWriter.writeParcelable(parcel, 1, notFilter.filter, flags, false);
        ParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Stays 0 when field 1000 is missing.
        int versionCode = 0;
        int end = ParcelReader.readHeader(parcel);
        // Stays null if field 1 is absent; the NotFilter is then built with a null filter.
        FilterHolder filterHolder = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Field ids come from the low 16 bits; fields may arrive in any order since each case
            // is handled independently.
            switch (65535 & header) {
                case 1:
                    filterHolder = ParcelReader.readParcelable(parcel, header, FilterHolder.CREATOR);
                    break;
                case 1000:
                    versionCode = ParcelReader.readInt(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // The loop can stop past end when the last field overruns it; that case is rejected here.
        if (parcel.dataPosition() != end) {
            throw new ParcelReader.ParcelOverreadException("Overread allowed size end=" + end, parcel);
        }
        return new NotFilter(versionCode, filterHolder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new NotFilter[size];
    }
}
