/*
 * Backs a ListView of recommenders, one row per model in items, showing avatar, name,
 * qualification, time ago and follow and view-profile buttons. Each bind attaches new
 * RecommendFollowClickListener and RecommendViewProfileClickListener instances holding the row's
 * position. The follow callback changes the item's flag and the button text in place without
 * removing the row. items and context are public so those listeners can read them.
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

public class RecommendAdapter extends BaseAdapter {

    /**
     * Shared with the click listeners and RecommendFollowCallback; getCount reads its size on
     * every call.
     */
    public ArrayList<DoctoProfileRecommendersFollowListModel> items;
    public LayoutInflater inflater;
    public BaseActivity context;

    public RecommendAdapter(BaseActivity context, ListView listView, ArrayList<DoctoProfileRecommendersFollowListModel> array) {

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

        RecommendViewHolder recommendViewHolder;

        // Only a null convertView is inflated and given a holder tag; recycled views reuse the
        // stored holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_health_networks_recommend_row, null);
            recommendViewHolder = new RecommendViewHolder(convertView);
            convertView.setTag(recommendViewHolder);
        } else
            recommendViewHolder = (RecommendViewHolder) convertView.getTag();

        recommendViewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);

        recommendViewHolder.image.errorResId = R.drawable.default_doctor_icon_on_error;
        recommendViewHolder.image.loadingResId = R.drawable.loading;
        // A null url, or the literal text "null" in any letter case, becomes an empty string
        // before loading; other urls pass through as given.
        recommendViewHolder.image.loadImage(items.get(position).getProfileImg() == null || items.get(position).getProfileImg().equalsIgnoreCase("null") ? ""
                : items.get(position).getProfileImg(), 2);

        recommendViewHolder.image.setOnClickListener(new RecommendImageClickListener(this));

        recommendViewHolder.title.setText(items.get(position).getName());
        recommendViewHolder.content.setText(items.get(position).getQualification());

        recommendViewHolder.time.setText(AppUtils.getTimeAgo(items.get(position).getCreated()));


        // The label mirrors isFollowedByUser on every bind, so it stays right after the callback
        // toggles the flag and the row is later redrawn.
        if (items.get(position).isFollowedByUser())
            recommendViewHolder.followButton.setText(context.getResources().getString(R.string.health_networks_un_follow));
        else
            recommendViewHolder.followButton.setText(context.getResources().getString(R.string.health_networks_follow));

        // Listeners are recreated on each bind so a recycled view targets the row it now displays.
        recommendViewHolder.followButton.setOnClickListener(new RecommendFollowClickListener(this, position, recommendViewHolder));
        recommendViewHolder.viewProfileButton.setOnClickListener(new RecommendViewProfileClickListener(this, position));

        // Patient rows hide both buttons; other rows show them, so a recycled view is reset.
        if (items.get(position).getTYPE_HP_OR_OTHERS().equalsIgnoreCase("PATIENT")) {
            recommendViewHolder.followButton.setVisibility(View.INVISIBLE);
            recommendViewHolder.viewProfileButton.setVisibility(View.INVISIBLE);
        } else {
            recommendViewHolder.followButton.setVisibility(View.VISIBLE);
            recommendViewHolder.viewProfileButton.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Caches one inflated row's child views so getView looks them up only once per view.
     */
    public class RecommendViewHolder {
        public CachedCircularImageView image;
        public MediumTextViewSecondary title;
        public SmallTextView content;
        public SmallTextView time;
        public MediumTextView followButton;
        public MediumTextView viewProfileButton;

        public RecommendViewHolder(View itemView) {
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
