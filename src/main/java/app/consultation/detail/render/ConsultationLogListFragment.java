/*
 * Shows consultation log entries as a list of date header rows, each followed by that date's
 * encounters. onViewCreated wires the list view, its adapter and click listeners, and creates the
 * model list the adapter is built on. onResume then clears the end flag and calls loadEncounters,
 * which fetches one page through a cached API service and rebuilds the model list in the success
 * callback. The Android lifecycle runs onViewCreated before onResume, so the list and view already
 * exist when a load starts.
 */
package app.consultation.detail.render;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.config.ApiEndpoints;
import app.consultation.adapter.ConsultationLogAdapter;
import app.consultation.data.ConsultationRepository;
import app.consultation.data.LogConsultationsListCallback;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.AppController;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.listview.VerticalRecyclerView;
import com.privonex.health.hppatient.customview.textview.BlackTextView;
import com.privonex.health.hppatient.modules.consultation.model.Encounter;
import com.privonex.health.hppatient.modules.consultation.model.EncounterAdapterModel;
import com.privonex.health.hppatient.modules.consultation.model.Encounters;
import com.privonex.health.hppatient.modules.consultation.model.LogConsultationsList;

import java.util.ArrayList;
import java.util.List;

public class ConsultationLogListFragment extends Fragment {
    /**
     * The same instance is passed to the adapter, so results are written into it in place rather
     * than by assigning a new list.
     */
    public List<EncounterAdapterModel> encounterModels;

    public RelativeLayout filterButton;
    public VerticalRecyclerView recyclerView;
    /**
     * Set from each response; while true, loadEncounters returns at once without making a request.
     */
    public boolean endReached = false;
    public int offset = 0;
    /**
     * Sent as the max query parameter and compared with the reported count to decide whether the
     * end was reached.
     */
    public int pageSize = 24;

    public final void loadEncounters() {
        if (endReached) return;

        String userAuthToken = ContinuousCarePrefs.getUserAuthToken(AppController.getAppContext());
        // The request asks for offset 0 and up to pageSize items, with the stored auth token
        // appended.
        String url = ApiEndpoints.concludedSummaryPdfLinkUrl + "&offset=0&max="+pageSize+"&token=" + userAuthToken;

        ConsultationRepository repository = ConsultationRepository.getInstance();
        // The host activity must be a BaseActivity, because the service below needs its progress
        // view layout.
        BaseActivity activity = (BaseActivity) getActivity();
        ConsultationRepository.ResultCallback callback = new ConsultationRepository.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                LogConsultationsList list = (LogConsultationsList) result;

                // A short page marks the end: a count of 10 gives 10 < 24, so endReached is true,
                // while a count of 24 keeps it false.
                endReached = list.getCount() < pageSize;

                // Rebuilt from scratch on each response, so repeated resumes replace rows instead
                // of appending duplicates.
                encounterModels.clear();

                // Each date header row is followed by the encounters of that date.
                for(Encounters encs : list.getEncounters()) {
                    EncounterAdapterModel model = new EncounterAdapterModel();
                    // Type 0 is a date header and type 1 an encounter: two dates with 2 and 1
                    // encounters give 5 rows, in the order H E E H E.
                    model.setViewType(0);
                    model.setDateString(encs.getDate());
                    encounterModels.add(model);

                    for(Encounter encounter : encs.getValue()) {
                        model = new EncounterAdapterModel();
                        model.setEncounter(encounter);
                        model.setViewType(1);
                        encounterModels.add(model);
                    }
                }
                // Called after the rebuild so the view's empty state matches the new model list.
                recyclerView.updateEmptyState();
            }

            @Override
            public void onError() {

            }
        };

        CachedApiService apiService = new CachedApiService(activity, url, false, activity.getProgressViewLayout());
        // The shared repository keeps whichever service was set last, and it is assigned before
        // load starts.
        repository.apiService = apiService;
        apiService.load(true, 1, new LogConsultationsListCallback(repository, callback));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, clearing endReached so the first page is always reloaded.
        endReached = false;
        loadEncounters();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_consultation_log_list, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {

        filterButton=view.findViewById(R.id.imageViewFilterButtonBase);
        BlackTextView txtSearchTextFilter = view.findViewById(R.id.txtSearchTextFIlter);

        recyclerView = view.findViewById(R.id.lstLog);
        recyclerView.getRecyclerViewCustom().setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setEmptyCaseImage(R.drawable.patient_log_consultation_empty_case_image);
        recyclerView.setInfoText(R.string.all_Consultation_Logs_list_text_main_1, R.string.all_Consultation_Logs_list__text_main_2, R.string.all_Consultation_Logs_list_main_buton_text);
        recyclerView.getDoActionButtonVList().setVisibility(View.GONE);

        // Created here, before onResume triggers loadEncounters, so the success callback has a
        // list to clear and fill.
        encounterModels = new ArrayList<>();

        ConsultationLogAdapter consultationsLogAdapter = new ConsultationLogAdapter(this, encounterModels);

        recyclerView.setAdapter(consultationsLogAdapter);

        filterButton.setOnClickListener(new FilterClickListener(this));

        recyclerView.setActionButtonClickListener(new ActionButtonClickListener(this));
    }
}
