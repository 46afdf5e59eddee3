// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.CandleEntry): the candle entry type the app's marker
// tells apart from a plain entry (the app makes none).
package com.github.mikephil.charting.data;

/**
 * Has no high, low, open or close values, unlike the library class.
 */
public class CandleEntry extends Entry {
}
