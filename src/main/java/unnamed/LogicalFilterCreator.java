package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.query.internal.FilterHolder;
import com.google.android.gms.drive.query.internal.LogicalFilter;
import com.google.android.gms.drive.query.internal.Operator;

import java.util.ArrayList;

/**
 * LogicalFilter is stored as tagged fields: 1000 holds the int a, 1 holds the Operator and 2 holds
 * the list of FilterHolder.
 */
public final class LogicalFilterCreator implements Parcelable.Creator {
    public static void writeToParcel(LogicalFilter logicalFilter, Parcel parcel, int i) {
        int beginObjectHeader = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1000, logicalFilter.a);
        ParcelWriter.writeParcelable(parcel, 1, logicalFilter.a_3, i, false);
        ParcelWriter.writeTypedList(parcel, 2, logicalFilter.a_4, false);
        ParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int i = 0;
        int readHeader = ParcelReader.readHeader(parcel);
        Operator operator = null;
        ArrayList list = null;
        while (parcel.dataPosition() < readHeader) {
            int readInt = parcel.readInt();
            // Only the low 16 bits name the field, and the full header is passed on to the reader.
            // Unknown ids are skipped, so extra fields from a writer do not break the read.
            switch (65535 & readInt) {
                case 1:
                    operator = ParcelReader.readParcelable(parcel, readInt, Operator.CREATOR);
                    break;
                case 2:
                    list = ParcelReader.readTypedList(parcel, readInt, FilterHolder.CREATOR);
                    break;
                case 1000:
                    i = ParcelReader.readInt(parcel, readInt);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Stopping anywhere but the declared end means a field ran past this object, so the read
        // is rejected.
        if (parcel.dataPosition() != readHeader) {
            throw new ParcelReader.ParcelOverreadException("Overread allowed size end=" + readHeader, parcel);
        }
        // Fields that are absent keep their defaults: 0, a null operator and a null list.
        return new LogicalFilter(i, operator, list);
    }

    @Override
    public final Object[] newArray(int i) {
        return new LogicalFilter[i];
    }
}
