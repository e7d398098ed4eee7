/*
 * Round-trips the Drive query classes through Android Parcels using their CREATORs, with
 * ParcelWriter and ParcelReader used directly where a parcel is built by hand. The tests check
 * that every field reads back and that a rewrite gives the same bytes. They also check that fields
 * a reader does not know are skipped while missing ones keep defaults, and that a field reaching
 * beyond its object throws ParcelOverreadException.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.query.internal.FilterHolder;
import com.google.android.gms.drive.query.internal.LogicalFilter;
import com.google.android.gms.drive.query.internal.MatchAllFilter;
import com.google.android.gms.drive.query.internal.NotFilter;
import com.google.android.gms.drive.query.internal.Operator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ParcelCreatorsTest {

    private static Parcel written(Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so without this rewind a creator would read past
        // the data just written.
        parcel.setDataPosition(0);
        return parcel;
    }

    private static byte[] bytes(Parcelable value) {
        return written(value).marshall();
    }

    @Test
    public void everyCreatorReadsBackWhatItWrote() {
        Operator operator = Operator.CREATOR.createFromParcel(written(new Operator(3, "and")));
        assertEquals(3, operator.versionCode);
        assertEquals("and", operator.name);

        assertEquals(7, MatchAllFilter.CREATOR.createFromParcel(written(new MatchAllFilter(7))).versionCode);

        NotFilter not = NotFilter.CREATOR.createFromParcel(written(new NotFilter(1, new FilterHolder(new MatchAllFilter(9)))));
        assertEquals(1, not.versionCode);
        assertEquals(9, ((MatchAllFilter) not.filter.filter).versionCode);

        LogicalFilter logical = new LogicalFilter(2, new Operator(4, "or"),
                Arrays.asList(new FilterHolder(new MatchAllFilter(5)), new FilterHolder(not)));
        LogicalFilter read = LogicalFilter.CREATOR.createFromParcel(written(logical));
        assertEquals(2, read.versionCode);
        assertEquals("or", read.operator.name);
        assertEquals(2, read.filters.size());
        // Writing the copy that was read back gives identical bytes, so nested holders, the
        // NotFilter inside and the order of the list all survived.
        assertArrayEquals(bytes(logical), bytes(read));
    }

    @Test
    public void unknownFieldsAreSkippedAndAbsentFieldsKeepDefaults() {
        Parcel parcel = Parcel.obtain();
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Field 9 is not one Operator reads, so it must be skipped. The value 6 under id 1000
        // comes out as versionCode, while name was never written and stays null.
        ParcelWriter.writeString(parcel, 9, "from a newer writer", false);
        ParcelWriter.writeInt(parcel, 1000, 6);
        ParcelWriter.finishObjectHeader(parcel, start);
        parcel.setDataPosition(0);
        Operator operator = Operator.CREATOR.createFromParcel(parcel);
        assertEquals(6, operator.versionCode);
        assertNull(operator.name);

        // Null operator and null filter list come back as null, not as empty values.
        LogicalFilter empty = LogicalFilter.CREATOR.createFromParcel(written(new LogicalFilter(0, null, null)));
        assertNull(empty.operator);
        assertNull(empty.filters);
    }

    @Test
    public void fieldRunningPastTheObjectIsRejected() {
        Parcel parcel = Parcel.obtain();
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        parcel.writeInt(8 << 16 | 1000);
        parcel.writeInt(6);
        ParcelWriter.finishObjectHeader(parcel, start);
        // Only one int of data follows the hand-built header, and a long is written after the
        // object ends. Those bytes exist in the parcel but lie outside the object, so the creator
        // must throw rather than read them.
        parcel.writeLong(0);
        parcel.setDataPosition(0);
        assertThrows(ParcelReader.ParcelOverreadException.class, () -> MatchAllFilter.CREATOR.createFromParcel(parcel));

        // The same kind of field with no object header around it must make the creator throw the
        // same exception rather than read the loose ints.
        Parcel notAnObject = Parcel.obtain();
        notAnObject.writeInt(4 << 16 | 1000);
        notAnObject.writeInt(6);
        notAnObject.setDataPosition(0);
        assertThrows(ParcelReader.ParcelOverreadException.class, () -> NotFilter.CREATOR.createFromParcel(notAnObject));
    }
}
