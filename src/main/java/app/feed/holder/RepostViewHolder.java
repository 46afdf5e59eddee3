/*
 * Caches the views of a repost item in the feed, looked up once from its root view and exposed as
 * public fields for binding code. The item carries two profile images and two titles, the second
 * of each under ids ending in 2, alongside name, author, created, repost comment and counter
 * views. Binding code therefore fills two sets of header views.
 */
package app.feed.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;

public class RepostViewHolder {

    public TextView likeText, author;

    public ImageView iconTop;

    public LinearLayout commentCountLayout, shareCountLayout, likeCountLayout;

    /**
     * Distinct from profileImage: this field is bound to the second profile image view,
     * imageViewProfieImage2, not the first.
     */
    public CachedImageView originalProfileImage;

    public CachedImageView profileImage;

    public RelativeLayout baseLayout;

    public TextView comment, like, share, snippet, date, repostComment, title,
            name, originalTitle, created, typeText;

    /**
     * findViewById returns null for any id missing from this item layout, and the matching field,
     * such as likeText or iconTop, is then left null rather than failing here.
     */
    public RepostViewHolder(View view) {
        iconTop = view.findViewById(R.id.imageViewIconTop);
        likeText = view.findViewById(R.id.likeText);
        profileImage = view.findViewById(R.id.imageViewProfieImage);
        originalProfileImage = view.findViewById(R.id.imageViewProfieImage2);
        name = view.findViewById(R.id.textViewName);
        created = view.findViewById(R.id.textViewCreated);
        title = view.findViewById(R.id.textViewTitle);
        repostComment = view.findViewById(R.id.textViewrepostComment);
        originalTitle = view.findViewById(R.id.textViewTitle2);
        author = view.findViewById(R.id.textViewAuthor);
        date = view.findViewById(R.id.textViewDate);
        snippet = view.findViewById(R.id.textViewPostSnippet);
        comment = view.findViewById(R.id.textViewComment);
        commentCountLayout = view.findViewById(R.id.commentCountLl);
        like = view.findViewById(R.id.textViewLike);
        likeCountLayout = view.findViewById(R.id.likeCountLl);
        share = view.findViewById(R.id.textViewShare);
        shareCountLayout = view.findViewById(R.id.shareCountLl);
        baseLayout = view.findViewById(R.id.base_rel);
        typeText = view.findViewById(R.id.textViewTypeBasedText);
    }
}
