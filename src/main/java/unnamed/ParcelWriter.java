/*
 * Encodes objects as tagged fields: beginObjectHeader starts an object, the write methods append
 * fields by id, and finishObjectHeader, given the position begin returned, patches in the object's
 * size. Variable-length fields use the same begin and finish pair internally, so each size is
 * known only after its content is written.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.function.Consumer;

/**
 * Writes the tagged-field format that ParcelReader reads. Each field starts with one int holding
 * the field id in its low 16 bits and the size in its high 16; 0xFFFF there means the size follows
 * as an int. An object is a field of id 20293 whose content is its own fields.
 */
public final class ParcelWriter {

    private ParcelWriter() {
    }

    public static int beginObjectHeader(Parcel parcel, int id) {
        return beginField(parcel, id);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        finishField(parcel, start);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        // Ints always use the short form with size 4 in the high bits, e.g. id 3 gives header
        // 0x00040003; the id must fit in 16 bits.
        parcel.writeInt(4 << 16 | id);
        parcel.writeInt(value);
    }

    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        writeField(parcel, id, value, writeNull, p -> p.writeString(value));
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        writeField(parcel, id, value, writeNull, p -> value.writeToParcel(p, flags));
    }

    public static <T extends Parcelable> void writeTypedList(Parcel parcel, int id, List<T> list, boolean writeNull) {
        writeField(parcel, id, list, writeNull, p -> p.writeTypedList(list));
    }

    // A null value is left out, or written as an empty field when writeNull is set.
    private static void writeField(Parcel parcel, int id, Object value, boolean writeNull, Consumer<Parcel> write) {
        if (value == null) {
            // A bare id is a header with size 0, which the reader returns as null.
            if (writeNull) parcel.writeInt(id);
            return;
        }
        int start = beginField(parcel, id);
        write.accept(parcel);
        finishField(parcel, start);
    }

    // Writes a header whose size follows as an int, left 0 until finishField, and returns where
    // the content starts.
    private static int beginField(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void finishField(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // The size placeholder sits in the 4 bytes just before start; e.g. start 108 and end 140
        // write 32 at 104, then the position returns to 140.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
