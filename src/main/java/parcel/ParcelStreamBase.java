package parcel;

import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Keyed stream of values: a subclass writes each value in a block opened by beginBlock(key) and
 * finds it again with skipTo(key). The method and class caches are shared between a stream and its
 * copies.
 */
public abstract class ParcelStreamBase {

    /**
     * Cache of read methods looked up by name; the same map object is handed to each copy of the
     * stream.
     */
    public final ArrayMap<String, Method> readMethodCache;

    public final ArrayMap<String, Method> writeMethodCache;

    public final ArrayMap<String, Class> classCache;

    public ParcelStreamBase(ArrayMap<String, Method> readMethodCache, ArrayMap<String, Method> writeMethodCache,
            ArrayMap<String, Class> classCache) {
        // The maps are kept by reference, not copied, so a stream built with these maps shares
        // every entry any of them adds.
        this.readMethodCache = readMethodCache;
        this.writeMethodCache = writeMethodCache;
        this.classCache = classCache;
    }

    public abstract void beginBlock(int key);

    public abstract void endBlock();

    /**
     * A copy is expected to pass these same three maps on, so the caches stay shared.
     */
    public abstract ParcelStreamBase copy();

    /**
     * The boolean tells the reader whether a block with this key was found before it reads the
     * value.
     */
    public abstract boolean skipTo(int key);

    public abstract boolean readBoolean();

    public abstract byte[] readByteArray();

    public abstract CharSequence readCharSequence();

    public abstract int readInt();

    public abstract <T extends Parcelable> T readParcelable();

    public abstract String readString();

    public abstract void writeBoolean(boolean value);

    public abstract void writeByteArray(byte[] value);

    public abstract void writeCharSequence(CharSequence value);

    public abstract void writeInt(int value);

    public abstract void writeParcelable(Parcelable p);

    public abstract void writeString(String value);
}
