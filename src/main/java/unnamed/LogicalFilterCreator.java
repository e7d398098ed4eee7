/*
 * Serializes LogicalFilter to and from a Parcel as a framed sequence of tagged fields.
 * writeToParcel opens a header, writes each field under its id and closes the header;
 * createFromParcel reads fields in any order until the recorded end and then constructs the
 * filter.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.query.internal.FilterHolder;
import com.google.android.gms.drive.query.internal.LogicalFilter;
import com.google.android.gms.drive.query.internal.Operator;

import java.util.ArrayList;

/**
 * LogicalFilter is stored as tagged fields: 1000 holds the int versionCode, 1 holds the Operator
 * and 2 holds the list of FilterHolder.
 */
public final class LogicalFilterCreator implements Parcelable.Creator {
    public static void writeToParcel(LogicalFilter logicalFilter, Parcel parcel, int flags) {
        // The returned start must be passed to finishObjectHeader after the last field, so the two
        // calls bracket every write.
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1000, logicalFilter.versionCode);
        ParcelWriter.writeParcelable(parcel, 1, logicalFilter.operator, flags, false);
        ParcelWriter.writeTypedList(parcel, 2, logicalFilter.filters, false);
        ParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int versionCode = 0;
        int end = ParcelReader.readHeader(parcel);
        Operator operator = null;
        ArrayList filters = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of each header hold the field id; for example a header whose low 16
            // bits equal 1000 selects versionCode, whatever the upper bits hold.
            switch (65535 & header) {
                case 1:
                    operator = ParcelReader.readParcelable(parcel, header, Operator.CREATOR);
                    break;
                case 2:
                    filters = ParcelReader.readTypedList(parcel, header, FilterHolder.CREATOR);
                    break;
                case 1000:
                    versionCode = ParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Unrecognized ids are skipped rather than rejected, so parcels carrying extra
                    // fields still decode.
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Ending anywhere but exactly at end raises an exception instead of returning a partly
        // read filter.
        if (parcel.dataPosition() != end) {
            throw new ParcelReader.ParcelOverreadException("Overread allowed size end=" + end, parcel);
        }
        return new LogicalFilter(versionCode, operator, filters);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LogicalFilter[size];
    }
}
