package app.ui.handlers;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

/**
 * Stores an activity, a list and a name at construction and passes all three to
 * AppUtils.openAttachmentGallery on each click, whichever view was clicked. The list is kept by
 * reference, so later changes to it are seen at the next click.
 */
public class ArrayClickListener implements View.OnClickListener {

    public final Activity activity;
    public final ArrayList list;
    public final String name;

    public ArrayClickListener(Activity activity, ArrayList list, String name) {

        this.activity = activity;
        this.list = list;
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openAttachmentGallery(activity, list, name);
    }
}
