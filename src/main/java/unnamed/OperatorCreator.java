package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.query.internal.Operator;

/**
 * Operator is stored as field 1000 (the int a_3) and field 1 (the string a_4), and they are read
 * back into the constructor in that order.
 */
public final class OperatorCreator implements Parcelable.Creator {
    public static void writeToParcel(Operator operator, Parcel parcel) {
        int beginObjectHeader = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1000, operator.a_3);
        ParcelWriter.writeString(parcel, 1, operator.a_4, false);
        ParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int i = 0;
        int readHeader = ParcelReader.readHeader(parcel);
        String str = null;
        while (parcel.dataPosition() < readHeader) {
            int readInt = parcel.readInt();
            // The low 16 bits select the field. Unknown fields are skipped.
            switch (65535 & readInt) {
                case 1:
                    str = ParcelReader.readString(parcel, readInt);
                    break;
                case 1000:
                    i = ParcelReader.readInt(parcel, readInt);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        if (parcel.dataPosition() != readHeader) {
            throw new ParcelReader.ParcelOverreadException("Overread allowed size end=" + readHeader, parcel);
        }
        // Without field 1 the string is null. Without field 1000 the int is 0.
        return new Operator(i, str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Operator[i];
    }
}
