/*
 * Shows the user's asked questions as a list and moves them between the ask, doctor-selection,
 * center-panel, payment and detail screens. onCreate may first redirect to a detail view or
 * straight to a new-question form, depending on intent extras. It then wires the list view,
 * floating button, swipe refresh and toolbar to listener objects and loads the first page.
 * fetchQuestions builds the request URL and hands it to CachedApiService. Its cached and live
 * callbacks both go through populateQuestions, which rebuilds the shared questions list the
 * adapter was given. onActivityResult dispatches on request code, so returned data either opens
 * the next screen or triggers reloadQuestions.
 */
package com.privonex.health.hppatient.modules.askquestions.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.askquestions.listeners.AskQuestionsEmptyListener;
import app.askquestions.listeners.HealthListOpenClickListener;
import app.askquestions.listeners.ListEmptyVisibilityListener;
import app.askquestions.listeners.QuestionItemClickListener;
import app.askquestions.listeners.QuestionListNavigator;
import app.askquestions.listeners.QuestionsActionButtonListener;
import app.askquestions.listeners.QuestionsListRefreshListener;

import app.askquestion.adapter.AskQuestionsAdapter;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsHelper;
import app.config.ApiEndpoints;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.toolbar.ToolbarController;
import app.ui.handlers.AppUtils;
import app.util.ResourceUtils;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.floatingcircular.FloatingCircleButton;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.modules.askquestions.model.AskQuestionModel;
import com.privonex.health.hppatient.payment.AppPaymentGatewayActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AskQuestionsListMain extends BaseActivity {
    public final static int zeroValue = 0;
    /**
     * populateQuestions clears and refills this same instance, the one passed to the adapter in
     * onCreate, rather than assigning a new list.
     */
    public ArrayList<AskQuestionModel> questions;
    public AskQuestionsAdapter questionAdapter;
    public Context context;
    public FloatingCircleButton floatingButton;
    public VerticalListView listView;
    /**
     * reloadQuestions and onCreate both request offset 0 with this size, which means the first 20
     * items.
     */
    public int pageSize = 20, offset = 0;
    /**
     * Progress layout taken from the toolbar and passed to CachedApiService on each fetch.
     */
    public View toolbarView;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_ask_question_main_list;
    }

    @Override
    public String getActivityId() {
        return "AskQuestionsListMain";
    }

    /**
     * Re-fetches the first page with keepDefaultFlow and serveCachedData both false, unlike the
     * initial load in onCreate, which passes keepDefaultFlow true.
     */
    public void reloadQuestions(){
        fetchQuestions(0, pageSize, false, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the payment screen launched below with code 1987; it reloads whatever the
        // result code. This check stands outside the else-if chain that follows, so that chain is
        // still evaluated afterwards.
        if (requestCode == 1987) {
            reloadQuestions();
        }
        // Request code 0 also reloads; the else-if branches below are only reached for other
        // codes.
        if (requestCode == 0) {
            reloadQuestions();
        }
        else if(requestCode == 1983) //After coming back from ask question after clicking asknew question
        {
            if (data == null || data.getExtras() == null) {
                return;
            }
            // RESPONSEOBJECT carries the model of the question just submitted. A status of
            // payment_pending, compared ignoring case, opens the payment gateway with that model
            // under 1987; any other status only refreshes the list.
            AskQuestionModel getModel = (AskQuestionModel) data.getSerializableExtra("RESPONSEOBJECT");
            String status =  getModel.getQuestionStatusName();
            if(status.equalsIgnoreCase("payment_pending"))
            {
                Intent intent = new Intent(this, AppPaymentGatewayActivity.class);
                intent.putExtra("MODEL", getModel);
                startActivityForResult(intent, 1987);
            }
            else{
                reloadQuestions();
            }
        }
        else if(requestCode == 1984)//After coming back from select doctor screen
        {
            if (data == null || data.getExtras() == null) {
                return;
            }
            String organizationId = null;
            // A non-empty ORGANIZATIONID opens AskNewQuestion for that organization and DOCTOR_ID
            // under 1983, so its result comes back to the branch above. Failing that, a true
            // CENTERPANEL flag opens the center-panel form under 1989; otherwise the list just
            // reloads.
            if (data.getStringExtra("ORGANIZATIONID") != null && data.getStringExtra("ORGANIZATIONID").length() != 0)
            {
                organizationId = data.getStringExtra("ORGANIZATIONID");

                Intent intent = new Intent(this, AskNewQuestion.class);
                intent.putExtra("ORGANIZATIONID", organizationId );
                intent.putExtra("DOCTOR_ID", data.getExtras().getString("DOCTOR_ID"));
                startActivityForResult(intent, 1983);
                setMixPanelEntry(new String[][]{{"type", getResources().getString(R.string.Clicked_Ask_Question_against_a_Doctor_from_Select_Doctor)}});
            }
            else if(data.getBooleanExtra("CENTERPANEL",false))
            {
                Intent intent = new Intent(this, AskNewQuestionCenterPanel.class);
                startActivityForResult(intent, 1989);
            }
            else
            {
                reloadQuestions();
            }
        }
        else if(requestCode == 1989)//After coming back from ask question after clicking asknew question
        {
            if (data == null || data.getExtras() == null) {
                return;
            }
            if(data.getBooleanExtra("REFRESH",false) == true)//a question was asked from central panel
            {
                reloadQuestions();
            }
        }
        else if(requestCode == 1986)//After coming back from details screen
        {
            if (data == null || data.getExtras() == null){
                return;
            }
            // REFRESH and PAY are checked independently, so when both are true the list is
            // reloaded twice.
            if(data.getBooleanExtra("REFRESH",false) == true)
            {
                reloadQuestions();
            }
            if(data.getBooleanExtra("PAY",false) == true)//pay clicked from details screen
            {
               reloadQuestions();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // A notification launch forwards the ID extra as QUESTIONID to the detail screen and then
        // calls finish().
        if (getIntent().getExtras() != null&&(getIntent().getExtras().getBoolean("IS_NOTIFICATION",false ) == true)) {
            String qID = getIntent().getExtras().getString("ID");
            Intent intent = new Intent(this, AskQuestionDetailView.class);
            intent.putExtra("QUESTIONID", qID);
            startActivityForResult(intent, 1986);
            finish();
        }
        // GO equal to ASKNEWQUESTION, in any case, only records the ask-click analytics with
        // source consultation; this method opens no screen for it.
        if(getIntent().getExtras() != null && getIntent().getExtras().getString("GO")!= null && (getIntent().getExtras().getString("GO").equalsIgnoreCase("ASKNEWQUESTION")))
        {
            String clickFrom="consultation";
            trackAskClick(clickFrom);
        }

        if (getIntent().getExtras() != null) {
            String askClickFrom = getIntent().getExtras().getString("ASK_CLICK_FROM");
            // Coming from doctor profile or my doctors skips doctor selection. The ask event is
            // tagged with that source, and AskNewQuestion opens directly with the organization and
            // doctor IDs from the incoming intent, its result arriving under 1983.
            if(askClickFrom != null && !askClickFrom.trim().isEmpty() && (askClickFrom.equalsIgnoreCase("doctor profile") || askClickFrom.equalsIgnoreCase("my doctors"))) {
                trackWithProperties(AnalyticsEvent.EVENT_ASK_QUESTION_CLICKED).properties.put("from", askClickFrom);
                int eventZoom = AnalyticsHelper.defaultValue;
                Intent intent = new Intent(this, AskNewQuestion.class);
                intent.putExtra("ORGANIZATIONID", getIntent().getExtras().getString("ORGANIZATIONID"));
                intent.putExtra("DOCTOR_ID", getIntent().getExtras().getString("DOCTOR_ID"));
                startActivityForResult(intent, 1983);
            }
        }

        floatingButton = findViewById(R.id.circle_button_ask_question);
        listView = findViewById(R.id.listView);

        // Two empty-state messages plus the action-button label. populateQuestions swaps these for
        // the select-doctor variants when the questions array is empty or totalOrgCount is 0.
        listView.setInfoText(new int[]{
                R.string.ask_empty_text_1,
                R.string.ask_empty_text_2,
                R.string.ask_empty_buton_text});
        listView.setMinCount(0);
        questions = new ArrayList<>();
        questionAdapter = new AskQuestionsAdapter(this, listView.getListViewCustom(), questions);
        listView.setAdapter(questionAdapter);
        // The list's own action button starts hidden; populateQuestions makes it visible only when
        // totalOrgCount is 0.
        listView.actionButton.setVisibility(View.GONE);
        // The floating ask button is shown only when the stored question-status preference is
        // true.
        if (ContinuousCarePrefs.getQuestionStatus(context))
          floatingButton.setVisibility(View.VISIBLE);
        else floatingButton.setVisibility(View.GONE);
        floatingButton.setOnClickListener(new HealthListOpenClickListener(this));

        //set adapter item click listener
        questionAdapter.itemClickListener = new QuestionItemClickListener(this);

        //set observer to check if we have list items, if not show empty text
        listView.setIsEmptyListener(new ListEmptyVisibilityListener(this));
        listView.swipeRefreshLayout.setEnabled(true);
        // Every fetch outcome, whether cached, live or error, ends by clearing the refreshing
        // indicator.
        listView.swipeRefreshLayout.setOnRefreshListener(new QuestionsListRefreshListener(this));

//click setup
        ToolbarController toolbar = new ToolbarController(this);
        toolbar.setButtonIcons(R.drawable.logo_back, 0, 0, 0);
        toolbar.setTitle(R.string.ask_question_list_title);
        toolbarView = toolbar.progressLayout;

        toolbar.setToolbarListener(new QuestionListNavigator(this));

        // The initial load passes keepDefaultFlow true; how each flag affects cache and network
        // use is decided inside CachedApiService.
        fetchQuestions(0, pageSize,true, false);
        clearUserUnreadNotificationBubbleCount("question");

    }

    /**
     * The URL appends offset, max, the timezone offset in hours and the stored auth token as query
     * parameters, e.g. offset=0&max=20&timezoneOffset=…&token=…. Cached and live responses both
     * feed populateQuestions, differing only in setUpdateTime. A live error only stops the refresh
     * spinner and leaves the list as it was.
     */
    public void fetchQuestions(final int offset,final int max,final boolean keepDefaultFlow , final boolean serveCachedData) {
        String url = ApiEndpoints.getAllAskedQuestionsUrl + "offset=" + offset + "&max=" + max + "&timezoneOffset=" + AppUtils.getTimezoneOffsetHours() + "&token=" + ContinuousCarePrefs.getUserAuthToken(this);

        CachedApiService cachedApiService = new CachedApiService(this, url, serveCachedData, toolbarView);
        cachedApiService.load(keepDefaultFlow, 1, new CachedApiService.CacheCallback() {
            @Override
            public void responseFromCache(String response) {
                populateQuestions(AskQuestionsListMain.this, response, false);
            }

            @Override
            public void responseFromLive(String response) {
                populateQuestions(AskQuestionsListMain.this, response, true);
            }

            @Override
            public void responseFromLiveError(String error) {
                listView.swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Clears the list before parsing, so a JSONException leaves it empty or holding the items
     * parsed before the failure. totalCount stays -1 unless parsing reaches optInt, and it is also
     * -1 when totalOrgCount is missing.
     */
    public static void populateQuestions(AskQuestionsListMain activity,String response, boolean setUpdateTime) {
        activity.questions.clear();
        int totalCount = -1;
        try {


            JSONObject jsonObject = new JSONObject(response);
            AppUtils.hasNonNullKey(jsonObject, "draft");
            if (jsonObject.has("questions")) {
                JSONArray questionArray = jsonObject.getJSONArray("questions");

                for (int i = 0; i < questionArray.length(); i++) {
                    JSONObject object = questionArray.getJSONObject(i);

                    // Each element is mapped through ResourceUtils.parseAskQuestion; a non-object
                    // element throws and ends the loop through the catch.
                    AskQuestionModel questionModel = ResourceUtils.parseAskQuestion(object);

                    activity.questions.add(questionModel);

                }
                if(activity.questions.isEmpty())
                {
                    activity.listView.setInfoText(new int[]{R.string.question_select_doctor_empty_text_1,
                            R.string.question_select_doctor_empty_text_2,
                            R.string.question_select_doctor_empty_buton_text});
                }
            }
            // Read whether or not questions was present. Only an exact 0 selects the
            // no-organization empty state below; -1 falls to the default texts.
            totalCount = jsonObject.optInt("totalOrgCount", -1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A non-empty result gets one extra model with view type 2 appended after the parsed
        // items, so the adapter sees size plus one entries; for example, 20 questions become 21.
        if (!activity.questions.isEmpty()&& (activity.questions.size()>0)) {
            AskQuestionModel node = new AskQuestionModel();
            node.setViewType(2);
            activity.questions.add(node);
        } else {

            // With no items, a count of 0 shows the select-doctor texts and the action button
            // wired to QuestionsActionButtonListener. Any other count, including -1, restores the
            // default texts with AskQuestionsEmptyListener and leaves the button's visibility
            // unchanged.
            if (totalCount == 0) {
                activity.listView.setInfoText(new int[]{
                        R.string.question_select_doctor_empty_text_1,
                        R.string.question_select_doctor_empty_text_2,
                        R.string.question_select_doctor_empty_buton_text});
                activity.listView.getDoActionButtonVList().setVisibility(View.VISIBLE);
                activity.listView.setActionButtonClickListener(new QuestionsActionButtonListener(activity));
            } else {
                activity.listView.setInfoText(new int[]{
                        R.string.ask_empty_text_1,
                        R.string.ask_empty_text_2,
                        R.string.ask_empty_buton_text});
                activity.listView.setActionButtonClickListener(new AskQuestionsEmptyListener(activity));
            }

        }

        // updateEmptyState runs when items exist or the response came live, so an empty cached
        // response alone does not trigger it.
        if (!activity.questions.isEmpty() || setUpdateTime) {
            activity.listView.updateEmptyState();
        }
        activity.listView.swipeRefreshLayout.setRefreshing(false);
    }

    public final void trackAskClick(String fromMode) {
        // Records the ask-question-clicked event with the given source, then logs two analytics
        // entries: the ask button click from the list and the select-doctor screen display with
        // context ASKQUESTIONS.
        trackWithProperties(AnalyticsEvent.EVENT_ASK_QUESTION_CLICKED).properties.put("from", fromMode);


        int eventZoom = AnalyticsHelper.defaultValue;
        setMixPanelEntry(new String[][]{{"type", getResources().getString(R.string.Clicked_Ask_Question_Button_from_My_Question_List)}});
        setMixPanelEntry(new String[][]{{"type", getResources().getString(R.string.Display_Select_Doctor_Screen)}, {"context", "ASKQUESTIONS"}});
    }
}
