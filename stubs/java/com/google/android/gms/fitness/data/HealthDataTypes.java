// Stand-in for the Google Fit API (com.google.android.gms.fitness.data.HealthDataTypes): the health data types the app reads.
package com.google.android.gms.fitness.data;

public final class HealthDataTypes {

    public static final DataType TYPE_BLOOD_PRESSURE = new DataType("com.google.blood_pressure",
            new Field("blood_pressure_systolic", Field.FORMAT_FLOAT), new Field("blood_pressure_diastolic", Field.FORMAT_FLOAT));
    public static final DataType TYPE_BLOOD_GLUCOSE = new DataType("com.google.blood_glucose",
            new Field("blood_glucose_level", Field.FORMAT_FLOAT), new Field("temporal_relation_to_meal", Field.FORMAT_INT32),
            new Field("meal_type", Field.FORMAT_INT32));
    public static final DataType TYPE_OXYGEN_SATURATION = new DataType("com.google.oxygen_saturation",
            new Field("oxygen_saturation", Field.FORMAT_FLOAT));
    public static final DataType TYPE_BODY_TEMPERATURE = new DataType("com.google.body.temperature",
            new Field("body_temperature", Field.FORMAT_FLOAT));

    private HealthDataTypes() {
    }
}
