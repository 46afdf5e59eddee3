/*
 * Handles taps on non-image attachment thumbnails; its constructor and onClick have empty bodies.
 */
package trackers.attachments;

import android.view.View;

public class FileAttachmentClickListener implements View.OnClickListener {

    public FileAttachmentClickListener(AttachmentsAdapter adapter) {

    }

    @Override
    public void onClick(View v) {

    }
}
