/*
 * Shows the patient's asked questions in a swipe-to-refresh list and starts the screens for asking
 * a new one. Pages are fetched through CachedApiService, and both cached and live bodies go
 * through applyQuestionsResponse, which refills the list the adapter holds and sets the empty
 * texts and button visibility. onCreateView wires the listeners and may open AskNewQuestion at
 * once, depending on the host activity's extras. onActivityResult chains screens by request code:
 * doctor selection, asking, payment and detail views, and most of them end in reloadQuestions.
 */
package app.askquestions.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.customview.floatingcircular.FloatingCircleButton;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.home.ContinuousCareHome;
import com.privonex.health.hppatient.modules.askquestions.model.AskQuestionModel;
import com.privonex.health.hppatient.modules.askquestions.ui.AskNewQuestion;
import com.privonex.health.hppatient.modules.askquestions.ui.AskNewQuestionCenterPanel;
import com.privonex.health.hppatient.payment.AppPaymentGatewayActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.AnalyticsEvent;
import app.askquestion.adapter.AskQuestionListAdapter;
import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.ui.handlers.AppUtils;
import app.util.ResourceUtils;
import app.util.StringUtils;

public class AskQuestionListFragment extends Fragment {
    /**
     * The same list instance is handed to the adapter in onCreateView, so it is refilled in place
     * with clear() and add(); assigning a new list would leave the adapter showing the old one.
     */
    public ArrayList<AskQuestionModel> questions;
    public AskQuestionListAdapter adapter;
    /**
     * Page size for every fetch from this class; the refresh listener and reloadQuestions both ask
     * for offset 0 with this max.
     */
    public int pageSize = 20;
    /**
     * Only QuestionsRefreshListener resets this to 0 before fetching; reloadQuestions and the
     * first load pass 0 directly.
     */
    public int offset = 0;
    public FloatingCircleButton askButton;
    public VerticalListView listView;
    public Activity mActivity;
    /**
     * Set to the newest instance in onCreateView and passed to the adapter as its owner.
     */
    public static Fragment currentFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_ask_question_main_list, container, false);

        getContext();
        mActivity = getActivity();
        currentFragment=this;
        askButton = view.findViewById(R.id.circle_button_ask_question);
        listView = view.findViewById(R.id.listView);
        // Default empty-state texts; applyQuestionsResponse may replace them once the question
        // status preference is read.
        listView.setInfoText(new int[]{R.string.ask_question_ask_a_doctor, R.string.ask_qus_empty_text, R.string.ask_question_button_text});
        listView.setMinCount(0);
        questions = new ArrayList<>();
        adapter = new AskQuestionListAdapter(currentFragment, listView.getListViewCustom(), questions);
        listView.setAdapter(adapter);
        listView.actionButton.setVisibility(View.VISIBLE);
        final AnalyticsEvent evt = AnalyticsEvent.EVENT_ASK_QUESTION_CLICKED;
        // Extras are read only from the host activity's intent, so the same behaviour repeats each
        // time the view is recreated under that intent.
        if(mActivity.getIntent().getExtras()!=null){
            // A GO of ASKNEWQUESTION, compared case-insensitively, records analytics only and
            // opens no screen.
            if(mActivity.getIntent().getExtras().getString("GO")!=null && mActivity.getIntent().getExtras().getString("GO").equalsIgnoreCase("ASKNEWQUESTION")) {
                ContinuousCareHome.instance.trackWithProperties(evt).properties.put("from", "consultation");
                String text = getResources().getString(R.string.Clicked_Ask_Question_Button_from_My_Question_List);
                String[][] strArray = {{"type",text}};
                ContinuousCareHome.instance.setMixPanelEntry(strArray);
                String[][] screenEntry = {{"type",getResources().getString(R.string.Display_Select_Doctor_Screen)},{"context", "ASKQUESTIONS"}};
                ContinuousCareHome.instance.setMixPanelEntry(screenEntry);
            }
            String from = mActivity.getIntent().getExtras().getString("ASK_CLICK_FROM");
            if (from != null && !from.trim().isEmpty()) {
                // Only these two sources, matched case-insensitively, skip the list and open the
                // ask screen at once with the organization and doctor from the incoming extras;
                // its result comes back under 1983.
                if (from.equalsIgnoreCase("doctor profile") || from.equalsIgnoreCase("my doctors")) {
                    ContinuousCareHome.instance.trackWithProperties(evt).properties.put("from", from);
                    Intent intent = new Intent(mActivity, AskNewQuestion.class);
                    intent.putExtra("ORGANIZATIONID", mActivity.getIntent().getExtras().getString("ORGANIZATIONID"));
                    intent.putExtra("DOCTOR_ID", mActivity.getIntent().getExtras().getString("DOCTOR_ID"));
                    startActivityForResult(intent, 1983, null);
                }
            }
        }

        // The empty-list action button and the floating button get separate listeners, and the
        // adapter reports back through an owner-bound listener.
        listView.setActionButtonClickListener(new QuestionListOpenListener(this));
        askButton.setOnClickListener(new QuestionListClickListener(this));
        adapter.host = new OwnerBoundListener(this);
        listView.setIsEmptyListener(new ListEmptyCallback(this));
        SwipeRefreshLayout swipeRefreshLayoutQuestion = listView.swipeRefreshLayout;
        swipeRefreshLayoutQuestion.setEnabled(true);
        swipeRefreshLayoutQuestion.setOnRefreshListener(new QuestionsRefreshListener(this));
        // First load passes fromLive true and fromCache false to the service, as the swipe refresh
        // does.
        fetchQuestions(0, pageSize, true, false);
        // Opening the list clears the unread badge count for questions.
        ContinuousCareHome.instance.clearUserUnreadNotificationBubbleCount("question");
        return view;
    }

    /**
     * Same first-page request as the initial load, except the service's load() gets fromLive
     * false.
     */
    public void reloadQuestions() {
        fetchQuestions(0, pageSize, false, false);
    }

    /**
     * Static so listeners can apply a body to a given fragment. fromLive tells a live body from a
     * cached one and only decides whether an empty result updates the empty state.
     */
    public static void applyQuestionsResponse(AskQuestionListFragment fragment, String response, boolean fromLive) {
        // Cleared before parsing, so a body without a questions array, or one that is not JSON,
        // leaves the list empty.
        fragment.questions.clear();
        int totalCount = -1;
        try {
            JSONObject responseJson = new JSONObject(response);
            AppUtils.hasNonNullKey(responseJson, "draft");
            if (responseJson.has("questions")) {
                JSONArray questions = responseJson.getJSONArray("questions");
                for (int i = 0; i < questions.length(); i++) {
                    // If one element fails to parse, the catch below keeps the items added before
                    // it and drops the rest.
                    fragment.questions.add(ResourceUtils.parseAskQuestion(questions.getJSONObject(i)));
                }
                if(fragment.questions.isEmpty()){
                    fragment.listView.setInfoText(new int[]{R.string.ask_question_ask_a_doctor, R.string.ask_qus_empty_text, R.string.ask_question_button_text});
                }
            }
            // A missing totalOrgCount gives -1, which takes the branch that hides the floating
            // button.
            totalCount = responseJson.optInt("totalOrgCount", -1);
        } catch (JSONException je) {
            je.printStackTrace();
        }

        // A non-empty result gets one extra row of view type 2 after the questions, so 5 parsed
        // questions give 6 adapter rows.
        if (fragment.questions.size() > 0) {
            AskQuestionModel versionQuestionModel = new AskQuestionModel();
            versionQuestionModel.setViewType(2);
            fragment.questions.add(versionQuestionModel);
        }else{
            // Exactly 0 shows the empty list's action button; any other count, including the
            // default -1, hides the floating button.
            if (totalCount == 0) {
                fragment.listView.setInfoText(new int[]{
                        R.string.ask_question_ask_a_doctor, R.string.ask_qus_empty_text, R.string.ask_question_button_text});
                fragment.listView.getDoActionButtonVList().setVisibility(View.VISIBLE);
            } else {
                fragment.listView.setInfoText(new int[]{
                        R.string.ask_question_ask_a_doctor, R.string.ask_qus_empty_text, R.string.ask_question_button_text});
                fragment.askButton.setVisibility(View.GONE);
            }
        }

        // With the status preference on, the floating button shows only when rows exist; with it
        // off, both buttons are hidden whatever was set above.
        if (ContinuousCarePrefs.getQuestionStatus(fragment.mActivity)) {
            int displayValue = View.GONE;
            if (!fragment.questions.isEmpty()) {
                displayValue = View.VISIBLE;
            }
            fragment.askButton.setVisibility(displayValue);
        } else {
            fragment.listView.setInfoText(new int[]{R.string.Text_Consultation, R.string.off_text_appointment_empty_text, R.string.ask_question_button_text});
            fragment.listView.actionButton.setVisibility(View.GONE);
            fragment.askButton.setVisibility(View.GONE);
        }

        // An empty cached body does not redraw the empty state, so it is shown for an empty list
        // only after a live response.
        if (fragment.questions.size() > 0 || fromLive) {
            fragment.listView.updateEmptyState();
        }
        // Every applied body, cached or live, stops the refresh spinner.
        fragment.listView.swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Builds the paged list URL; the token goes last because "&token=" is left open for
     * appendUserAuthToken.
     */
    public void fetchQuestions(int offset, int max, boolean fromLive, boolean fromCache) {
        // With offset 0 and max 20 the query becomes offset=0&max=20&timezoneOffset=<hours>&token=
        // before the token is appended.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(ApiEndpoints.getAllAskedQuestionsUrl);
        urlBuilder.append("offset=").append(offset);
        urlBuilder.append("&max=").append(max);
        urlBuilder.append("&timezoneOffset=").append(AppUtils.getTimezoneOffsetHours());
        urlBuilder.append("&token=");
        // The cached body is applied as not live and the live body as live; the service may call
        // both in turn, and each call replaces the list.
        new CachedApiService(mActivity, StringUtils.appendUserAuthToken(mActivity, urlBuilder), fromCache, null).load(fromLive, 1, new CachedApiService.CacheCallback() {

            @Override
            public void responseFromCache(String data) {
                applyQuestionsResponse(AskQuestionListFragment.this, data, false);
            }

            @Override
            public void responseFromLive(String data) {
                applyQuestionsResponse(AskQuestionListFragment.this, data, true);
            }

            @Override
            public void responseFromLiveError(String data) {
                // On a failed live request the list keeps its current rows; only the spinner
                // stops.
                listView.swipeRefreshLayout.setRefreshing(false);
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1987) {  //payment gateway
            reloadQuestions();
        }
        if (requestCode == 0) {
            reloadQuestions();
        }
        if (requestCode == 1983) {
            // A cancelled ask screen sends no data, so nothing reloads.
            if (data == null || data.getExtras() == null) return;

            AskQuestionModel model = (AskQuestionModel) data.getSerializableExtra("RESPONSEOBJECT");
            // A question that still needs payment goes on to the payment gateway, whose result
            // (1987) triggers the reload instead.
            if (model.getQuestionStatusName().equalsIgnoreCase("payment_pending")) {
                Intent intent = new Intent(mActivity, AppPaymentGatewayActivity.class);
                intent.putExtra("MODEL", model);
                startActivityForResult(intent, 1987, null);
                return;
            }

        } else if (requestCode == 1984) {
            if (data == null || data.getExtras() == null) return;
            // A chosen organization opens the ask screen, forwarding DOCTOR_ID from the same
            // result; without one, a CENTERPANEL flag opens the center panel, and with neither the
            // code falls through to the reload.
            if (data.getStringExtra("ORGANIZATIONID") != null && data.getStringExtra("ORGANIZATIONID").length() != 0) {
                String organizationId = data.getStringExtra("ORGANIZATIONID");
                Intent intent = new Intent(mActivity, AskNewQuestion.class);
                intent.putExtra("ORGANIZATIONID", organizationId);
                intent.putExtra("DOCTOR_ID", data.getExtras().getString("DOCTOR_ID"));
                startActivityForResult(intent, 1983, null);
                String text = getResources().getString(R.string.Clicked_Ask_Question_against_a_Doctor_from_Select_Doctor);
                String[][] strArray = {{"type",text}};
                ContinuousCareHome.instance.setMixPanelEntry(strArray);
                return;
            } else if (data.getBooleanExtra("CENTERPANEL", false)) {
                Intent intent = new Intent(mActivity, AskNewQuestionCenterPanel.class);
                startActivityForResult(intent, 1989, null);
                return;
            }
        } else if (requestCode == 1989) { //// center panel
            if (data == null || data.getExtras() == null) return;
            // The center panel sets REFRESH only after a successful submit; without it the list is
            // left as it is.
            if (!data.getBooleanExtra("REFRESH", false)) return;
        } else if (requestCode == 1986) {
            if (data == null || data.getExtras() == null) return;
            // With both REFRESH and PAY set the list reloads twice: once here and once at the end.
            if (data.getBooleanExtra("REFRESH", false)) {
                reloadQuestions();
            }
            if (!data.getBooleanExtra("PAY", false)) return;
        } else {
            // Any other request code, such as one from the debounced starts, does nothing here.
            return;
        }
        // Shared reload for a completed question without pending payment, for a center panel
        // refresh, for a doctor selection with neither field, and for a detail view result flagged
        // PAY.
        reloadQuestions();
    }

}
