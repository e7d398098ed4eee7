package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.query.internal.MatchAllFilter;

/**
 * MatchAllFilter is stored with only field 1000, which holds the int a.
 */
public final class MatchAllFilterCreator implements Parcelable.Creator {
    public static void writeToParcel(MatchAllFilter matchAllFilter, Parcel parcel) {
        int beginObjectHeader = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1000, matchAllFilter.a);
        ParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int i = 0;
        int readHeader = ParcelReader.readHeader(parcel);
        while (parcel.dataPosition() < readHeader) {
            int readInt = parcel.readInt();
            // The low 16 bits select the field. Any other field is skipped, not rejected.
            switch (65535 & readInt) {
                case 1000:
                    i = ParcelReader.readInt(parcel, readInt);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // The read is rejected if it stopped past the object's declared end.
        if (parcel.dataPosition() != readHeader) {
            throw new ParcelReader.ParcelOverreadException("Overread allowed size end=" + readHeader, parcel);
        }
        // If field 1000 is absent, the result carries 0.
        return new MatchAllFilter(i);
    }

    @Override
    public final Object[] newArray(int i) {
        return new MatchAllFilter[i];
    }
}
