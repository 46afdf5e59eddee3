package com.privonex.health.hppatient.models;

import java.io.Serializable;

/**
 * An upload entry holding from, id and path as plain text. Nothing here checks that the path
 * exists.
 */
public class ImageUploadModel implements Serializable {

    private String from;
    private String id;
    private String path;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
