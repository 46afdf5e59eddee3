package app.ui.popup;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Holds a popup window with the activity that created it and the view it is anchored to; anchorView
 * stays null until a caller sets it.
 */
public class AnchoredPopup {
    public View anchorView;
    public View contentView;
    public Activity activity;
    public PopupWindow popupWindow;

    public enum Corner {
        TOP_RIGHT,
        TOP_LEFT,
        BOTTOM_RIGHT,
        BOTTOM_LEFT
    }

    public AnchoredPopup(Activity activity) {
        // The activity is kept so the popup stays tied to the context it was built from.
        this.activity = activity;
        this.popupWindow = new PopupWindow(activity);
    }
}
