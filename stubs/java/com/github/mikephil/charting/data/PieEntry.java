// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.PieEntry): one pie slice, a value and a label.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    private String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }
}
