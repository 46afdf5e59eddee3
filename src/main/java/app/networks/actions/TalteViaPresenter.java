/*
 * Adapter that binds timeline posts into three row layouts and routes row taps to the static
 * helpers at the bottom. getView picks the layout from getItemViewType and reuses convertView
 * through the holder stored in its tag. It fills text, pictures and counts through formatCreated,
 * loadPicture, bindCounts and bindAction, and attaches per-row listeners built from this adapter,
 * the item and its position. toggleLike and deletePost change the item in place after a successful
 * StreamActions request, then call notifyDataSetChanged so the rows rebind from those fields.
 */
package app.networks.actions;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.feed.holder.LikedPostViewHolder;
import app.feed.holder.PostViewHolder;
import app.feed.holder.RepostViewHolder;
import app.networks.timeline.TimelineFragment;
import app.stream.actions.StreamActions;
import app.taltevia.clicks.AlreNoAdapter;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.fragments.TalteVia.ui.comments.CommentsOnItem;

import java.util.ArrayList;

import taltevia.model.NetworkPostModel;

/**
 * List adapter of a profile's timeline (TimelineFragment). Rows are laid out by the item's type
 * ("1" post, "2" activity on a post, "3" repost) like the stream's AlreNoAdapter, whose items and
 * view types it shares; the row actions go through the listeners of this package to the static
 * calls below, which use StreamActions (like, share and view URLs of ApiEndpoints) and the
 * comments screen.
 */
public class TalteViaPresenter extends AlreNoAdapter {

    /**
     * Owner of the list; it may be null, and then the last row never triggers paging.
     */
    public TimelineFragment fragment;

