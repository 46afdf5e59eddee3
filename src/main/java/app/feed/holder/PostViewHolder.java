/*
 * Keeps references to the views of a single post item in the feed, found once from the item's root
 * so binding code reaches them through public fields. Besides the main title, clinic name and
 * date, it holds a second clinic name and date and the layouts wrapping the title and text.
 * Binding code can then choose which set to fill or show.
 */
package app.feed.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;

public class PostViewHolder {

    public CachedImageView detailImage;

    public TextView secondaryClinicName, secondaryDate;

    public LinearLayout commentCountLayout, shareCountLayout, likeCountLayout;

    public TextView typeText;

    public ImageView iconTop;

    public RelativeLayout textBaseLayout, titleBaseLayout, baseLayout;

    public CachedImageView profileImage;

    public TextView comment, like, share, snippet, date, title, clinicName;

    /**
     * Lookups return null for ids that the passed layout lacks, so the holder may keep null fields
     * when used with an item layout that omits, for example, the secondary date.
     */
    public PostViewHolder(View view) {
        titleBaseLayout = view.findViewById(R.id.titleTextBaseLayout);
        secondaryClinicName = view.findViewById(R.id.textViewDrOrClinicName2);
        secondaryDate = view.findViewById(R.id.textViewDate2);
        profileImage = view.findViewById(R.id.imageViewProfieImage);
        title = view.findViewById(R.id.textViewTitle);
        clinicName = view.findViewById(R.id.textViewDrOrClinicName);
        date = view.findViewById(R.id.textViewDate);
        snippet = view.findViewById(R.id.textViewPostSnippet);
        RelativeLayout relativeLayout = view.findViewById(R.id.mainRl);
        textBaseLayout = view.findViewById(R.id.baseText);
        detailImage = view.findViewById(R.id.imageViewDet);
        comment = view.findViewById(R.id.textViewComment);
        commentCountLayout = view.findViewById(R.id.commentCountLl);
        like = view.findViewById(R.id.textViewLike);
        likeCountLayout = view.findViewById(R.id.likeCountLl);
        share = view.findViewById(R.id.textViewShare);
        shareCountLayout = view.findViewById(R.id.shareCountLl);
        baseLayout = view.findViewById(R.id.base_rel);
        typeText = view.findViewById(R.id.textViewTypeBasedText);
        iconTop = view.findViewById(R.id.imageViewIconTop);
    }
}
