// Stand-in for MPAndroidChart (com.github.mikephil.charting.highlight.Highlight): the type of a selected value, as the
// app's listeners and marker receive it (the app makes none).
package com.github.mikephil.charting.highlight;

/**
 * Holds nothing, unlike the library's Highlight, which carries the selected x, y and data set
 * index.
 */
public class Highlight {
}