    public TalteViaPresenter(BaseActivity activity, ArrayList<NetworkPostModel> items, TimelineFragment fragment) {
        super(activity, items);
        this.fragment = fragment;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id does not stay with its item when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // items is the list inherited from AlreNoAdapter, read at the bound position.
        NetworkPostModel item = items.get(position);
        // A type other than 1, 2 or 3 binds nothing and returns convertView as it was given.
        int type = getItemViewType(position);

        if (type == 1) {
            // A new row stores its holder in the view tag, and a recycled row reads it back below
            // instead of looking up its views again.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.adapter_health_network_row_type_1, parent, false);
                convertView.setTag(new PostViewHolder(convertView));
            }
            PostViewHolder holder = (PostViewHolder) convertView.getTag();
            holder.title.setText(item.title);
            holder.clinicName.setText(item.name);
            holder.date.setText(formatCreated(item.createdAt));
            // The snippet comes from imageUrl read as HTML; a null value shows as empty text.
            holder.snippet.setText(Html.fromHtml(item.imageUrl == null ? "" : item.imageUrl));
            holder.textBaseLayout.setVisibility(View.GONE);
            // Each visibility set in one branch is reset in the other, because the view may be
            // recycled from a row of the other kind; item.method must be non-null here.
            if (item.method.equalsIgnoreCase("ARTICLE")) {
                holder.titleBaseLayout.setVisibility(View.GONE);
                holder.secondaryClinicName.setVisibility(View.VISIBLE);
                holder.secondaryDate.setVisibility(View.VISIBLE);
                holder.secondaryClinicName.setText(item.name);
                holder.secondaryDate.setText(AppUtils.getTimeAgo(item.createdAt));
                holder.typeText.setVisibility(View.GONE);
            } else {
                holder.titleBaseLayout.setVisibility(View.VISIBLE);
                holder.secondaryClinicName.setVisibility(View.GONE);
                holder.secondaryDate.setVisibility(View.GONE);
                // POST and HEALTH_TIP rows carry the "posted an article" label.
                boolean posted = item.method.equalsIgnoreCase("POST") || item.method.equalsIgnoreCase("HEALTH_TIP");
                // The label text is set on every row but is shown only for POST and HEALTH_TIP.
                holder.typeText.setText(" " + activity.getResources().getString(R.string.posted_an_article));
                holder.typeText.setVisibility(posted ? View.VISIBLE : View.GONE);
            }
            // ARTICLE rows carry their picture in viewCount, the others in body.
            loadPicture(holder.detailImage, item.method.equalsIgnoreCase("ARTICLE") ? item.viewCount : item.body, true);
            loadPicture(holder.profileImage, item.profileImg, false);
            // The like icon is the textViewOne view inside likeCountLayout, passed as an
            // ImageView.
            bindCounts(item, holder.comment, holder.share, holder.like, holder.likeCountLayout.findViewById(R.id.textViewOne));

            // Listeners are replaced on each bind, so a recycled row acts on the item and position
            // it now shows.
            holder.likeCountLayout.setOnClickListener(new LikeClickListener(this, item, position));
            holder.shareCountLayout.setOnClickListener(new DeleteClickListener(this, item, position));
            holder.commentCountLayout.setOnClickListener(new CommentClickListener(this, item, position));
            holder.baseLayout.setOnClickListener(new OpenDetailClickListener(this, item, position));
        } else if (type == 2) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.adapter_health_network_row_type_2, parent, false);
                convertView.setTag(new LikedPostViewHolder(convertView));
            }
            LikedPostViewHolder holder = (LikedPostViewHolder) convertView.getTag();
            holder.title.setText(item.title);
            // Type 2 rows show subtitle as the clinic name and publishedAt as the time of the
            // activity.
            holder.clinicName.setText(item.subtitle);
            holder.snippet.setText(item.imageUrl);
            holder.date.setText(formatCreated(item.createdAt));
            holder.doctorName.setText(item.name);
            holder.likeDate.setText(AppUtils.getTimeAgo(item.publishedAt));
            bindAction(item, holder.likeText, holder.iconTop);
            loadPicture(holder.detailImage, item.body, true);
            loadPicture(holder.profileImage, item.profileImg, false);
            bindCounts(item, holder.comment, holder.share, holder.like, holder.likeCountLayout.findViewById(R.id.textViewOne));

            holder.likeCountLayout.setOnClickListener(new ReportClickListener(this, item, position));
            holder.shareCountLayout.setOnClickListener(new DeleteClickListener(this, item, position));
            holder.commentCountLayout.setOnClickListener(new HideClickListener(this, item, position));
            holder.baseLayout.setOnClickListener(new OpenDetailAltClickListener(this, item, position));
        } else if (type == 3) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.adapter_health_network_row_type_3, parent, false);
                convertView.setTag(new RepostViewHolder(convertView));
            }
            RepostViewHolder holder = (RepostViewHolder) convertView.getTag();
            holder.name.setText(item.name);
            holder.title.setText(item.title);
            holder.author.setText(item.subtitle);
            holder.snippet.setText(item.imageUrl);
            holder.repostComment.setText(item.link);
            holder.originalTitle.setText(item.link);
            // created shows summary as a time-ago string, while date shows createdAt.
            holder.created.setText(AppUtils.getTimeAgo(item.summary));
            holder.date.setText(formatCreated(item.createdAt));
            bindAction(item, holder.likeText, holder.iconTop);
            loadPicture(holder.profileImage, item.profileImg, false);
            // The second profile picture comes from label.
            loadPicture(holder.originalProfileImage, item.label, false);
            bindCounts(item, holder.comment, holder.share, holder.like, holder.likeCountLayout.findViewById(R.id.textViewOne));

            holder.likeCountLayout.setOnClickListener(new ItemActionClickListener(this, item, position));
            holder.shareCountLayout.setOnClickListener(new ItemSelectClickListener(this, item, position));
            holder.commentCountLayout.setOnClickListener(new ItemCommentClickListener(this, item, position));
            holder.baseLayout.setOnClickListener(new ItemDetailClickListener(this, item, position));
        }

        // Binding the last row asks the timeline for its next page.
        if (items.size() == position + 1 && fragment != null) {
            fragment.loadNextPage();
        }
        return convertView;
    }

    public static String formatCreated(String createdAt) {
        try {
            // createdAt is parsed as a long. Null or non-numeric text, or any other exception,
            // gives an empty string instead of failing the row.
            return AppUtils.formatDate(AppUtils.toDate(Long.parseLong(createdAt)), "d MMM yyyy");
        } catch (Exception e) {
            return "";
        }
    }

    /** An empty, null or "null" url hides a post picture and clears a profile picture. */
    public static void loadPicture(CachedImageView image, String url, boolean hideWhenEmpty) {
        // Post pictures get the article error and long loading drawables; profile pictures get the
        // doctor and plain loading drawables.
        image.errorResId = hideWhenEmpty ? R.drawable.default_article_image_icon_on_error : R.drawable.default_doctor_icon_on_error_2;
        image.loadingResId = hideWhenEmpty ? R.drawable.loading_icon_long : R.drawable.loading;
        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        boolean empty = url == null || url.length() == 0 || url.equalsIgnoreCase("null");
        // Visibility is set only for post pictures; profile pictures keep whatever visibility they
        // already had.
        if (hideWhenEmpty) image.setVisibility(empty ? View.GONE : View.VISIBLE);
        image.loadImage(empty ? "" : url, 2);
    }

    /** Comment and share counts, likes plus agrees on the like control, and the liked icon. */
    public void bindCounts(NetworkPostModel item, TextView comment, TextView share, TextView like, ImageView likeIcon) {
        // A null or "0" comment count shows seven spaces alone; any other count is followed by
        // seven spaces, so "4" becomes "4" plus seven spaces.
        comment.setText(item.commentCount == null || item.commentCount.equalsIgnoreCase("0") ? "       " : item.commentCount + "       ");
        share.setText(item.reactionCount == null || item.reactionCount.equalsIgnoreCase("0") ? "" : item.reactionCount);
        try {
            // The like control shows likeCount plus shareCount, so "3" and "2" give 5 followed by
            // seven spaces; if either is null or not a number, only the spaces show.
            int likes = Integer.parseInt(item.likeCount) + Integer.parseInt(item.shareCount);
            like.setText(likes == 0 ? "       " : likes + "       ");
        } catch (NumberFormatException e) {
            like.setText("       ");
        }
        // The icon and the like text color both follow item.liked.
        likeIcon.setImageResource(item.liked ? R.drawable.hn_like_active_icon : R.drawable.hn_like_icon);
        like.setTextColor(activity.getResources().getColor(item.liked ? R.color.app_label_color : R.color.app_small_label_color));
    }

    public void bindAction(NetworkPostModel item, TextView actionText, ImageView actionIcon) {
        // A null or unknown action leaves the text and icon as they were, which on a recycled row
        // means the previous row's values.
        if (item.action == null) return;
        if (item.action.equalsIgnoreCase("LIKE")) {
            actionText.setText(activity.getResources().getString(R.string.health_networks_liked_this_article));
            // LIKE and AGREE share the like icon and differ only in their text.
            actionIcon.setBackgroundResource(R.drawable.hn_like_icon);
        } else if (item.action.equalsIgnoreCase("AGREE")) {
            actionText.setText(activity.getResources().getString(R.string.health_networks_agreed_to_this_article));
            actionIcon.setBackgroundResource(R.drawable.hn_like_icon);
        } else if (item.action.equalsIgnoreCase("REPOST")) {
            actionText.setText(activity.getResources().getString(R.string.health_networks_re_posted_an_article));
            actionIcon.setBackgroundResource(R.drawable.hn_repost_icon);
        } else if (item.action.equalsIgnoreCase("COMMENT")) {
            actionText.setText(activity.getResources().getString(R.string.health_networks_comment_this_article));
            actionIcon.setBackgroundResource(R.drawable.hn_comment_icon);
        }
    }

    /**
     * Likes or unlikes the post (likeItem / unlikeItem URL, chosen by the item's liked flag); on
     * success the flag flips and the like count moves by one.
     */
    public static void toggleLike(final TalteViaPresenter presenter, final String postId, final String count, final int position) {
        // The item is looked up by position when the tap happens, and the callback updates that
        // same object even if the list changed meanwhile.
        final NetworkPostModel item = presenter.items.get(position);
        StreamActions actions = new StreamActions(presenter.activity);
        actions.listener = new StreamActions.ActionListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    int likes = Integer.parseInt(item.likeCount);
                    // Example: liked false with likeCount "4" becomes liked true with "5", and
                    // liked true with "4" becomes liked false with "3". A non-numeric count stays
                    // as it is while liked still flips.
                    item.likeCount = (item.liked ? likes - 1 : likes + 1) + "";
                } catch (NumberFormatException ignored) {
                }
                item.liked = !item.liked;
                // notifyDataSetChanged rebinds the visible rows, so bindCounts redraws the new
                // count and icon.
                presenter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
            }
        };
        // The post type comes from AppUtils.getPostTypeLabel, and the source is given as
        // "timeline".
        actions.likeItem(item.liked, postId, AppUtils.getPostTypeLabel(item), "timeline");
    }

    /**
     * Shares the post (share sheet, then the shareItem URL); on success the share count goes up by
     * one. There is no URL to delete a post, so the share control's listener lands here.
     */
    public static void deletePost(final TalteViaPresenter presenter, final String postId, final String count, final int position, final NetworkPostModel item) {
        // Unlike toggleLike, this acts on the item passed in rather than on items.get(position).
        StreamActions actions = new StreamActions(presenter.activity);
        actions.listener = new StreamActions.ActionListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Example: reactionCount "2" becomes "3"; a null or non-numeric count stays as
                    // it was, yet the list still refreshes.
                    item.reactionCount = (Integer.parseInt(item.reactionCount) + 1) + "";
                } catch (NumberFormatException ignored) {
                }
                presenter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
            }
        };
        actions.shareItem(postId, item, "timeline");
    }

    /** Opens the comments screen for the post. */
    public static void openComments(TalteViaPresenter presenter, NetworkPostModel item, int position) {
        Intent intent = new Intent(presenter.activity, CommentsOnItem.class);
        intent.putExtra("MODEL", item);
        intent.putExtra("ISPUSH", false);
        intent.putExtra("POSITION", position);
        intent.putExtra("FROM", "timeline");
        // Started with startActivity, so this adapter gets no result back from the comments
        // screen.
        presenter.activity.startActivity(intent);
    }

    /** Records that the post was opened (viewItem URL); the reply changes nothing on screen. */
    public static void markViewed(TalteViaPresenter presenter, String postId, int position) {
        StreamActions actions = new StreamActions(presenter.activity);
        actions.listener = new NoOpFollowCallback(presenter);
        actions.loadItem(postId);
    }

    /** Tells the user that the post is no longer available. */
    public void showDisabledMessage() {
        showSorryDialog();
    }
}
