/*
 * Backs a ListView of followers, one row per model in items, showing avatar, name, qualification,
 * time ago and a follow and a view-profile button. Each bind creates fresh click listeners that
 * carry the row's position and holder. Follow clicks go through FollowClickListener and
 * FollowCallback, and profile clicks go through ViewProfileClickListener. The items list and
 * context are public so those listeners can read and change them directly.
 */
package app.networks.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.imageview.CachedCircularImageView;
import com.privonex.health.hppatient.customview.textview.MediumTextView;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.modules.doctorsprofile.models.DoctoProfileRecommendersFollowListModel;

import java.util.ArrayList;

public class FollowersAdapter extends BaseAdapter {

    /**
     * Shared with the click listeners and FollowCallback, which flips flags in it and removes
     * entries; getCount reads its current size on every call.
     */
    public ArrayList<DoctoProfileRecommendersFollowListModel> items;
    public LayoutInflater inflater;
    public BaseActivity context;

    public FollowersAdapter(BaseActivity context, ListView listView, ArrayList<DoctoProfileRecommendersFollowListModel> array) {

        this.context = context;
        this.items = array;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {

        FollowersViewHolder followersViewHolder;

        // A view is inflated only when none is recycled, and its holder is stored as the tag, so
        // reused views skip the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_health_networks_followers_row, null);
            followersViewHolder = new FollowersViewHolder(convertView);
            convertView.setTag(followersViewHolder);
        } else
            followersViewHolder = (FollowersViewHolder) convertView.getTag();

        followersViewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);

        followersViewHolder.image.errorResId = R.drawable.default_doctor_icon_on_error_2;
        followersViewHolder.image.loadingResId = R.drawable.loading;
        // A null image url, or the text "null" in any letter case, is replaced by an empty string
        // before loading; any other url passes through unchanged.
        followersViewHolder.image.loadImage(items.get(position).getProfileImg() == null || items.get(position).getProfileImg().equalsIgnoreCase("null") ? ""
                : items.get(position).getProfileImg(), 2);

        followersViewHolder.image.setOnClickListener(new FollowersImageClickListener(this));

        followersViewHolder.title.setText(items.get(position).getName());
        followersViewHolder.content.setText(items.get(position).getQualification());

        followersViewHolder.time.setText(AppUtils.getTimeAgo(items.get(position).getCreated()));


        // The label is set from the item's flag on every bind: true shows the unfollow text, false
        // the follow text. This keeps a recycled button from showing the previous row's label.
        if (items.get(position).isFollowedByUser())
            followersViewHolder.followButton.setText(context.getResources().getString(R.string.health_networks_un_follow));
        else
            followersViewHolder.followButton.setText(context.getResources().getString(R.string.health_networks_follow));


        // Patient rows hide both buttons; other rows show them again, since a recycled view
        // may have shown a patient before.
        if (items.get(position).getTYPE_HP_OR_OTHERS().equalsIgnoreCase("PATIENT")) {
            followersViewHolder.followButton.setVisibility(View.INVISIBLE);
            followersViewHolder.viewProfileButton.setVisibility(View.INVISIBLE);
        } else {
            followersViewHolder.followButton.setVisibility(View.VISIBLE);
            followersViewHolder.viewProfileButton.setVisibility(View.VISIBLE);
        }


        // New listeners are attached on each bind, so a recycled view acts on the row it now shows
        // rather than the one it was first built for.
        followersViewHolder.followButton.setOnClickListener(new FollowClickListener(
                this,
                position,
                followersViewHolder
        ));

        // Profile clicks capture only the adapter and position; the listener reads the item from
        // items when clicked.
        followersViewHolder.viewProfileButton.setOnClickListener(new ViewProfileClickListener(this, position));

        if (items.get(position).getTYPE_HP_OR_OTHERS().equalsIgnoreCase("PATIENT")) {
            followersViewHolder.followButton.setVisibility(View.INVISIBLE);
            followersViewHolder.viewProfileButton.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Holds one inflated row's child views, found once in the constructor and reused on every
     * later bind of that view.
     */
    public class FollowersViewHolder {
        public CachedCircularImageView image;
        public MediumTextViewSecondary title;
        public SmallTextView content;
        public SmallTextView time;
        public MediumTextView followButton;
        public MediumTextView viewProfileButton;

        public FollowersViewHolder(View itemView) {
            image = itemView.findViewById(R.id.imageViewUser);
            RelativeLayout paper = itemView.findViewById(R.id.paperButtonAskQuestionRowBAse);
            title = itemView.findViewById(R.id.textViewTitle2);
            content = itemView.findViewById(R.id.textViewCommentDet);
            time = itemView.findViewById(R.id.textViewCommentTime);
            followButton = itemView.findViewById(R.id.textViewFollow);
            viewProfileButton = itemView.findViewById(R.id.textViewViewProfile);
        }
    }
}
