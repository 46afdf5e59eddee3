/*
 * Parses a question-list response into the fragment's shared questions list and refreshes its
 * empty state. The JSON body arrives through onError, while onSuccess only casts its argument.
 * Each question becomes a model; a non-empty list gets one extra model with view type 2 appended.
 * An empty list gets an empty-state action chosen from totalOrgCount. The loading flag is cleared
 * at the end.
 */
package app.monitoring.questions;

import app.monitoring.packages.PackagesInfoRepository;
import app.ui.handlers.AppUtils;
import app.util.ResourceUtils;

import com.privonex.health.hppatient.modules.askquestions.model.AskQuestionModel;
import com.privonex.health.hppatient.modules.remote_monitoring.ui.monitoring_on_dashboard.models.PackagesInfoForUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogResponseHandler implements PackagesInfoRepository.PackagesCallback {
    public final MonitoringQuestionsFragment fragment;

    public LogResponseHandler(MonitoringQuestionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        PackagesInfoForUser packagesInfoForUser = (PackagesInfoForUser) response;
    }

    @Override
    public void onError(String errorResponse) {
        fragment.questions.clear();
        // Starts at -1, so a missing key or a parse failure counts as nonzero and picks the reload
        // action below. Only an explicit 0 picks the no-op action.
        int totalOrgCount = -1;

        try {
            JSONObject jsonObject = new JSONObject(errorResponse);
            AppUtils.hasNonNullKey(jsonObject, "draft");

            // Parse the questions
            if (jsonObject.has("questions")) {
                JSONArray questions = jsonObject.getJSONArray("questions");
                for (int i = 0; i < questions.length(); i++) {
                    AskQuestionModel model = ResourceUtils.parseAskQuestion(questions.getJSONObject(i));
                    fragment.questions.add(model);
                }
            }

            totalOrgCount = jsonObject.optInt("totalOrgCount", -1);

        } catch (JSONException e) {
            // Questions parsed before the failure stay in the list, and totalOrgCount keeps
            // whatever value it had reached.
            e.printStackTrace();
        }

        // Prepare list view data
        if (fragment.questions.size() > 0) {
            // Appended after the parsed models, so three questions give a four-item list whose
            // last item has view type 2.
            AskQuestionModel headerModel = new AskQuestionModel();
            headerModel.setViewType(2);
            fragment.questions.add(headerModel);
        } else {
            // Set empty state action
            fragment.questionListView.setActionButtonClickListener(
                    totalOrgCount == 0 ? new NoOpActionListener(fragment) : new ReloadActionListener(fragment)
            );
        }

        fragment.questions.size();

        fragment.questionListView.updateEmptyState();
        // Reached on every path, including parse failures, because the catch does not return.
        fragment.loading = false;
    }
}
