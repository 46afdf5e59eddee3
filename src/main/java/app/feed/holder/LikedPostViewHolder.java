/*
 * Holds direct references to the views of one liked-post feed item. They are looked up once from
 * the item's root view, so binding code can set text, images and visibility through public fields
 * instead of searching the hierarchy on every bind. The constructor is the only place fields are
 * assigned.
 */
package app.feed.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.customview.textview.MediumTextView;

public class LikedPostViewHolder {

    public CachedImageView detailImage;

    public LinearLayout commentCountLayout, shareCountLayout, likeCountLayout;

    public CachedImageView profileImage;

    public RelativeLayout baseLayout;

    public TextView comment, like, share, doctorName, snippet, date, title,
            clinicName, likeText, likeDate;

    public MediumTextView typeText;

    public ImageView iconTop;

    /**
     * Each lookup returns null when the id is absent from this view's hierarchy, so a layout
     * without, say, the like date leaves likeDate null for callers to check.
     */
    public LikedPostViewHolder(View view) {
        iconTop = view.findViewById(R.id.imageViewIconTop);
        likeText = view.findViewById(R.id.likeText);
        likeDate = view.findViewById(R.id.textViewLikeDate);
        profileImage = view.findViewById(R.id.imageViewProfieImage);
        title = view.findViewById(R.id.textViewTitle);
        clinicName = view.findViewById(R.id.textViewDrOrClinicName);
        date = view.findViewById(R.id.textViewDate);
        snippet = view.findViewById(R.id.textViewPostSnippet);
        RelativeLayout relativeLayout = view.findViewById(R.id.mainRl);
        RelativeLayout likeTextLayout = view.findViewById(R.id.baseText);
        detailImage = view.findViewById(R.id.imageViewDet);
        comment = view.findViewById(R.id.textViewComment);
        commentCountLayout = view.findViewById(R.id.commentCountLl);
        like = view.findViewById(R.id.textViewLike);
        likeCountLayout = view.findViewById(R.id.likeCountLl);
        share = view.findViewById(R.id.textViewShare);
        shareCountLayout = view.findViewById(R.id.shareCountLl);
        baseLayout = view.findViewById(R.id.base_rel);
        doctorName = view.findViewById(R.id.drName);
        // The assignment casts the found view to MediumTextView, so a layout that uses a plain
        // TextView under this id fails here with a ClassCastException.
        typeText = view.findViewById(R.id.textViewTypeBasedText);
    }
}
