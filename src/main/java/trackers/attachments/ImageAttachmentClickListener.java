/*
 * Handles taps on image attachment thumbnails; its constructor and onClick have empty bodies.
 */
package trackers.attachments;

import android.view.View;

public class ImageAttachmentClickListener implements View.OnClickListener {

    public ImageAttachmentClickListener(AttachmentsAdapter adapter) {

    }

    @Override
    public void onClick(View v) {

    }
}
