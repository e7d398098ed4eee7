/*
 * Converts Operator to and from a Parcel: writeToParcel frames the version and name fields, and
 * createFromParcel collects them by id until the recorded end before calling the constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.query.internal.Operator;

/**
 * Operator is stored as field 1000 (the int versionCode) and field 1 (the string name), and they
 * are read back into the constructor in that order.
 */
public final class OperatorCreator implements Parcelable.Creator {
    public static void writeToParcel(Operator operator, Parcel parcel) {
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1000, operator.versionCode);
        ParcelWriter.writeString(parcel, 1, operator.name, false);
        ParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int versionCode = 0;
        int end = ParcelReader.readHeader(parcel);
        // Remains null if field 1 is missing, so the Operator gets a null name; versionCode
        // likewise stays 0 without field 1000.
        String name = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Example: a header whose low 16 bits are 1 reads the name, one with 1000 reads the
            // version, and any other id is skipped.
            switch (65535 & header) {
                case 1:
                    name = ParcelReader.readString(parcel, header);
                    break;
                case 1000:
                    versionCode = ParcelReader.readInt(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Rejects a parcel whose last field ran beyond end rather than building an Operator from
        // it.
        if (parcel.dataPosition() != end) {
            throw new ParcelReader.ParcelOverreadException("Overread allowed size end=" + end, parcel);
        }
        return new Operator(versionCode, name);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Operator[size];
    }
}
