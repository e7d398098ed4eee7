/*
 * Converts MatchAllFilter to and from a Parcel. writeToParcel frames its single field between
 * beginObjectHeader and finishObjectHeader, and createFromParcel loops to the recorded end,
 * keeping field 1000 and skipping any other id.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.query.internal.MatchAllFilter;

/**
 * MatchAllFilter is stored with only field 1000, which holds the int versionCode.
 */
public final class MatchAllFilterCreator implements Parcelable.Creator {
    public static void writeToParcel(MatchAllFilter matchAllFilter, Parcel parcel) {
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1000, matchAllFilter.versionCode);
        ParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Stays 0 when the parcel holds no field 1000.
        int versionCode = 0;
        int end = ParcelReader.readHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Masking with 65535 keeps the low 16 bits, the field id the switch compares against.
            switch (65535 & header) {
                case 1000:
                    versionCode = ParcelReader.readInt(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() != end) {
            throw new ParcelReader.ParcelOverreadException("Overread allowed size end=" + end, parcel);
        }
        return new MatchAllFilter(versionCode);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MatchAllFilter[size];
    }
}
