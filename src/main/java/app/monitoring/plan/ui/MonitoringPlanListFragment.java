/*
 * Lists the user's continuous-care package subscriptions and routes each row action to another
 * screen. onViewCreated attaches a MonitoringPlanListAdapter to the packages list and sets up the
 * empty-state image and texts. Each onResume requests all packages from the network, and
 * PackageListResponseHandler refills that same list in place and refreshes the empty state. Row
 * actions open the dashboard, the plan detail screen or a learn-more dialog, and
 * gotoMonitoringTrackers opens the tracker list. The intents carry the selected model under extra
 * key "1" and, except for the plan detail screen, its id under "2".
 */
package app.monitoring.plan.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.config.ApiEndpoints;
import app.consultation.dialog.FourViewDialog;
import app.monitoring.views.MonitoringPlanListAdapter;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.modules.remote_monitoring.activity.MonitoringPlanDetailActivity;
import com.privonex.health.hppatient.modules.remote_monitoring.activity.MonitoringPlanHealthTrackersActivity;
import com.privonex.health.hppatient.modules.remote_monitoring.model.CCPackageModel;
import com.privonex.health.hppatient.modules.remote_monitoring.model.CCPackageSubscriptionModel;
import com.privonex.health.hppatient.modules.remote_monitoring.ui.monitoring_on_dashboard.NewRemoteMonitoringOnDashboard;

import java.util.ArrayList;
import java.util.List;

public class MonitoringPlanListFragment extends Fragment implements MonitoringPlanListAdapter.MonitoringPlanActions {
    public List<CCPackageSubscriptionModel> packages;
    public VerticalListView packageListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_monitoring_plan_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        packageListView = view.findViewById(R.id.verticalListView);
        // A new list is created for each view and handed to the adapter; the response handler
        // clears and refills this same object rather than assigning a new one.
        packages = new ArrayList<>();
        packageListView.setAdapter(new MonitoringPlanListAdapter(this, packages));
        packageListView.setEmptyCaseImage(R.drawable.monitoring_log_empty_case_icon);
        packageListView.setInfoText(new int[] {R.string.monitoring_plan_listing_empty_case_text_1,
                R.string.monitoring_plan_listing_empty_case_text_2,
                R.string.monitoring_plan_listing_empty_case_button_text});
        // The empty-state action button is hidden, so only the image and texts appear when there
        // are no packages.
        packageListView.getDoActionButtonVList().setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning from any screen opened here reloads the list. The
        // token is sent as a query parameter, and the host must be a BaseActivity for the progress
        // view cast.
        String url = ApiEndpoints.allContinuousCarePackagesUrl + "&token=" + ContinuousCarePrefs.getUserAuthToken(getActivity());
        CachedApiService cachedApiService = new CachedApiService(getActivity(), url, false, ((BaseActivity)getActivity()).getProgressViewLayout());
        cachedApiService.load(
                true,
                1,
                new PackageListResponseHandler(this)
        );
    }

    @Override
    public void onViewLog(CCPackageModel selectedModel) {
        // Any exception while building or starting the intent is caught and ignored, leaving the
        // user on the list.
        try {
            if (getActivity() == null || getActivity().isDestroyed())
                return;

            Intent intent=new Intent(getActivity(), NewRemoteMonitoringOnDashboard.class);
            intent.putExtra("1", selectedModel);
            intent.putExtra("2", selectedModel.getCcPackageId());
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onLearnMore(CCPackageModel selectedModel) {
        if (getActivity() == null || getActivity().isDestroyed())
            return;

        // Captured after the lifecycle check so the string and colour lookups below all use one
        // non-null activity.
        final Activity activity = getActivity();

        String[] dialogTexts = {
                activity.getString(R.string.monitoring_plan_listing_learn_more_dialog_title),
                activity.getString(R.string.monitoring_plan_listing_learn_more_dialog_desc),
                activity.getString(R.string.monitoring_plan_listing_learn_more_dialog_negative),
                activity.getString(R.string.monitoring_plan_listing_learn_more_dialog_positive)};
        // Colours follow the same order as the texts (title, description, negative and positive
        // button); only the description uses the secondary label colour.
        int[] dialogColors = {AppUtils.getColor(activity, R.color.app_label_color), AppUtils.getColor(activity, R.color.app_label_color_secondary),
                AppUtils.getColor(activity, R.color.app_label_color), AppUtils.getColor(activity, R.color.app_label_color)};

        final FourViewDialog dialog = new FourViewDialog(activity,
                dialogTexts, dialogColors, new FourViewDialog.ActionListener() {
            @Override
            public void positiveClicked() {

            }

            @Override
            public void negativeClicked() {

            }
        });

        // Clears the window background so only the dialog layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Checked again right before show(), because showing a dialog for a destroyed activity
        // fails.
        if (getActivity() == null || getActivity().isDestroyed())
            return;

        dialog.show();
    }

    @Override
    public void onViewPlanInfo(CCPackageModel selectedModel) {
        // Unlike the other actions, this sends only the model under "1", with no separate id under
        // "2".
        Intent intent=new Intent(getActivity(), MonitoringPlanDetailActivity.class);
        intent.putExtra("1", selectedModel);
        startActivity(intent);
    }

    @Override
    public void onUpdateTracker(CCPackageModel selectedModel) {
        if (getActivity() == null || getActivity().isDestroyed())
            return;

        Intent intent=new Intent(getActivity(), NewRemoteMonitoringOnDashboard.class);
        intent.putExtra("1", selectedModel);
        intent.putExtra("2", selectedModel.getCcPackageId());
        startActivity(intent);
    }

    /**
     * Opens the list of health trackers the plan monitors.
     */
    public void gotoMonitoringTrackers(CCPackageModel selectedModel) {
        if (getActivity() == null || getActivity().isDestroyed())
            return;

        Intent intent = new Intent(getActivity(), MonitoringPlanHealthTrackersActivity.class);
        intent.putExtra("1", selectedModel);
        intent.putExtra("2", selectedModel.getCcPackageId());
        startActivity(intent);
    }
}
