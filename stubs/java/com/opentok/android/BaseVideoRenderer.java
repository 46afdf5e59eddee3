// Stand-in for the OpenTok Android SDK's BaseVideoRenderer: holds the view a publisher or subscriber
// shows and the style keys the app sets. It draws nothing.
package com.opentok.android;

import android.view.View;

public abstract class BaseVideoRenderer {
    public static final String STYLE_VIDEO_SCALE = "STYLE_VIDEO_SCALE";
    public static final String STYLE_VIDEO_FILL = "STYLE_VIDEO_FILL";
    public static final String STYLE_VIDEO_FIT = "STYLE_VIDEO_FIT";

    public abstract View getView();

    public abstract void setStyle(String key, String value);
}
