/*
 * Lists user accounts as rows built from each user's organization: its logo, its name and its
 * terms text. Rows use the same layout and holder setup as OrganizationAdapter, but the info text
 * stays visible and a tap reports the row position, through AccountClickListener, to the
 * choose-account activity rather than opening another screen.
 */
package chooseaccount.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.customview.textview.SmallTextView;
import com.privonex.health.hppatient.home.models.signup_models.User;

import java.util.List;

public class UserAdapter extends RecyclerView.Adapter {
    public BaseActivity activity;
    public List<User> users;

    public UserAdapter(BaseActivity baseActivity, List<User> list) {
        this.activity = baseActivity;
        this.users = list;
    }

    /**
     * Caches the row views; the logo falls back to the hospital avatar drawable while loading and
     * on error.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder {
        public SmallTextView infoView;
        public RelativeLayout containerView;
        public CachedImageView logoView;
        public MediumTextViewSecondary nameView;

        public UserViewHolder(View view) {
            super(view);
            this.logoView = view.findViewById(R.id.imageViewPatient);
            CachedImageView cachedImageView = this.logoView;
            cachedImageView.errorResId = R.drawable.vp_hospital_avatar_icon;
            cachedImageView.loadingResId = R.drawable.vp_hospital_avatar_icon;
            this.nameView = view.findViewById(R.id.textViewName);
            this.infoView = view.findViewById(R.id.textViewInfo);
            this.containerView = view.findViewById(R.id.patientBase);
            ImageView imageView = view.findViewById(R.id.arrowRight);
            ImageView imageView2 = view.findViewById(R.id.imgSelected);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new UserViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_choose_account, (ViewGroup) null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        UserViewHolder userViewHolder = (UserViewHolder) viewHolder;
        // Each user must have a non-null organization, because its logo, name and terms are read
        // directly from it.
        userViewHolder.logoView.loadImage(this.users.get(i).getOrganization().getLogo(), 2);
        userViewHolder.nameView.setText(this.users.get(i).getOrganization().getName());
        userViewHolder.infoView.setText(this.users.get(i).getOrganization().getTerms());
        // The listener keeps the bind-time position i, so selectAccount receives an index into
        // users as it stood when the row was bound.
        userViewHolder.containerView.setOnClickListener(new AccountClickListener(this, i));
    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so entries added to the passed list count once the adapter is
        // notified.
        return this.users.size();
    }
}
