package com.privonex.health.hppatient.models;

import java.io.Serializable;

/**
 * One dropdown entry: the shown text, a type string and an attached object, which callers must
 * cast back themselves.
 */
public class DropDownModel implements Serializable {

    private Object object;
    private String text;
    private String type;

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
