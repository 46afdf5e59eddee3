/*
 * Shows the details of one continuous-care package: a summary card, a description, the monitoring
 * team, the instructions and the FAQ. onCreateView inflates the layout and keeps the section
 * containers and lists in public fields. onActivityCreated then reads the package model and/or id
 * from the arguments, renders the model at once if one was passed, and requests package details
 * for the id, with PlanInfoResponseHandler receiving the result. populateDetails fills each
 * section from a CCPackageModel and hides any section whose data is empty, so it depends on the
 * views found in onCreateView.
 */
package app.monitoring.plan.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.config.ApiEndpoints;
import app.monitoring.views.MonitoringPlanCardHolder;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.textview.TextViewBase;
import com.privonex.health.hppatient.modules.remote_monitoring.model.CCPackageModel;
import com.privonex.health.hppatient.modules.remote_monitoring.model.FAQModel;
import com.privonex.health.hppatient.modules.remote_monitoring.model.MonitoringTeamModel;

import java.util.List;

public class MonitoringPlanInfoFragment extends Fragment {
    /**
     * Set in onActivityCreated only when argument key "1" holds a CCPackageModel; otherwise it
     * stays null and nothing is rendered before the network response.
     */
    public CCPackageModel packageModel;
    public MonitoringPlanCardHolder packageInfoView;
    public View teamSection, descriptionSection, instructionsSection, faqSection;
    public LinearLayout teamList, instructionsList, faqList;
    public TextViewBase descriptionText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_monitoring_plan_info, container, false);
        // The holder wraps the included plan summary view; populateDetails binds the package into
        // it.
        packageInfoView = new MonitoringPlanCardHolder(rootView.findViewById(R.id.lytMonitoringPlanInfo));
        teamSection = rootView.findViewById(R.id.lytTeam);
        descriptionSection = rootView.findViewById(R.id.lytDescription);
        instructionsSection = rootView.findViewById(R.id.lytInstructions);
        faqSection = rootView.findViewById(R.id.lytFAQ);

        teamList = rootView.findViewById(R.id.lstTeam);
        instructionsList = rootView.findViewById(R.id.lstInstructions);
        faqList = rootView.findViewById(R.id.lstFAQs);

        descriptionText = rootView.findViewById(R.id.lblDescription);

        // The flag is cleared here, before any bind in populateDetails, so the card is set up as
        // not clickable on this screen.
        packageInfoView.clickable = false;
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Starts empty so that, with no usable arguments, the non-blank check below skips the
        // network request.
        String ccPackageId = "";
        if (getArguments() != null) {
            if (getArguments().getSerializable("2") != null) {
                ccPackageId = getArguments().getString("2");
            }

            // A model under key "1" takes priority: its own package id replaces any id read from
            // key "2" above.
            if (getArguments().getSerializable("1") != null && getArguments().getSerializable("1") instanceof CCPackageModel) {
                packageModel = (CCPackageModel) getArguments().getSerializable("1");
                ccPackageId = packageModel.getCcPackageId();
            }
        }

        // First render with object, if set
        if (packageModel != null) {
            populateDetails(packageModel);
        }

        // Only a non-blank id triggers the request; for example, an id of "  " is skipped. The
        // auth token and package id are appended to packageDetailsUrl as query parameters. The
        // host activity must be a BaseActivity, because its progress view is passed to the
        // service.
        if (ccPackageId != null && !ccPackageId.trim().isEmpty()) {
            String url = ApiEndpoints.packageDetailsUrl + "&token=" + ContinuousCarePrefs.getUserAuthToken(getActivity()) + "&packageId="+ccPackageId;
            CachedApiService cachedApiService = new CachedApiService(getActivity(), url, false, ((BaseActivity)getActivity()).getProgressViewLayout());
            cachedApiService.load(
                    true,
                    1,
                    new PlanInfoResponseHandler(this)
            );
        }
    }

    /**
     * Safe to call more than once on the same views: each list is emptied with removeAllViews
     * before rows are added, so a second render replaces rows instead of appending. Each section
     * is set VISIBLE only when it has content and GONE otherwise, so a section shown by an earlier
     * render hides if new data is empty.
     */
    public final void populateDetails(CCPackageModel packageModel) {
        packageInfoView.bind(packageModel);

        String description = packageModel.getDescription();
        if (description != null && !description.trim().isEmpty()) {
            // The trimmed text is shown; for example, "  Daily checks \n" displays as "Daily
            // checks".
            descriptionText.setText(description.trim());
            descriptionSection.setVisibility(View.VISIBLE);
        }
        else {
            descriptionSection.setVisibility(View.GONE);
        }

        List<MonitoringTeamModel> team = packageModel.getPatientMonitorTeams();
        if (team != null && !team.isEmpty()) {
            teamSection.setVisibility(View.VISIBLE);

            teamList.removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(getActivity());
            for (MonitoringTeamModel teamModel: team) {
                // Null entries in the team list are skipped rather than rendered as blank rows.
                if (teamModel == null) {
                    continue;
                }

                // Inflating with attachToRoot false gives the row teamList's layout params; the
                // row is then added explicitly below.
                View teamMember = inflater.inflate(R.layout.view_monitoring_plan_detail_plan_info_team,
                        teamList, false);

                TextViewBase teamName = teamMember.findViewById(R.id.lblTeamName);

                teamName.setText(teamModel.getName());

                teamList.addView(teamMember);
            }
        }
        else {
            teamSection.setVisibility(View.GONE);
        }

        String termsAndInstructions = packageModel.getTermsAndInstructions();
        if (termsAndInstructions != null && !termsAndInstructions.trim().isEmpty()) {
            instructionsSection.setVisibility(View.VISIBLE);

            instructionsList.removeAllViews();

            // Instructions are separated by "##"
            String[] instructions = termsAndInstructions.split("##");
            // For example, "Take readings daily##Report symptoms" gives two rows. String.split
            // drops trailing empty pieces, so "A##B##" also gives two rows, but a leading "##"
            // gives an empty first row. Pieces are shown untrimmed.
            for (String instruction: instructions) {
                if (instruction == null) {
                    continue;
                }

                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View instructionView = inflater.inflate(R.layout.view_monitoring_plan_detail_plan_info_instructions,
                        instructionsList, false);

                TextViewBase link = instructionView.findViewById(R.id.lblInstruction);
                link.setText(instruction);

                instructionsList.addView(instructionView);
            }
        }
        else {
            instructionsSection.setVisibility(View.GONE);
        }

        List<FAQModel> faq = packageModel.getFaq();
        if (faq != null && !faq.isEmpty()) {
            faqSection.setVisibility(View.VISIBLE);

            faqList.removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(getActivity());
            for (FAQModel faqModel: faq) {
                String question = faqModel.getQuestion();
                String answer = faqModel.getAnswer();

                // An entry is skipped only when both question and answer are null. If either is
                // present, a row is added and the blank side is hidden below; for example, an
                // answer with no question shows just the answer.
                if (question == null && answer == null) {
                    continue;
                }

                View faqView = inflater.inflate(R.layout.view_monitoring_plan_detail_plan_info_faq,
                        faqList, false);

                TextViewBase questionText = faqView.findViewById(R.id.lblQuestion);
                TextViewBase answerText = faqView.findViewById(R.id.lblAnswer);

                if (question != null && !question.trim().isEmpty()) {
                    questionText.setText(question);
                    questionText.setVisibility(View.VISIBLE);
                }
                else {
                    questionText.setVisibility(View.GONE);
                }

                if (answer != null && !answer.trim().isEmpty()) {
                    answerText.setText(answer);
                    answerText.setVisibility(View.VISIBLE);
                }
                else {
                    answerText.setVisibility(View.GONE);
                }

                faqList.addView(faqView);
            }
        }
        else {
            faqSection.setVisibility(View.GONE);
        }
    }
}
