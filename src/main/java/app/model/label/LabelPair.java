/*
 * Holds a name and a subtitle; toString returns only the name, so list displays show the name
 * alone.
 */
package app.model.label;

import java.io.Serializable;

public class LabelPair implements Serializable {
    public String name;
    public String subtitle;

    public LabelPair(String name, String subtitle) {
        this.name = name;
        this.subtitle = subtitle;
    }


    @Override public String toString() {
        return name;
    }
}
