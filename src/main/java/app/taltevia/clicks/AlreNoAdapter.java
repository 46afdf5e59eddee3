/*
 * Binds a list of network feed posts to three row layouts in a list view, picking the layout from
 * each post's numeric type string. getView reuses a recycled row through the holder kept in its
 * tag, fills in text, counts, dates and images from the post, and attaches click listeners built
 * from this adapter, the post and its position. The static helpers take the adapter as their first
 * argument and read its activity and items list, so the list must still hold the post at the given
 * position when they run. When the last row is bound, the adapter asks its host activity, or the
 * blog fragment inside it, for the next page.
 */
package app.taltevia.clicks;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.consultation.dialog.FourViewDialog;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.fragments.TalteVia.ui.comments.CommentsOnItem;
import com.privonex.health.hppatient.fragments.TalteVia.ui.health_network_activity.TalteViaActivity;
import com.privonex.health.hppatient.home.ContinuousCareHome;

import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang3.StringEscapeUtils;

import app.feed.holder.LikedPostViewHolder;
import app.feed.holder.PostViewHolder;
import app.feed.holder.RepostViewHolder;
import app.health.networks.blog.BlogListFragment;
import taltevia.model.NetworkPostModel;
import app.stream.actions.StreamActions;
import app.ui.handlers.AppUtils;
import app.util.StringUtils;

/**
 * Keeps the host activity and the post list in public fields so the static helpers below, which
 * receive the adapter as a parameter, can read them.
 */
public class AlreNoAdapter extends BaseAdapter {

    /**
     * Supplies string and color resources, records analytics entries, starts the comments screen,
     * and is checked against two host types when the last row is bound to ask for more data.
     */
    public BaseActivity activity;
    /**
     * Holds the caller's list by reference, not a copy, so the caller and this adapter see the
     * same posts; positions in getView and in the static helpers index straight into it.
     */
    public ArrayList<NetworkPostModel> items;
    public LayoutInflater inflater;

    public AlreNoAdapter(BaseActivity _activity, ArrayList<NetworkPostModel> _items) {
        activity = _activity;
        items = _items;

        // Built from the activity's context and reused for all three row layouts.
        inflater = LayoutInflater.from(_activity);

    }

    @Override
    public int getCount() {
        // An empty list yields no rows, so getView never runs and no next page is requested from
        // here.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Four view types make the list view keep recycled rows in four separate pools, so
        // getItemViewType must return a value from 0 to 3.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Parses the post's type string on every call; a non-numeric value throws
        // NumberFormatException out of this method and out of getView. Only types 1, 2 and 3 have
        // a layout and bindings below.
        return Integer.parseInt(items.get(position).type);
    }

