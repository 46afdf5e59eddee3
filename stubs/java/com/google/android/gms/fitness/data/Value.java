// Stand-in for the Google Fit API (com.google.android.gms.fitness.data.Value): the value a data point holds for one field.
package com.google.android.gms.fitness.data;

public final class Value {

    private final int format;
    private final float value;

    public Value(int format, float value) {
        this.format = format;
        this.value = value;
    }

    @Override
    public String toString() {
        return format == Field.FORMAT_INT32 ? String.valueOf((int) value) : String.valueOf(value);
    }
}
