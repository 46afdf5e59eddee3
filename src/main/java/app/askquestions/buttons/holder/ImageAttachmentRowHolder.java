/*
 * Keeps the five views of a post row with image attachments, from the profile image to the
 * horizontal attachment list. They are resolved by id once in the constructor so that binding code
 * can reuse them.
 */
package app.askquestions.buttons.holder;

import android.view.View;
import android.widget.RelativeLayout;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.customview.listview.HorizontalListView;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.SmallTextView;

public class ImageAttachmentRowHolder {
    public CachedImageView profileImage;
    public MediumTextViewSecondary postSnippet;
    public SmallTextView doctorNameAndDetail;
    public RelativeLayout attachImageLayout;
    public HorizontalListView horizontalImageList;
    /**
     * findViewById searches the given view's hierarchy, so pass the inflated row. An id absent
     * from that layout leaves its field null instead of failing here.
     */
    public ImageAttachmentRowHolder(View view) {
        profileImage = view.findViewById(R.id.imageViewProfImage);
        postSnippet = view.findViewById(R.id.textViewPostSnippet);
        doctorNameAndDetail = view.findViewById(R.id.textViewDrNameAndDetl);
        attachImageLayout = view.findViewById(R.id.attachImageOne);
        horizontalImageList = view.findViewById(R.id.horizontalImageListView);
    }


}