    @Override
    public View getView(int position,
                        View convertView,
                        ViewGroup parent) {


        // Only the holder matching this row's type gets assigned; the other two stay null and are
        // not used in that type's branch.
        PostViewHolder postViewHolder = null;
        LikedPostViewHolder followViewHolder = null;
        RepostViewHolder repostViewHolder = null;

        // With no recycled row, the layout for the type is inflated and a new holder is stored in
        // the tag so a later reuse can take it back out.
        if (convertView == null) {
            // The type is compared as text, so type 1 gives "1" and matches "" + 1, the same
            // outcome as comparing the integers.
            if (("" + getItemViewType(position)).equals("" + 1)) {
                convertView = inflater.inflate(R.layout.adapter_health_network_row_type_1, null);
                postViewHolder = new PostViewHolder(convertView);
                convertView.setTag(postViewHolder);
            } else if (("" + getItemViewType(position)).equals("" + 2)) {
                convertView = inflater.inflate(R.layout.adapter_health_network_row_type_2, null);
                followViewHolder = new LikedPostViewHolder(convertView);
                convertView.setTag(followViewHolder);
            } else if (("" + getItemViewType(position)).equals("" + 3)) {
                convertView = inflater.inflate(R.layout.adapter_health_network_row_type_3, null);
                repostViewHolder = new RepostViewHolder(convertView);
                convertView.setTag(repostViewHolder);
            }

        } else {

            // A recycled row comes from the pool of the same view type, so its tag holds the
            // holder class this type created and the cast holds.
            if (("" + getItemViewType(position)).equals("" + 1)) {
                postViewHolder = (PostViewHolder) convertView.getTag();

            } else if (("" + getItemViewType(position)).equals("" + 2)) {
                followViewHolder = (LikedPostViewHolder) convertView.getTag();

            } else if (("" + getItemViewType(position)).equals("" + 3)) {
                repostViewHolder = (RepostViewHolder) convertView.getTag();

            }

        }


        if (("" + getItemViewType(position)).equals("" + 1)) {

            // Read again from the list rather than from getItem, so the binding and the listeners
            // below refer to the post at this exact position.
            final NetworkPostModel item = items.get(position);

            postViewHolder.title.setText(item.title);
            postViewHolder.clinicName.setText(item.name);
            StringEscapeUtils.unescapeHtml4(Html.toHtml(new SpannableString(item.imageUrl)));


            // createdAt must be a whole number written as text; Long.parseLong throws on anything
            // else and this branch does not catch it, unlike the type 3 branch.
            Date date = AppUtils.toDate(Long.parseLong(item.createdAt));


            // The pattern gives the day of month without padding, a short month name and a
            // four-digit year.
            String stringDate = AppUtils.formatDate(date, "d MMM yyyy");
            postViewHolder.date.setText(stringDate);

            if (AppController.getAppContext().getString(R.string.product_flavor_code).equalsIgnoreCase("1")) {
                postViewHolder.textBaseLayout.setVisibility(View.GONE);
            }else {
                postViewHolder.textBaseLayout.setVisibility(View.GONE);
            }

            // The imageUrl field is parsed as HTML for the snippet, so markup inside it shows as
            // styled text rather than as raw tags.
            postViewHolder.snippet.setText(Html.fromHtml(item.imageUrl));

            // POST and HEALTH_TIP show the same label with a leading space; any other method hides
            // typeText so a recycled row does not keep an old label.
            if (item.method.equalsIgnoreCase("POST")) {
                postViewHolder.typeText.setText(" " + activity.getResources().getString(R.string.posted_an_article));
                postViewHolder.typeText.setVisibility(View.VISIBLE);
            } else if (item.method.equalsIgnoreCase("HEALTH_TIP")) {
                postViewHolder.typeText.setText(" " + activity.getResources().getString(R.string.posted_an_article));
                postViewHolder.typeText.setVisibility(View.VISIBLE);
            } else {
                postViewHolder.typeText.setVisibility(View.GONE);
            }

            // A flavor code of "1", compared without regard to case, picks one top icon; any other
            // value picks the flat icon.
            if (AppController.getAppContext().getString(R.string.product_flavor_code).equalsIgnoreCase("1")) {
            postViewHolder.iconTop.setImageResource(R.drawable.hn_post_icon_new);
            }else{
            postViewHolder.iconTop.setImageResource(R.drawable.post_icon_flat);
            }



            // For ARTICLE the title header is hidden and the poster name and a relative time
            // appear in the secondary views; every other method restores the header and hides
            // them.
            if (item.method.equalsIgnoreCase("ARTICLE")) {
                postViewHolder.titleBaseLayout.setVisibility(View.GONE);
                postViewHolder.secondaryClinicName.setVisibility(View.VISIBLE);
                postViewHolder.secondaryDate.setVisibility(View.VISIBLE);

                postViewHolder.secondaryClinicName.setText(item.name);
                postViewHolder.secondaryDate.setText(AppUtils.getTimeAgo(item.createdAt));
            } else {
                postViewHolder.titleBaseLayout.setVisibility(View.VISIBLE);
                postViewHolder.secondaryClinicName.setVisibility(View.GONE);
                postViewHolder.secondaryDate.setVisibility(View.GONE);
            }


            // A comment count of exactly "0" shows seven spaces; any other string, numeric or not,
            // is passed to appendTwoStrings together with seven spaces.
            if (item.commentCount.equalsIgnoreCase("0")) {
                postViewHolder.comment.setText("       ");
            } else {
                postViewHolder.comment.setText(StringUtils.appendTwoStrings(new StringBuilder(), item.commentCount,"       "));
            }


            // A reaction count of "0" clears the label, so a recycled row does not show the
            // previous post's count.
            if (item.reactionCount.equalsIgnoreCase("0")) {
                postViewHolder.share.setText("");
            } else {
                postViewHolder.share.setText(StringUtils.appendTwoStrings(new StringBuilder(), item.reactionCount,""));
            }


            // The like label shows likeCount plus shareCount: "3" and "2" give 5 followed by seven
            // spaces, while "0" and "0" give only the spaces. If either string is not an integer
            // the stack trace is printed and the label keeps its previous text.
            try {
                int likePlusReportCount = Integer.parseInt(item.likeCount) + Integer.parseInt(item.shareCount);

                if (likePlusReportCount == 0) {
                    postViewHolder.like.setText("       ");
                } else {
                    postViewHolder.like.setText(likePlusReportCount + "       ");
                }


            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // The like icon sits inside likeCountLayout under its own id; the liked flag picks
            // both the active icon and the darker label color, and the other case resets both for
            // recycled rows.
            ImageView imageView = postViewHolder.likeCountLayout.findViewById(R.id.textViewOne);
            if (item.liked) {
                imageView.setImageResource(R.drawable.hn_like_active_icon);
                postViewHolder.like.setTextColor(activity.getResources().getColor(R.color.app_label_color));


            } else {
                imageView.setImageResource(R.drawable.hn_like_icon);
                postViewHolder.like.setTextColor(activity.getResources().getColor(R.color.app_small_label_color));
            }
            // New listeners are built on every bind so a recycled row always acts on the post and
            // position it now shows, never the one it showed before.
            postViewHolder.likeCountLayout.setOnClickListener(new LikeCountFallbackClickListener(this, item, position));
            postViewHolder.shareCountLayout.setOnClickListener(new ActionClickListener(this, item, position));
            postViewHolder.commentCountLayout.setOnClickListener(new EnableClickListener(this, item, position));


            // The detail image source depends on method: POST and HEALTH_TIP read body, ARTICLE
            // reads viewCount.
            if (item.method.equalsIgnoreCase("POST")) {

                // The field is named body, yet it is handed to loadImage as an image address.
                String imageUrl = item.body;

                postViewHolder.detailImage.clearBackgrounds();
                postViewHolder.detailImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                postViewHolder.detailImage.errorResId = R.drawable.default_article_image_icon_on_error;
                postViewHolder.detailImage.loadingResId = R.drawable.loading_icon_long;

                // A null value, an empty string or the text "null" in any letter case counts as no
                // image.
                if (imageUrl != null && imageUrl.length() != 0 && !imageUrl.equalsIgnoreCase("null")) {
                    postViewHolder.detailImage.setVisibility(View.VISIBLE);
                    postViewHolder.detailImage.loadImage(imageUrl, 2);
                }else{
                    // When there is no image the view is hidden and loadImage still receives an
                    // empty string.
                    postViewHolder.detailImage.setVisibility(View.GONE);
                    postViewHolder.detailImage.loadImage("", 2);

                }


                // The profile image follows the same absent-value test; when absent an empty
                // string is passed to loadImage instead of skipping the call.
                String profileUrl = item.profileImg;

                if (profileUrl != null && profileUrl.length() != 0 && !profileUrl.equalsIgnoreCase("null")) {
                    postViewHolder.profileImage.loadImage(profileUrl, 2);
                }else{
                    postViewHolder.profileImage.loadImage("", 2);
                }

                postViewHolder.profileImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                postViewHolder.profileImage.errorResId = R.drawable.default_doctor_icon_on_error_2;
                postViewHolder.profileImage.loadingResId = R.drawable.loading;



            } else if (item.method.equalsIgnoreCase("ARTICLE")) {
                {
                    // ARTICLE posts take the detail image address from viewCount rather than from
                    // body.
                    String imageUrl = item.viewCount;
                    postViewHolder.detailImage.clearBackgrounds();
                    postViewHolder.detailImage.errorResId = R.drawable.default_article_image_icon_on_error;
                    postViewHolder.detailImage.loadingResId = R.drawable.loading_icon_long;
                    postViewHolder.detailImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                    if (imageUrl != null && imageUrl.length() != 0 && !imageUrl.equalsIgnoreCase("null")) {
                        postViewHolder.detailImage.setVisibility(View.VISIBLE);
                        postViewHolder.detailImage.loadImage(imageUrl, 2);
                    }else{
                        postViewHolder.detailImage.setVisibility(View.GONE);
                        postViewHolder.detailImage.loadImage("", 2);
                    }

                    String profileUrl = item.profileImg;

                    if (profileUrl != null && profileUrl.length() != 0 && !profileUrl.equalsIgnoreCase("null")) {
                        postViewHolder.profileImage.loadImage(profileUrl, 2);
                    }else{
                        postViewHolder.profileImage.loadImage("", 2);
                    }
                    postViewHolder.profileImage.errorResId = R.drawable.default_doctor_icon_on_error_2;
                    postViewHolder.profileImage.loadingResId = R.drawable.loading;
                    postViewHolder.profileImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                }
            } else if (item.method.equalsIgnoreCase("HEALTH_TIP")) {
                {
                    // Same source as POST, but when no image is present this branch only hides the
                    // view and makes no loadImage call.
                    String imageUrl = item.body;
                    postViewHolder.detailImage.clearBackgrounds();
                    postViewHolder.detailImage.errorResId = R.drawable.default_article_image_icon_on_error;
                    postViewHolder.detailImage.loadingResId = R.drawable.loading_icon_long;
                    postViewHolder.detailImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                    if (imageUrl != null && imageUrl.length() != 0 && !imageUrl.equalsIgnoreCase("null")) {
                        postViewHolder.detailImage.setVisibility(View.VISIBLE);
                        postViewHolder.detailImage.loadImage(imageUrl, 2);
                    }else{
                        postViewHolder.detailImage.setVisibility(View.GONE);
                    }

                    String profileUrl = item.profileImg;

                    if (profileUrl != null && profileUrl.length() != 0 && !profileUrl.equalsIgnoreCase("null")) {
                        postViewHolder.profileImage.loadImage(profileUrl, 2);
                    }else{
                        postViewHolder.profileImage.loadImage("", 2);
                    }
                    postViewHolder.profileImage.errorResId = R.drawable.default_doctor_icon_on_error_2;
                    postViewHolder.profileImage.loadingResId = R.drawable.loading;
                    postViewHolder.profileImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                }
            }

            // The whole row gets its own open listener, separate from the three count areas above.
            postViewHolder.baseLayout.setOnClickListener(new ItemOpenClickListener(this, item, position));


        } else if (("" + getItemViewType(position)).equals("" + 2)) {

            final NetworkPostModel item = items.get(position);

            // Type 2 rows force a bold title in code instead of leaving the typeface to the
            // layout.
            followViewHolder.title.setText(item.title);
            followViewHolder.title.setTypeface(Typeface.DEFAULT_BOLD);

            // Here subtitle fills clinicName and imageUrl is set as plain text, not parsed as HTML
            // as in type 1.
            followViewHolder.clinicName.setText(item.subtitle);
            followViewHolder.snippet.setText(item.imageUrl);

            // Same parse as in type 1: a non-numeric createdAt throws out of getView.
            Date date = AppUtils.toDate(Long.parseLong(item.createdAt));

            String stringDate = AppUtils.formatDate(date, "d MMM yyyy");
            followViewHolder.date.setText(stringDate);

            followViewHolder.doctorName.setText(item.name);
            // Tapping the poster name goes to ConsultClickListener, which receives only the
            // position and not the post.
            followViewHolder.doctorName.setOnClickListener(new ConsultClickListener(this, position));


            // typeText is only written for POST; for any other method it keeps whatever text the
            // recycled row last had.
            if (item.method.equalsIgnoreCase("POST"))
            {
                followViewHolder.typeText.setText(StringUtils.createBuilder(" @").append(activity.getResources().getString(R.string.health_networks_Privonex)).toString());
            }



            // The action picks the label and top icon: LIKE and AGREE share the like icon, REPOST
            // and COMMENT each have their own, and any other action leaves both untouched.
            if (item.action.equalsIgnoreCase("LIKE")) {
                followViewHolder.likeText.setText(activity.getResources().getString(R.string.health_networks_liked_this_article));
                followViewHolder.iconTop.setBackgroundResource(R.drawable.hn_like_icon);
            } else if (item.action.equalsIgnoreCase("AGREE")) {
                followViewHolder.likeText.setText(activity.getResources().getString(R.string.health_networks_agreed_to_this_article));
                followViewHolder.iconTop.setBackgroundResource(R.drawable.hn_like_icon);
            } else if (item.action.equalsIgnoreCase("REPOST")) {
                StringUtils.setResourceText(activity, R.string.health_networks_re_posted_an_article, followViewHolder.likeText);
                followViewHolder.iconTop.setBackgroundResource(R.drawable.hn_repost_icon);
            } else if (item.action.equalsIgnoreCase("COMMENT")) {
                StringUtils.setResourceText(activity, R.string.health_networks_comment_this_article, followViewHolder.likeText);
                followViewHolder.iconTop.setBackgroundResource(R.drawable.hn_comment_icon);
            }




            // Same liked-state styling as type 1, reset in both branches so recycled rows show the
            // right state.
            ImageView imageView = followViewHolder.likeCountLayout.findViewById(R.id.textViewOne);
            if (item.liked) {

                imageView.setImageResource(R.drawable.hn_like_active_icon);
                followViewHolder.like.setTextColor(activity.getResources().getColor(R.color.app_label_color));


            } else {
                imageView.setImageResource(R.drawable.hn_like_icon);
                followViewHolder.like.setTextColor(activity.getResources().getColor(R.color.app_small_label_color));
            }


            // Type 2 rows use their own three listener classes for the count areas, distinct from
            // those of types 1 and 3.
            followViewHolder.likeCountLayout.setOnClickListener(new LikeCountDisabledClickListener(this, item, position));
            followViewHolder.shareCountLayout.setOnClickListener(new ShareCountDisabledClickListener(this, item, position));
            followViewHolder.commentCountLayout.setOnClickListener(new CommentCountDisabledClickListener(this, item, position));

            String imageUrl = item.body;

            // clearBackgrounds runs only when an image is present; with no image the view is just
            // hidden and no load is started.
            if (imageUrl != null && imageUrl.length() != 0 && !imageUrl.equalsIgnoreCase("null")) {
                followViewHolder.detailImage.clearBackgrounds();
                followViewHolder.detailImage.setVisibility(View.VISIBLE);
                followViewHolder.detailImage.loadImage(imageUrl, 2);
            }else{
                followViewHolder.detailImage.setVisibility(View.GONE);
            }
            // In this branch the scale type and the error and loading images are set after
            // loadImage is called, not before as in type 1.
            followViewHolder.detailImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            followViewHolder.detailImage.errorResId = R.drawable.default_article_image_icon_on_error;
            followViewHolder.detailImage.loadingResId = R.drawable.loading_icon_long;

            String profileUrl = item.profileImg;

            if (profileUrl != null && profileUrl.length() != 0 && !profileUrl.equalsIgnoreCase("null")) {
                followViewHolder.profileImage.loadImage(profileUrl, 2);
            }else{
                followViewHolder.profileImage.loadImage("", 2);
            }

            followViewHolder.profileImage.errorResId = R.drawable.default_doctor_icon_on_error_2;
            followViewHolder.profileImage.loadingResId = R.drawable.loading;
            followViewHolder.profileImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);



            // Count labels follow the same rules as type 1: "0" gives spaces or an empty label,
            // anything else goes through appendTwoStrings.
            if (item.commentCount.equalsIgnoreCase("0")) {
                followViewHolder.comment.setText("       ");
            } else {
                followViewHolder.comment.setText(StringUtils.appendTwoStrings(new StringBuilder(), item.commentCount,"       "));
            }

            if (item.reactionCount.equalsIgnoreCase("0")) {
                followViewHolder.share.setText("");
            } else {
                followViewHolder.share.setText(StringUtils.appendTwoStrings(new StringBuilder(), item.reactionCount,""));
            }


            // Sum of likeCount and shareCount, for example "4" and "0" give 4 followed by seven
            // spaces; a non-integer prints the trace and leaves the old label.
            try {
                int likePlusReportCount = Integer.parseInt(item.likeCount) + Integer.parseInt(item.shareCount);

                if (likePlusReportCount == 0) {
                    followViewHolder.like.setText("       ");

                } else {
                    followViewHolder.like.setText(likePlusReportCount + "       ");

                }


            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // The relative time here comes from publishedAt, while the date label above uses
            // createdAt.
            followViewHolder.likeDate.setText(AppUtils.getTimeAgo(item.publishedAt));

            followViewHolder.baseLayout.setOnClickListener(new StreamItemOpenClickListener(this, item, position));
        } else if (("" + getItemViewType(position)).equals("" + 3)) {

            final NetworkPostModel item = items.get(position);

            // Type 3 binds the reposter's profile image first, using the same absent-value test of
            // null, empty or "null".
            String profileUrl = item.profileImg;

            // Error and loading images are set before loadImage here, the reverse of the order
            // used in type 2.
            repostViewHolder.profileImage.errorResId = R.drawable.default_doctor_icon_on_error_2;
            repostViewHolder.profileImage.loadingResId = R.drawable.loading;
            if (profileUrl != null && profileUrl.length() != 0 && !profileUrl.equalsIgnoreCase("null")) {
                repostViewHolder.profileImage.loadImage(profileUrl, 2);
            }else{
                repostViewHolder.profileImage.loadImage("", 2);
            }
            repostViewHolder.profileImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            // As in type 2, typeText is only written for POST and otherwise keeps its previous
            // text.
            if (item.method.equalsIgnoreCase("POST"))
            {
                repostViewHolder.typeText.setText(StringUtils.createBuilder(" @").append(activity.getResources().getString(R.string.health_networks_Privonex)).toString());
            }

            if (item.commentCount.equalsIgnoreCase("0")) {
                repostViewHolder.comment.setText("       ");
            } else {
                repostViewHolder.comment.setText(StringUtils.appendTwoStrings(new StringBuilder(), item.commentCount,"       "));
            }


            if (item.reactionCount.equalsIgnoreCase("0")) {
                repostViewHolder.share.setText("");
            } else {
                repostViewHolder.share.setText(StringUtils.appendTwoStrings(new StringBuilder(), item.reactionCount,""));
            }

            // Same sum rule: likeCount "1" and shareCount "1" show 2 followed by seven spaces.
            try {
                int likePlusReportCount = Integer.parseInt(item.likeCount) + Integer.parseInt(item.shareCount);

                if (likePlusReportCount == 0) {
                    repostViewHolder.like.setText("       ");
                } else {
                    repostViewHolder.like.setText(likePlusReportCount + "       ");

                }


            } catch (NumberFormatException e) {
                e.printStackTrace();
            }



            // Same action-to-label mapping as type 2; an unknown action leaves the label and icon
            // as they were.
            if (item.action.equalsIgnoreCase("LIKE")) {
                repostViewHolder.likeText.setText(activity.getResources().getString(R.string.health_networks_liked_this_article));
                repostViewHolder.iconTop.setBackgroundResource(R.drawable.hn_like_icon);
            } else if (item.action.equalsIgnoreCase("AGREE")) {
                repostViewHolder.likeText.setText(activity.getResources().getString(R.string.health_networks_agreed_to_this_article));
                repostViewHolder.iconTop.setBackgroundResource(R.drawable.hn_like_icon);
            } else if (item.action.equalsIgnoreCase("REPOST")) {
                StringUtils.setResourceText(activity, R.string.health_networks_re_posted_an_article, repostViewHolder.likeText);
                repostViewHolder.iconTop.setBackgroundResource(R.drawable.hn_repost_icon);
            } else if (item.action.equalsIgnoreCase("COMMENT")) {
                StringUtils.setResourceText(activity, R.string.health_networks_comment_this_article, repostViewHolder.likeText);
                repostViewHolder.iconTop.setBackgroundResource(R.drawable.hn_comment_icon);
            }


            ImageView imageView = repostViewHolder.likeCountLayout.findViewById(R.id.textViewOne);
            if (item.liked) {
                imageView.setImageResource(R.drawable.hn_like_active_icon);
                repostViewHolder.like.setTextColor(activity.getResources().getColor(R.color.app_label_color));
            } else {
                repostViewHolder.like.setTextColor(activity.getResources().getColor(R.color.app_small_label_color));
                imageView.setImageResource(R.drawable.hn_like_icon);
            }

            // Type 3 rows use the plain listener classes for the three count areas.
            repostViewHolder.likeCountLayout.setOnClickListener(new LikeCountClickListener(this, item, position));
            repostViewHolder.shareCountLayout.setOnClickListener(new ShareCountClickListener(this, item, position));
            repostViewHolder.commentCountLayout.setOnClickListener(new CommentCountClickListener(this, item, position));

            repostViewHolder.name.setText(item.name);
            repostViewHolder.name.setOnClickListener(new ConsultClickListener(this, position));

            // Both repostComment and originalTitle below show the link field.
            repostViewHolder.repostComment.setText(StringUtils.createBuilder("").append(item.link).toString());

             String shared = item.summary;
            // The relative time for the repost is taken from the summary field.
            repostViewHolder.created.setText(AppUtils.getTimeAgo(shared));

            repostViewHolder.originalTitle.setText(item.link);


            // The original poster's image address is read from the label field and goes through
            // the same null, empty or "null" test.
            String label = item.label;

            repostViewHolder.originalProfileImage.errorResId = R.drawable.default_doctor_icon_on_error_2;
            repostViewHolder.originalProfileImage.loadingResId = R.drawable.loading;
            if (label != null && label.length() != 0 && !label.equalsIgnoreCase("null")) {
                repostViewHolder.originalProfileImage.loadImage(label, 2);
            }else{
                repostViewHolder.originalProfileImage.loadImage("", 2);
            }
            repostViewHolder.originalProfileImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            // Unlike types 1 and 2, any failure parsing or formatting createdAt is swallowed here,
            // and the date label keeps its previous text.
            try {
                Date date = AppUtils.toDate(Long.parseLong(item.createdAt));
                repostViewHolder.date.setText(AppUtils.formatDate(date, "d MMM yyyy"));
            } catch (Exception e) {
            }

            repostViewHolder.title.setText(item.title);
            repostViewHolder.title.setTypeface(Typeface.DEFAULT_BOLD);


            // subtitle fills the author label and imageUrl fills the snippet as plain text.
            repostViewHolder.author.setText(item.subtitle);
            repostViewHolder.snippet.setText(item.imageUrl);


            repostViewHolder.baseLayout.setOnClickListener(new StreamItemClickListener(this, item, position));


        }

        // reaching the last row asks the host screen for the next page
        if ((items.size() == position + 1)) {

            // The last row is the one at index size minus one: with 20 posts, binding position 19
            // requests more.
            if (activity instanceof TalteViaActivity)
            {
                items.size();
                ((TalteViaActivity) activity).loadMore();

            } else if (activity instanceof ContinuousCareHome)
            {
                // For this host, more data is asked for only when its current fragment is a
                // BlogListFragment; a null fragment fails the check and any exception is printed,
                // not thrown.
                try {
                    if (((ContinuousCareHome) activity).currentFragment != null &&
                            ((ContinuousCareHome) activity).currentFragment instanceof BlogListFragment)
                    {
                        items.size();
                        ((BlogListFragment) ((ContinuousCareHome) activity).currentFragment).loadNextPage();
                    }
                }catch (Exception e){ e.printStackTrace();}

            }




        }


        // The row is returned with its holder still in the tag so it can be recycled for the same
        // view type.
        return convertView;
    }







    /**
     * Records an analytics entry of two key and value pairs, then asks a new StreamActions to like
     * the post at the given position, passing its current liked flag, the id, a label from
     * AppUtils.getPostTypeLabel and the source "stream". The position must still be valid in the
     * list, or items.get throws.
     */
    public static void likeStreamItem(AlreNoAdapter adapter, final String postId,final String screenfrom,final int position) {

        String[] one = {"type", "Liked a stream item"};
        String[] two = {"Item Id", postId};

        String[][] values = {one, two};
        adapter.activity.setMixPanelEntry(values);

        final StreamActions actions = new StreamActions(adapter.activity);
        // The listener is assigned before likeItem runs, and carries the adapter, position and
        // screenfrom so the result can be tied back to this row.
        actions.listener = new LikeCountListener(adapter, position, screenfrom);
        actions.likeItem(adapter.items.get(position).liked,postId, AppUtils.getPostTypeLabel(adapter.items.get(position)),"stream");
    }







    /**
     * The analytics entry always names "Home Dashboard" as its screen; the screenfrom argument
     * only reaches the listener.
     */
    public static void shareStreamItem(AlreNoAdapter adapter, final String postId,final String screenfrom,final int position) {

        String[] one = {"type", adapter.activity.getResources().getString(R.string.Shared_a_stream_item)};
        String[] two = {"Screen from where it is done", "Home Dashboard"};
        String[] three = {"Item Id", postId};

        String[][] values = {one, two, three};
        adapter.activity.setMixPanelEntry(values);

        final StreamActions actions = new StreamActions(adapter.activity);
        actions.listener = new CommentCountListener(adapter, screenfrom, position);
        // Passes the post itself, read from the list at the given position, along with its id and
        // the source "stream".
        actions.shareItem(postId, adapter.items.get(position),"stream");
    }

    /**
     * Records an analytics entry with the post id, then starts the comments screen with the post,
     * its position, a push flag of false and a source of "stream".
     */
    public static void openComments(AlreNoAdapter adapter, final NetworkPostModel item,final int position) {


        String[] one = {"type", adapter.activity.getResources().getString(R.string.Viewed_comments_on_a_stream_item)};
        String[] two = {"Screen from where it is done", "Home Dashboard"};
        String[] three = {"Item Id", item.id};

        String[][] values = {one, two, three};
        adapter.activity.setMixPanelEntry(values);

        Intent commentsIntent = new Intent(adapter.activity, CommentsOnItem.class);
        // Putting the model into the intent requires NetworkPostModel to be Serializable or
        // Parcelable.
        commentsIntent.putExtra("MODEL", item);
        commentsIntent.putExtra("ISPUSH", false);
        commentsIntent.putExtra("POSITION", position);

        commentsIntent.putExtra("FROM","stream");



        adapter.activity.startActivity(commentsIntent);
    }

    /**
     * Starts a loadItem request for the given id through a new StreamActions, whose listener is
     * built from the adapter.
     */
    public static void reportStreamItem(AlreNoAdapter adapter, final String itemId,final int position) {
        final StreamActions actions = new StreamActions(adapter.activity);
        actions.listener = new EmptyActionListener(adapter);
        actions.loadItem(itemId);
    }

    /**
     * Builds and shows a four-view dialog from resource strings and colors.
     */
    public void showSorryDialog() {

        // Four values in a fixed order: title, detail text, an empty third entry and the OK button
        // label.
        String[] dialogValues = {activity.getResources().getString(R.string.health_networks_dialog_sorry_title), activity.getResources().getString(R.string.health_networks_dialog_sorry_title_det), "", activity.getResources().getString(R.string.health_networks_dialog_sorry_title_buton_ok)};
        // One color per value, matched by index: the detail text uses the secondary label color
        // and the other three use the main label color.
        int[] textColors = {activity.getResources().getColor(R.color.app_label_color), activity.getResources().getColor(R.color.app_label_color_secondary), activity.getResources().getColor(R.color.app_label_color), activity.getResources().getColor(R.color.app_label_color)};
        // Both callbacks are empty, so neither button triggers any action from this adapter.
        FourViewDialog dialog = new FourViewDialog(activity, dialogValues, textColors, new FourViewDialog.ActionListener() {
            @Override
            public void positiveClicked() {

            }

            @Override
            public void negativeClicked() {

            }
        });
        // Passes a transparent color together with the dialog's window to the shared helper that
        // shows it.
        StringUtils.showDialog(Color.TRANSPARENT, dialog.getWindow(), dialog);

    }
}
