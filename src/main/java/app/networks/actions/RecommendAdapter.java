/*
 * Binds NetworkDetail entries to rows of the recommend layout, reusing rows through a view holder
 * stored in the tag. Each row gets an avatar, name, description, relative time and follow label,
 * plus new listeners carrying this adapter and the row index. Unlike the followers and following
 * adapters, it never changes button visibility, so both buttons stay as the layout defines them
 * for every entry. Its follow callback flips the flag but keeps the entry in the list.
 */
package app.networks.actions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.networks.model.NetworkDetail;
import app.ui.handlers.AppUtils;
import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.imageview.CachedCircularImageView;
import com.privonex.health.hppatient.customview.textview.MediumTextView;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.SmallTextView;

import java.util.ArrayList;

public class RecommendAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    /**
     * The list is kept by reference, and the follow callback mutates its entries' flags in place.
     */
    public ArrayList<NetworkDetail> users;
    public BaseActivity activity;

    public RecommendAdapter(BaseActivity activity, ListView list, ArrayList<NetworkDetail> users) {
        this.activity = activity;
        this.users = users;
        // The inflater is built from the activity, which is also used for the follow label
        // strings.
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int i) {
        return users.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row has id 0, so the listeners find entries by index.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        RecommendViewHolder rowViewHolder;
        View rowView = convertView;

        // With no convertView, a row is inflated and its holder is created and parked in the tag.
        // A reused row yields its existing holder.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.adapter_health_networks_recommend_row, null);
            rowViewHolder = new RecommendViewHolder(rowView);
            rowView.setTag(rowViewHolder);
        } else {
            rowViewHolder = (RecommendViewHolder) rowView.getTag();
        }

        // The fallback drawables are set ahead of the load so they take effect for it.
        rowViewHolder.userImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        rowViewHolder.userImage.errorResId = R.drawable.app_user_neutral;
        rowViewHolder.userImage.loadingResId = R.drawable.loading;
        // A null or "null" URL (any case) is turned into an empty string before being passed to
        // loadImage.
        rowViewHolder.userImage.loadImage(
                (users.get(i).imageUrl == null
                        || users.get(i).imageUrl.equalsIgnoreCase("null"))
                        ? ""
                        : users.get(i).imageUrl, 2);
        // Overwrites a reused avatar's listener with one that does nothing.
        rowViewHolder.userImage.setOnClickListener(new RecommendEmptyClickListener(this));

        rowViewHolder.titleText.setText(users.get(i).name);
        rowViewHolder.commentText.setText(users.get(i).description);
        // The relative time text is computed from the entry's title field.
        rowViewHolder.timeText.setText(AppUtils.getTimeAgo(users.get(i).title));

        // A followed entry gets the un-follow text and any other entry gets the follow text,
        // matching what the callback writes after a successful toggle.
        if (users.get(i).following)
            rowViewHolder.followButton.setText(
                    activity.getResources().getString(R.string.health_networks_un_follow));
        else
            rowViewHolder.followButton.setText(
                    activity.getResources().getString(R.string.health_networks_follow));

        // The follow and profile listeners capture index i, so they act on the entry at that index
        // in users when clicked.
        rowViewHolder.followButton.setOnClickListener(
                new RecommendFollowClickListener(this, i, rowViewHolder));

        rowViewHolder.profileButton.setOnClickListener(
                new RecommendProfileClickListener(this, i));

        return rowView;
    }

    /**
     * This inner holder keeps a reference to its adapter and caches the row's child views after a
     * single lookup.
     */
    public class RecommendViewHolder {
        public CachedCircularImageView userImage;
        public MediumTextViewSecondary titleText;
        public SmallTextView commentText;
        public SmallTextView timeText;
        public MediumTextView followButton;
        public MediumTextView profileButton;

        public RecommendViewHolder(View v) {
            userImage = v.findViewById(R.id.imageViewUser);
            RelativeLayout item = v.findViewById(R.id.paperButtonAskQuestionRowBAse);
            titleText = v.findViewById(R.id.textViewTitle2);
            commentText = v.findViewById(R.id.textViewCommentDet);
            timeText = v.findViewById(R.id.textViewCommentTime);
            followButton = v.findViewById(R.id.textViewFollow);
            profileButton = v.findViewById(R.id.textViewViewProfile);
        }
    }
}
