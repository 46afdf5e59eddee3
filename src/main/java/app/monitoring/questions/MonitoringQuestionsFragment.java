/*
 * Fragment that shows the questions asked under one monitoring package in a VerticalListView and
 * keeps them current. The package arrives either through arguments in onActivityCreated or through
 * loadPackage. Every path that needs fresh data goes through reloadQuestions, which calls
 * loadQuestions with offset 0 and pageSize rows. Child screens start with request codes 1983
 * (ask), 1986 (detail), 1987 (payment) and 1989 (center panel), and onActivityResult maps each
 * result, including code 1984, to a reload or a further screen. The loading flag and the host
 * dashboard's remainingQuestions count gate onAskClicked.
 */
package app.monitoring.questions;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.consultation.dialog.FourViewDialog;

import app.askquestion.adapter.AskQuestionsAdapter;

import app.config.ApiEndpoints;

import app.monitoring.dialog.EmptyDialogListener;

import app.monitoring.packages.PackagesFailureListener;

import app.monitoring.packages.PackagesInfoRepository;

import app.net.upload.CachedApiService;

import app.storage.prefs.ContinuousCarePrefs;

import app.ui.handlers.AppUtils;
import app.util.StringUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.modules.askquestions.model.AskQuestionModel;
import com.privonex.health.hppatient.modules.askquestions.ui.AskNewQuestion;
import com.privonex.health.hppatient.modules.askquestions.ui.AskNewQuestionCenterPanel;
import com.privonex.health.hppatient.modules.askquestions.ui.AskQuestionDetailView;
import com.privonex.health.hppatient.modules.remote_monitoring.model.CCPackageModel;
import com.privonex.health.hppatient.modules.remote_monitoring.ui.monitoring_on_dashboard.NewRemoteMonitoringOnDashboard;
import com.privonex.health.hppatient.payment.AppPaymentGatewayActivity;

import java.util.ArrayList;

/**
 * Lists the questions asked under one monitoring package and routes the results of the ask,
 * payment, detail and center-panel screens back into a reload of that list.
 */
