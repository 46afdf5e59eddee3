/*
 * List adapter that shows comment models as rows, reusing row views through a holder kept in each
 * view's tag. getView fills the avatar, name, comment text and relative time from the model at
 * that position, and attaches a no-op handler to the avatar and a CommentClickListener to the ask
 * button. The list passed in is held by reference, so changes to it appear after the next refresh.
 */
package app.taltevia.clicks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.imageview.CachedCircularImageView;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.SmallTextView;

import java.util.ArrayList;
import java.util.Objects;

import app.ui.handlers.AppUtils;
import taltevia.model.NetworkItemModel;

public class CommentListAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public ArrayList<NetworkItemModel> comments;

    public CommentListAdapter(BaseActivity activity, ListView listView, ArrayList<NetworkItemModel> comments) {
        this.comments = comments;
        inflater = (LayoutInflater.from(activity));
    }

    public int getCount() {
        return comments.size();
    }

    public Object getItem(int position) {
        return comments.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell comments apart.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;

        // Only a freshly inflated view gets a new holder; a recycled view reuses the holder stored
        // in its tag, so every view handed back here must have come from this branch.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_comment_list_row, null);
            holder = new CommentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }


        // Placeholders are assigned on every bind, ahead of the loadImage call, so a recycled view
        // never depends on what an earlier row set.
        holder.avatar.errorResId = R.drawable.app_user_neutral;
        holder.avatar.loadingResId = R.drawable.loading;
        // Throws when the comment at this position is null.
        NetworkItemModel comment = Objects.requireNonNull(comments.get(position));
        holder.avatar.loadImage(comment.profileImg, 2);
        // A new listener is attached on each bind, replacing the one left by the row this view
        // last showed.
        holder.avatar.setOnClickListener(new NoOpClickListener(CommentListAdapter.this));
        holder.avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.title.setText(comment.name);
        holder.detailText.setText(comment.comment);
        holder.timeText.setText(AppUtils.getTimeAgo(comment.created));

        // Re-set on every bind so that a recycled row's button carries this row's position and not
        // the old one.
        holder.askButton.setOnClickListener(new CommentClickListener(CommentListAdapter.this, position));

        return convertView;
    }

    /**
     * Inner, non-static class, so each holder also keeps a reference to its adapter.
     */
    public class CommentViewHolder {
        public CachedCircularImageView avatar;
        public MediumTextViewSecondary title;
        public SmallTextView detailText;
        public SmallTextView timeText;
        public RelativeLayout askButton;

        public CommentViewHolder(View v) {
            avatar = v.findViewById(R.id.imageViewUser);
            askButton = v.findViewById(R.id.paperButtonAskQuestionRowBAse);
            title = v.findViewById(R.id.textViewTitle2);
            detailText = v.findViewById(R.id.textViewCommentDet);
            timeText = v.findViewById(R.id.textViewCommentTime);
        }
    }
}
