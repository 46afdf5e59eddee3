package com.privonex.health.hppatient.modules.settings.models;

import android.graphics.drawable.Drawable;

/**
 * One row of the settings list: an id, title and icon, shown as a plain row (view type 1) or a
 * row with a push switch (view type 2). Setters return the model so a row is built in one chain.
 */
public class SettingsModel {

    private String id;
    private String title;
    /**
     * Only rows of view type 2 show this switch state.
     */
    private boolean pushStatus;
    private Drawable icon;
    /**
     * 1 or 2. An unset view type reads 0 and matches neither, so each row must set it.
     */
    private int viewType;

    public String getId() {
        return id;
    }

    /**
     * Returns this so id, title, icon and type can be set in one chain.
     */
    public SettingsModel setId(String id) {
        this.id = id;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public SettingsModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public boolean isPushStatus() {
        return pushStatus;
    }

    public SettingsModel setPushStatus(boolean pushStatus) {
        this.pushStatus = pushStatus;
        return this;
    }

    public Drawable getIcon() {
        return icon;
    }

    public SettingsModel setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    public int getViewType() {
        return viewType;
    }

    public SettingsModel setViewType(int viewType) {
        this.viewType = viewType;
        return this;
    }
}
