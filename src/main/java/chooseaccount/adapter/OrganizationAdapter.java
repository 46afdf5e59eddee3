/*
 * Shows a list of organizations as rows of logo, name and hidden id. onCreateViewHolder inflates
 * the shared choose-account row and the holder caches its views. onBindViewHolder fills them from
 * the list entry at the given position and attaches an OrganizationClickListener, which later
 * reads the id back from the hidden text view to open the sign-up screen. The adapter keeps the
 * list it was given, so the item count follows that list's current size.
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
import com.privonex.health.hppatient.home.login_flow.models.Organization;

import java.util.List;

public class OrganizationAdapter extends RecyclerView.Adapter {
    public BaseActivity activity;
    public List<Organization> organizations;

    public OrganizationAdapter(BaseActivity baseActivity, List<Organization> list) {
        this.activity = baseActivity;
        this.organizations = list;
    }

    /**
     * Looks up the row's views once; the logo shows the hospital avatar drawable both while
     * loading and when loading fails.
     */
    public class OrganizationViewHolder extends RecyclerView.ViewHolder {
        public SmallTextView infoView;
        public RelativeLayout containerView;
        public CachedImageView logoView;
        public MediumTextViewSecondary nameView;

        public OrganizationViewHolder(View view) {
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
        return new OrganizationViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_choose_account, (ViewGroup) null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        OrganizationViewHolder organizationViewHolder = (OrganizationViewHolder) viewHolder;
        organizationViewHolder.logoView.loadImage(this.organizations.get(i).getLogo(), 2);
        organizationViewHolder.nameView.setText(this.organizations.get(i).getName());
        // The organization id is written into infoView and then hidden, so the row carries its id
        // for OrganizationClickListener without showing it.
        organizationViewHolder.infoView.setText(this.organizations.get(i).getId());
        organizationViewHolder.infoView.setVisibility(View.GONE);
        // A new listener is attached on each bind, replacing the one from the row's previous item,
        // and it holds the holder rather than a position, so it reads whatever id was bound last.
        organizationViewHolder.containerView.setOnClickListener(new OrganizationClickListener(this, organizationViewHolder));
    }

    @Override
    public int getItemCount() {
        return this.organizations.size();
    }
}
