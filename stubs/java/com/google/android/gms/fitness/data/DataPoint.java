// Stand-in for the Google Fit API (com.google.android.gms.fitness.data.DataPoint): one reading of a data type at a time.
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class DataPoint {

    private final DataType dataType;
    private final long timestampNanos;
    private final Map<String, Value> values = new HashMap<>();

    public DataPoint(DataType dataType, long timestamp, TimeUnit unit) {
        this.dataType = dataType;
        this.timestampNanos = unit.toNanos(timestamp);
    }

    public DataType getDataType() {
        return dataType;
    }

    public long getTimestamp(TimeUnit unit) {
        return unit.convert(timestampNanos, TimeUnit.NANOSECONDS);
    }

    /**
     * An unset field reads as 0 here. The Fit API's Value marks it as unset.
     */
    public Value getValue(Field field) {
        Value value = values.get(field.getName());
        return value == null ? new Value(field.getFormat(), 0f) : value;
    }

    public DataPoint setFloatValue(Field field, float value) {
        values.put(field.getName(), new Value(field.getFormat(), value));
        return this;
    }
}
