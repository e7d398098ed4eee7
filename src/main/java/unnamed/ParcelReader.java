/*
 * Decodes a parcel written as tagged fields: readHeader checks an object header and gives its end,
 * then the caller loops, reading each field's header int and passing it to a typed read or
 * skipUnknownField by id. Every typed read goes through readField, which seeks to the declared end
 * of the field whatever the read consumed.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.function.Function;

/**
 * Reads the tagged-field format that ParcelWriter writes. Each read takes the field header that
 * the caller has already read, and leaves the parcel at the end the header declares, so a field
 * that claims more than the object holds moves the position past the object's end.
 */
public final class ParcelReader {

    private ParcelReader() {
    }

    /** Reads an object header and returns the position where the object ends. */
    public static int readHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        // readSize has already consumed any long-form size int, so the id check comes after it and
        // start is past both ints.
        if ((header & 0xFFFF) != 20293) {
            throw new ParcelOverreadException("Expected object header. Got 0x" + Integer.toHexString(header), parcel);
        }
        int end = start + size;
        // A negative size, or one reaching past the parcel's data, is rejected before any field is
        // read.
        if (size < 0 || end > parcel.dataSize()) {
            throw new ParcelOverreadException("Size read is invalid start=" + start + " end=" + end, parcel);
        }
        return end;
    }

    public static int readInt(Parcel parcel, int header) {
        Integer value = readField(parcel, header, Parcel::readInt);
        // An empty field gives 0 rather than null.
        return value == null ? 0 : value;
    }

    public static String readString(Parcel parcel, int header) {
        return readField(parcel, header, Parcel::readString);
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return readField(parcel, header, creator::createFromParcel);
    }

    public static <T> ArrayList<T> readTypedList(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return readField(parcel, header, p -> p.createTypedArrayList(creator));
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        readField(parcel, header, p -> null);
    }

    // An empty field reads as null.
    private static <T> T readField(Parcel parcel, int header, Function<Parcel, T> read) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        T value = size == 0 ? null : read.apply(parcel);
        // Seeking to start + size keeps the next header aligned even if the read used more or
        // fewer bytes than declared.
        parcel.setDataPosition(start + size);
        return value;
    }

    private static int readSize(Parcel parcel, int header) {
        // High 16 bits all set mean the size follows as an int; otherwise they are the size, e.g.
        // 0x00040002 gives size 4.
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
    }

    public static class ParcelOverreadException extends RuntimeException {
        public ParcelOverreadException(String message, Parcel parcel) {
            super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
        }
    }
}
