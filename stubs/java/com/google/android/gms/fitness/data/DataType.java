// Stand-in for the Google Fit API (com.google.android.gms.fitness.data.DataType): the data types the app reads, with their fields.
package com.google.android.gms.fitness.data;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class DataType {

    public static final DataType TYPE_HEART_RATE_BPM = new DataType("com.google.heart_rate.bpm", new Field("bpm", Field.FORMAT_FLOAT));
    public static final DataType TYPE_HEIGHT = new DataType("com.google.height", new Field("height", Field.FORMAT_FLOAT));
    public static final DataType TYPE_WEIGHT = new DataType("com.google.weight", new Field("weight", Field.FORMAT_FLOAT));

    private final String name;
    private final List<Field> fields;

    public DataType(String name, Field... fields) {
        this.name = name;
        this.fields = Collections.unmodifiableList(Arrays.asList(fields));
    }

    public String getName() {
        return name;
    }

    public List<Field> getFields() {
        return fields;
    }
}
