/*
 * Binds NetworkDetail entries to ListView rows of the following layout, with the same recycling,
 * avatar loading, label and visibility rules as the followers adapter. A view holder stored in
 * each row's tag avoids repeated view lookups. Every bind attaches new listeners that hold this
 * adapter and the row index. The public users list is shared with those listeners and changed by
 * them, so list order and displayed order must agree.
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

public class FollowingAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    /**
     * The list is kept by reference; the follow callback removes entries from it directly.
     */
    public ArrayList<NetworkDetail> users;
    public BaseActivity activity;

    public FollowingAdapter(BaseActivity activity, ListView list, ArrayList<NetworkDetail> users) {
        this.activity = activity;
        this.users = users;
        // The activity supplies both the inflater and the resources used for the follow labels.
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
        // Id 0 is returned for every row, so the listeners locate entries by index rather than by
        // id.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        FollowingViewHolder rowViewHolder;
        View rowView = convertView;

        // When no row is offered for reuse, one is inflated and its holder is created and stored
        // in the tag. Otherwise the stored holder is read back from the tag.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.adapter_health_networks_following_row, null);
            rowViewHolder = new FollowingViewHolder(rowView);
            rowView.setTag(rowViewHolder);
        } else {
            rowViewHolder = (FollowingViewHolder) rowView.getTag();
        }

        // The fallback drawables must be assigned before loadImage starts.
        rowViewHolder.userImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        rowViewHolder.userImage.errorResId = R.drawable.app_user_neutral;
        rowViewHolder.userImage.loadingResId = R.drawable.loading;
        // A null imageUrl, or the text "null" in any case, becomes an empty string before loading.
        rowViewHolder.userImage.loadImage(
                (users.get(i).imageUrl == null
                        || users.get(i).imageUrl.equalsIgnoreCase("null"))
                        ? ""
                        : users.get(i).imageUrl, 2);
        // Overwrites any click listener left on a reused avatar with one that ignores clicks.
        rowViewHolder.userImage.setOnClickListener(new FollowingEmptyClickListener(this));

        rowViewHolder.titleText.setText(users.get(i).name);
        rowViewHolder.commentText.setText(users.get(i).description);
        // getTimeAgo formats the entry's title field into the relative time text.
        rowViewHolder.timeText.setText(AppUtils.getTimeAgo(users.get(i).title));

        // A followed entry shows the un-follow string and any other entry shows the follow string,
        // the same mapping the follow callback applies after a toggle.
        if (users.get(i).following)
            rowViewHolder.followButton.setText(
                    activity.getResources().getString(R.string.health_networks_un_follow));
        else
            rowViewHolder.followButton.setText(
                    activity.getResources().getString(R.string.health_networks_follow));

        // When link equals "PATIENT" in any case, both buttons are hidden but keep their layout
        // space. The else branch has to reset them, because a recycled row may have been hidden. A
        // null link throws.
        if (users.get(i).link.equalsIgnoreCase("PATIENT")) {
            rowViewHolder.followButton.setVisibility(View.INVISIBLE);
            rowViewHolder.profileButton.setVisibility(View.INVISIBLE);
        } else {
            rowViewHolder.followButton.setVisibility(View.VISIBLE);
            rowViewHolder.profileButton.setVisibility(View.VISIBLE);
        }

        // The listener keeps index i and this holder, so the button acts on the entry this row was
        // last bound to.
        rowViewHolder.followButton.setOnClickListener(
                new FollowingFollowClickListener(this, i, rowViewHolder));

        rowViewHolder.profileButton.setOnClickListener(
                new FollowingProfileClickListener(this, i));

        return rowView;
    }

    /**
     * This is an inner class, so it also holds its adapter. The lookups run once per inflated row.
     */
    public class FollowingViewHolder {
        public CachedCircularImageView userImage;
        public MediumTextViewSecondary titleText;
        public SmallTextView commentText;
        public SmallTextView timeText;
        public MediumTextView followButton;
        public MediumTextView profileButton;

        public FollowingViewHolder(View v) {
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
