package app.ble;

import java.util.UUID;

/**
 * The standard Bluetooth GATT characteristics the blood pressure and weight monitors use.
 */
public final class GattUuids {

    /**
     * Only a holder for the UUID classes; never instantiated.
     */
    private GattUuids() {
    }

    private static UUID fromShort(int shortUuid) {
        // Puts a 16-bit id into the Bluetooth base UUID, e.g. 0x2A35 gives
        // 00002a35-0000-1000-8000-00805f9b34fb.
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", shortUuid));
    }

    public static final class BloodPressureMeasurementCharacteristic {
        public static final UUID uuid = fromShort(0x2A35);
    }

    public static final class BloodPressureFeatureCharacteristic {
        public static final UUID uuid = fromShort(0x2A49);
    }

    public static final class WeightMeasurementCharacteristic {
        public static final UUID uuid = fromShort(0x2A9D);
    }

    public static final class WeightScaleFeatureCharacteristic {
        public static final UUID uuid = fromShort(0x2A9E);
    }

    public static final class BatteryLevelCharacteristic {
        public static final UUID uuid = fromShort(0x2A19);
    }

    public static final class CurrentTimeCharacteristic {
        public static final UUID uuid = fromShort(0x2A2B);
    }
}
