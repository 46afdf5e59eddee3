/*
 * Shows family member accounts as list rows, each with a name, a relation/gender/age line and a
 * gender-based placeholder photo. Tapping a row opens the edit screen for a result. Tapping the
 * switch area, which is visible only for active accounts, saves a switch flag and requests that
 * member's access token through AccessTokenResponseHandler. The switch path needs the host
 * activity to be a ZalveTixActivity.
 */
package app.zalvetix.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.zenterex.account.listeners.AccessTokenResponseHandler;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.imageview.CachedBoxImageView;
import com.privonex.health.hppatient.customview.textview.MediumTextView;
import com.privonex.health.hppatient.customview.textview.MediumTextViewSecondary;
import com.privonex.health.hppatient.modules.zenterex.model.ZalveTixModel;
import com.privonex.health.hppatient.modules.zenterex.ui.EditAccountActivity;
import com.privonex.health.hppatient.modules.zenterex.ui.ZalveTixActivity;

import java.util.ArrayList;

public class FamilyAccountsAdapter extends BaseAdapter {
    public BaseActivity activity;
    public ArrayList<ZalveTixModel> accounts;
    public LayoutInflater inflater;
    /**
     * genderLabel and relationLabel are scratch fields rewritten on every getView call, so their
     * values only hold for the row being built.
     */
    public String genderLabel = "";
    public String relationLabel;
    /**
     * This code is passed to startActivityForResult, and the host's onActivityResult receives the
     * same code when the edit screen returns.
     */
    public int requestCode = 1988;

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    public FamilyAccountsAdapter(BaseActivity baseActivity, ArrayList<ZalveTixModel> accounts) {
        this.activity = baseActivity;
        this.accounts = accounts;
        this.inflater = LayoutInflater.from(baseActivity);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A fresh row is inflated on every call and the recycled view is not reused, so each row's
        // listeners and visibility start from the layout defaults.
        View itemView = this.inflater.inflate(R.layout.activity_family_accpunr_list_adapter, (ViewGroup) null);
        MediumTextView titleView = itemView.findViewById(R.id.textViewTitle);
        MediumTextViewSecondary relationView = itemView.findViewById(R.id.textViewRelation);
        MediumTextViewSecondary titleView2 = itemView.findViewById(R.id.textViewTitle2);
        MediumTextViewSecondary textView = itemView.findViewById(R.id.textView);
        titleView.setText(accounts.get(position).getPatientName());
        ImageView imageView = itemView.findViewById(R.id.btnEdit);
        String ageText = accounts.get(position).getAge() + " ( " + accounts.get(position).getDOB() + " )";
        String relationName = accounts.get(position).getRelationName();
        String otherRelation = "OTHER";
        // Members marked OTHER show their free-text note as the relation; any other value is
        // mapped through AppUtils. getRelationName must not return null.
        if (relationName.equals(otherRelation)) {
            relationLabel = accounts.get(position).getNote();
        } else {
            relationLabel = AppUtils.getRelationTypeCode(activity, accounts.get(position).getRelationName());
        }
        // A gender of "NA" drops the gender part entirely. Any other value is prefixed with a
        // comma so it joins the relation text.
        if (accounts.get(position).getGender().equals("NA")) {
            genderLabel = "";
        } else {
            genderLabel = ", " + AppUtils.getGenderFuaLabel(activity, accounts.get(position).getGender());
        }
        // For example, relation "OTHER" with note "Cousin", gender "NA" and age 30 gives "Cousin,
        // 30 ( ", then the DOB, then " )".
        relationView.setText(relationLabel + genderLabel + ", " + ageText);
        CachedBoxImageView userImageView = itemView.findViewById(R.id.imageViewUser);
        LinearLayout switchLayout = itemView.findViewById(R.id.laySwitch);
        int gender;
        // Only FEMALE and MALE get gendered placeholders; NA or any other value falls back to the
        // neutral one.
        if (accounts.get(position).getGender().equals("FEMALE")) {
            gender = R.drawable.app_user_female;
        } else if (accounts.get(position).getGender().equals("MALE")) {
            gender = R.drawable.app_user_male;
        } else {
            gender = R.drawable.app_user_neutral;
        }
        userImageView.errorResId = gender;
        userImageView.loadingResId = gender;
        userImageView.loadImage(accounts.get(position).getImage(), 2);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, EditAccountActivity.class);
                // The whole model is passed to the edit screen, so ZalveTixModel must be
                // serializable or parcelable for putExtra.
                intent.putExtra("model", accounts.get(position));
                activity.startActivityForResult(intent, requestCode);
            }
        });
        // Inactive accounts hide the switch area and the edit icon, but the row click set above
        // still opens the edit screen.
        if (!accounts.get(position).getStatus().equals("ACTIVE")) {
            switchLayout.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
        }
        switchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is stored before the token request starts, so it stays set even if that
                // request fails.
                ContinuousCarePrefs.setAccountSwitch(activity, "1");
                // This cast throws unless the adapter was built with a ZalveTixActivity.
                ZalveTixActivity zalveTixActivity = (ZalveTixActivity) activity;
                ZalveTixModel model = accounts.get(position);
                // Requests an access token for the selected family member's account
                String url = ApiEndpoints.relatedUserUrl + model.getId() + "/getToken?";
                // The progress view comes from the ZalveTixActivity's own activity field. If that
                // field is null, no progress layout is passed.
                BaseActivity hostActivity = zalveTixActivity.activity;
                new CachedApiService(hostActivity, url, false, hostActivity == null ? null : hostActivity.getProgressViewLayout())
                        .load(true, 1, new AccessTokenResponseHandler(zalveTixActivity, model));
            }
        });
        return itemView;
    }
}
