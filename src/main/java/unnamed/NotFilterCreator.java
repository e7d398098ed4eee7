package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.query.internal.FilterHolder;
import com.google.android.gms.drive.query.internal.NotFilter;

/**
 * NotFilter is stored as field 1000 (the int a) and field 1 (the wrapped FilterHolder, written
 * with the caller's flags i).
 */
public final class NotFilterCreator implements Parcelable.Creator {
    public static void writeToParcel(NotFilter notFilter, Parcel parcel, int i) {
        int beginObjectHeader = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1000, notFilter.a);
        ParcelWriter.writeParcelable(parcel, 1, notFilter.a_3, i, false);
        ParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int i = 0;
        int readHeader = ParcelReader.readHeader(parcel);
        FilterHolder filterHolder = null;
        while (parcel.dataPosition() < readHeader) {
            int readInt = parcel.readInt();
            // The field id is the low 16 bits. Unknown fields are skipped, so a writer may add
            // fields without breaking this reader.
            switch (65535 & readInt) {
                case 1:
                    filterHolder = ParcelReader.readParcelable(parcel, readInt, FilterHolder.CREATOR);
                    break;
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
        // If field 1 is absent, the holder is null.
        return new NotFilter(i, filterHolder);
    }

    @Override
    public final Object[] newArray(int i) {
        return new NotFilter[i];
    }
}
