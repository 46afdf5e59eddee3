/*
 * Reads and writes values in an Android Parcel, grouped into keyed blocks. Writers call beginBlock
 * for each key, which closes the previous block, then write that block's fields, then call
 * endBlock to patch the last block's size. Each block is a size int, a key int and then its
 * fields. Readers call skipTo to walk those headers from readPos and then read the fields in write
 * order. copy spawns a nested stream that shares the three method and class caches.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

import app.util.StringUtils;

public class ParcelStream extends ParcelStreamBase {

    public final Parcel parcel;

    public final int startPos;

    public final int endPos;

    public final String indent;

    /**
     * Maps each block key to the offset of its size placeholder; a repeated key overwrites the
     * earlier offset.
     */
    public final SparseIntArray positionMarks = new SparseIntArray();

    @Override
    public void beginBlock(int key) {
        // Closes the previous block first, so blocks never nest on the write side.
        endBlock();
        currentMark = key;
        positionMarks.put(key, parcel.dataPosition());
        parcel.writeInt(0); // hold place, size
        parcel.writeInt(key);
    }

    /**
     * Key of the currently open block, or -1 when none has been begun.
     */
    public int currentMark = -1;

    @Override
    public void endBlock() {
        // write the size of the open block into its placeholder
        if (currentMark >= 0) {
            int currentPos = parcel.dataPosition();
            int markPos = positionMarks.get(currentMark);
            parcel.setDataPosition(markPos);
            // The size covers the whole block including its eight header bytes, e.g. a block
            // starting at 100 and ending at 120 stores 20, so skipTo can add it to reach the next
            // header.
            parcel.writeInt(currentPos - markPos);
            parcel.setDataPosition(currentPos);
        }
    }

    @Override
    public ParcelStreamBase copy() {
        // Before any skipTo the child ends where this stream ends; afterwards readPos marks the
        // end of the block just entered, bounding the child to it.
        return new ParcelStream(parcel, parcel.dataPosition(), readPos == startPos ? endPos : readPos,
                StringUtils.appendTwoStrings(new StringBuilder(), indent, "  "), readMethodCache, writeMethodCache,
                classCache);
    }

    @Override
    public boolean readBoolean() {
        return parcel.readInt() != 0;
    }

    @Override
    public byte[] readByteArray() {
        // A length of -1 stands for null, matching writeByteArray.
        int len = parcel.readInt();
        if (len < 0) return null;
        byte[] data = new byte[len];
        parcel.readByteArray(data);
        return data;
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    /**
     * Offset of the next block header to inspect.
     */
    public int readPos = 0;

    /**
     * Key of the last header read, or -1 before any.
     */
    public int pendingKey = -1;

    @Override
    public boolean skipTo(int key) {
        // blocks are expected in the order of their keys' string forms
        while (readPos < endPos) {
            if (pendingKey == key) {
                return true;
            }
            // Keys compare as strings, so 10 sorts before 9: looking for 10 after reading block 9
            // returns false at once.
            if ((String.valueOf(pendingKey)).compareTo(String.valueOf(key)) > 0) {
                return false;
            }
            // Reading the header leaves the position at the block's fields, where the caller reads
            // them after a true result.
            parcel.setDataPosition(readPos);
            int size = parcel.readInt();
            pendingKey = parcel.readInt();
            readPos += size;
        }
        // Reached after the last header below endPos, which may itself be the wanted block.
        return pendingKey == key;
    }

    public ParcelStream(Parcel parcel) {
        // Covers the data from the current position to the end, with empty caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(),
                new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    public ParcelStream(Parcel parcel, int startPos, int endPos, String indent,
            ArrayMap<String, Method> readMethodCache, ArrayMap<String, Method> writeMethodCache,
            ArrayMap<String, Class> classCache) {
        super(readMethodCache, writeMethodCache, classCache);
        this.parcel = parcel;
        this.startPos = startPos;
        this.endPos = endPos;
        readPos = startPos;
        this.indent = indent;
    }

    @Override
    public int readInt() {
        return parcel.readInt();
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        return parcel.readParcelable(ParcelStream.class.getClassLoader());
    }

    @Override
    public String readString() {
        return parcel.readString();
    }

    @Override
    public void writeBoolean(boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public void writeByteArray(byte[] value) {
        if (value != null) {
            parcel.writeInt(value.length);
            parcel.writeByteArray(value);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public void writeCharSequence(CharSequence value) {
        TextUtils.writeToParcel(value, parcel, 0);
    }

    @Override
    public void writeInt(int value) {
        parcel.writeInt(value);
    }

    @Override
    public void writeParcelable(Parcelable p) {
        parcel.writeParcelable(p, 0);
    }

    @Override
    public void writeString(String value) {
        parcel.writeString(value);
    }

}
