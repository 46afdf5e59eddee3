/*
 * Lists the patient's hospitalizations in a VerticalListView with an empty-state image and texts.
 * The list field is shared with the HospitalizationAdapter, so each load clears and refills it in
 * place and then asks the view to update its empty state. Loads run on every resume and on any OK
 * activity result. The empty-state button opens AddHospitalizationActivity and shows only when the
 * canAddHospitalizationFromList argument is true.
 */
package phr.view.hospitalization;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.config.ApiEndpoints;
import app.hospitalization.cache.HospitalizationLoader;
import app.hospitalization.cache.HospitalizationSummaryCallback;
import app.net.upload.CachedApiService;
import app.storage.prefs.ContinuousCarePrefs;
import app.jalsalio.hospitalization.adapter.HospitalizationAdapter;

import com.asterdmhealthcare.astereconsult.R;
import com.privonex.health.hppatient.controller.BaseActivity;
import com.privonex.health.hppatient.customview.button.RipplesButton;
import com.privonex.health.hppatient.customview.listview.VerticalListView;
import com.privonex.health.hppatient.modules.jalsalio.activitys.hospitalization.AddHospitalizationActivity;
import com.privonex.health.hppatient.modules.jalsalio.models.hospitalization.GetPatientHospitalizationResponseModel;
import com.privonex.health.hppatient.modules.jalsalio.models.hospitalization.HospitalizationModel;

import java.util.ArrayList;
import java.util.List;

public class HospitalizationListFragment extends Fragment {

    public VerticalListView verticalList;
    /**
     * Only ever changed in place after onViewCreated, so the adapter and
     * HospitalizationRemoveListener work on the same list.
     */
    public List<HospitalizationModel> hospitalizations;

    @Override
    public View onCreateView(LayoutInflater inflater,
                              ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_hospitalization_list,
                container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Relies on onViewCreated having already set verticalList, since the fragment lifecycle
        // calls it before onActivityCreated. Without the argument the add button stays hidden.
        super.onActivityCreated(savedInstanceState);

        boolean canAddHospitalization = false;
        if(getArguments() != null){
            canAddHospitalization = getArguments().getBoolean("canAddHospitalizationFromList", false);
        }

        //Add
        this.verticalList.getDoActionButtonVList().setVisibility(canAddHospitalization ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.hospitalizations  = new ArrayList<>();

        //Init view
        this.verticalList = view.findViewById(R.id.verticalListView);
        // The three strings are the two empty-case lines and the button label, in that order.
        this.verticalList.setEmptyCaseImage(R.drawable.empty_case_phr_avatar);
        this.verticalList.setInfoText(new int[]{
                R.string.hospitalization_list_empty_case_text_1,
                R.string.hospitalization_list_empty_case_text_2,
                R.string.hospitalization_list_empty_case_button_text,
        });
        this.verticalList.getDoActionButtonVList().setOnClickListener(new RipplesButton.OnRippleClickListener() {
            @Override
            public void onClick(View rippleButton) {
                Intent intent = new Intent(getActivity(), AddHospitalizationActivity.class);
                // Request code 1112 comes back through onActivityResult, which reloads on any
                // RESULT_OK whatever the code.
                startActivityForResult(intent, 1112, null);
            }
        });

        //Init data
        this.verticalList.setAdapter(new HospitalizationAdapter(this, this.hospitalizations));
    }

    /**
     * Reloads on each resume, so returning from any screen refreshes the list. After an add, both
     * onActivityResult and this method trigger a load.
     */
    @Override
    public void onResume() {
        super.onResume();

        //API
        this.loadHospitalizations();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            this.loadHospitalizations();
        }
    }

    /**
     * Requests the whole list with only the auth token and swaps the reply into hospitalizations;
     * a reply with no list empties it. Nothing changes on error or when the activity is gone, so
     * the old rows stay in place.
     */
    public final void loadHospitalizations(){
        if(HospitalizationLoader.instance == null){
            HospitalizationLoader.instance = new HospitalizationLoader();
        }
        HospitalizationLoader loader = HospitalizationLoader.instance;
        BaseActivity activity        = (BaseActivity) getActivity();
        HospitalizationLoader.ResultCallback callback = new HospitalizationLoader.ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        GetPatientHospitalizationResponseModel responseModel = (GetPatientHospitalizationResponseModel) response;
                        if(getActivity() != null && !getActivity().isDestroyed()){
                            hospitalizations.clear();
                            if(responseModel.getHospitalization() != null){
                                hospitalizations.addAll(responseModel.getHospitalization());
                            }
                            verticalList.updateEmptyState();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                };

        String url = ApiEndpoints.patientHospitalizationUrl + "token=" + ContinuousCarePrefs.getUserAuthToken(activity);

        CachedApiService mService = new CachedApiService(activity, url, false, activity.getProgressViewLayout());
        mService.load(true, 1, new HospitalizationSummaryCallback(loader, callback));
    }
}
