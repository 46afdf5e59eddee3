/*
 * Fills a card view with one monitoring plan package: its thumbnail, its name, its comma-joined
 * monitoring team names and, when allowed, an adherence donut. The constructor finds the child
 * views and seeds the image with the default plan icon. bind then overwrites each field from the
 * model and sets a click handler that opens MonitoringPlanInfoActivity. The clickable field is
 * read at tap time, so a caller can turn navigation off after binding.
 */
package app.monitoring.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.customview.imageview.CachedImageView;
import com.privonex.health.hppatient.customview.progressview.DonutProgress;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.modules.remote_monitoring.activity.MonitoringPlanInfoActivity;
import com.privonex.health.hppatient.modules.remote_monitoring.model.CCPackageModel;
import com.privonex.health.hppatient.modules.remote_monitoring.model.CCPackageSubscriptionModel;
import com.privonex.health.hppatient.modules.remote_monitoring.model.MonitoringTeamModel;

import app.ui.handlers.AppUtils;

public class MonitoringPlanCardHolder {

    public View rootView;

    public CachedImageView planImage;

    public TextViewBase nameLabel;

    public TextViewBase monitoredByLabel;

    public DonutProgress adherenceDonut;

    public ImageView trackersAdherenceIcon;
    /**
     * Set to true in the constructor; when false, the card's click handler does nothing.
     */
    public boolean clickable;

    public MonitoringPlanCardHolder(View rootView) {
        this.rootView = rootView;

        planImage = rootView.findViewById(R.id.imgMonitoringPlan);
        nameLabel = rootView.findViewById(R.id.lblName);
        monitoredByLabel = rootView.findViewById(R.id.lblMonitoredBy);
        adherenceDonut = rootView.findViewById(R.id.prgsTrackerAdherence);

        // Uses the default plan icon as both the loading and the error resource and shows it right
        // away, so the card has an icon before bind runs.
        planImage.loadingResId = R.drawable.monitoring_plan_default_icon;
        planImage.errorResId = R.drawable.monitoring_plan_default_icon;
        planImage.imageView.setImageResource(R.drawable.monitoring_plan_default_icon);

        clickable = true;
        trackersAdherenceIcon = rootView.findViewById(R.id.imgTrackersAdherenceIcon);
    }

    public void bind(CCPackageModel ccPackage) {
        if (ccPackage != null) {
            // A blank or whitespace-only URL counts as missing and falls back to the default icon,
            // which also replaces any image left from an earlier bind.
            if (ccPackage.getThumbnailUrl() != null && !ccPackage.getThumbnailUrl().trim().isEmpty()) {
                planImage.loadImage(ccPackage.getThumbnailUrl(), 2);
            } else {
                planImage.imageView.setImageResource(R.drawable.monitoring_plan_default_icon);
            }

            if (ccPackage.getName() != null && !ccPackage.getName().trim().isEmpty()) {
                nameLabel.setText(ccPackage.getName());
            } else {
                nameLabel.setText("");
            }

            if (ccPackage.getPatientMonitorTeams() != null && !ccPackage.getPatientMonitorTeams().isEmpty()) {
                String _teams = "";

                for (MonitoringTeamModel team : ccPackage.getPatientMonitorTeams()) {
                    // The separator is added only once the text so far is non-blank; for example,
                    // teams "Cardio" and "Renal" give "Cardio, Renal".
                    _teams += (_teams.trim().isEmpty() ? "" : ", ") + team.getName().trim();
                }

                SpannableString wordtoSpan = new SpannableString(_teams);
                int fore = AppUtils.getColor(rootView.getContext(), R.color.app_label_black_color);
                // Colours only the team list with app_label_black_color; the prefix string has no
                // span, so it keeps the label's default colour.
                wordtoSpan.setSpan(new ForegroundColorSpan(fore), 0, _teams.length(), 0);
                monitoredByLabel.setText(TextUtils.concat(rootView.getContext().getString(R.string.monitoring_plan_detail_monitored_by_label), " ", wordtoSpan));

            } else {
                monitoredByLabel.setText("");
            }

            if (ccPackage.getSubscription() != null) {
                CCPackageSubscriptionModel subscriptionModel = ccPackage.getSubscription();
                if (subscriptionModel.getAdherencePercentage() != null) {
                    // Adherence is shown only when the percentage is non-null and the HASADHERENCE
                    // entry in the CONTINUOUSCARE preferences equals "1", ignoring case; a missing
                    // entry reads as "0" and hides it.
                    SharedPreferences sharedpreferences = AppController.getAppContext().getSharedPreferences("CONTINUOUSCARE", Context.MODE_PRIVATE);
                    String hasAdherence = sharedpreferences.getString("HASADHERENCE", "0");

                    if (hasAdherence.equalsIgnoreCase("1")) {
                        // This branch sets only the donut; trackersAdherenceIcon keeps the
                        // visibility it already had, while both hiding branches set it to GONE.
                        adherenceDonut.setDonut_progress(subscriptionModel.getAdherencePercentage());
                        adherenceDonut.setVisibility(View.VISIBLE);
                    } else {
                        adherenceDonut.setVisibility(View.GONE);
                        trackersAdherenceIcon.setVisibility(View.GONE);
                    }
                } else {
                    adherenceDonut.setVisibility(View.GONE);
                    trackersAdherenceIcon.setVisibility(View.GONE);
                }
            }

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickable) {
                        Intent monitoringPlanDetailIntent = new Intent(rootView.getContext(), MonitoringPlanInfoActivity.class);
                        // Extras are keyed "1" for the package and "2" for its id; whatever reads
                        // them in the opened activity has to use these same keys.
                        monitoringPlanDetailIntent.putExtra("1", ccPackage);
                        monitoringPlanDetailIntent.putExtra("2", ccPackage.getCcPackageId());
                        rootView.getContext().startActivity(monitoringPlanDetailIntent);
                    }
                }
            });
        } else {
            // With a null package only the image and the two labels are reset, and no click
            // handler is set in this branch.
            planImage.imageView.setImageResource(R.drawable.monitoring_plan_default_icon);
            nameLabel.setText("");
            monitoredByLabel.setText("");
        }
    }
}
