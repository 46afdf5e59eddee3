/*
 * Holds the length and type fields of one advertising-data structure and prints them for logging.
 */
package app.ble;

import java.io.Serializable;
import java.util.Locale;

public class AdvertiseData implements Serializable{

    public final int length;
    public final int type;

    public AdvertiseData(final int length, final int type, final byte[] scanRecord) {
        this.length = length;
        this.type = type;
        scanRecord.clone();
    }

    /**
     * The type prints as two-digit hex, so length 2 and type 1 give
     * AdvertiseData(Length=2,Type=0x01).
     */
    @Override
    public String toString() {
        return String.format(Locale.US, "AdvertiseData(Length=%d,Type=0x%02X)", length, type);
    }
}
