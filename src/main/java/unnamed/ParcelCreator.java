/*
 * Lets a creator be written as a read function plus an array constructor, for example
 * ParcelCreator(MyType::read, MyType[]::new), in place of a full Creator class.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.function.Function;
import java.util.function.IntFunction;

/** A parcel creator that reads a value the way its class writes it. */
public class ParcelCreator<T> implements Parcelable.Creator<T> {
    private final Function<Parcel, T> reader;
    private final IntFunction<T[]> arrays;

    public ParcelCreator(Function<Parcel, T> reader, IntFunction<T[]> arrays) {
        this.reader = reader;
        this.arrays = arrays;
    }

    @Override
    public T createFromParcel(Parcel in) {
        // The reader must consume exactly what the class wrote, in the same order, or every value
        // read after it will be wrong.
        return reader.apply(in);
    }

    @Override
    public T[] newArray(int size) {
        return arrays.apply(size);
    }
}