public class MonitoringQuestionsFragment extends Fragment {
    /**
     * Created in onCreateView; it also carries the empty-case image and texts.
     */
    public VerticalListView questionListView;
    /**
     * Sent as the packageId query parameter of every load and passed on to the ask screen.
     */
    public String packageId;
    public CCPackageModel packageModel;
    /**
     * Built by StringUtils.prepareList in onCreateView and handed to the adapter; onAskClicked
     * reads its size.
     */
    public ArrayList<AskQuestionModel> questions;
    public AskQuestionsAdapter questionAdapter;
    /**
     * Always reloads from the first page with a live request, so a reload replaces the list rather
     * than appending to it.
     */
    public final void reloadQuestions(){
        // Example: with pageSize 20 the request carries offset=0&max=20.
        loadQuestions(0, pageSize, false);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // extras stays null and is passed as the options bundle of both startActivityForResult
        // calls in the 1984 branch.
        Bundle extras = null;
        // Any exception thrown inside the switch is caught by the outer handler and only printed.
        try {
            AskQuestionModel result = null;
            switch (requestCode) {
                // Result of the ask screen, started from onAskClicked or from a 1984 result.
                case 1983:
                    if (data != null && data.getExtras() != null) {
                        // Without a result extra the method returns, so neither the dashboard
                        // counter nor the list changes.
                        result = (AskQuestionModel) data.getSerializableExtra("RESPONSEOBJECT");
                    } else
                        return;
                    // A question that still needs payment opens the payment screen before the list
                    // reloads, and the payment result arrives later under 1987.
                    if (result.getQuestionStatusName().equalsIgnoreCase("payment_pending")) {
                        openPayment(result);
                    }
                    try {
                        if (getActivity() != null) {
                            // Any other host skips the counter update but still reloads; an
                            // exception here is printed and does not stop the reload.
                            if (getActivity() instanceof NewRemoteMonitoringOnDashboard) {
                                NewRemoteMonitoringOnDashboard newRemoteMonitoringOnDashboard = (NewRemoteMonitoringOnDashboard) getActivity();
                                // Moves the host dashboard to its second page and takes one from
                                // its remaining-question count, only when the host is that
                                // dashboard.
                                newRemoteMonitoringOnDashboard.monitoringFragment.viewPager.setCurrentItem(1);
                                // This decrement is the count that onAskClicked later compares
                                // against zero.
                                newRemoteMonitoringOnDashboard.remainingQuestions--;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The reload runs whether or not the payment screen was opened.
                    reloadQuestions();
                    break;
                case 1989:
                    if (data != null && data.getExtras() != null) {
                        // The center panel asks for a reload only through a true REFRESH flag, and
                        // in that case control falls into the 1987 reload.
                        if (!data.getBooleanExtra("REFRESH", false))
                            return;
                    } else
                        return;
                    // falls through to reload
                case 1987:
                    // Reached for the payment screen opened by openPayment, whatever that result
                    // contains.
                    reloadQuestions();
                    break;
                case 1986:
                    // Results from the detail screen opened by openQuestionDetail. Example:
                    // REFRESH true with PAY false reloads once and returns; REFRESH false with PAY
                    // true reloads once at the end.
                    if (data != null && data.getExtras() != null) {
                        // With both REFRESH and PAY set, the list reloads twice.
                        if (data.getBooleanExtra("REFRESH", false)) {
                            reloadQuestions();
                        }
                        if (!data.getBooleanExtra("PAY", false)) {
                            return;
                        }
                    } else
                        return;
                    reloadQuestions();
                    break;
                case 1984:
                    // A 1984 result leads to a second screen rather than a reload, and that
                    // screen's result comes back under 1983 or 1989.
                    boolean findAnOrg = false;
                    // A non-empty organization id goes to the ask screen, and otherwise a true
                    // CENTERPANEL flag opens the center panel.
                    if (data.getStringExtra("ORGANIZATIONID") != null && data.getStringExtra("ORGANIZATIONID").length() != 0)
                        findAnOrg = true;
                    if (findAnOrg) {
                        String organizationId = data.getStringExtra("ORGANIZATIONID");
                        Intent intent = new Intent(getActivity(), AskNewQuestion.class);
                        intent.putExtra("ORGANIZATIONID", organizationId);
                        intent.putExtra("packageId", packageId);
                        startActivityForResult(intent, 1983, extras);
                    } else if (data.getBooleanExtra("CENTERPANEL", false)) {
                        Intent centerPanel = new Intent(getActivity(), AskNewQuestionCenterPanel.class);
                        startActivityForResult(centerPanel, 1989, extras);
                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openPayment(AskQuestionModel questionModel) {
        // The question model travels as the MODEL extra under request code 1987.
        Intent intent = new Intent(getActivity(), AppPaymentGatewayActivity.class);
        intent.putExtra("MODEL", questionModel);
        startActivityForResult(intent, 1987, null);
    }

    /**
     * Rows per request; reloadQuestions always passes this value as max.
     */
    public int pageSize = 20;
    public boolean loading = false;

    /**
     * Sets loading to true before the request, which makes onAskClicked refuse to start while a
     * page is in flight.
     */
    public void loadQuestions(int offset, int maxP, boolean loadFromCache){
        loading = true;
        int max = maxP;
        // The request carries the package id, paging window, timezone offset in hours and the user
        // token as query parameters.
        String url = ApiEndpoints.getAllAskedQuestionsUrl + "packageId=" + packageId + "&offset=" + offset + "&max=" + max +
                "&timezoneOffset=" + AppUtils.getTimezoneOffsetHours()+"&token=" + ContinuousCarePrefs.getUserAuthToken(getActivity());
        // The reply goes to a LogResponseHandler bound to this fragment, wrapped in a
        // PackagesFailureListener together with the shared PackagesInfoRepository instance.
        PackagesInfoRepository repository = PackagesInfoRepository.getInstance();
        // The host must be a BaseActivity, because its progress view layout is handed to the
        // request.
        BaseActivity activity = (BaseActivity) getActivity();
        LogResponseHandler handler = new LogResponseHandler(this);
        CachedApiService cachedApiService = new CachedApiService(activity, url,false, activity.getProgressViewLayout());
        // Every reload passes false for loadFromCache.
        cachedApiService.load(loadFromCache, 1, new PackagesFailureListener(repository, handler));
    }

    public int offsetCount = 0;

    /**
     * Takes the package chosen on the dashboard; a page already created reloads its questions,
     * one not yet created loads them when it is.
     */
    public void loadPackage(CCPackageModel pModel) {
        // A null model is ignored and the current package stays.
        if (pModel == null) return;
        packageModel = pModel;
        // packageModel and packageId are set before the reload, so its URL uses the new id.
        packageId = pModel.getCcPackageId();
        if (getActivity() != null) reloadQuestions();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A package the dashboard handed over before this page was created is kept.
        if (getArguments() != null && packageModel == null) {
            // Key "2" may supply the id alone. A CCPackageModel under key "1" is read afterwards,
            // so it replaces that id with its own ccPackageId.
            if (getArguments().getSerializable("2") != null)
                packageId = getArguments().getString("2");
            if (getArguments().getSerializable("1") != null && getArguments().getSerializable("1") instanceof CCPackageModel) {
                packageModel = (CCPackageModel) getArguments().getSerializable("1");
                packageId = packageModel.getCcPackageId();
            }
        }
        // Reloads in every case, including when neither the arguments nor loadPackage supplied a
        // package.
        reloadQuestions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_monitoring_question_view, container, false);
        questionListView = v.findViewById(R.id.listView);
        questionListView.setEmptyCaseImage(R.drawable.questions_empty_case_icon);
        questionListView.setInfoText(new int[]{R.string.monitoring_plan_listing_empty_case_text_2, R.string.ask_empty_text_2, R.string.ask_empty_buton_text});
        questionListView.setMinCount(0);
        // Seeds the list through StringUtils with the value 8 before any server data arrives, so
        // the adapter and list view always share this same list.
        questions = StringUtils.prepareList(questionListView, 8);
        // The adapter needs the host as a BaseActivity and the inner list view taken from
        // questionListView.
        questionAdapter = new AskQuestionsAdapter((BaseActivity) getActivity(), questionListView.getListViewCustom(), questions);
        questionListView.setAdapter(questionAdapter);
        questionAdapter.itemClickListener = new EntryClickListener(this);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void openQuestionDetail(String questionId) {
        Intent intent = new Intent(getActivity(), AskQuestionDetailView.class);
        intent.putExtra("QUESTIONID", questionId);
        // Code 1986 routes the detail screen's REFRESH and PAY extras to onActivityResult.
        startActivityForResult(intent, 1986, null);
    }

    public void onAskClicked() {
        // Asking needs the package to allow monitoring questions (value 1) and the host to be the
        // remote monitoring dashboard, which the cast requires.
        if (packageModel != null && packageModel.getHasMonitoringQuestions() == 1) {

            // Checked before the quota, so a tap during a load starts neither the ask screen nor
            // the warning dialog.
            if (loading) {
                AppUtils.showCustomToast(getActivity(), getString(R.string.action_please_wait_loading), Toast.LENGTH_SHORT);
                return;
            }
            int allowedFrequency = ((NewRemoteMonitoringOnDashboard) getActivity()).remainingQuestions;
            int recordedCount = questions.size();
            int monitoringQuestionLeftCount = ((NewRemoteMonitoringOnDashboard) getActivity()).remainingQuestions;
            // Only the dashboard's remaining count decides here; when it is zero or less the limit
            // warning dialog opens instead of the ask screen.
            if (monitoringQuestionLeftCount > 0) {
                Intent intent = new Intent(getActivity(), AskNewQuestion.class);
                // Here the organization id comes from stored preferences, while 1984 results take
                // it from the returned intent.
                intent.putExtra("ORGANIZATIONID", ContinuousCarePrefs.getOrganizationId(AppController.getAppContext()));
                intent.putExtra("packageId", packageId);
                // Its result returns under 1983, which lowers remainingQuestions and reloads.
                startActivityForResult(intent, 1983, null);
            } else {
                BaseActivity baseActivity = (BaseActivity) getActivity();

                // index starts at 0, so both arrays have length 4 and are filled at positions 0 to
                // 3.
                int index = 0;
                // The dialog takes title, description, negative and positive texts in this order,
                // and the color array matches them by position.
                String[] array = new String[index + 4];
                array[index++] = baseActivity.getString(R.string.question_count_warning_dialog_title);
                array[index++] = baseActivity.getString(R.string.question_count_warning_dialog_desc);
                array[index++] = baseActivity.getString(R.string.question_count_warning_dialog_button_negative);
                array[index++] = baseActivity.getString(R.string.question_count_warning_dialog_button_positive);
                int colorIndex = 0;
                int[] colorArray = new int[colorIndex + 4];
                // Only the description uses the secondary label color; the title and both button
                // texts use the main one.
                colorArray[colorIndex++] = AppUtils.getColor(baseActivity, R.color.app_label_color);
                colorArray[colorIndex++] = AppUtils.getColor(baseActivity, R.color.app_label_color_secondary);
                colorArray[colorIndex++] = AppUtils.getColor(baseActivity, R.color.app_label_color);
                colorArray[colorIndex++] = AppUtils.getColor(baseActivity, R.color.app_label_color);
                final FourViewDialog fourViewDialog = new FourViewDialog(baseActivity, array, colorArray, new EmptyDialogListener());
                StringUtils.showDialog(Color.TRANSPARENT, fourViewDialog.getWindow(), fourViewDialog);
            }
        } else {
            // Reached when no package is set yet, or when getHasMonitoringQuestions returns
            // anything other than 1.
            AppUtils.showCustomToast(getActivity(), getString(R.string.Questions_service_currently_not_enabled), Toast.LENGTH_SHORT);
        }
    }
}
